package com.samsung.android.samsungpass.otp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.framework.authfw.MockPassFramework;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OtpTokenTest {

    @Before
    public void setUp() {
        SamsungPassApplicationContext.setApplicationContext(RuntimeEnvironment.getApplication());
        // The framework the app keeps for test devices: its encryption hands the data back as it is.
        FrameworkHelper.setMock(new MockPassFramework());
    }

    /** A scanned otpauth QR link gives a token whose code has the asked number of digits. */
    @Test
    public void totpLinkGivesCodeOfItsDigits() {
        OtpToken token = new OtpToken();

        assertTrue(token.validateTokenUri("otpauth://totp/ACME:alice?secret=JBSWY3DPEHPK3PXP&digits=8&period=60"));

        assertTrue(token.isValid());
        assertTrue(token.getCode().matches("\\d{8}"));
        int left = token.getRemainingTime();
        assertTrue(left >= 1 && left <= 61);
    }

    /** Counter-based links, unknown algorithms, nine digits and bad secrets are refused. */
    @Test
    public void unsupportedLinksAreRefused() {
        assertFalse(new OtpToken().validateTokenUri("otpauth://hotp/ACME:alice?secret=JBSWY3DPEHPK3PXP"));
        assertFalse(new OtpToken().validateTokenUri("otpauth://totp/ACME:alice?secret=JBSWY3DPEHPK3PXP&algorithm=FOO"));
        assertFalse(new OtpToken().validateTokenUri("otpauth://totp/ACME:alice?secret=JBSWY3DPEHPK3PXP&digits=9"));
        assertFalse(new OtpToken().validateTokenUri("otpauth://totp/ACME:alice?secret=1!"));
    }
}
