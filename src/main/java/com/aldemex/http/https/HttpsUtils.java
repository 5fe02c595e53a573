/*
 * Builds TLS settings backed by the platform's default trust store: an SSLSocketFactory together
 * with the trust manager behind it, plus OkHttp's standard host-name check. The pair suits
 * OkHttpClient.Builder.sslSocketFactory, which takes a factory and its trust manager together.
 */
package com.aldemex.http.https;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * HTTPS 参数：系统信任的证书与标准的主机名校验
 */
public class HttpsUtils {

    /**
     * 校验证书中的主机名与请求的主机一致
     */
    public static HostnameVerifier hostnameVerifier = OkHostnameVerifier.INSTANCE;

    /**
     * The factory and trust manager belong together; both come from the same getSslParams call.
     */
    public static class SSLParams {
        public SSLSocketFactory sslSocketFactory;
        public X509TrustManager trustManager;
    }

    /**
     * 使用系统默认信任库的 SSL 参数
     */
    public static SSLParams getSslParams() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            factory.init((KeyStore) null);
            X509TrustManager trustManager = null;
            // The first X509 manager found is used; having none at all is reported as an
            // IllegalStateException.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) manager;
                    break;
                }
            }
            if (trustManager == null) {
                throw new IllegalStateException("no X509TrustManager");
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // No key managers and default randomness: only the trust side is configured.
            sslContext.init(null, new TrustManager[]{trustManager}, null);

            SSLParams params = new SSLParams();
            params.trustManager = trustManager;
            params.sslSocketFactory = sslContext.getSocketFactory();
            return params;
        } catch (GeneralSecurityException e) {
            // Security setup failures such as an unknown algorithm surface as unchecked
            // exceptions, so callers need no checked handling.
            throw new IllegalStateException(e);
        }
    }
}
