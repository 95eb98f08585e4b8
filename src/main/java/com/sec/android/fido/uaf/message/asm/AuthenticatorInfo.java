package com.sec.android.fido.uaf.message.asm;

/**
 * The protection and attachment bits an ASM reports for one authenticator.
 */
public class AuthenticatorInfo {

    private short keyProtection;
    private short matcherProtection;
    private int attachmentHint;

    public short getKeyProtection() {
        return keyProtection;
    }

    public short getMatcherProtection() {
        return matcherProtection;
    }

    public int getAttachmentHint() {
        return attachmentHint;
    }
}
