/*
 * Checks where setLinkedSpan puts its single link in a fixed text. The link goes on the last place
 * the term appears, or runs from position 0 over the term's length when the term does not appear.
 */
package com.samsung.android.samsungpass.common.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UiTextUtilsTest {
    private static final String TEXT = "read terms, then terms";

    private static int[] linkedRange(String term) {
        SamsungPassApplicationContext.setApplicationContext(RuntimeEnvironment.getApplication());
        Spanned result = (Spanned) UiTextUtils.setLinkedSpan(TEXT, term, new SpannableString(TEXT), 0);
        ClickableSpan[] links = result.getSpans(0, TEXT.length(), ClickableSpan.class);
        // More than one link, such as one per occurrence of the term, fails here.
        assertEquals(1, links.length);
        return new int[]{result.getSpanStart(links[0]), result.getSpanEnd(links[0])};
    }

    @Test
    public void termIsLinkedWhereItLastStandsOrFromTheStartWhenMissing() {
        // terms sits at 5 and at 17; the last occurrence runs from 17 to 22, the end of the text.
        assertEquals(17, linkedRange("terms")[0]);
        assertEquals(22, linkedRange("terms")[1]);
        // policy is absent, so the link covers 0 to 6, which is its own length.
        assertEquals(0, linkedRange("policy")[0]);
        assertEquals(6, linkedRange("policy")[1]);
    }
}
