package com.letv.letvshop.engine;

/**
 * 可适配的接口,用于标识此类 可使用 AdaptiveEngine
 */
public interface AdaptiveImpl {
    /**
     * 适配的入口
     * 必须具备参照参数 640x1136 这样来定义,必须用dp来调整
     */
    public void PhoneAdaptive();

}
