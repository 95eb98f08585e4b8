/*
 * Checks two helpers in OCRUtils. onLaunchPost turns a recognised number, expiry and name into a
 * result Intent that CardUtil reads back as OcrCardData. convertIntArrayToRect reduces a
 * four-corner quad to its bounding box.
 */
package com.samsung.android.samsungpass.ocr.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.Rect;

import com.samsung.android.samsungpass.common.card.CardUtil;
import com.samsung.android.samsungpass.common.card.OcrCardData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OCRUtilsTest {
    @Test
    public void readCardReachesTheCardScreenThroughTheSharedMemoryFile() {
        Intent result = OCRUtils.INSTANCE.onLaunchPost("4111111111111111", "1225", "DOE JOHN", true);
        OcrCardData card = CardUtil.INSTANCE.getCardData(result);
        // getNumber1 and getNumber4 give the first and the last four digits of the 16-digit
        // number.
        assertEquals("4111", card.getNumber1());
        assertEquals("1111", card.getNumber4());
        assertEquals("12", card.getExpiryDateMonth());
        // The expiry "1225" is split into month "12" and year "25".
        assertEquals("25", card.getExpiryDateYear());
        assertEquals("DOE JOHN", card.getHolderName());
        // The number can be read once only.
        assertNull(CardUtil.INSTANCE.getCardData(result));
    }

    @Test
    public void noNumberGivesNoResultAndQuadsBecomeTheirBounds() {
        assertNull(OCRUtils.INSTANCE.onLaunchPost(null, "1225", null, true));
        // The eight ints are four x,y corners. The x values 10, 40, 39 and 11 give left 10 and
        // right 40; the y values 5, 6, 25 and 24 give top 5 and bottom 25.
        assertEquals(new Rect(10, 5, 40, 25),
                OCRUtils.INSTANCE.convertIntArrayToRect(new int[]{10, 5, 40, 6, 39, 25, 11, 24}));
    }
}
