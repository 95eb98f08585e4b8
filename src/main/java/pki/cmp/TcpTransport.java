/*
 * Sends and receives length-prefixed messages over one socket obtained from SocketProvider.
 * connect must run before send, receive or exchange; otherwise they throw IllegalStateException.
 * exchange is a send followed by a blocking receive. Each frame has a five-byte header whose first
 * four bytes hold the body length plus one.
 */
package pki.cmp;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import codec.ByteCodec;
import app.util.SocketProvider;

public class TcpTransport {
    public Socket socket;
    public String host;
    public int port;

    public TcpTransport(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public void connect() throws IOException {
        socket = SocketProvider.getInstance().createSocket(host, port);
    }

    public void close() {
        try {
            // Close errors are ignored. The socket field stays set, so later sends report "not
            // connected" through isClosed.
            if (socket != null)
                socket.close();
        } catch (IOException ignored) {
        }
    }

    public byte[] exchange(byte[] message) throws IOException {
        send(message);
        return receive();
    }

    public void send(byte[] message) throws IOException {
        if (socket == null || socket.isClosed())
            throw new IllegalStateException("not connected!");

        // The length field counts one more than the message. Its bytes are right-aligned in the
        // first four header bytes, so toBytes must return at most four bytes, and the fifth header
        // byte stays zero. Example: a 300-byte message writes 301.
        byte[] len = ByteCodec.toBytes(message.length + 1);
        byte[] header = new byte[5];
        System.arraycopy(len, 0, header, 4 - len.length, len.length);

        OutputStream os = socket.getOutputStream();
        os.write(header);
        os.write(message, 0, message.length);
        os.flush();
    }

    public byte[] receive() throws IOException {
        if (socket == null || socket.isClosed())
            throw new IllegalStateException("not connected!");

        byte[] header = new byte[5];
        InputStream is = socket.getInputStream();
        new DataInputStream(is).readFully(header);
        // Only the first four header bytes are read as the length; the fifth is skipped.
        int length = ByteCodec.toInt(header, 0, 4);

        ByteArrayOutputStream baos = new ByteArrayOutputStream(length);
        // The body is the announced length minus one, e.g. 301 gives 300 bytes; a length of 1
        // returns an empty array at once.
        int maxLength = length - 1;
        byte[] buf = new byte[1024];

        // Reads in chunks of up to 1024 bytes until the body size is reached. End of stream before
        // then throws EOFException.
        while (baos.size() < maxLength) {
            int readLen = is.read(buf);
            if (readLen < 0)
                throw new EOFException("connection closed after " + baos.size() + " of " + maxLength + " bytes");
            baos.write(buf, 0, readLen);
        }
        return baos.toByteArray();
    }

}
