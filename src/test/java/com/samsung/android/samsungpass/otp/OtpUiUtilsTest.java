/*
 * Checks OtpUiUtils.isOtpQrCode, which decides whether scanned or imported QR text is accepted as
 * a one-time-password link.
 */
package com.samsung.android.samsungpass.otp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OtpUiUtilsTest {

    /** An imported or scanned QR code is taken only as a time-based otpauth link. */
    @Test
    public void onlyTotpLinksCountAsOtpQrCodes() {
        assertTrue(OtpUiUtils.INSTANCE.isOtpQrCode("otpauth://totp/ACME:alice?secret=JBFHX9CSUMMI2IFV"));
        // The otpauth scheme alone is not enough, since a hotp link is refused. A totp host under
        // another scheme is refused too, and null gives false rather than an exception.
        assertFalse(OtpUiUtils.INSTANCE.isOtpQrCode("otpauth://hotp/ACME:alice?secret=JBFHX9CSUMMI2IFV"));
        assertFalse(OtpUiUtils.INSTANCE.isOtpQrCode("https://totp/ACME"));
        assertFalse(OtpUiUtils.INSTANCE.isOtpQrCode(null));
    }
}
