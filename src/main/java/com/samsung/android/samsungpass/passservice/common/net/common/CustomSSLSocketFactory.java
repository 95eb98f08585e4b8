/*
 * Wraps another SSLSocketFactory so that every socket it creates allows only TLSv1.2 and a fixed
 * list of six AES-GCM cipher suites. Each createSocket overload passes its arguments to the
 * delegate, casts the result to SSLSocket, and sends it through initSslSocket, which enables those
 * suites and protocols before the socket goes back to the caller. The default and supported suite
 * lists that the factory reports come from the same fixed list, so they match what the sockets
 * enable.
 */
package com.samsung.android.samsungpass.passservice.common.net.common;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class CustomSSLSocketFactory extends SSLSocketFactory {
    /**
     * Creates every socket; this class only narrows the enabled suites and protocols afterwards.
     * It must not be null, because every createSocket call dereferences it.
     */
    private final SSLSocketFactory delegate;

    private static String[] sCiphersH23 = new String[]{
            "TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA256",
            "TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256",
            "TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA384",
            "TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384",

            "TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA256",
            "TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256",
            "TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA384",
            "TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384",

            "TLS_RSA_WITH_AES_128_CBC_SHA256",
            "TLS_RSA_WITH_AES_128_GCM_SHA256",
            "TLS_RSA_WITH_AES_256_CBC_SHA256",
            "TLS_RSA_WITH_AES_256_GCM_SHA384",

            "TLS_DHE_RSA_WITH_AES_128_CBC_SHA256",
            "TLS_DHE_RSA_WITH_AES_128_GCM_SHA256",
            "TLS_DHE_RSA_WITH_AES_256_CBC_SHA256",
            "TLS_DHE_RSA_WITH_AES_256_GCM_SHA384", };

    private static String[] sCiphersH26 = new String[]{
            "TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA256",
            "TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256",
            "TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA384",
            "TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384",

            "TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA256",
            "TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256",
            "TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA384",
            "TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384",

            "TLS_RSA_WITH_AES_128_CBC_SHA256",
            "TLS_RSA_WITH_AES_128_GCM_SHA256",
            "TLS_RSA_WITH_AES_256_CBC_SHA256",
            "TLS_RSA_WITH_AES_256_GCM_SHA384",};

    private static String[] sCiphersH29 = new String[]{
            "TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256",
            "TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384",

            "TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256",
            "TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384",

            "TLS_RSA_WITH_AES_128_GCM_SHA256",
            "TLS_RSA_WITH_AES_256_GCM_SHA384" };

    public CustomSSLSocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    private static String[] getCipherSuites() {
        // Every suite getter and every created socket draws from this one array of six GCM suites.
        return sCiphersH29;
    }

    private SSLSocket initSslSocket(SSLSocket sslSocket) {
        // If the underlying provider does not support one of the listed suites,
        // setEnabledCipherSuites throws IllegalArgumentException and socket creation fails.
        // Nothing falls back to the provider defaults.
        sslSocket.setEnabledCipherSuites(setupPreferredDefaultCipherSuites(delegate));
        // With only one protocol enabled, a peer that cannot negotiate TLSv1.2 fails the handshake
        // instead of falling back to another version.
        sslSocket.setEnabledProtocols(new String[] { "TLSv1.2" });

        return sslSocket;
    }

    private static String[] setupPreferredDefaultCipherSuites(SSLSocketFactory delegate) {
        return getCipherSuites();
    }

    private static String[] setupPreferredSupportedCipherSuites(SSLSocketFactory delegate) {
        return getCipherSuites();
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return setupPreferredDefaultCipherSuites(delegate);
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return setupPreferredSupportedCipherSuites(delegate);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        // The cast assumes the delegate returns an SSLSocket. Any other Socket type raises
        // ClassCastException here.
        return initSslSocket((SSLSocket) delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return initSslSocket((SSLSocket) delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over the already connected socket s. autoClose decides whether closing the
        // TLS socket also closes s.
        return initSslSocket((SSLSocket) delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return initSslSocket((SSLSocket) delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return initSslSocket((SSLSocket) delegate.createSocket(address, port, localAddress, localPort));
    }
}
