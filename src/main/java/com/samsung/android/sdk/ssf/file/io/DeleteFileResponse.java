package com.samsung.android.sdk.ssf.file.io;

import com.samsung.android.sdk.ssf.SsfResult;

/**
 * The outcome of a file deletion.
 */
public class DeleteFileResponse extends SsfResult {
}
