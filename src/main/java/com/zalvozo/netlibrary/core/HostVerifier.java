package com.zalvozo.netlibrary.core;

import com.zalvozo.netlibrary.model.LMHttpConfig;

import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * Host name check of LMNetCore: a host that ends in one of LMHttpConfig's safe hosts (as a
 * sub-domain of it) is accepted; every other host goes through OkHttp's standard check.
 */
final class HostVerifier implements HostnameVerifier {

    private static final String WORD_PATTERN = "[^\\s.]\\.%s\\z";
    private final LMNetCore core;

    HostVerifier(LMNetCore core) {
        this.core = core;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        for (String safeHost : LMHttpConfig.getSafeHostList()) {
            core.pattern = Pattern.compile(String.format(WORD_PATTERN, Pattern.quote(safeHost)));
            if (hostname != null && core.pattern.matcher(hostname).find()) {
                return true;
            }
        }
        return OkHostnameVerifier.INSTANCE.verify(hostname, session);
    }
}
