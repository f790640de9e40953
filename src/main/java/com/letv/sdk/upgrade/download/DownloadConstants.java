/*
 * Shared download settings; BUFFER_SIZE is the 4096-byte chunk read and written in each pass of
 * the copy loop.
 */
package com.letv.sdk.upgrade.download;

class DownloadConstants {

    static final int CONNECT_TIME_OUT = 10 * 1000;
    static final int READ_TIME_OUT = 10 * 1000;
    static final int BUFFER_SIZE = 1024 * 4;


    static final int REDIRECT_MAX = 5;

    static final int THREAD_POOL_SIZE = Runtime.getRuntime().availableProcessors();
}
