/*
 * Holds the settings and shared state for one card-scanning session: engine option flags, camera
 * preview size and rotation, a DetectionInfo result holder, an error code, a handle and a frame
 * buffer. setGuideLine clips a guide rectangle given in view coordinates to the preview bounds and
 * stores it in guideLineOnView. It then rotates that rectangle into camera-buffer coordinates in
 * guide_x to guide_h according to cwPreviewDegree. Because setGuideLine reads cwPreviewDegree and
 * the preview size, those must be set before it is called.
 */
package com.samsung.android.samsungpass.ocr.quram;

import android.graphics.Rect;
import android.util.Log;

import java.nio.ByteBuffer;

public class OcrConfigSDK {
    public static final int SCAN_TYPE_CREDITCARD = 0;

    //Error Code
    public static final int ERR_CODE_NONE             = 0;
    public static final int ERR_CODE_EXPIRED          = -1;
    public static final int ERR_CODE_INVALID_PACKAGE  = -2;
    public static final int ERR_CODE_FAILED_TO_LOAD_DATA = -3;

    public static final int ERR_CODE_ALLOC_FAILED = -100;

    /**
     * Default preview size; setGuideLine clips against it, swapping width and height at 90 and 270
     * degrees.
     */
    public static final int DEFAULT_PREVIEW_WIDTH = 1920;
    public static final int DEFAULT_PREVIEW_HEIGHT = 1080;

    // Guide-line in camera-buffer
    public int guide_x;
    public int guide_y;
    public int guide_w;
    public int guide_h;
    public Rect guideLineOnView = new Rect();
    public int changeGuideRectOrientation;

    //QuramOCR engine settings
    public boolean tryColorTest = false;
    public boolean useMultiThread = true;
    public int scannerType = SCAN_TYPE_CREDITCARD;
    public boolean scanExpiry = true;           //true to scan expiry date.
    public boolean scanName = false;            //true to scan name of card.
    public boolean validateNumber = true;       //true to validate card number.
    public boolean validateExpiry = false;      //true to validate expiry date.
    public boolean timeOut;

    public int cwPreviewDegree; //current preview degree for internal reference. (0, 90, 180, 270)
    public int cameraPreviewWidth = DEFAULT_PREVIEW_WIDTH;
    public int cameraPreviewHeight = DEFAULT_PREVIEW_HEIGHT;
    public int orientation = 1;
    public boolean complete = false;
    public DetectionInfo dInfo;
    public int errorCode;
    public long handle = 0;
    public ByteBuffer frameBuffer;
    public boolean reverseCamera = false;

    public static final String version = DetectionInfo.version;

    /**
     * The degree is set before setGuideLine because that method reads it; with 90 degrees and a
     * 1920x1080 preview, the default guide clips to right 1020 and bottom 1262, giving buffer x
     * 658, y 1080-60-960=60, w 604, h 960.
     */
    public OcrConfigSDK(){
        cwPreviewDegree = 90;

        dInfo = new DetectionInfo();

        setGuideLine(60,658,960,604);
    }

    /**
     * Always returns true; negative x and y are raised to zero, and w and h are recomputed from
     * the clipped edges.
     */
    public boolean setGuideLine(int x, int y, int w, int h){
        int left, top, right, bottom;

        //Not considering preview degree
        left = Math.max(x, 0);
        top = Math.max(y, 0);

        // At 90 and 270 degrees the view is rotated against the buffer, so view width is bounded
        // by preview height and view height by preview width.
        switch (cwPreviewDegree) {
            case 0:
                right = Math.min(x + w, cameraPreviewWidth);
                bottom = Math.min(y + h, cameraPreviewHeight);
                break;
            case 90:
                right = Math.min(x + w, cameraPreviewHeight);
                bottom = Math.min(y + h, cameraPreviewWidth);
                break;
            case 180:
                right = Math.min(x + w, cameraPreviewWidth);
                bottom = Math.min(y + h, cameraPreviewHeight);
                break;
            case 270:
                right = Math.min(x + w, cameraPreviewHeight);
                bottom = Math.min(y + h, cameraPreviewWidth);
                break;
            // Any other degree sets right and bottom to zero, so w and h become zero or negative,
            // and the second switch leaves the guide fields unchanged.
            default:
                right = bottom = 0;
                break;
        }

        w = right - left;
        h = bottom - top;

        guideLineOnView.left = left;
        guideLineOnView.right = left + w;
        guideLineOnView.top = top;
        guideLineOnView.bottom = top + h;

        //Consideration preview degree,
        //Because the orientation of the preview image is different from the image obtained from the camera buffer used by each degree.
        switch (cwPreviewDegree) {
            case 0:
                guide_x = left;
                guide_y = top;
                guide_w = w;
                guide_h = h;
                break;
            // View x maps to buffer y counted from the far edge, and width and height swap; 270
            // does the same with the axes reversed.
            case 90:
                guide_x = top;
                guide_y = cameraPreviewHeight - left - w;
                guide_w = h;
                guide_h = w;
                break;
            case 180:
                guide_x = cameraPreviewWidth - left - w;
                guide_y = cameraPreviewHeight - top - h;
                guide_w = w;
                guide_h = h;
                break;
            case 270:
                guide_x = cameraPreviewWidth - top - h;
                guide_y = left;
                guide_w = h;
                guide_h = w;
                break;
        }
        Log.d("QCR", "GuideLine on View = ["+left+", "+top+", "+w+", "+h+"]");
        Log.d("QCR", "GuideLine on Buffer = ["+cwPreviewDegree+" degree, "+guide_x+", "+guide_y+", "+guide_w+", "+guide_h+"]");
        return true;
    }
}
