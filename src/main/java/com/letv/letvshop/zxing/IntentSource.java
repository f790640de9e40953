/*
 * Lists the possible sources of an incoming link, with NONE meaning no known source.
 */
package com.letv.letvshop.zxing;

/**
 * @function 链接到本类的来源枚举
 */
enum IntentSource {

    NATIVE_APP_INTENT,
    PRODUCT_SEARCH_LINK,
    ZXING_LINK,
    NONE
}
