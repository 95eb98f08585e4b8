/*
 * Holds a major and a minor version number, built through Builder, whose build() checks that both
 * are present and accepted by TypeValidator.isUnsignedShort. equals and hashCode use both numbers,
 * so two Versions with the same numbers compare equal and can share a map key.
 */
package com.sec.android.fido.uaf.message.common;

import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;
import com.sec.android.fido.uaf.message.util.TypeValidator;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * A UAF protocol or ASM version: major and minor, each an unsigned short.
 */
public class Version implements Message {

    /**
     * Stored as Integer so that the full unsigned short range fits; the getters narrow the value
     * to short.
     */
    private final Integer major;
    private final Integer minor;

    public static Builder newBuilder(int major, int minor) {
        return new Builder(major, minor);
    }

    private Version(Builder builder) {
        this.major = builder.major;
        this.minor = builder.minor;
    }

    public short getMajor() {
        // shortValue wraps values above 32767 to negatives; for example, 40000 gives -25536. Apply
        // & 0xFFFF to the result to get the unsigned value back.
        return major.shortValue();
    }

    public short getMinor() {
        return minor.shortValue();
    }

    @Override
    public String toJson() {
        return GsonHelper.toJson(this);
    }

    @Override
    public void validate() {
        // Builder always supplies both numbers, so the null checks only matter for instances made
        // without it.
        Preconditions.checkState(major != null, "major is NULL");
        Preconditions.checkStateFormat(TypeValidator.isUnsignedShort(major), "major is invalid value(cur:%d)", major);
        Preconditions.checkState(minor != null, "minor is NULL");
        Preconditions.checkStateFormat(TypeValidator.isUnsignedShort(minor), "minor is invalid value(cur:%d)", minor);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Version)) return false;
        Version other = (Version) o;
        // Objects.equals compares the boxed values by value, so Versions with equal numbers match
        // even when their Integer objects differ.
        return java.util.Objects.equals(major, other.major) && java.util.Objects.equals(minor, other.minor);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(major, minor);
    }

    @Override
    public String toString() {
        return "Version{major=" + major + ", minor=" + minor + '}';
    }

    public static final class Builder implements Message.Builder {
        private final int major;
        private final int minor;

        private Builder(int major, int minor) {
            this.major = major;
            this.minor = minor;
        }

        @Override
        public Version build() {
            Version version = new Version(this);
            version.validate();
            return version;
        }
    }
}
