package com.samsung.android.sdk.ssf.file.io;

public class UploadFileTransactionResponse {
}
