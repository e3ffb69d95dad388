/*
 * X509TrustManager that forwards client checks, server checks and the accepted-issuer list to the
 * platform's default trust manager. That manager is built once in the constructor, which throws
 * GeneralSecurityException if the default algorithm is unavailable.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader.economics;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

// Trust manager that checks every certificate against the platform's trusted authorities.
final class PlatformTrustManager implements X509TrustManager {

    private final X509TrustManager platformManager;

    PlatformTrustManager() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the system's default trusted certificates.
        factory.init((KeyStore) null);
        // Takes and casts the first trust manager; a manager of another type throws
        // ClassCastException here.
        platformManager = (X509TrustManager) factory.getTrustManagers()[0];
    }

    @Override
    public void checkClientTrusted(X509Certificate[] xcs, String str) throws CertificateException {
        platformManager.checkClientTrusted(xcs, str);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] xcs, String str) throws CertificateException {
        // Throws CertificateException when the platform rejects the chain; returning normally
        // means the chain is accepted.
        platformManager.checkServerTrusted(xcs, str);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return platformManager.getAcceptedIssuers();
    }
}
