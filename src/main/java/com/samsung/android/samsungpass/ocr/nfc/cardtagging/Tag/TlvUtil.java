package com.samsung.android.samsungpass.ocr.nfc.cardtagging.Tag;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads BER-TLV data from card responses. A response's trailing status word and any malformed
 * rest end the reading; what was read before it is kept.
 */
public final class TlvUtil {
    private TlvUtil() {
    }

    private static byte[] readTag(ByteArrayInputStream in) {
        int first = in.read();
        if (first < 0) {
            return null;
        }
        ByteArrayOutputStream tag = new ByteArrayOutputStream();
        tag.write(first);
        // Low five bits all set: more tag bytes follow while bit 8 is set.
        if ((first & 0x1F) == 0x1F) {
            int next;
            do {
                next = in.read();
                if (next < 0) {
                    return null;
                }
                tag.write(next);
            } while ((next & 0x80) != 0);
        }
        return tag.toByteArray();
    }

    private static int readLength(ByteArrayInputStream in) {
        int first = in.read();
        if (first < 0x80) {
            return first;
        }
        int count = first & 0x7F;
        if (count == 0 || count > 3) {
            return -1;
        }
        int length = 0;
        for (int i = 0; i < count; i++) {
            int b = in.read();
            if (b < 0) {
                return -1;
            }
            length = (length << 8) | b;
        }
        return length;
    }

    private static List<TLV> parse(byte[] data) {
        List<TLV> list = new ArrayList<>();
        if (data == null) {
            return list;
        }
        ByteArrayInputStream in = new ByteArrayInputStream(data);
        while (in.available() > 0) {
            byte[] tag = readTag(in);
            if (tag == null || tag[0] == 0x00 || tag[0] == (byte) 0xFF) {
                break;
            }
            int length = readLength(in);
            if (length < 0 || length > in.available()) {
                break;
            }
            byte[] value = new byte[length];
            in.read(value, 0, length);
            list.add(new TLV(EmvTags.find(tag), value));
        }
        return list;
    }

    private static boolean isOneOf(EmvTags tag, EmvTags... tags) {
        for (EmvTags t : tags) {
            if (t == tag) {
                return true;
            }
        }
        return false;
    }

    /** The value of the first object, at any depth, whose tag is one of the given tags, or null. */
    public static byte[] getValue(byte[] data, EmvTags... tags) {
        for (TLV tlv : parse(data)) {
            if (isOneOf(tlv.getTag(), tags)) {
                return tlv.getValueBytes();
            }
            if (tlv.getTag().isConstructed()) {
                byte[] value = getValue(tlv.getValueBytes(), tags);
                if (value != null) {
                    return value;
                }
            }
        }
        return null;
    }

    /** Every object, at any depth and in order, whose tag is one of the given tags. */
    public static List<TLV> getlistTLV(byte[] data, EmvTags... tags) {
        List<TLV> list = new ArrayList<>();
        for (TLV tlv : parse(data)) {
            if (isOneOf(tlv.getTag(), tags)) {
                list.add(tlv);
            } else if (tlv.getTag().isConstructed()) {
                list.addAll(getlistTLV(tlv.getValueBytes(), tags));
            }
        }
        return list;
    }

    /** Splits a data object list (tags with lengths, no values); empty for null. */
    public static List<TagAndLength> parseTagAndLength(byte[] data) {
        List<TagAndLength> list = new ArrayList<>();
        if (data == null) {
            return list;
        }
        ByteArrayInputStream in = new ByteArrayInputStream(data);
        while (in.available() > 0) {
            byte[] tag = readTag(in);
            if (tag == null) {
                break;
            }
            int length = readLength(in);
            if (length < 0) {
                break;
            }
            list.add(new TagAndLength(EmvTags.find(tag), length));
        }
        return list;
    }

    /** Sum of the lengths of the list. */
    public static int getLength(List<TagAndLength> list) {
        int length = 0;
        if (list != null) {
            for (TagAndLength tl : list) {
                length += tl.getLength();
            }
        }
        return length;
    }

    /** A new array holding first, then second. */
    public static byte[] addAll(byte[] first, byte[] second) {
        byte[] out = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, out, first.length, second.length);
        return out;
    }
}
