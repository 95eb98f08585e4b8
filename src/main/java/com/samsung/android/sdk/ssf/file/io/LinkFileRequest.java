/*
 * Holds the settings for a link-file request: client, listener, request id, tag, user data, file
 * and folder options, timeout, a target cid and a Body. Body carries hash, checksum, size and
 * content type. It can derive its checksum by XORing the bytes of the hex hash with the SHA-256
 * digest of a given string and re-encoding the result as lowercase hex. The hash must be set
 * before makeChecksum is called; every other field is a plain value with no checks.
 */
package com.samsung.android.sdk.ssf.file.io;

import android.os.Bundle;

import com.samsung.android.sdk.ssf.SsfClient;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.common.ConnectTimeout;
import com.samsung.android.sdk.ssf.share.util.ShareLog;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class LinkFileRequest {
    private static final String TAG = "LinkFileRequest";
    private SsfClient mSsfClient;
    private Bundle mUserData;
    private SsfListener mListener;
    private int mReqId;
    private Object mRequestTag;
    private String mContentType;
    private String mFileName;
    /**
     * Defaults to false, like mInsertFolder; the boxed and object fields stay null until set.
     */
    private boolean mPublishUrl;
    private ConnectTimeout mTimeout;
    private String mFolderName;
    private boolean mInsertFolder;
    private Body mBody;
    private String mTargetCid;

    /**
     * Its fields are public and set directly; checksum stays null until makeChecksum succeeds.
     */
    public static class Body {
        public String hash;
        public String checksum;
        public int size;
        public String content_type;
        /**
         * Lowercase lookup table indexed by a nibble value from 0 to 15, so encoded output never
         * contains uppercase letters.
         */
        private static char[] DIGITS =
        { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c','d', 'e', 'f' };

        /**
         * The hash must be exactly 64 hex characters, because the SHA-256 digest is 32 bytes and
         * xor rejects unequal lengths. For example, a hash beginning "a5" combined with a digest
         * whose first byte is 0x0f gives a checksum beginning "aa".
         */
        public void makeChecksum(String bookId) {
            byte[] currSha = calculateSha256(bookId);
            try {
                // A null hash, an odd-length or non-hex hash, a length mismatch, or a null digest
                // all throw here and land in the catch below.
                checksum = new String(encodeHex(xor(decodeHex(hash.toCharArray()), currSha)));
            } catch (Exception e) {
                // On any failure the error is only logged; checksum keeps whatever value it had
                // before, so callers cannot tell success from failure by the return.
                ShareLog.e("makeChecksum error", TAG);
            }
        }

        /**
         * The string is hashed using the platform default charset; the method returns null only if
         * SHA-256 is unavailable.
         */
        private byte[] calculateSha256(String cid) {
            MessageDigest md;
            byte[] bytes = null;
            try {
                md = MessageDigest.getInstance("SHA-256");
                md.update(cid.getBytes());
                bytes = md.digest();
            } catch (NoSuchAlgorithmException e) {
                ShareLog.e("calculateSha256 error", TAG);
            }
            return bytes;
        }

        /**
         * Reads two characters per byte, high nibble first, so "a5" becomes 0xA5. Character.digit
         * accepts both cases, so "A5" decodes the same way.
         */
        private byte[] decodeHex(char[] data) throws IllegalStateException {
            int len = data.length;
            // The odd-length check runs before allocation, so the loop below can always read
            // data[j] and data[j + 1] safely.
            if ((len & 0x01) != 0) {
                throw new IllegalStateException("Odd number of characters.");
            }
            byte[] out = new byte[len >> 1];
            // i indexes the output byte, while j moves through the input and advances twice per
            // pass.
            for (int i = 0, j = 0; j < len; i++) {
                int f = toDigit(data[j], j) << 4;
                j++;
                f |= toDigit(data[j], j);
                j++;
                // f is at most 255. The cast keeps its low eight bits, so 0xA5 is stored as the
                // signed byte -91.
                out[i] = (byte) (f & 0xFF);
            }
            return out;
        }

        private int toDigit(char ch, int index) throws IllegalStateException {
            // Returns -1 for any character that is not a hex digit in radix 16; the index is
            // reported to locate the bad character.
            int digit = Character.digit(ch, 16);
            if (digit == -1) {
                throw new IllegalStateException("Illegal hexadecimal character " + ch + " at index " + index);
            }
            return digit;
        }

        /**
         * The output is twice the input length: one character for each nibble.
         */
        private char[] encodeHex(byte[] data) {
            int l = data.length;
            char[] out = new char[l << 1];
            for (int i = 0, j = 0; i < l; i++) {
                // The byte is masked before shifting because it is signed. For -91 (0xA5), 0xF0 &
                // data gives 0xA0, and >>> 4 gives 10, which maps to 'a'. Without the mask, sign
                // extension would push the index outside the table.
                out[j++] = DIGITS[(0xF0 & data[i]) >>> 4];
                out[j++] = DIGITS[0x0F & data[i]];
            }
            return out;
        }

        /**
         * Both arrays must be the same length; a mismatch throws IOException, which makeChecksum
         * catches. A null array throws NullPointerException, which it also catches.
         */
        private byte[] xor(byte[] b1, byte[] b2) throws IOException {
            byte[] out;
            if (b1.length != b2.length) {
                throw new IOException("Lengths are different.");
            }
            out = new byte[b1.length];
            for (int i = 0; i < b1.length; i++) {
                out[i] = (byte) (b1[i] ^ b2[i]);
            }
            return out;
        }
    }

    /**
     * The accessors below store and return references as given, without validation or copying.
     */
    public Body getBody() {
        return mBody;
    }

    public void setBody(Body body) {
        mBody = body;
    }

    public String getTargetCid() {
        return mTargetCid;
    }

    public void setTargetCid(String targetCid) {
        mTargetCid = targetCid;
    }

    public Bundle getUserData() {
        return mUserData;
    }

    public void setUserData(Bundle userData) {
        mUserData = userData;
    }

    public int getReqId() {
        return mReqId;
    }

    public void setReqId(int reqId) {
        mReqId = reqId;
    }

    public String getFolderName() {
        return mFolderName;
    }

    public void setFolderName(String folderName) {
        mFolderName = folderName;
    }

    public boolean isInsertFolder() {
        return mInsertFolder;
    }

    public void setInsertFolder(boolean insertFolder) {
        mInsertFolder = insertFolder;
    }

    public SsfListener getListener() {
        return mListener;
    }

    public void setListener(SsfListener listener) {
        mListener = listener;
    }

    public SsfClient getSsfClient() {
        return mSsfClient;
    }

    public void setSsfClient(SsfClient ssfClient) {
        mSsfClient = ssfClient;
    }

    public Object getRequestTag() {
        return mRequestTag;
    }

    public void setRequestTag(Object requestTag) {
        mRequestTag = requestTag;
    }


    public String getContentType() {
        return mContentType;
    }

    public void setContentType(String contentType) {
        mContentType = contentType;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public boolean isPublishUrl() {
        return mPublishUrl;
    }

    public void setPublishUrl(boolean publishUrl) {
        mPublishUrl = publishUrl;
    }

    /**
     * Returns null unless setTimeout was called.
     */
    public ConnectTimeout getTimeout() {
        return mTimeout;
    }

    public void setTimeout(ConnectTimeout timeout) {
        mTimeout = timeout;
    }
}
