package com.letv.lepaysdk.network;

/**
 * Server codes a caller tells apart.
 */
public class ReqError {
    /** Network not reached. */
    public static final String ERROR_CODE_NETWORK = "-1";
    /** The phone bill operator refused the confirmation (the user may try another code). */
    public static final String ERROR_CODE_500_EXEPTION_3015 = "3015";
}
