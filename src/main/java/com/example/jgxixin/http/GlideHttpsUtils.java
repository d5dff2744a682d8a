/*
 * Builds a TLS socket factory whose trust store holds only the given certificates:
 * getSslSocketFactory asks trustManagers for the managers and hands them to SSLContext.init, which
 * falls back to the platform defaults when they are null. Any parsing or key store failure is
 * rethrown as IllegalStateException, so callers never handle a checked exception.
 */
package com.example.jgxixin.http;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * 图片加载用的 https：信任给定的（自签名）证书
 */
public class GlideHttpsUtils {

    /**
     * @param certificates 要信任的 X.509 证书；为空时使用系统默认信任
     * @param bksFile      不使用（调用方传 null）
     * @param password     不使用（调用方传 null）
     */
    public static SSLSocketFactory getSslSocketFactory(InputStream[] certificates, InputStream bksFile, String password) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers(certificates), null);
            return sslContext.getSocketFactory();
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException("cannot load the certificates", e);
        }
    }

    private static TrustManager[] trustManagers(InputStream[] certificates) throws GeneralSecurityException, IOException {
        // A null or empty array returns null, which SSLContext.init treats as a request for the
        // default trust managers.
        if (certificates == null || certificates.length == 0) {
            return null;
        }
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        keyStore.load(null);
        int index = 0;
        for (InputStream certificate : certificates) {
            // Aliases are the index as text ("0", "1", …), so duplicate certificates still get
            // separate entries; each stream is closed after it is parsed.
            keyStore.setCertificateEntry(Integer.toString(index++), certificateFactory.generateCertificate(certificate));
            certificate.close();
        }
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keyStore);
        return trustManagerFactory.getTrustManagers();
    }
}
