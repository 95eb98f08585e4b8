/*
 * Holds the settings for a file upload: client, listener, request id, tag, user data, the input
 * stream with its content type, name and length, folder options, a publish-URL flag, timeout, a
 * progress value, a FetchISListener and a cid. The class only stores and returns these values. It
 * does not read, open or close the stream, and it does not check that mFileLength matches the
 * stream's real size. Object fields stay null and primitives stay 0 or false until their setters
 * are called.
 */
package com.samsung.android.sdk.ssf.file.io;

import android.os.Bundle;

import com.samsung.android.sdk.ssf.SsfClient;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.common.ConnectTimeout;
import com.samsung.android.sdk.ssf.file.server.FetchISListener;

import java.io.InputStream;

public class UploadFileRequest {
    private SsfClient mSsfClient;
    private Bundle mUserData;
    private SsfListener mListener;
    private int mReqId;
    private Object mRequestTag;
    /**
     * Held by reference; whoever reads this stream consumes it, so it can be read only once unless
     * the caller supplies a new one.
     */
    private InputStream mInputStream;
    private String mContentType;
    private String mFileName;
    /**
     * Stored as an int, so the length cannot exceed Integer.MAX_VALUE.
     */
    private int mFileLength;
    private boolean mPublishUrl;
    private ConnectTimeout mTimeout;
    private String mFolderName;
    private boolean mInsertFolder;
    /**
     * Stored and returned unchanged; it defaults to 0 when unset.
     */
    private int mProgressWhat;
    /**
     * Of type FetchISListener from the file.server package; null unless setRefreshIsListener is
     * called.
     */
    private FetchISListener mRefreshIsListener;
    private String mCid;

    public FetchISListener getRefreshIsListener() {
        return mRefreshIsListener;
    }

    public void setRefreshIsListener(FetchISListener refreshIsListener) {
        mRefreshIsListener = refreshIsListener;
    }

    public String getCid() {
        return mCid;
    }

    public void setCid(String cid) {
        mCid = cid;
    }

    public int getProgressWhat() {
        return mProgressWhat;

    }

    public void setProgressWhat(int progressWhat) {
        this.mProgressWhat = progressWhat;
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

    public InputStream getInputStream() {
        return mInputStream;
    }

    /**
     * Replaces the stored reference without closing the previous stream.
     */
    public void setInputStream(InputStream inputStream) {
        mInputStream = inputStream;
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

    public int getFileLength() {
        return mFileLength;
    }

    /**
     * Nothing here compares this value with the number of bytes the stream actually yields.
     */
    public void setFileLength(int fileLength) {
        mFileLength = fileLength;
    }

    public boolean isPublishUrl() {
        return mPublishUrl;
    }

    public void setPublishUrl(boolean publishUrl) {
        mPublishUrl = publishUrl;
    }

    public ConnectTimeout getTimeout() {
        return mTimeout;
    }

    public void setTimeout(ConnectTimeout timeout) {
        mTimeout = timeout;
    }
}
