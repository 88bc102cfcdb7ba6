package cn.selvolix.customlib.tool.web.manager;

import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * HTTPS 证书信任设置：使用系统信任的证书（默认 TrustManagerFactory），主机名校验保持 OkHttp 默认。
 */
public class TrustManager {

    private static TrustManager mTrustManager;

    private TrustManager() {
    }

    public static TrustManager getInstance() {
        // Created lazily on first use; the class holds no state, so every caller shares the one
        // instance.
        if (mTrustManager == null) {
            synchronized (TrustManager.class) {
                if (mTrustManager == null) {
                    mTrustManager = new TrustManager();
                }
            }
        }
        return mTrustManager;
    }

    /**
     * Gives the builder an SSL socket factory built on the platform's default X509 trust manager.
     * If none can be had, the builder is left as it is, and OkHttp uses the same platform default.
     */
    public void setTrust(OkHttpClient.Builder builder) {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default set of trusted
            // certificates.
            factory.init((KeyStore) null);
            // Only the first X509TrustManager is installed; the return below ends the loop.
            for (javax.net.ssl.TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    X509TrustManager x509TrustManager = (X509TrustManager) trustManager;
                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    sslContext.init(null, new javax.net.ssl.TrustManager[]{x509TrustManager}, null);
                    // OkHttp takes the trust manager with the factory so it can use it for
                    // certificate chain cleaning.
                    builder.sslSocketFactory(sslContext.getSocketFactory(), x509TrustManager);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
