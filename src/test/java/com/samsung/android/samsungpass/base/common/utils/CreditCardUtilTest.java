/*
 * Checks card number validation, brand detection, dash grouping and masking, and expiry dates
 * against the current calendar month.
 */
package com.samsung.android.samsungpass.base.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CreditCardUtilTest {
    @Test
    public void cardNumbersAreCheckedBrandedAndFormatted() {
        // Dashes between groups are accepted.
        assertTrue(CreditCardUtil.isCardNumberValid("4111-1111-1111-1111"));
        // Differs from the valid number only in its last digit, and is refused.
        assertFalse(CreditCardUtil.isCardNumberValid("4111111111111112"));
        assertEquals("VISA", CreditCardUtil.getCreditOrDebitCardType("4111-1111-1111-1111").getBrand());
        assertEquals("AMEX", CreditCardUtil.getCreditOrDebitCardType("378282246310005").getBrand());
        // An unmatched prefix gives an empty brand, not null.
        assertEquals("", CreditCardUtil.getCreditOrDebitCardType("999").getBrand());
        // Sixteen digits become four dash-joined groups of four.
        assertEquals("1234-5678-1234-5678", CreditCardUtil.getFormattedCardNumber("1234567812345678", false));
        // Masked, "123" is padded with a leading zero to 0123 and the first three groups become
        // ****.
        assertEquals("****-****-****-0123", CreditCardUtil.getFormattedCardNumber("123", true));
    }

    @Test
    public void expiryIsValidThroughItsMonth() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        // Calendar months start at 0, so 1 is added to get the 1 to 12 month the method takes.
        int month = now.get(Calendar.MONTH) + 1;

        // The current month itself still counts as valid.
        assertTrue(CreditCardUtil.isValidExpiry(month, year));
        assertTrue(CreditCardUtil.isValidExpiry(1, year + 1));
        // December of last year has passed whatever today's month is.
        assertFalse(CreditCardUtil.isValidExpiry(12, year - 1));
    }
}
