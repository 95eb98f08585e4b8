/*
 * Builds SPassApiError values from an HTTP status and a UTF-8 body, JSON or HTML, and checks the
 * status, result code and message the error exposes. It also checks how SPassServerErrorUtils
 * classes the error from that code.
 */
package com.samsung.android.samsungpass.remote.server.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.samsung.android.samsungpass.remote.server.SPassServerErrorUtils;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server's error body is what the error handlers and retry rules decide on. */
@RunWith(RobolectricTestRunner.class)
public class SPassApiErrorTest {
    /**
     * Every error gets a JSON content type whatever its body. The HTML case below therefore shows
     * that the header alone does not yield a code. The last two arguments are false and 0L in
     * every test.
     */
    private static SPassApiError error(int status, String body) {
        return new SPassApiError(status, body.getBytes(StandardCharsets.UTF_8),
                Collections.singletonMap("Content-Type", "application/json; charset=utf-8"), false, 0L);
    }

    @Test
    public void theResultCodeComesFromTheErrorBody() {
        SPassApiError e = error(400, "{\"resultCode\":\"KEY.400.101\",\"resultMessage\":\"challenge does not match\"}");
        assertEquals(400, e.getHttpStatusCode());
        assertEquals("KEY.400.101", e.getResultCode());
        assertEquals("challenge does not match", e.getResultMessage());
        // This result code is classed as one that calls for deleting the user key, but not as a
        // device clock out of range.
        assertTrue(SPassServerErrorUtils.getNeedToDeleteUserKey(e));
        assertFalse(SPassServerErrorUtils.getDeviceTimeOutOfRange(e));
    }

    @Test
    public void aBodyThatIsNotJsonLeavesNoCode() {
        SPassApiError e = error(502, "<html>bad gateway</html>");
        assertEquals(502, e.getHttpStatusCode());
        // The status still comes through from an unparseable body, but the code is null. With no
        // code, the key is not marked for deletion.
        assertNull(e.getResultCode());
        assertFalse(SPassServerErrorUtils.getNeedToDeleteUserKey(e));
    }
}
