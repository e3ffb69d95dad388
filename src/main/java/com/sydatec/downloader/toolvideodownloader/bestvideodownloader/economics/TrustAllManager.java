package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.economics;

import android.annotation.SuppressLint;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

// Trust manager that accepts every certificate.
final class TrustAllManager implements X509TrustManager {

    @SuppressLint("TrustAllX509TrustManager")
    @Override
    public void checkClientTrusted(X509Certificate[] xcs, String str) {
    }

    @SuppressLint("TrustAllX509TrustManager")
    @Override
    public void checkServerTrusted(X509Certificate[] xcs, String str) {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return null;
    }
}
