/*
 * Checks that XmlParser skips an unknown element together with all its nested children, then still
 * fills ErrorResp's code and message from the sibling elements that follow.
 */
package com.samsung.android.sdk.ssf.account.io.xml;

import static org.junit.Assert.assertEquals;

import com.samsung.android.sdk.ssf.account.io.entry.ErrorResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XmlParserTest {

    @Test
    public void unknownElementWithChildrenIsSkippedWhole() throws Exception {
        // The unknown detail element, with its child item, comes before code and message, so both
        // fields are only filled if parsing resumes after detail's closing tag.
        ErrorResp resp = (ErrorResp) new XmlParser().parse(
                "<result><detail><item>x</item></detail><code>E100</code><message>denied</message></result>",
                ErrorResp.class);

        assertEquals("E100", resp.code);
        assertEquals("denied", resp.message);
    }
}
