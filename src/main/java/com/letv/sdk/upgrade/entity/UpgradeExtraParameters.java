/*
 * Collects optional upgrade query fields into a string map under fixed key names, using a fluent
 * Builder. Null or empty values are skipped, so an absent field never appears as a key. build()
 * hands the Builder's own map to the new instance. Setters called on the same Builder after
 * build() therefore also change that instance's map, and two builds from one Builder share a
 * single map.
 */
package com.letv.sdk.upgrade.entity;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.HashMap;

public class UpgradeExtraParameters {
    private static final String LANGCODE = "langcode";
    private static final String WCODE = "wcode";
    private static final String SALES_AREA = "salesArea";
    private static final String COUNTRY_AREA = "countryArea";
    private static final String TOKEN = "token";
    private static final String UID = "uid";

    @NonNull
    private HashMap<String, String> hashMap;

    public @NonNull
    HashMap<String, String> getHashMap() {
        return hashMap;
    }

    private UpgradeExtraParameters(Builder builder) {
        // Takes the Builder's map by reference, not a copy.
        hashMap = builder.hashMap;
    }

    public static class Builder {
        private HashMap<String, String> hashMap = new HashMap<>();

        public Builder setLangcode(String langcode) {
            put(LANGCODE, langcode);
            return this;
        }

        public Builder setWcode(String wcode) {
            put(WCODE, wcode);
            return this;
        }

        public Builder setSalesArea(String salesArea) {
            put(SALES_AREA, salesArea);
            return this;
        }

        public Builder setCountryArea(String countryArea) {
            put(COUNTRY_AREA, countryArea);
            return this;
        }

        public Builder setToken(String token) {
            put(TOKEN, token);
            return this;
        }

        public Builder setUid(String uid) {
            put(UID, uid);
            return this;
        }

        public UpgradeExtraParameters build() {
            return new UpgradeExtraParameters(this);
        }

        private void put(String key, String value) {
            // TextUtils.isEmpty is true for both null and "". So setLangcode("") after
            // setLangcode("en") leaves "en" in place rather than clearing it.
            if (!TextUtils.isEmpty(value)) hashMap.put(key, value);
        }
    }
}
