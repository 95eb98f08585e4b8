/*
 * Checks that DSVRawDataArgs turns a Java-serialized list back into DSV raw points. A list holding
 * one point built with a y of 4 gives that point back. A list of other objects yields no point
 * list.
 */
package com.samsung.android.authfw.pass.common.args;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pen point list that the DSV view hands back as serialized bytes. */
@RunWith(RobolectricTestRunner.class)
public class DSVRawDataArgsTest {
    /**
     * Serializes into memory. Closing the stream at the end of the try block flushes it, so the
     * array is taken only after the block ends.
     */
    private static byte[] serialize(Object value) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        }
        return bytes.toByteArray();
    }

    @Test
    public void rawPointListReadsOnlyPoints() throws IOException {
        ArrayList<DSVRawPoint> points = new ArrayList<>();
        points.add(DSVRawPoint.newBuilder(3, 4, 1, 5, 0f, 0f, 0f, 0f).build());
        assertEquals(4, DSVRawDataArgs.newBuilder(serialize(points), null, null).build().getRawPointList().get(0).getY());

        ArrayList<Object> dates = new ArrayList<>();
        dates.add(new Date(0));
        // A list of Date objects deserializes but holds no points, so getRawPointList returns
        // null.
        assertNull(DSVRawDataArgs.newBuilder(serialize(dates), null, null).build().getRawPointList());
    }
}
