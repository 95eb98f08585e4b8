/*
 * Holds a PNG display's characteristics as a value created by the Builder and serialized to JSON
 * through GsonHelper. newBuilder takes the seven required values as primitives, and setPlteList
 * optionally adds palette entries. build() then constructs the object and runs validate(), which
 * rejects a width or height of zero or less and any null palette entry, and validates each entry
 * in turn.
 */
package com.sec.android.fido.uaf.message.metadata.statement;

import com.google.common.collect.ImmutableList;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import java.util.ArrayList;
import java.util.List;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * The PNG form a transaction confirmation display accepts: size, bit depth, colour type,
 * compression, filter, interlace and an optional palette.
 */
public class DisplayPngCharacteristicsDescriptor implements Message {

    /**
     * Wrapper types let validate() test for null; values coming through the Builder are never
     * null, since it holds primitives.
     */
    private final Long width;
    private final Long height;
    private final Integer bitDepth;
    private final Integer colorType;
    private final Integer compression;
    private final Integer filter;
    private final Integer interlace;
    private final List<RgbPalletteEntry> plte;

    public static Builder newBuilder(long width, long height, int bitDepth, int colorType, int compression,
                                     int filter, int interlace) {
        return new Builder(width, height, bitDepth, colorType, compression, filter, interlace);
    }

    private DisplayPngCharacteristicsDescriptor(Builder builder) {
        this.width = builder.width;
        this.height = builder.height;
        this.bitDepth = builder.bitDepth;
        this.colorType = builder.colorType;
        this.compression = builder.compression;
        this.filter = builder.filter;
        this.interlace = builder.interlace;
        this.plte = builder.plte;
    }

    public int getWidth() {
        // Narrows the long to int: a width above 2147483647 wraps, so 2147483648 returns
        // -2147483648.
        return width.intValue();
    }

    public int getHeight() {
        return height.intValue();
    }

    public int getBitDepth() {
        // Auto-unboxing: a null field would throw NullPointerException here.
        return bitDepth;
    }

    public int getColourType() {
        return colorType;
    }

    public int getCompression() {
        return compression;
    }

    public int getFilter() {
        return filter;
    }

    public int getInterlace() {
        return interlace;
    }

    public List<RgbPalletteEntry> getPlteList() {
        // Returns a fresh read-only copy on each call, or null when no palette was set;
        // ImmutableList.copyOf rejects null elements, which validate() has already excluded for
        // built objects.
        return plte == null ? null : ImmutableList.copyOf(plte);
    }

    @Override
    public String toJson() {
        return GsonHelper.toJson(this);
    }

    @Override
    public void validate() {
        // Only width and height have a range check, greater than 0; the five int fields are
        // checked only for null, so any int value passes.
        Preconditions.checkState(width != null && width > 0, "width is invalid");
        Preconditions.checkState(height != null && height > 0, "height is invalid");
        Preconditions.checkState(bitDepth != null, "bitDepth is NULL");
        Preconditions.checkState(colorType != null, "colorType is NULL");
        Preconditions.checkState(compression != null, "compression is NULL");
        Preconditions.checkState(filter != null, "filter is NULL");
        Preconditions.checkState(interlace != null, "interlace is NULL");
        // A missing palette is allowed, and an empty list also passes since the loop then does
        // nothing.
        if (plte != null) {
            for (RgbPalletteEntry entry : plte) {
                Preconditions.checkState(entry != null, "plte has NULL");
                entry.validate();
            }
        }
    }

    @Override
    public String toString() {
        return "DisplayPngCharacteristicsDescriptor{width=" + width + ", height=" + height + ", bitDepth=" + bitDepth
                + ", colorType=" + colorType + ", compression=" + compression + ", filter=" + filter
                + ", interlace=" + interlace + ", plte=" + plte + '}';
    }

    public static final class Builder implements Message.Builder {
        private final long width;
        private final long height;
        private final int bitDepth;
        private final int colorType;
        private final int compression;
        private final int filter;
        private final int interlace;
        private List<RgbPalletteEntry> plte;

        private Builder(long width, long height, int bitDepth, int colorType, int compression, int filter,
                        int interlace) {
            this.width = width;
            this.height = height;
            this.bitDepth = bitDepth;
            this.colorType = colorType;
            this.compression = compression;
            this.filter = filter;
            this.interlace = interlace;
        }

        public Builder setPlteList(List<RgbPalletteEntry> plte) {
            // A null argument clears the palette; otherwise the copy keeps later changes to the
            // caller's list out of the descriptor.
            this.plte = plte == null ? null : new ArrayList<>(plte);
            return this;
        }

        @Override
        public DisplayPngCharacteristicsDescriptor build() {
            DisplayPngCharacteristicsDescriptor descriptor = new DisplayPngCharacteristicsDescriptor(this);
            descriptor.validate();
            return descriptor;
        }
    }
}
