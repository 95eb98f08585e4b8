/*
 * Writes the vCard data of one or more contact content URIs into a single file in the app cache
 * directory. createVcard first asks getDestVcardPath for a file name taken from the first URI's
 * display name. It then streams each URI's content, splitting long multi-contact URIs into several
 * reads, and appends everything to one FileOutputStream. The file is returned, or null when
 * naming, creating or opening fails.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.internal.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class VcardManager {

	public static final String TAG = VcardManager.class.getSimpleName();
	/**
	 * Prefix for follow-up URIs built from the tail of a split multi-contact URI.
	 */
	private static final String URI_VCARD_HEADER = "content://com.android.contacts/contacts/as_multi_vcard/";
	/**
	 * Number of "%3A" separators read in one request before the URI is split.
	 */
	private static final int URI_VCARD_WRITE_MAX = 1000;
	private Context mContext = null;

	public VcardManager(Context context) {
		mContext = context;
	}

	private String getDestVcardPath(ArrayList<Uri> uriList) {
		String fileName = "";
		String[] projection = { MediaStore.MediaColumns.DISPLAY_NAME };
		// Only the first URI is queried, and the list must be non-empty.
		Cursor contactCursor = mContext.getContentResolver().query(uriList.get(0), projection, null, null, null);
		if (contactCursor != null && contactCursor.getCount() > 0) {
			contactCursor.moveToFirst();
			fileName = contactCursor.getString(0);
			// Several URIs, or a contact with no display name, get the default name.
			if (TextUtils.isEmpty(fileName) || (uriList.size() > 1)) {
				// default
				RLog.e("getDestVcardPath : filename is null, default name added, uri =  " + uriList, TAG);
				fileName = "Contacts.vcf";
			}
			// trim blank
			fileName = fileName.replaceAll(" ", "");
			RLog.i("getDestVcardPath : filename = [ " + fileName + " ]", TAG);
			// Names already ending in .vcf are only sanitized. Others get the current milliseconds
			// mod 1000 appended, so "Card" becomes something like "Card417".
			if (fileName.endsWith(".vcf")) {
				RLog.i("getDestVcardPathendsWith .vcf", TAG);
				fileName = fileName.replaceAll("[\\\\/:?<>#|]", "_");
			} else {
				fileName = fileName.replaceAll("[\\\\/:?<>#|]", "_") + System.currentTimeMillis() % 1000;
			}
		}
		if (contactCursor != null) {
			contactCursor.close();
		}
		RLog.i("getDestVcardPath" + fileName, TAG);
		return fileName;
	}

	public File createVcard(ArrayList<Uri> uriList) {
		File file = null;
		FileOutputStream outputStream = null;
		InputStream inputStream = null;
		try {
			String fileName = getDestVcardPath(uriList);
			// An empty name means the cursor was null or had no rows.
			if (TextUtils.isEmpty(fileName)) {
				RLog.e("createVcard : fail to create [file name is empty]", TAG);
				return null;
			}
			file = new File(mContext.getCacheDir(), fileName);
			RLog.i(fileName, TAG);

			// An existing file with the same name is reopened for writing, which replaces its old
			// contents.
			if (file.exists() || file.createNewFile()) {
				outputStream = new FileOutputStream(file);
				for (Uri uri : uriList) {
					String sourceUri = uri.toString();
					boolean hasNext = true;
					// a uri holding more than URI_VCARD_WRITE_MAX contact ids is read in several parts
					while (hasNext) {
						// Searches for the 1000th "%3A" after index 0. With 2500 separators, the
						// first pass reads up to the 1000th. The next pass reads the header plus
						// the remaining ids, and that part is split again after its own 1000th
						// separator.
						int newStartIndex = 0;
						for (int i = 0; i < URI_VCARD_WRITE_MAX; i++) {
							newStartIndex = sourceUri.indexOf("%3A", newStartIndex + 1);
							if (newStartIndex == -1) {
								break;
							}
						}
						String nextUri;
						if (newStartIndex != -1) {
							nextUri = URI_VCARD_HEADER + sourceUri.substring(newStartIndex + 3);
							sourceUri = sourceUri.substring(0, newStartIndex + 3);
							hasNext = true;
						} else {
							nextUri = sourceUri;
							hasNext = false;
						}

						// Closes the previous part's stream before opening the next.
						if (inputStream != null) {
							inputStream.close();
						}
						inputStream = mContext.getContentResolver().openInputStream(Uri.parse(sourceUri));
						// A null stream aborts with null, and the finally block still closes the
						// output.
						if (inputStream == null) {
							RLog.e("createVcard : fail to create [inStream is null]", TAG);
							return null;
						}
						RLog.i("fileName = [ " + file.getPath() + " ]", TAG);
						if (outputStream != null) {
							byte[] buffer = new byte[512];
							while (true) {
								int count = inputStream.read(buffer);
								if (-1 == count) {
									break;
								}
								if (count > 0) {
									outputStream.write(buffer, 0, count);
									RLog.i("writing...", TAG);
								}
							}
						}
						sourceUri = nextUri;
					}
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (IOException e) {
							RLog.e(TAG, e, "createVcardIOException");
						}
					}
				}
			} else {
				RLog.e("Failed to create vcard file!!", TAG);
				return null;
			}
		} catch (Exception e) {
			RLog.e(TAG, e, "createVcardException ");
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					RLog.e(TAG, e, "createVcardIOException");
				}
			}
			try {
				if (outputStream != null) {
					outputStream.close();
				} else {
					RLog.e(TAG, "Outstream is null");
				}
			} catch (Exception e) {
				RLog.e(TAG, "createVcardException: OutStream" + e);
			}
		}
		// After any caught exception, this existence check alone decides the result.
		if ((file != null) && !file.exists()) {
			RLog.e(TAG, "createVcardfail to create");
			file = null;
		}
		return file;
	}
}
