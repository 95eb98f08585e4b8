package com.renreria.signature.sdk;

import android.content.Context;
import android.view.MotionEvent;

import com.valnevel.capture.core.CaptureOutput;
import com.valnevel.capture.core.CaptureProcessor;
import com.valnevel.capture.core.SignatureData;
import com.valnevel.common.errors.ExportException;
import com.valnevel.common.errors.LoadException;
import com.valnevel.input.InputPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents signature data and renders them to image
 *
 */
public class Signature {

    /**
     * Each render flag is a distinct single bit, so flags can be combined with | in the options
     * argument.
     */
    public static final int RenderBackgroundTransparent = 65536;

    public static final int RenderClipped = 16777216;

    public static final int RenderColor1BPP = 131072;

    public static final int RenderColorARGB_8888 = 524288;

    public static final int RenderColorRGB_256 = 262144;

    public static final int RenderEncodeData = 4194304;

    public static final int RenderRelative = 33554432;

    public static final int RenderWatermark = 8388608;

    private SignatureData engine = new SignatureData();

    /**
     * Constructor
     * @param path signature source string
     */
    public Signature(String path) {
        // A load failure is passed on to the caller as an IllegalArgumentException.
        try {
            this.engine.importString(path);
        } catch (LoadException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    /**
     * Constructor
     * @param signatureData signature data
     */
    public Signature(byte[] signatureData) {
        // As with the string form, a LoadException is passed on as an IllegalArgumentException.
        try {
            this.engine.importBinary(signatureData);
        } catch (LoadException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    /**
     * Trims the points, runs the capture and wraps its data in a new Signature. Every named
     * failure result becomes a SignatureSDKException. pointList is shortened in place, so the
     * caller's list changes too.
     */
    private static Signature buildSignature(Context context, List<InputPoint> pointList, int width, int height, String format, String signatureMetadata) throws SignatureSDKException {
        CaptureProcessor sigTool = new CaptureProcessor();
        CaptureOutput parameters = new CaptureOutput();
        // Walk back to the last point in contact with the surface. If no point is in contact this
        // ends at -1.
        int lastPointIndex = pointList.size() - 1;
        while (lastPointIndex >= 0 && !pointList.get(lastPointIndex).isInContact()) {
            lastPointIndex--;
        }
        // keep everything up to the last contact point plus one trailing point
        int sampleSize = lastPointIndex + 2;
        while (pointList.size() > sampleSize) {
            pointList.remove(pointList.size() - 1);
        }
        CaptureProcessor.Result err;
        try {
            // Any exception from the capture is rethrown as a SignatureSDKException carrying only
            // its message.
            err = sigTool.capture(parameters, (InputPoint[]) pointList.toArray(new InputPoint[0]), context, width, height, format, signatureMetadata, null);
        } catch (Exception e2) {
            throw new SignatureSDKException(e2.getMessage());
        }
        switch (err) {
            case Abort:
                throw new SignatureSDKException("Aborted");
            case Cancel:
                throw new SignatureSDKException("Canceled");
            case Error:
                throw new SignatureSDKException("Error");
            case NotLicensed:
                throw new SignatureSDKException("Not licensed");
            case PadError:
                throw new SignatureSDKException("Pad error");
            default:
                return null;
            case Ok:
                try {
                    return new Signature(parameters.getSignature().getData());
                } catch (ExportException | IllegalArgumentException e) {
                    throw new SignatureSDKException(e.getMessage());
                }
        }
    }

    /**
     * Only PNG and JPG map to a MIME type. Any other ImageType passes null on to the engine.
     */
    private SignatureData.RenderResult renderSignature(Context context, String imagePath, int width, int height, ImageType imageType, float strokeWidth, int strokeColor, int backgroundColor, float rotation, float signatureBBRatio, int options) throws SignatureSDKException {
        String mimeType = null;
        switch (imageType) {
            case PNG:
                mimeType = "image/png";
                break;
            case JPG:
                mimeType = "image/jpeg";
                break;
        }
        try {
            return this.engine.render(context, imagePath, width, height, mimeType, strokeWidth, strokeColor, backgroundColor, rotation, signatureBBRatio, options);
        } catch (Exception e) {
            throw new SignatureSDKException(e.getMessage());
        }
    }

    /**
     * Clamps every sample to [0, width] x [0, height] and keeps samples in time order. For
     * ACTION_MOVE, the batched historical samples come first, then the event's own sample.
     */
    private static List<InputPoint> convertEvents(List<MotionEvent> pointList, int width, int height) {
        List<InputPoint> newPointList = new ArrayList();
        for (MotionEvent event : pointList) {
            float x;
            float y;
            int i;
            if (event.getAction() == MotionEvent.ACTION_MOVE && event.getHistorySize() > 0) {
                for (i = 0; i < event.getHistorySize(); i++) {
                    x = event.getHistoricalX(i);
                    y = event.getHistoricalY(i);
                    float pressure = event.getHistoricalPressure(i);
                    if (x < 0.0f) {
                        x = 0.0f;
                    }
                    if (y < 0.0f) {
                        y = 0.0f;
                    }
                    if (x > ((float) width)) {
                        x = (float) width;
                    }
                    if (y > ((float) height)) {
                        y = (float) height;
                    }
                    // A sample counts as in contact only if pressure * 1000, truncated, is above
                    // 0, so pressure must be at least 0.001. Example: 0.0009 gives 0, which is not
                    // in contact.
                    boolean onPressure = ((int) (event.getHistoricalPressure(i) * 1000.0f)) > 0;
                    newPointList.add(new InputPoint(event.getHistoricalEventTime(i), x, y, pressure, event.getHistoricalAxisValue(MotionEvent.AXIS_TILT, i), event.getHistoricalAxisValue(MotionEvent.AXIS_ORIENTATION, i), onPressure, true));
                }
            }
            x = event.getX();
            y = event.getY();
            if (x < 0.0f) {
                x = 0.0f;
            }
            if (y < 0.0f) {
                y = 0.0f;
            }
            if (x > ((float) width)) {
                x = (float) width;
            }
            if (y > ((float) height)) {
                y = (float) height;
            }
            // Same contact rule as for historical samples, with i reused as the flag.
            i = ((int) (event.getPressure() * 1000.0f)) > 0 ? 1 : 0;
            newPointList.add(new InputPoint(event.getEventTime(), x, y, event.getPressure(), event.getAxisValue(MotionEvent.AXIS_TILT), event.getAxisValue(MotionEvent.AXIS_ORIENTATION), i != 0, true));
        }
        return newPointList;
    }

    /**
     * Creates signature object from MotionEvents
     * @param context activity context
     * @param pointList MotionEvent list of input points
     * @param width width of the capture area in pixels
     * @param height height of the capture area in pixels
     * @param text text passed to the capture
     * @param layoutXML layout passed to the capture
     * @return signature object
     * @throws SignatureSDKException SignatureSDK exception
     */
    public static Signature generateSignature(Context context, List<MotionEvent> pointList, int width, int height, String text, String layoutXML) throws SignatureSDKException {
        // Only null is rejected; an empty list still goes on to the capture.
        if (pointList == null) {
            throw new SignatureSDKException("Data point list cannot be empty");
        }
        return buildSignature(context, convertEvents(pointList, width, height), width, height, text, layoutXML);
    }

    /**
     * Returns list of raw points in signature
     * @return list of raw points in signature
     */
    public List<RawPoint> getRawPoints() {
        return this.engine.getRawPoints();
    }

    /**
     * Renders signature to byte array
     * @param context activity context
     * @param width width of final image
     * @param height height of final image
     * @param imageType type of final image
     * @param strokeWidth width of ink
     * @param strokeColor color of ink
     * @param backgroundColor color of background
     * @param rotation rotation
     * @param signatureBBRatio ratio of signature and bounding box in final image
     * @param options render option flags
     * @return byte array of rendered image
     * @throws SignatureSDKException SignatureSDK exception
     */
    public byte[] renderBitmapToBinary(Context context, int width, int height, ImageType imageType, float strokeWidth, int strokeColor, int backgroundColor, float rotation, float signatureBBRatio, int options) throws SignatureSDKException {
        // Bit 2048 is always added to the caller's options. A null imagePath means the image is
        // returned as bytes in imageData.
        return this.renderSignature(context, null, width, height, imageType, strokeWidth, strokeColor, backgroundColor, rotation, signatureBBRatio, options | 2048).imageData;
    }
}
