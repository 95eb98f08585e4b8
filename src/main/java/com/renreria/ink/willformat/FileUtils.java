/*
 * Static helpers for local files: copying, creating files and sub folders, deleting recursively,
 * reading an extension, and loading or saving whole files through ByteBuffers. Stream copies move
 * data in fixed-size chunks until read returns no more bytes. The load and save helpers catch I/O
 * errors, print them and report failure through a null buffer or a false result instead of
 * throwing.
 */
package com.renreria.ink.willformat;

import com.renreria.ink.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class FileUtils {
	public static void copy(final File source, final File target) throws IOException
	{
		// Passing true makes createFileFromStream close the source stream it opened here.
		createFileFromStream(new FileInputStream(source), target, true);
	}
	
	public static File createFile(String filename)
	{
		// Creates missing parent directories but not the file itself; the caller still opens or
		// writes it.
		File file = new File(filename);
		
		if (!file.getParentFile().exists())
			file.getParentFile().mkdirs();
		
		return file;
	}

	public static void createFileFromStream(final InputStream stream, final File target, final boolean closeStream) throws IOException {
		OutputStream outputStream = new FileOutputStream(target);
		try {
			int bytesRead;
			byte[] buffer = new byte[65536];
			// Loop ends when read returns 0 or -1, the end-of-stream marker.
			while( (bytesRead = stream.read(buffer)) > 0 ) {
				outputStream.write(buffer, 0, bytesRead);
			}
		} finally {
			// Nested finally closes the output file even if closing the input stream throws.
			try {
				if (closeStream)
					stream.close();
			} finally {
				outputStream.close();
			}
		}
	}
	
	public static File createSubFolder(final File rootFolder, final String name) throws IOException {
		return createSubFolder(rootFolder, name, true);
	}
	
	// An existing sub folder is always deleted and recreated, regardless of clean.
	public static File createSubFolder(final File rootFolder, final String name, final boolean clean) throws IOException {
		// The canonical path resolves a relative or dotted root before the name is appended.
		final File subFolder = new File(rootFolder.getCanonicalPath() + File.separator + name);
		if(subFolder.exists()) deleteRecursive(subFolder);
		subFolder.mkdirs();
		return subFolder;
	}
	
	// Returns true when the file no longer exists.
	public static boolean deleteFile(final File file) {
		boolean ret = true;
		if (fileExists(file)) {
			// The boolean result of delete is ignored; success is judged by checking existence
			// again.
			file.delete();
			ret = !file.exists();
		}
		return ret;
	}
	
	public static void deleteRecursive(final File file) {
		deleteRecursive(file, true);
	}
	
	public static void deleteRecursive(final File file, boolean deleteMyself) {
		if (file.isDirectory()) {
			// Children go first because a directory can only be deleted once it is empty.
			for (File child : file.listFiles()) {
				deleteRecursive(child, true);
			}
		}
		
		// With deleteMyself false, a directory is emptied but kept.
		if (deleteMyself)			
			file.delete();
	}

	public static boolean fileExists(final File f) {
		return f != null && f.exists();
	}
	
	public static String getFileExtension(final File file) {
		String name = file.getName();
		String ret = "";
		try {
			// Example: "archive.tar.gz" gives ".gz"; "README" has no dot, so lastIndexOf returns
			// -1, substring throws, and "" is returned.
			ret = name.substring(name.lastIndexOf("."));            
		} catch (NullPointerException e) {
		}catch (IndexOutOfBoundsException ie) {
		}
		return ret;
	}
	
	public static ByteBuffer loadFile(File file) throws IOException {
		ByteBuffer ret = null;
		if(file.exists()) {
			InputStream stream = null;
			try {
				stream = new FileInputStream(file);
				int lenghtRead = 0;
				byte[] buffer = new byte[256 * 1024];
				// Capacity equals the file length at open time; the loop fills the buffer
				// sequentially from position 0.
				ret = Utils.createNativeByteBuffer((int)(file.length()));
				ret.position(0);
				while ((lenghtRead = stream.read(buffer)) > 0) {
					ret.put(buffer, 0, lenghtRead);
				}
				stream.close();
				// Rewinds so the caller reads from the first byte.
				ret.position(0);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				ret = null;
			} catch (IOException e) {
				e.printStackTrace();
				ret = null;
			} finally {
				if (stream != null)
					stream.close();
			}
		}
		// Null when the file does not exist or reading failed.
		return ret;
	}
	
	// The position and limit arguments are not used; the whole buffer is written.
	public static boolean saveFile(final File file, final ByteBuffer data, final int position, int limit) throws IOException {
		boolean ret = true;
		OutputStream stream = null;
		try {
			stream = new FileOutputStream(file);
			byte[] buffer = new byte[256 * 1024];
			int length;
			// Resetting to 0 writes everything up to the limit, whatever the caller's position
			// was; afterwards position equals limit.
			data.position(0);
			
			while (data.position() < data.limit()) {
				// Example: with 300 KiB remaining, the loop writes 256 KiB and then 44 KiB.
				length = Math.min(buffer.length, data.remaining());
				data.get(buffer, 0, length);
				stream.write(buffer, 0, length);
			}
			stream.close();
		} catch (FileNotFoundException e) {
			ret = false;
			e.printStackTrace();
		} catch (IOException e) {
			ret = false;
			e.printStackTrace();
		} finally {
			if (stream != null)
				stream.close();
		}
		return ret;
	}
}
