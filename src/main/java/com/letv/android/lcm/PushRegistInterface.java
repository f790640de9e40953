package com.letv.android.lcm;

import android.os.Bundle;

import java.util.List;

/**
 * Every call blocks the caller until the matching on...Receive callback arrives or the wait times
 * out, then either returns or throws PushException carrying the result code.
 */
interface PushRegistInterface {

    /**
     * 启用Push服务。不需要传token
     * @param appId
     * @param appKey
     */
    String register(String appId, String appKey) throws PushException;

    /**
     * 启用Push服务。
     * @param appId
     * @param appKey
     * @param token 通过调用我们给出的接口获取token
     */
    String register(String appId, String appKey, String token) throws PushException;

    /**
     * 绑定用户
     * @param token 通过调用我们给出的接口获取token
     */
    boolean bindUser(String token) throws PushException;

    /**
     * 通过token和sendId列表注册
     * @param token
     * @param sendIds
     * @throws PushException
     */
    String register(String token, List<String> sendIds) throws PushException;

    /**
     * 通过sendId列表注册
     * @param sendIds
     * @throws PushException
     */
    String register(List<String> sendIds) throws PushException;

    /**
     * 禁用Push服务.
     * @param appId
     * @param appKey
     */
    boolean unRegister(String appId, String appKey) throws PushException;

    /**
     * 退出全部注册用户
     */
    boolean unRegister() throws PushException;

    /**
     * 通过查询到的sendid注销对应用户的信息
     * @param sendId 注销的用户sendId
     * @throws PushException
     */
    boolean unRegister(String sendId) throws PushException;

    /**
     * 解绑定用户
     */
    boolean unbindUser() throws PushException;

    /**
     * 注册结果回调
     * @param bundle
     * @param result 注册结果。成功为0。
     */
    void onRegistReceive(Bundle bundle, int result);

    /**
     * 解注册结果回调
     * @param bundle
     * @param result
     */
    void onUnRegistReceive(Bundle bundle, int result);

    /**
     * 绑定/解绑定结果回调
     * @param bundle
     * @param result
     */
    void onBindReceive(Bundle bundle, int result);
}
