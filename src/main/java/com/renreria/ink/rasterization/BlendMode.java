package com.renreria.ink.rasterization;

/** How a layer or stroke is combined with what is under it; stored as a byte in ink data. */
public enum BlendMode {
    BLENDMODE_NORMAL((byte) 0),
    BLENDMODE_OVERWRITE((byte) 1),
    BLENDMODE_ERASE((byte) 2);

    private final byte value;

    BlendMode(byte value) {
        this.value = value;
    }

    /** An unknown byte gives BLENDMODE_NORMAL, as RotationMode.fromByte gives its first mode. */
    public static BlendMode fromByte(byte value) {
        for (BlendMode mode : values()) {
            if (mode.value == value) return mode;
        }
        return BLENDMODE_NORMAL;
    }

    public byte getValue() {
        return value;
    }
}
