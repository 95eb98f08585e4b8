/*
 * Represents one palette colour as three integer channels, created by the Builder, whose build()
 * runs validate() before returning the entry.
 */
package com.sec.android.fido.uaf.message.metadata.statement;

import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * One entry of a PNG palette: red, green and blue, each 0 to 255.
 */
public class RgbPalletteEntry implements Message {

    /**
     * Boxed so validate() can test for null; the Builder, holding primitives, never supplies null.
     */
    private final Integer r;
    private final Integer g;
    private final Integer b;

    public static Builder newBuilder(int r, int g, int b) {
        return new Builder(r, g, b);
    }

    private RgbPalletteEntry(Builder builder) {
        this.r = builder.r;
        this.g = builder.g;
        this.b = builder.b;
    }

    public int getR() {
        return r;
    }

    public int getG() {
        return g;
    }

    public int getB() {
        return b;
    }

    @Override
    public String toJson() {
        return GsonHelper.toJson(this);
    }

    @Override
    public void validate() {
        // Inclusive range: 0 and 255 pass, while -1 and 256 fail; the null test comes first so the
        // comparisons never unbox null.
        Preconditions.checkState(r != null && r >= 0 && r <= 255, "r is invalid");
        Preconditions.checkState(g != null && g >= 0 && g <= 255, "g is invalid");
        Preconditions.checkState(b != null && b >= 0 && b <= 255, "b is invalid");
    }

    @Override
    public String toString() {
        return "RgbPalletteEntry{r=" + r + ", g=" + g + ", b=" + b + '}';
    }

    public static final class Builder implements Message.Builder {
        private final int r;
        private final int g;
        private final int b;

        private Builder(int r, int g, int b) {
            this.r = r;
            this.g = g;
            this.b = b;
        }

        @Override
        public RgbPalletteEntry build() {
            // An out-of-range channel makes validate() throw here, so build() returns no entry.
            RgbPalletteEntry entry = new RgbPalletteEntry(this);
            entry.validate();
            return entry;
        }
    }
}
