/*
 * Wraps a metadata-statement DisplayPngCharacteristicsDescriptor read-only. The size and PNG
 * header fields (bit depth, colour type, compression, filter and interlace) are forwarded as ints
 * unchanged. The palette list is rebuilt from SDK RgbPalletteEntry wrappers on each call. The
 * source object is set once and must be non-null, and toString prints the source's own values.
 */
package com.samsung.android.authfw.client.sdk;

import com.samsung.android.authfw.client.common.Log;

import java.util.ArrayList;
import java.util.List;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class DisplayPngCharacteristicsDescriptor {
    private static final String TAG = DisplayPngCharacteristicsDescriptor.class.getSimpleName();

    private final com.sec.android.fido.uaf.message.metadata.statement.DisplayPngCharacteristicsDescriptor displayPngCharacteristicsDescriptor;

    public DisplayPngCharacteristicsDescriptor(com.sec.android.fido.uaf.message.metadata.statement.DisplayPngCharacteristicsDescriptor displayPngCharacteristicsDescriptor) {
        // Refusing null here lets every getter read the field without checking it.
        Preconditions.checkArgument(displayPngCharacteristicsDescriptor != null, "displayPngCharacteristicsDescriptor is null");

        this.displayPngCharacteristicsDescriptor = displayPngCharacteristicsDescriptor;
    }

    public int getBitDepth() {
        // The value is forwarded as is, with no range check.
        return displayPngCharacteristicsDescriptor.getBitDepth();
    }

    public int getColourType() {
        return displayPngCharacteristicsDescriptor.getColourType();
    }

    public int getCompression() {
        return displayPngCharacteristicsDescriptor.getCompression();
    }

    public int getFilter() {
        return displayPngCharacteristicsDescriptor.getFilter();
    }

    public int getHeight() {
        return displayPngCharacteristicsDescriptor.getHeight();
    }

    public int getInterlace() {
        return displayPngCharacteristicsDescriptor.getInterlace();
    }

    public List<RgbPalletteEntry> getPlteList() {
        List<com.sec.android.fido.uaf.message.metadata.statement.RgbPalletteEntry> plteList = displayPngCharacteristicsDescriptor.getPlteList();
        // A missing palette list is returned as null, not as an empty list.
        if (plteList == null) {
            return null;
        }

        // A fresh list is built on each call, so changes to it do not reach the wrapped
        // descriptor.
        List<RgbPalletteEntry> rgbPalletteEntries = new ArrayList<>();
        for (com.sec.android.fido.uaf.message.metadata.statement.RgbPalletteEntry rgbPalletteEntry : plteList) {
            try {
                // An entry whose wrapper throws IllegalArgumentException is logged and dropped.
                // For example, three source entries with one rejected give a two-entry list.
                rgbPalletteEntries.add(new RgbPalletteEntry(rgbPalletteEntry));
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "getPlteList is failed. entry is null.", e);
            }
        }
        return rgbPalletteEntries;
    }

    public int getWidth() {
        return displayPngCharacteristicsDescriptor.getWidth();
    }

    @Override
    public String toString() {
        // The plte part prints the source entries with their own toString, not through the SDK
        // wrappers.
        return "DisplayPNGCharacteristicsDescriptor{" +
                "width=" + displayPngCharacteristicsDescriptor.getWidth() +
                ", height=" + displayPngCharacteristicsDescriptor.getHeight() +
                ", bitDepth=" + displayPngCharacteristicsDescriptor.getBitDepth() +
                ", colourType=" + displayPngCharacteristicsDescriptor.getColourType() +
                ", compression=" + displayPngCharacteristicsDescriptor.getCompression() +
                ", filter=" + displayPngCharacteristicsDescriptor.getFilter() +
                ", interlace=" + displayPngCharacteristicsDescriptor.getInterlace() +
                ", plte=" + displayPngCharacteristicsDescriptor.getPlteList() +
                '}';
    }
}
