/*
 * Static range and format checks for protocol fields. The numeric checks test closed Guava ranges
 * for unsigned sizes held in wider signed types. The string checks match whole-string regular
 * expressions, or decode base64url and bound the decoded byte count.
 */
package com.sec.android.fido.uaf.message.util;

import com.google.common.io.BaseEncoding;

import com.google.common.collect.Range;

public final class TypeValidator
{
    private static final short OCTET_MAX_VALUE          = 255;
    private static final long  UNSIGNED_LONG_MAX_VALUE  = 4294967295L;
    private static final int   UNSIGNED_SHORT_MAX_VALUE = 65535;

    private TypeValidator()
    {
        throw new AssertionError();
    }

    public static boolean isOctet(final short octet)
    {
        try
        {
            // Accepts 0 through 255 inclusive, so a short of 256 or of -1 fails.
            return Range.closed((short) 0, OCTET_MAX_VALUE).contains(octet);
        }
        catch (final IllegalArgumentException e)
        {
            return false;
        }
    }

    public static boolean isUnsignedLong(final long value)
    {
        try
        {
            return Range.closed(0L, UNSIGNED_LONG_MAX_VALUE).contains(value);
        }
        catch (final IllegalArgumentException e)
        {
            return false;
        }
    }

    public static boolean isUnsignedShort(final int value)
    {
        try
        {
            return Range.closed(0, UNSIGNED_SHORT_MAX_VALUE).contains(value);
        }
        catch (final IllegalArgumentException e)
        {
            return false;
        }
    }

    public static boolean isValidAaid(final String aaid)
    {
        // String.matches needs the whole string to match: four hex digits, '#', then four hex
        // digits, in either letter case.
        return aaid.matches("\\p{XDigit}{4}#\\p{XDigit}{4}");
    }

    public static boolean isValidIso8601Date(final String date)
    {
        // Only the shape is checked: four digits, month 01-12, day 01-31, separated by hyphens.
        return date.matches("^[0-9]{4}-(0[1-9]|1[0-2])-(0[1-9]|[1-2][0-9]|3[0-1])$");
    }

    public static boolean isValidKeyId(final String keyIdStr)
    {
        try
        {
            // The decoded size must be 32 to 2048 bytes. 32 bytes take 44 padded characters, and
            // input that does not decode gives false.
            final int keyIdLen = BaseEncoding.base64Url().decode(keyIdStr).length;
            return Range.closed(32, 2048).contains(keyIdLen);
        }
        catch (final IllegalArgumentException e)
        {
            return false;
        }
    }

    public static boolean isValidServerChallenge(final String challengeStr)
    {
        try
        {
            // The decoded size must be 8 to 64 bytes, for example 8 bytes in 12 padded characters.
            final int challengeLen = BaseEncoding.base64Url().decode(challengeStr).length;
            return Range.closed(8, 64).contains(challengeLen);
        }
        catch (final IllegalArgumentException e)
        {
            return false;
        }
    }
}
