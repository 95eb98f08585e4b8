package com.samsung.android.samsungpass.otp;

import static org.junit.Assert.assertArrayEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class Base32StringTest {

    /** A setting key as typed (lower case, grouped with dashes and spaces) decodes like the bare key. */
    @Test
    public void settingKeyDecodesWithSeparatorsAndAnyCase() throws Exception {
        byte[] expected = "foobar".getBytes(StandardCharsets.US_ASCII);
        assertArrayEquals(expected, Base32String.decode("MZXW6YTBOI======"));
        assertArrayEquals(expected, Base32String.decode("mzxw-6ytb oi"));
    }

    /** A character outside the alphabet (here '1') rejects the key. */
    @Test(expected = Base32String.DecodingException.class)
    public void illegalCharacterIsRejected() throws Exception {
        Base32String.decode("MZXW1YTB");
    }
}
