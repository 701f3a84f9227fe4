/*
 * Builds a TLS context whose only trust manager is the platform's default X.509 one, and returns
 * the socket factory together with that manager.
 */
package com.welveno.http.ssl;

import android.support.v4.util.Pair;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/** TLS socket factory and trust manager over the system's trusted certificates. */
public class SslConfig {
    public static Pair<SSLSocketFactory, X509TrustManager> create() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            factory.init((KeyStore) null);
            X509TrustManager trustManager = (X509TrustManager) factory.getTrustManagers()[0];
            SSLContext context = SSLContext.getInstance("TLS");
            // No key managers are given, so no client certificate is sent; the null random source
            // picks the default one.
            context.init(null, new TrustManager[]{trustManager}, null);
            return new Pair<>(context.getSocketFactory(), trustManager);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
