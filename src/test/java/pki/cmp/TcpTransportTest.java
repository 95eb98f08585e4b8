package pki.cmp;

import static org.junit.Assert.assertArrayEquals;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

/** The CMP-over-TCP framing: a 4-byte big-endian length that counts the flag byte, then the flag, then the message. */
public class TcpTransportTest {

    @Test
    public void exchangeFramesRequestAndReadsFramedReply() throws Exception {
        byte[] request = new byte[300];
        request[299] = 9;
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Thread peer = new Thread(() -> {
                try (Socket s = server.accept()) {
                    DataInputStream in = new DataInputStream(s.getInputStream());
                    int length = in.readInt();
                    in.readByte();
                    byte[] body = new byte[length - 1];
                    in.readFully(body);
                    OutputStream out = s.getOutputStream();
                    out.write(new byte[] { 0, 0, 0, 3, 5, body.length == 300 ? (byte) 1 : 0, body[299] });
                    out.flush();
                } catch (Exception ignored) {
                }
            });
            peer.start();
            TcpTransport transport = new TcpTransport("localhost", server.getLocalPort());
            transport.connect();
            try {
                assertArrayEquals(new byte[] { 1, 9 }, transport.exchange(request));
            } finally {
                transport.close();
            }
            peer.join(5000);
        }
    }
}
