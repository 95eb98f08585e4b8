package com.samsung.android.sdk.ssf.share.io;

/**
 * Creates a share of contents for recipients; the body is the share itself.
 */
public class GenerateShareContentsRequest extends ShareSsfRequest<ShareContentsRequest> {
}
