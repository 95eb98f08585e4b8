/*
 * Sends and receives length-framed messages over one TCP socket. Each frame is a four-byte
 * big-endian length, then a one-byte flag, then the payload, and the length also counts the flag
 * byte. The constructor opens the socket, send and receive may then alternate, and close releases
 * the streams and the socket.
 */
package com.samsung.android.samsungpass.passservice.Operation.Cmp.Zenbevex;

import com.samsung.android.samsungpass.base.common.utils.FileUtil;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

class ZenbevexConnector {
    private static final String TAG = ZenbevexConnector.class.getSimpleName();

    /**
     * A connect waits up to 10 seconds, and each blocking read waits up to 240 seconds.
     */
    private static final int CONNECT_TIMEOUT = 10*1000;
    private static final int READ_TIMEOUT = 240*1000;
    private static final int READ_CHUNK_SIZE = 8*1024;

    private Socket mSocket;
    private DataOutputStream mOutBound = null;
    private DataInputStream mInBound = null;

    public ZenbevexConnector(String ipConnect, int port) throws IOException {
        try {
            mSocket = new Socket();
            final SocketAddress socketAddress = new InetSocketAddress(ipConnect, port);
            mSocket.connect(socketAddress, CONNECT_TIMEOUT);
            mSocket.setSoTimeout(READ_TIMEOUT);

            mOutBound = new DataOutputStream(mSocket.getOutputStream());
            mInBound = new DataInputStream(mSocket.getInputStream());
        } catch (IOException e) {
            PSLog.e(TAG, "socket connect error. " + e.getMessage());
            throw e;
        }
    }

    public void close() {
        FileUtil.closeQuietly(mInBound);
        mInBound = null;
        FileUtil.closeQuietly(mOutBound);
        mOutBound = null;
        FileUtil.closeQuietly(mSocket);
        mSocket = null;
    }

    /**
     * Returns the payload of one frame, or null when the flag is below 1, the length is below 1, a
     * read times out or the stream ends early.
     */
    public byte[] receive() {
        try {
            int retLength = mInBound.readInt();
            int bitMask = mInBound.read();
            if (bitMask < 1) {
                PSLog.e(TAG, "Socket receive error : bitmask field does not exist.");
                return null;
            }
            // the length prefix counts the one-byte bitmask field as well
            if (retLength < 1) {
                PSLog.e(TAG, "Socket receive error : invalid length field.");
                return null;
            }
            // A length of 301 yields a 300-byte payload, and a length of 1 yields an empty array.
            return readData(retLength - 1);
        } catch (IOException e) {
            PSLog.e(TAG, "receiving fail. " + e.getMessage());
            return null;
        }
    }

    /**
     * Reads exactly length bytes in chunks of at most 8 KiB; 20000 bytes take reads of up to 8192,
     * 8192 and 3616 bytes, and an end of stream before that throws EOFException.
     */
    private byte[] readData(int length) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, READ_CHUNK_SIZE));
        byte[] buffer = new byte[READ_CHUNK_SIZE];
        int remaining = length;
        while (remaining > 0) {
            int read = mInBound.read(buffer, 0, Math.min(remaining, buffer.length));
            if (read < 0) {
                throw new EOFException();
            }
            out.write(buffer, 0, read);
            remaining -= read;
        }
        return out.toByteArray();
    }

    /**
     * Writes the header with a flag of 0 and flushes it, then writes and flushes the payload; a
     * 300-byte payload is sent with length 301.
     */
    public void send(byte[] strData) throws IOException {
        // length prefix includes the one-byte bitmask field written next
        int msgTotalLength = strData.length + 1;
        mOutBound.writeInt(msgTotalLength);
        mOutBound.write(0);
        mOutBound.flush();

        mOutBound.write(strData);
        mOutBound.flush();
    }
}
