/*
 * Hands out sockets through one shared provider. A factory is loaded by class name when the class
 * initialises, and sockets are created from it if it loaded; otherwise a plain Socket is used.
 */
package app.util;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;

import javax.net.SocketFactory;

public class SocketProvider {
    public static SocketFactory socketFactory;

    static {
        // Any failure to load or instantiate the class leaves the factory null, so createSocket
        // falls back to new Socket.
        try {
            socketFactory = (SocketFactory) (Class.forName(
                    "com.sg.openews.client.accessmanager.SGSocketFactory").newInstance());
        } catch (Exception exception) {
            socketFactory = null;
        }
    }

    public static SocketProvider instance = null;

    /**
     * Synchronized, so concurrent first callers still get the same single instance.
     */
    public static synchronized SocketProvider getInstance() {
        if (instance == null)
            instance = new SocketProvider();
        return instance;
    }

    public Socket createSocket(String host, int port) throws IOException {
        try {
            if (socketFactory != null)
                return socketFactory.createSocket(host, port);
            return new Socket(host, port);
        } catch (SocketException e) {
            throw new IOException(e.getMessage());
        }
    }
}
