/*
 * Shadow node for React Native text that reports the virtual flag fixed at construction and turns
 * a fontSize prop from dp into whole device pixels before marking itself updated.
 */
package com.letv.letvshop.reactnative.rnmodule.textmodule;

import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.views.text.ReactTextShadowNode;

public class ZalvozoReactTextShadowNode extends ReactTextShadowNode {

    private final boolean mIsVirtual;

    public ZalvozoReactTextShadowNode(boolean isVirtual) {
        super();
        mIsVirtual = isVirtual;
    }

    @Override
    public boolean isVirtual() {
        return mIsVirtual;
    }

    @Override
    @ReactProp(name = "fontSize", defaultFloat = -1.0F)
    public void setFontSize(float fontSize) {
        int fsize;
        // -1 is the prop default and means unset, so it is stored as -1. Otherwise, 13 dp at
        // density 1.5 gives 19.5 px, which is rounded up to 20.
        if (fontSize != -1.0F) {
            fsize = (int) Math.ceil(PixelUtil.toPixelFromDIP(fontSize));
        }else{
            fsize = (int) fontSize;
        }
        mFontSize = fsize;
        markUpdated();
    }
}
