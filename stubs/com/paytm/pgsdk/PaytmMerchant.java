package com.paytm.pgsdk;

/**
 * Stand-in for Paytm's payment SDK (not served): the merchant's checksum addresses. See
 * {@link PaytmPGService}.
 */
public class PaytmMerchant {

    private final String checksumGenerationUrl;
    private final String checksumVerificationUrl;

    public PaytmMerchant(String checksumGenerationUrl, String checksumVerificationUrl) {
        this.checksumGenerationUrl = checksumGenerationUrl;
        this.checksumVerificationUrl = checksumVerificationUrl;
    }
}
