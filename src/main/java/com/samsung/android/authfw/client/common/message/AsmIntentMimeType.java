package com.samsung.android.authfw.client.common.message;

/**
 * MIME type of the ASM intents.
 */
public final class AsmIntentMimeType {
    /**
     * Declares the ASM intent payload as JSON for FIDO UAF.
     */
    public static final String TYPE = "application/fido.uaf_asm+json";
}
