package com.samsung.android.samsungpass.partner.agent.socket;

import android.util.Base64;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.util.Logger2;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A WebSocket server (RFC 6455) on this device's loopback address, at the port the app's setting
 * gives: pages connect to it, the app's messages go out to every open connection as text frames,
 * and the pages' text frames are logged.
 */
public class WebSocketAgent implements Agent {
    private static final String TAG = "WebSocketAgent";
    private static final String ACCEPT_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final InetSocketAddress address;
    private final List<Socket> connections = new CopyOnWriteArrayList<>();
    private ServerSocket serverSocket;
    private Thread acceptThread;

    public WebSocketAgent() throws UnknownHostException {
        int port = SamsungPassApplicationContext.getApplicationContext().getResources()
                .getInteger(R.integer.partner_agent_port);
        address = new InetSocketAddress(InetAddress.getByName("localhost"), port);
    }

    @Override
    public void start() {
        try {
            serverSocket = new ServerSocket();
            serverSocket.setReuseAddress(true);
            serverSocket.bind(address);
        } catch (IOException e) {
            Logger2.e(TAG, "start - " + e);
            return;
        }
        acceptThread = new Thread(this::acceptConnections, TAG);
        acceptThread.start();
    }

    @Override
    public void stop() throws IOException, InterruptedException {
        serverSocket.close();
        for (Socket socket : connections) {
            socket.close();
        }
        connections.clear();
        acceptThread.join();
    }

    @Override
    public void sendMessage(String message) {
        byte[] frame = textFrame(message.getBytes(StandardCharsets.UTF_8));
        for (Socket socket : connections) {
            try {
                synchronized (socket) {
                    socket.getOutputStream().write(frame);
                    socket.getOutputStream().flush();
                }
            } catch (IOException e) {
                Logger2.e(TAG, "sendMessage - " + e);
                connections.remove(socket);
            }
        }
    }

    private void acceptConnections() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                new Thread(() -> serve(socket), TAG + "-connection").start();
            } catch (IOException e) {
                Logger2.d(TAG, "accept ended - " + e);
            }
        }
    }

    private void serve(Socket socket) {
        try {
            // Listed before the answer goes out, so a message sent as soon as the page sees the
            // answer reaches it; the lock keeps that message behind the answer.
            synchronized (socket) {
                connections.add(socket);
                if (!handshake(socket)) {
                    connections.remove(socket);
                    socket.close();
                    return;
                }
            }
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                int first = in.readUnsignedByte();
                int second = in.readUnsignedByte();
                long length = second & 0x7F;
                if (length == 126) {
                    length = in.readUnsignedShort();
                } else if (length == 127) {
                    length = in.readLong();
                }
                byte[] mask = new byte[4];
                if ((second & 0x80) != 0) {
                    in.readFully(mask);
                }
                byte[] payload = new byte[(int) length];
                in.readFully(payload);
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
                int opcode = first & 0x0F;
                if (opcode == 0x8) { // close: answered, then the connection ends
                    writeFrame(socket, 0x88, payload);
                    break;
                } else if (opcode == 0x9) { // ping
                    writeFrame(socket, 0x8A, payload);
                } else if (opcode == 0x1) {
                    Logger2.i(TAG, "message : " + new String(payload, StandardCharsets.UTF_8));
                }
            }
        } catch (IOException e) {
            Logger2.d(TAG, "connection ended - " + e);
        }
        connections.remove(socket);
        try {
            socket.close();
        } catch (IOException e) {
            Logger2.d(TAG, "close - " + e);
        }
    }

    /** Reads the page's upgrade request and accepts it; a request without a WebSocket key is refused. */
    private static boolean handshake(Socket socket) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
        String key = null;
        for (String line = reader.readLine(); line != null && !line.isEmpty(); line = reader.readLine()) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().toLowerCase(Locale.ROOT).equals("sec-websocket-key")) {
                key = line.substring(colon + 1).trim();
            }
        }
        OutputStream out = socket.getOutputStream();
        if (key == null) {
            out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            return false;
        }
        String accept;
        try {
            accept = Base64.encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + ACCEPT_GUID).getBytes(StandardCharsets.ISO_8859_1)), Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        return true;
    }

    private static void writeFrame(Socket socket, int head, byte[] payload) throws IOException {
        synchronized (socket) {
            socket.getOutputStream().write(frame(head, payload));
            socket.getOutputStream().flush();
        }
    }

    private static byte[] textFrame(byte[] payload) {
        return frame(0x81, payload);
    }

    /** A final, unmasked frame (the server never masks). */
    private static byte[] frame(int head, byte[] payload) {
        int extra = payload.length < 126 ? 0 : payload.length <= 0xFFFF ? 2 : 8;
        byte[] frame = new byte[2 + extra + payload.length];
        frame[0] = (byte) head;
        if (extra == 0) {
            frame[1] = (byte) payload.length;
        } else if (extra == 2) {
            frame[1] = 126;
            frame[2] = (byte) (payload.length >> 8);
            frame[3] = (byte) payload.length;
        } else {
            frame[1] = 127;
            for (int i = 0; i < 8; i++) {
                frame[2 + i] = (byte) ((long) payload.length >> (56 - 8 * i));
            }
        }
        System.arraycopy(payload, 0, frame, 2 + extra, payload.length);
        return frame;
    }
}
