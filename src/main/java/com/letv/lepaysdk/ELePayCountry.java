package com.letv.lepaysdk;

/**
 * The region whose cashier host and screens a payment uses (see Constants.NetWorkURl.chooseHost).
 */
public enum ELePayCountry {
    CN, HK, US, IN, RU
}
