/*
 * Checks two refusals of Signature.generateSignature under Robolectric. Without an engine licence,
 * a capture of one down and one up event is refused with the message Not licensed. A null point
 * list is refused with its own message about an empty list.
 */
package com.renreria.signature.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SignatureTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void captureWithoutEngineLicenceIsRefused() {
        List<MotionEvent> points = new ArrayList<>();
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state, so this
        // stroke runs from (10, 10) to (20, 20) within 5 ms.
        points.add(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        points.add(MotionEvent.obtain(0, 5, MotionEvent.ACTION_UP, 20, 20, 0));
        try {
            Signature.generateSignature(context, points, 100, 50, "text", null);
            fail("no licence");
        } catch (SignatureSDKException e) {
            assertEquals("Not licensed", e.getMessage());
        }
    }

    @Test
    public void missingPointListIsAnError() {
        try {
            Signature.generateSignature(context, null, 100, 50, "text", null);
            fail("null list");
        } catch (SignatureSDKException e) {
            assertEquals("Data point list cannot be empty", e.getMessage());
        }
    }
}
