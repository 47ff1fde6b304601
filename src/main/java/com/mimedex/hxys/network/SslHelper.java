/*
 * Builds TLS settings for an HTTP client from optional certificate streams and an optional client
 * key store. Extra trusted certificates go into an in-memory key store and the client keys come
 * from a BKS store. A TLS context is then created whose single trust manager is either the
 * platform default or a wrapper that tries the platform check first and falls back to the extra
 * certificates. The socket factory is returned together with that trust manager so a caller can
 * give both to a client builder. A failure to load certificates or keys is printed and treated as
 * if none were given.
 */
package com.mimedex.hxys.network;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslHelper {

    /**
     * Plain holder for the pair that createSslSocketFactory returns.
     */
    public static class SslSettings {
        public SSLSocketFactory socketFactory;
        public X509TrustManager trustManager;
    }

    public static SslSettings createSslSocketFactory(InputStream[] trustStreams,
                                                     InputStream keyStream, String password) {

        SslSettings result = new SslSettings();
        try {
            TrustManager[] trustManagers = loadTrustManagers(trustStreams);
            // Each loader returns null when its input is missing or loading fails; a null key
            // manager array leaves key selection to SSLContext's defaults.
            KeyManager[] keyManagers = loadKeyManagers(keyStream, password);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            X509TrustManager trustManager;
            if (trustManagers != null) {
                // The wrapper's constructor also loads the system trust managers, so this branch
                // accepts chains trusted by either source.
                trustManager = new CustomTrustManager(
                        findX509TrustManager(trustManagers));
            } else {
                // 没有自定义证书时使用系统默认的证书校验
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform's default trust anchors.
                factory.init((KeyStore) null);
                trustManager = findX509TrustManager(factory.getTrustManagers());
            }
            // A null SecureRandom lets the TLS provider choose its own source of randomness.
            sslContext.init(keyManagers, new TrustManager[]{trustManager},
                    null);
            result.socketFactory = sslContext.getSocketFactory();
            result.trustManager = trustManager;
            return result;
        } catch (NoSuchAlgorithmException e) {
            // Configuration exceptions are rethrown as AssertionError, so they reach callers as
            // unchecked errors rather than checked exceptions.
            throw new AssertionError(e);
        } catch (KeyManagementException e) {
            throw new AssertionError(e);
        } catch (KeyStoreException e) {
            throw new AssertionError(e);
        }

    }

    /**
     * 信任所有主机名
     */
    @SuppressWarnings("unused")
    private class AllowAllHostnameVerifier implements HostnameVerifier {
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    }

    /**
     * 加载信任的证书
     */
    private static TrustManager[] loadTrustManagers(InputStream... assets) {
        TrustManager[] trustManagers = null;
        // A null or empty array yields null, which the caller reads as no custom certificates.
        if (assets != null && assets.length > 0) {
            try {
                CertificateFactory cerFactory = CertificateFactory.getInstance(
                        "X.509");
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading from null creates an empty key store that entries can be added to
                // without a backing file.
                keyStore.load(null);
                int index = 0;
                for (InputStream assetIn : assets) {
                    // Each certificate's alias is its position, "0", "1" and so on, so aliases
                    // cannot collide within one call.
                    keyStore.setCertificateEntry(Integer.toString(index++),
                            cerFactory.generateCertificate(assetIn));
                    // Streams are closed here after being read, so callers cannot reuse them.
                    if (assetIn != null) {
                        try {
                            assetIn.close();
                        } catch (IOException e) {
                            // nothing.
                        }
                    }
                }

                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init(keyStore);
                // The array is assigned last, so any exception above leaves trustManagers null and
                // the caller falls back to the platform default alone.
                trustManagers = trustManagerFactory.getTrustManagers();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (CertificateException e) {
                e.printStackTrace();
            } catch (KeyStoreException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return trustManagers;
    }

    /**
     * 加载客户端证书
     */
    private static KeyManager[] loadKeyManagers(InputStream pathsInput,
                                                String password) {
        KeyManager[] keyManagers = null;

        // A client key store is loaded only when both the stream and the password are given.
        if (pathsInput != null && password != null) {
            try {
                KeyStore ks = KeyStore.getInstance("BKS");
                ks.load(pathsInput,
                        password.toCharArray());

                KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                // The same password unlocks both the store and the private keys in it.
                keyManagerFactory.init(ks, password.toCharArray());
                keyManagers = keyManagerFactory.getKeyManagers();
            } catch (KeyStoreException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (UnrecoverableKeyException e) {
                e.printStackTrace();
            } catch (CertificateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return keyManagers;
    }

    /**
     * 验证 TrustManager
     *
     */
    private static class CustomTrustManager implements X509TrustManager {
        private X509TrustManager customManager;

        private X509TrustManager systemManager;

        /**
         * The platform's default X.509 trust manager is looked up once here and reused for every
         * check.
         */
        public CustomTrustManager(X509TrustManager customManager)
                throws NoSuchAlgorithmException, KeyStoreException {

            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            TrustManager[] tms = factory.getTrustManagers();

            systemManager = findX509TrustManager(tms);

            this.customManager = customManager;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            // do nothing.
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            // The system check runs first; the custom manager is asked only if that check rejects
            // the chain, and its exception, if any, is the one the handshake sees.
            try {
                systemManager.checkServerTrusted(chain, authType);
            } catch (CertificateException e) {
                customManager.checkServerTrusted(chain, authType);
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Returns an empty array rather than the issuers of either wrapped manager.
            return new X509Certificate[0];
        }

    }

    /**
     * Returns the first X509TrustManager in the array, or null if there is none.
     */
    private static X509TrustManager findX509TrustManager(TrustManager[] tms) {
        for (TrustManager tm : tms) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        return null;
    }
}
