package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.economics;

import android.annotation.SuppressLint;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

final class AllowAllHostnameVerifier implements HostnameVerifier {

    @SuppressLint("BadHostnameVerifier")
    @Override
    public boolean verify(String s, SSLSession sslSession) {
        return true;
    }
}
