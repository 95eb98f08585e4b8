package com.renreria.ink.rasterization;

/**
 * Enumerator for brush dab rotation modes.
 */
public enum RotationMode {
    /**
     * The byte values are what fromByte matches on, so each must stay distinct.
     */
    NONE((byte) 0), /*!< Dab's rotation is always zero. All dabs have same vertical and horizontal alignment and no rotation. */
    RANDOM((byte) 1), /*!< Rotation is random based on the random seed sent to the rasterizer. */
    TRAJECTORY((byte) 2); /*!< Rotation is calculated by using dab trajectory. */

    /** Byte representation of the Brush Dab Rotation Mode. For internal use only.*/
    byte value;

    /**
     * Ink Rotation Mode constructor. To be used privately.
     * @param value A byte representing the rotation mode of the Brush Dabs.
     */

    RotationMode(byte value){
        this.value = value;
    }

    /**
     * Gets a RotationMode instance from a byte value.
     * @param value A byte representing the rotation mode of the Brush Dabs.
     * @return A RotationMode instance matching the passed value, or NONE if none matches.
     */

    public static RotationMode fromByte(byte value) {
        for(RotationMode rotationMode : rotationModes) {
            if(rotationMode.getValue() == value) return rotationMode;
        }
        // An unknown byte does not throw. For example, 5 yields NONE.
        return NONE;
    }

    /**
     * Enum constants are initialized before this field, so the array never holds null. The array
     * is built once rather than cloning values() on each lookup.
     */
    private static final RotationMode[] rotationModes = new RotationMode[] {NONE,RANDOM,TRAJECTORY};

    /** Gets byte value from rotation mode.
     * @return Internal byte representation of the RotationMode instance, for internal use only.
     */
    public byte getValue(){
        return value;
    }
};
