/*
 * Represents a protocol version as a major/minor pair. A Version can be built from ints or parsed
 * from JSON, and it can be compared, hashed and written back to JSON through the utils JsonHelper.
 * Both ways of creating one run validate(), which only checks that neither part is null. Ordering
 * is by major first, then by minor.
 */
package com.samsung.android.authfw.pass.common.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.utils.JsonHelper;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

public final class Version implements Message, Comparable<Version> {
    /**
     * These are boxed Short rather than short, so a key missing from parsed JSON stays null and
     * validate() can report it.
     */
    private final Short major;
    private final Short minor;

    private Version(Builder builder) {
        this.major = builder.major;
        this.minor = builder.minor;
    }

    public static Builder newBuilder(int major, int minor) {
        return new Builder(major, minor);
    }

    /**
     * Parse failures of the four caught kinds are rewrapped as IllegalArgumentException, while a
     * null result is refused through checkState.
     */
    public static Version fromJson(String json) {
        Version message;
        try {
            message = JsonHelper.fromJson(json, Version.class);
        } catch (JsonSyntaxException e) {
            throw new IllegalArgumentException(e);
        } catch (NullPointerException e) {
            throw new IllegalArgumentException(e);
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(e);
        } catch (JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        Preconditions.checkState(message != null, "gson.fromJson() return NULL");
        message.validate();
        return message;
    }

    public short getMajor() {
        return this.major.shortValue();
    }

    public short getMinor() {
        return this.minor.shortValue();
    }

    public String toJson() {
        return JsonHelper.toJson(this);
    }

    public void validate() {
        if (this.major == null) {
            throw new IllegalArgumentException("major is NULL");
        } else if (this.minor == null) {
            throw new IllegalArgumentException("minor is NULL");
        }
    }

    public boolean equals(Object obj) {
        boolean equal = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof Version)) {
            return false;
        }
        Version that = (Version) obj;
        if (!that.major.equals(this.major) || !that.minor.equals(this.minor)) {
            equal = false;
        }
        return equal;
    }

    public int hashCode() {
        // Example: major 1 and minor 2 give (1 + 527) * 31 + 2 = 16370. Equal versions share the
        // same pair and therefore the same hash.
        return ((this.major.shortValue() + 527) * 31) + this.minor.shortValue();
    }

    public int compareTo(Version read) {
        // The short operands widen to int, so the difference cannot overflow. Comparing 2.0 with
        // 1.9 gives 1, a positive value, because the majors differ and the minors are never
        // consulted.
        int ret = this.major.shortValue() - read.major.shortValue();
        return ret == 0 ? this.minor.shortValue() - read.minor.shortValue() : ret;
    }

    public String toString() {
        return "Version{major=" + this.major + ", minor=" + this.minor + '}';
    }

    public static final class Builder implements Message.Builder {
        private Short major;
        private Short minor;

        private Builder(int major, int minor) {
            // The narrowing cast keeps only the low 16 bits, so 70000 becomes 4464 and 40000
            // becomes -25536.
            this.major = Short.valueOf((short) major);
            this.minor = Short.valueOf((short) minor);
        }

        public Version build() {
            Version message = new Version(this);
            message.validate();
            return message;
        }
    }
}
