/*
 * Turns a download request into stored records: one inbox row summarising the whole download, then
 * one content row per file beneath it. createContents inserts the inbox row first, and
 * insertContents then builds one insert operation per file through storeContent and applies them
 * all in a single batch. If the batch fails or throws, the inbox row is deleted again, so the
 * caller gets either the new row id or -1. All database access goes through the handler returned
 * by RShareApplication.getRShareDbHandler().
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.internal.util;

import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.util.Log;

import com.samsung.android.sdk.enhancedfeatures.rshare.apis.request.DownloadContentsRequest;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.RShare;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.RShareApplication;

import java.util.ArrayList;

public class ContentDownloadCreator {

    private static final String TAG = ContentDownloadCreator.class.getSimpleName();


    public static long createContents(Context context, DownloadContentsRequest request) {


        ContentValues values = new ContentValues();

        // Stores System.nanoTime() as contents_token, a value with no calendar meaning.
        values.put("contents_token", System.nanoTime());

        // content_count follows the number of content URLs, which also sets how many content rows
        // insertContents creates.
        values.put("content_count", request.getContentUrls().size());

        values.put("app", "remoteshare");

        long totalSize = 0;
        // Sums every file size, so sizes 100 and 250 give a size of 350; a null entry would throw
        // NullPointerException on unboxing.
        for (Long val : request.getFileSizes()) {
            totalSize += val;
        }

        values.put("size", totalSize);
        values.put("to_list", request.getGroupId());
        values.put("description", request.getFolderToken());
        values.put("dir", request.getDownloadPath());
        values.put("thumb", request.getThumb());
        values.put("req_token", request.getRequestToken());

        Uri uri = RShareApplication.getRShareDbHandler().insert(RShare.Media.Inbox.CONTENT_URI, values);

        // A null URI means the inbox insert stored nothing, so -1 is returned without any cleanup.
        if (uri == null) {
            return -1;
        }

        // inserted stays false if insertContents throws, so the finally block removes the inbox
        // row both on a failed batch and on an exception, and the exception still reaches the
        // caller.
        boolean inserted = false;
        try {
            inserted = insertContents(uri, request);
        } finally {
            if (!inserted)
                RShareApplication.getRShareDbHandler().delete(uri, null, null);
        }
        if (!inserted)
            return -1;

        // The row id is the numeric last path segment of the URI returned by the inbox insert.
        long id = ContentUris.parseId(uri);
        return id;
    }

    /**
     * Reads the file name, size and server path lists with the same index i as the content URL
     * list, so each must hold at least as many entries or get throws IndexOutOfBoundsException.
     * Returns false only when applyBatch reports an OperationApplicationException.
     */
    private static boolean insertContents(Uri uri, DownloadContentsRequest request) {
        boolean result = true;

        ArrayList<ContentProviderOperation> opList = new ArrayList<ContentProviderOperation>();

        ContentUris.parseId(uri);

        // Content rows are inserted under the inbox row's URI plus the "content" segment, which
        // ties each file to its parent row.
        Uri contentUri = Uri.withAppendedPath(uri, "content");
        // A non-null request thumb switches every content row to thumbnail chunking.
        boolean isThumbnail = (request.getThumb() != null);
        int contentCount = request.getContentUrls().size();
        int i = 0;
        for (; i < contentCount; i++) {
            opList.add(storeContent(request.getContentUrls().get(i), request.getFileNames().get(i),
                    request.getFileSizes().get(i), request.getFilePathOnServer().get(i), contentUri, i, isThumbnail));
        }

        try {
            RShareApplication.getRShareDbHandler().applyBatch(opList);
        } catch (OperationApplicationException e) {
            RLog.e(Log.getStackTraceString(e), TAG);
            result = false;
        }
        return result;
    }

    /**
     * Builds one insert operation for a single file but does not run it.
     */
    private static ContentProviderOperation storeContent(String originalUri, String fileName, long fileSize, String path, Uri contentUri, int index, boolean isThumbnail) {
        ContentValues values = new ContentValues();

        // public_url prefers the original URL and falls back to the server path. With both null,
        // an IllegalArgumentException aborts the whole request, and createContents answers it by
        // deleting the inbox row.
        if (originalUri != null)
            values.put("public_url", originalUri);
        else if (path != null)
            values.put("public_url", path);
        else
            throw new IllegalArgumentException("originalUri and path both cannot be null,pass either one of them");

        values.put("filename", fileName);
        values.put("file_size", fileSize);
        // Every content row gets content_type "image/jpeg", whatever its file name.
        values.put("content_type", "image/jpeg");
        Uri chunkedUri;
        // The chunk_forced query parameter carries "thumbnail" when a thumb exists and "true"
        // otherwise.
        if (isThumbnail) {
            chunkedUri = contentUri.buildUpon().
                    appendQueryParameter("chunk_forced", "thumbnail").build();
        } else {
            chunkedUri = contentUri.buildUpon().
                    appendQueryParameter("chunk_forced", "true").build();
        }
        ContentProviderOperation.Builder builder = ContentProviderOperation.
                newInsert(chunkedUri);
        builder.withValues(values);
        return builder.build();
    }

}
