package com.samsung.android.sdk.ssf.share.io;

public class ShareContentsResponse {
}
