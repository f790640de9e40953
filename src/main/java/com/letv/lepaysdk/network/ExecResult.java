package com.letv.lepaysdk.network;

/**
 * How a {@link CommonReq} request ended when the server took it.
 */
public enum ExecResult {
    SUCCESS
}
