/*
 * Exposes one palette colour from a metadata-statement RgbPalletteEntry as its red, green and blue
 * int values, forwarding each read to the wrapped entry.
 */
package com.samsung.android.authfw.client.sdk;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class RgbPalletteEntry {
    private final com.sec.android.fido.uaf.message.metadata.statement.RgbPalletteEntry rgbPalletteEntry;

    public RgbPalletteEntry(com.sec.android.fido.uaf.message.metadata.statement.RgbPalletteEntry rgbPalletteEntry) {
        // A null entry is refused, so the getters never check the field.
        Preconditions.checkArgument(rgbPalletteEntry != null, "rgbPalletteEntry is null");

        this.rgbPalletteEntry = rgbPalletteEntry;
    }

    public int getB() {
        return rgbPalletteEntry.getB();
    }

    public int getG() {
        return rgbPalletteEntry.getG();
    }

    public int getR() {
        return rgbPalletteEntry.getR();
    }

    @Override
    public String toString() {
        // Prints the components in r, g, b order.
        return "rgbPalletteEntry{" +
                "r=" + rgbPalletteEntry.getR() +
                ", g=" + rgbPalletteEntry.getG() +
                ", b=" + rgbPalletteEntry.getB() +
                '}';
    }
}
