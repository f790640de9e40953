package com.letv.component.core.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * The host name check the HTTP handler installs: the one the system had before.
 */
class MyHostnameVerifier implements HostnameVerifier {

    private final HostnameVerifier system = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return system.verify(hostname, session);
    }
}
