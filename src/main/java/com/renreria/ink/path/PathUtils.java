package com.renreria.ink.path;

import android.graphics.Matrix;
import android.view.MotionEvent;

import java.nio.FloatBuffer;

/**
 * Class contains some useful path related utility methods
 *
 */
public class PathUtils {

    public static enum Phase {
        BEGIN((byte) 0x01),
        MOVE((byte) 0x02),
        END((byte) 0x03),
        UNKNOWN((byte) 0);

        private byte value;

        private Phase(byte value) {
            this.value = value;
        }

        public byte getValue() {
            return value;
        }
    }

    public static Phase getPhaseFromMotionEvent(MotionEvent event) {
        // getAction() is not masked, so pointer-indexed actions and cancel fall through to
        // UNKNOWN.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return Phase.BEGIN;
            case MotionEvent.ACTION_MOVE:
                return Phase.MOVE;
            case MotionEvent.ACTION_UP:
                return Phase.END;
            default:
                return Phase.UNKNOWN;
        }
    }


    /**
     * Scales path coordinates with specified factor. Changes specified buffer's data.
     * The third value of each node is scaled only when targetZValue is NaN.
     *
     * @param buffer       to scale
     * @param scalefactor  scalefactor
     * @param count        count of float values (coordinates and all other possible path data)
     * @param stride       size of path data within one node
     * @param targetZValue z value for the path
     */
    public static void scalePath(FloatBuffer buffer,
                                 float scalefactor,
                                 int count,
                                 int stride,
                                 float targetZValue) {
        // Integer division drops a trailing partial node. With count 10 and stride 3 there are 3
        // nodes and value 9 stays unscaled. A stride of 0 throws ArithmeticException.
        int nodeCount = count / stride;
        for (int nodeIndex = 0; nodeIndex < nodeCount; nodeIndex++) {
            for (int coordinateIndex = 0; coordinateIndex < stride; coordinateIndex++) {
                int dataIndex = nodeIndex * stride + coordinateIndex;
                // Only the first two values of a node are always scaled. The third is scaled only
                // when stride exceeds 2 and targetZValue is NaN, and any later values are never
                // touched.
                if (coordinateIndex < 2 ||
                        (stride > 2 && coordinateIndex == 2 && Float.isNaN(targetZValue))) {
                    // Absolute get and put leave the buffer position unchanged.
                    buffer.put(dataIndex, buffer.get(dataIndex) * scalefactor);
                }
            }
        }
    }

    /**
     * Transform path's coordinates according given matrix
     *
     * @param buffer The float buffer
     * @param count        count of float values (coordinates and all other possible path data)
     * @param stride       size of path data within one node
     * @param transformationMatrix matrix applied to the x and y coordinates of each node
     */
    public static void transformPathCoordinates(FloatBuffer buffer,
                                 int count,
                                 int stride,
                                 Matrix transformationMatrix) {
        int nodeCount = count / stride;

        // One array is reused for every node because mapPoints writes its result back into it.
        float[] coordinates = new float[2];
        for (int nodeIndex = 0; nodeIndex < nodeCount; nodeIndex++) {
            int xCoordinateIndex = nodeIndex * stride;
            int yCoordinateIndex = xCoordinateIndex + 1;

            coordinates[0] = buffer.get(xCoordinateIndex);
            coordinates[1] = buffer.get(yCoordinateIndex);
            transformationMatrix.mapPoints(coordinates);
            buffer.put(xCoordinateIndex, coordinates[0]);
            buffer.put(yCoordinateIndex, coordinates[1]);
        }

    }
}
