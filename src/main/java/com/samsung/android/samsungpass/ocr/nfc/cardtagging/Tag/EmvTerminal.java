package com.samsung.android.samsungpass.ocr.nfc.cardtagging.Tag;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * The values this reader gives for the data objects a card asks for in its PDOL. Each value has
 * exactly the length asked for; objects not listed here are sent as zeros.
 */
public final class EmvTerminal {
    private static final byte[] TERMINAL_TRANSACTION_QUALIFIERS = BytesUtils.fromString("F6204000");
    private static final byte[] TAG_TTQ = BytesUtils.fromString("9F66");
    private static final byte[] TAG_UNPREDICTABLE_NUMBER = BytesUtils.fromString("9F37");
    private static final byte[] TAG_TRANSACTION_DATE = BytesUtils.fromString("9A");

    private EmvTerminal() {
    }

    public static byte[] constructValue(TagAndLength tagAndLength) {
        byte[] tag = tagAndLength.getTag().getTagBytes();
        byte[] value = new byte[tagAndLength.getLength()];
        byte[] source = null;
        if (Arrays.equals(tag, TAG_TTQ)) {
            source = TERMINAL_TRANSACTION_QUALIFIERS;
        } else if (Arrays.equals(tag, TAG_UNPREDICTABLE_NUMBER)) {
            source = new byte[value.length];
            new SecureRandom().nextBytes(source);
        } else if (Arrays.equals(tag, TAG_TRANSACTION_DATE)) {
            source = BytesUtils.fromString(new SimpleDateFormat("yyMMdd", Locale.ROOT).format(new Date()));
        }
        if (source != null) {
            System.arraycopy(source, 0, value, 0, Math.min(source.length, value.length));
        }
        return value;
    }
}
