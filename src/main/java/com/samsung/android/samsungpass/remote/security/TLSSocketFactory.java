/*
 * Wraps the default TLS socket factory and passes every socket it creates through
 * enableTLSOnSocket, so only TLSv1.2 is enabled on it. Cipher-suite queries go straight to the
 * wrapped factory.
 */
package com.samsung.android.samsungpass.remote.security;

import com.samsung.android.samsungpass.common.framework.logging.AppLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Socket factory that restricts created SSL sockets to TLSv1.2.
 */
public class TLSSocketFactory extends SSLSocketFactory {

    private static final String TAG = "TLSSocketFactory";
    /**
     * Delegate built once in the constructor. Each createSocket overload forwards to it.
     */
    private SSLSocketFactory mSSLSocketFactory;

    public TLSSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
        final SSLContext context = SSLContext.getInstance("TLS");
        // Null arguments make the context use the provider's default key managers, trust managers
        // and random source.
        context.init(null, null, null);
        mSSLSocketFactory = context.getSocketFactory();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return mSSLSocketFactory.getSupportedCipherSuites();
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return mSSLSocketFactory.getDefaultCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException, NullPointerException {
        // Layers TLS over the existing socket s. When autoClose is true, closing the returned
        // socket also closes s.
        return enableTLSOnSocket(mSSLSocketFactory.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, SecurityException, IllegalArgumentException {
        return enableTLSOnSocket(mSSLSocketFactory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, SecurityException, IllegalArgumentException {
        return enableTLSOnSocket(mSSLSocketFactory.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException, SecurityException, IllegalArgumentException, NullPointerException {
        return enableTLSOnSocket(mSSLSocketFactory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException, SecurityException, IllegalArgumentException, NullPointerException {
        return enableTLSOnSocket(mSSLSocketFactory.createSocket(address, port, localAddress, localPort));
    }

    @Override
    public Socket createSocket() throws IOException {
        // The unconnected socket gets the protocol restriction too, before the caller connects it.
        return enableTLSOnSocket(mSSLSocketFactory.createSocket());
    }

    /**
     * Replaces the enabled protocols of an SSLSocket with exactly TLSv1.2. Null and non-SSL
     * sockets are returned unchanged. If the platform rejects the protocol name, the exception is
     * logged and the socket keeps its original protocols, so socket creation does not fail.
     */
    private Socket enableTLSOnSocket(Socket socket) {
        if (socket != null && (socket instanceof SSLSocket)) {
            try {
                ((SSLSocket) socket).setEnabledProtocols(new String[]{"TLSv1.2"});
            } catch (IllegalArgumentException e) {
                AppLog.i(TAG, "TLSv1.2 is not supported on this device", e);
            }
        }
        return socket;
    }
}
