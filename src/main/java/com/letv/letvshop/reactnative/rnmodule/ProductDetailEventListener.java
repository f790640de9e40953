/*
 * Callbacks to scroll to a position, handle a named view and take a URL.
 */
package com.letv.letvshop.reactnative.rnmodule;

public interface ProductDetailEventListener {

    void scrollViewByIndex(int position);
    void handleNativeView(String hrefName);
    void setProductDetailUrl(String productDetailUrl);

}
