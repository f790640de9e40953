package com.letv.lepaysdk.config;

import com.letv.lepaysdk.Constants;

/**
 * UnionPay settings: the plug-in's server mode ("00" = live).
 */
public class UnionPayConfig {
    public static final String MODE = Constants.YinLian.serverMode;
}
