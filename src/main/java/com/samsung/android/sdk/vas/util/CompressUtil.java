/*
 * Turns a string into gzip bytes of its UTF-8 form; a null string gives an empty array rather than
 * a gzip stream.
 */
package com.samsung.android.sdk.vas.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * Gzips a request body (UTF-8).
 */
public class CompressUtil {

    public static byte[] compress(String text) throws IOException {
        if (text == null) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the stream writes the gzip trailer, so the bytes are read only after this block
        // ends.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }
}
