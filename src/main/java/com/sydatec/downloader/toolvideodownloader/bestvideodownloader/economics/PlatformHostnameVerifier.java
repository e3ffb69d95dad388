/*
 * HostnameVerifier that passes every check to the platform's default verifier.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.economics;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class PlatformHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String s, SSLSession sslSession) {
        // The default verifier is read on each call, so a later setDefaultHostnameVerifier takes
        // effect here.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
    }
}
