/*
 * Checks whether an authenticator's key protection, matcher protection and attachment hint form an
 * allowed combination of bit flags. Each value must first pass its registry type's contains check,
 * and then the bit tests reject pairs of flags that conflict or a flag that lacks the flag it
 * needs. The public methods take the three values from an AuthenticatorInfo, as raw numbers, or
 * from a MatchCriteria whose absent fields are skipped. Every check is joined by short-circuit &&,
 * so the first failure decides the result.
 */
package com.sec.android.fido.uaf.message.util;

import com.sec.android.fido.uaf.message.asm.AuthenticatorInfo;
import com.sec.android.fido.uaf.message.protocol.MatchCriteria;
import com.sec.android.fido.uaf.message.registry.AttachmentHint;
import com.sec.android.fido.uaf.message.registry.KeyProtection;
import com.sec.android.fido.uaf.message.registry.MatcherProtection;

public final class AuthenticatorValidator
{
    private AuthenticatorValidator()
    {
        throw new AssertionError();
    }

    /**
     * True when any bit of flag is also set in setting; each caller passes a single bit, for
     * example isSet(0x0028, 0x0020) is true.
     */
    private static boolean isSet(final int setting, final int flag)
    {
        return (setting & flag) != 0;
    }

    private static boolean isValidAttachmentHint(final int attachmentHint)
    {
        if (!AttachmentHint.contains(attachmentHint)) { return false; }

        final boolean isInternal = isSet(attachmentHint, 0x0001);
        final boolean isExternal = isSet(attachmentHint, 0x0002);
        final boolean isWired = isSet(attachmentHint, 0x0004);
        final boolean isWireless = isSet(attachmentHint, 0x0008);
        final boolean isNfc = isSet(attachmentHint, 0x0010);
        final boolean isBluetooth = isSet(attachmentHint, 0x0020);
        final boolean isNetwork = isSet(attachmentHint, 0x0040);
        final boolean isReady = isSet(attachmentHint, 0x0080);
        final boolean isWifiDirect = isSet(attachmentHint, 0x0100);

        // The internal bit may not appear with any other bit tested here, so 0x0001 passes and
        // 0x0003 fails.
        if (isInternal && (isExternal || isWired || isWireless || isNfc || isBluetooth || isNetwork || isReady || isWifiDirect)) { return false; }

        // NFC, Bluetooth and Wi-Fi Direct each need the wireless bit: 0x0028 (wireless plus
        // Bluetooth) passes, while 0x0020 alone fails at the Bluetooth check.
        if (isNfc && !isWireless) { return false; }
        if (isBluetooth && !isWireless) { return false; }

        if (isWifiDirect && !isWireless) { return false; }

        return true;
    }

    public static boolean isValidAuthenticator(final AuthenticatorInfo authenticatorInfo)
    {
        return isValidKeyProtection(authenticatorInfo.getKeyProtection())
                && isValidMatcherProtection(authenticatorInfo.getMatcherProtection())
                && isValidAttachmentHint(authenticatorInfo.getAttachmentHint());
    }

    public static boolean isValidAuthenticatorMetadata(final short keyProtection, final short matcherProtection, final int attachmentHint)
    {
        return isValidKeyProtection(keyProtection) && isValidMatcherProtection(matcherProtection) && isValidAttachmentHint(attachmentHint);
    }

    private static boolean isValidKeyProtection(final short keyProtection)
    {
        if (!KeyProtection.contains(keyProtection)) { return false; }

        final boolean isSoftware = isSet(keyProtection, 0x0001);
        final boolean isHardware = isSet(keyProtection, 0x0002);
        final boolean isTee = isSet(keyProtection, 0x0004);
        final boolean isSecureElement = isSet(keyProtection, 0x0008);
        final boolean isRemote = isSet(keyProtection, 0x0010);

        // Software may not combine with hardware, TEE or secure element. TEE needs hardware and
        // excludes secure element, and secure element needs hardware. Remote needs at least one of
        // the other four bits. For example 0x0006 passes, 0x0004 fails for lacking hardware, and
        // 0x0010 alone fails the remote rule.
        if (isSoftware && (isHardware || isTee || isSecureElement)) { return false; }
        if (isTee && (!isHardware || isSecureElement)) { return false; }
        if (isSecureElement && !isHardware) { return false; }
        if (isRemote && !(isSoftware || isTee || isSecureElement || isHardware)) { return false; }

        return true;
    }

    public static boolean isValidMatchCriteria(final MatchCriteria matchCriteria)
    {
        final Short keyProtection = matchCriteria.getKeyProtection();
        // A null field means the criteria place no limit on it, so it is not checked; a non-null
        // value is unboxed and validated like an authenticator's own value.
        if (keyProtection != null && !isValidKeyProtection(keyProtection)) { return false; }

        final Short matcherProtection = matchCriteria.getMatcherProtection();
        if (matcherProtection != null && !isValidMatcherProtection(matcherProtection)) { return false; }

        final Integer attachmentHint = matchCriteria.getAttachmentHint();
        return attachmentHint == null || isValidAttachmentHint(attachmentHint);
    }

    private static boolean isValidMatcherProtection(final short matcherProtection)
    {
        if (!MatcherProtection.contains(matcherProtection)) { return false; }

        final boolean isSoftware = isSet(matcherProtection, 0x0001);
        final boolean isTee = isSet(matcherProtection, 0x0002);
        final boolean isOnChip = isSet(matcherProtection, 0x0004);

        // At most one of software, TEE and on-chip may be set, so 0x0003 and 0x0006 both fail.
        if (isSoftware && (isTee || isOnChip)) { return false; }
        if (isTee && isOnChip) { return false; }

        return true;
    }
}
