/*
 * Turns a byte array into a GZIP stream and back, all in memory; decompress undoes compress, and
 * each call returns a new array.
 */
package com.samsung.android.sdk.ssf.common.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP compression of request bodies and decompression of responses marked Content-Encoding gzip.
 */
public class Compressor {

	public static byte[] compress(byte[] data) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Closing the GZIP stream before reading the buffer writes its trailer; calling
		// toByteArray inside the try would miss those bytes.
		try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
			gzip.write(data);
		}
		return out.toByteArray();
	}

	public static byte[] decompress(byte[] data) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data))) {
			byte[] buffer = new byte[1024];
			int n;
			while ((n = gzip.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		}
		return out.toByteArray();
	}
}
