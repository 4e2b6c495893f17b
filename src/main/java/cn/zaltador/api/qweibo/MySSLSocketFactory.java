/*
 * Socket factory for the Apache HTTP client whose TLS sockets check certificates against the
 * platform's default trust store. Both createSocket overrides build sockets from the private
 * sslContext, whose trust manager forwards every check to the system default one. The truststore
 * given to the constructor goes only to the superclass and is not used by these overrides.
 */
package cn.zaltador.api.qweibo;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class MySSLSocketFactory extends SSLSocketFactory {
	
	/**
	 * Initialised before the constructor body runs. getInstance can throw
	 * NoSuchAlgorithmException, which is why the constructor declares it.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

    public MySSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException,
    		KeyManagementException, KeyStoreException, UnrecoverableKeyException {
    	
        super(truststore);

        // 使用系统默认的证书校验
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory load the system's default CA certificates.
        tmf.init((KeyStore) null);
        // Takes the first trust manager and casts it, assuming the default algorithm yields an
        // X509 one.
        final X509TrustManager defaultTm = (X509TrustManager) tmf.getTrustManagers()[0];

        TrustManager tm = new X509TrustManager() {

            public void checkClientTrusted(X509Certificate[] chain, String authType)
            		throws CertificateException {
            	
                defaultTm.checkClientTrusted(chain, authType);
            }

            public void checkServerTrusted(X509Certificate[] chain, String authType)
            		throws CertificateException {
            	
                defaultTm.checkServerTrusted(chain, authType);
            }

            public X509Certificate[] getAcceptedIssuers() {
            	
                return defaultTm.getAcceptedIssuers();
            }
        };
        // No key managers are given, so no client certificate is offered; a null SecureRandom uses
        // the default source.
        sslContext.init(null, new TrustManager[] { tm }, null);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port,
            boolean autoClose) throws IOException {
    	
        return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket() throws IOException {
    	
        return sslContext.getSocketFactory().createSocket();
    }
}
