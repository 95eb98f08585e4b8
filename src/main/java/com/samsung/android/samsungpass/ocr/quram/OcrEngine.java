/*
 * Wraps a native card-recognition library behind static methods that all share one configuration
 * object, mConfig, and a mirror flag. InitEngine must run first: it creates mConfig and stores the
 * native handle in it, which DestroyEngine later passes back to release the engine. For each
 * camera frame, a RecognizeCardPreview overload copies the preview bytes into mConfig's direct
 * buffer and sets a guide rectangle. It then asks the native code to scan and turns the normalized
 * detection info into text lines, pixel corners and view-space boxes inside a Result.
 * DetectCardAccuracy and TrimCardImage call the native code directly and only reorder corner
 * points, without touching mConfig.
 */
package com.samsung.android.samsungpass.ocr.quram;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Log;

import java.nio.ByteBuffer;

public final class OcrEngine 
{
	/**
	 * Compared with the version the loaded library reports, in CheckVersionValid.
	 */
	private final static String NATIVE_API_VERSION = "2.34.0";
	private final static String JAVA_API_VERSION = "2.34.0";
	public final static String TAG = "QCR";
	/**
	 * Shared by every recognition, guide and destroy call; it stays null until one of the public
	 * InitEngine methods runs.
	 */
	private static OcrConfigSDK mConfig = null;
	/**
	 * Set by setReverseCamera; read on every frame to mirror the detected corners and to pick the
	 * preview rotation.
	 */
	private static boolean mReverseCamera = false;
	
	private final static native long InitWithAssetDirectly(Object context, Object mgr, Object config);
	private final static native void Destroy(long engineHandle, int scannerType);
	private final static native int ScanFrame(Object config);
	private final static native int GetMajorVersion();
	private final static native int GetMinorVersion();
	private final static native int GetPatchVersion();
	private final static native int DetectCard(byte[] preview_buf, int preview_width, int preview_height, int cardType, int[] vertexPos);
	private final static native int GetCardImage(byte[] preview_buf, int preview_width, int preview_height, int cardType, int[] vertexPos, byte[] result_buf, int resultImage_width, int resultImage_height);

	public final static String PrintVersion() {
		return "java api version : " + JAVA_API_VERSION + "\nnative so version : " + GetMajorVersion() + '.' + GetMinorVersion() + '.' + GetPatchVersion();
	}
	
	/**
	 * Only logs a mismatch; nothing is blocked when this returns false.
	 */
	public final static boolean CheckVersionValid() {
		String currentVersion = GetMajorVersion() + "." + GetMinorVersion() + "." + GetPatchVersion();
		boolean result = true;
		
		if (!currentVersion.equals(NATIVE_API_VERSION)) {
			Log.e(TAG, "Native Version Not Matched. Expect=[" + NATIVE_API_VERSION + "] but current=[" + currentVersion + "]" );
			result = false;
		}
		
		return result;
	}
	
	/**
	 * Returns 0 when there is no config, no preview, recognition is already complete, or the scan
	 * result is not 3. Otherwise it returns the native creditCardType, after filling out's
	 * corners, text lines and positions.
	 */
	private final static int RecognizeCardPreviewInternal(byte[] preview, int previewWidth, int previewHeight, Result out) {
		int returnValue = 0;
		
		if (mConfig == null) {
			Log.e(TAG, "mConfig is null (RecognizeCardPreviewInternal)");
			return returnValue;
		}

		if (preview == null) {
			Log.e(TAG, "preview is null (RecognizeCardPreviewInternal)");
			return returnValue;
		}

		/* nothing more to do once recognition is complete */
		if (mConfig.complete)
			return returnValue;
		
		// The native scan writes into mConfig.dInfo, so stale values from the previous frame are
		// cleared first.
		mConfig.dInfo.reset();
		mConfig.reverseCamera = mReverseCamera;
		out.scanFrameResult = ScanFrame(mConfig);
		
		// Works on a copy, so the mirroring below does not change the detection info held by
		// mConfig.
		DetectionInfo dInfo = mConfig.dInfo.clone();
		out.detectCard = dInfo.isCardDetected();
				
		if(mReverseCamera) {
			Log.i("QURAMTEST", "ReverseCamera");
			float temp1;
			float temp2;
						
			// swap TL and BR, mirrored
			temp1 = dInfo.cornerTLX;
			// Corners are normalized to 0..1, so 1 - v reflects through the center, and opposite
			// corners trade places. For example, a top-left of (0.1, 0.2) becomes a bottom-right
			// of (0.9, 0.8).
			temp2 = dInfo.cornerTLY;
			dInfo.cornerTLX = 1 - dInfo.cornerBRX;
			dInfo.cornerTLY = 1 - dInfo.cornerBRY;
			dInfo.cornerBRX = 1 - temp1;
			dInfo.cornerBRY = 1 - temp2;						
						
			// swap TR and BL, mirrored
			temp1 = dInfo.cornerTRX;
			temp2 = dInfo.cornerTRY;
			dInfo.cornerTRX = 1 - dInfo.cornerBLX;
			dInfo.cornerTRY = 1 - dInfo.cornerBLY;
			dInfo.cornerBLX = 1 - temp1;
			dInfo.cornerBLY = 1 - temp2;
		}
					
		// cardCorners stores pixel x,y pairs in the order TR, BR, BL, TL, so top-left goes in
		// slots 6 and 7.
		out.cardCorners[6] = Math.round(dInfo.cornerTLX * mConfig.cameraPreviewWidth);
		out.cardCorners[7] = Math.round(dInfo.cornerTLY * mConfig.cameraPreviewHeight);
		out.cardCorners[0] = Math.round(dInfo.cornerTRX * mConfig.cameraPreviewWidth);
		out.cardCorners[1] = Math.round(dInfo.cornerTRY * mConfig.cameraPreviewHeight);
		out.cardCorners[2] = Math.round(dInfo.cornerBRX * mConfig.cameraPreviewWidth);
		out.cardCorners[3] = Math.round(dInfo.cornerBRY * mConfig.cameraPreviewHeight);
		out.cardCorners[4] = Math.round(dInfo.cornerBLX * mConfig.cameraPreviewWidth);
		out.cardCorners[5] = Math.round(dInfo.cornerBLY * mConfig.cameraPreviewHeight);
					
		// Corners are reported on every scanned frame; text and positions only when the scan
		// result is 3.
		if (out.scanFrameResult != 3) {
			return returnValue;
		}
					
		int spaceInd = 0;
		int buffIndex = 0;
		out.lineType[0] = Result.ITEM_CREDITCARD_NUMBER;
		for (int i = 0; i < dInfo.prediction_length; i++) {
			// Each prediction entry is a digit value 0..9 and becomes its character. A space
			// follows digit i when i equals the next entry of spaceIndices. A zero entry never
			// matches, so it stops further spaces. With 16 digits and spaceIndices {3,7,11,0}, the
			// result is "1234 5678 9012 3456".
			out.lineText[0][buffIndex++] = Character.forDigit(dInfo.prediction[i], 10);
					
			if (i == dInfo.spaceIndices[spaceInd] && 0 != dInfo.spaceIndices[spaceInd]) {
				spaceInd++;
				out.lineText[0][buffIndex++] = ' ';
			}
		}
		// A 0 char marks the end of the number text in the fixed-size row.
		out.lineText[0][buffIndex] = 0;

		// A negative year or month means no expiry was read, and lineType[1] is cleared to 0.
		if (dInfo.expiry_year >= 0 && dInfo.expiry_month >= 0) {
			out.lineType[1] = Result.ITEM_CREDITCARD_VALID_THRU;
			
			// Month 7, year 2027 gives "07/27"; only the last two year digits are kept.
			out.lineText[1][0] = Character.forDigit(dInfo.expiry_month / 10, 10);
			out.lineText[1][1] = Character.forDigit(dInfo.expiry_month % 10, 10);
			out.lineText[1][2] = '/';
			out.lineText[1][3] = Character.forDigit((dInfo.expiry_year % 100) / 10, 10);
			out.lineText[1][4] = Character.forDigit(dInfo.expiry_year % 10, 10);
		}
		else {
			out.lineType[1] = 0;
		}
	
		out.lineType[2] = Result.ITEM_CREDITCARD_HOLDER_NAME;
		// Replaces the preallocated row with an array that is exactly the name's length.
		out.lineText[2] = dInfo.cardholderName.toCharArray();
		out.cardholderName = dInfo.cardholderName; 
				
		setPositionInfo(dInfo, out);
				
 		returnValue = dInfo.creditCardType;
			
		return returnValue;
	}
	
	/**
	 * Stores the preview size in config and reallocates the direct buffer only when its capacity
	 * must change. NV21 reports 12 bits per pixel, so integer division makes byteCount 1, and a
	 * 1920x1080 preview needs 1920*1080*3 = 6,220,800 bytes.
	 */
	private static boolean checkFrameBuffer(OcrConfigSDK config, int previewWidth, int previewHeight) {
		
		if (config == null) {
			Log.e(TAG, "config is null (checkFrameBuffer)");
			return false;
		}
		
		config.cameraPreviewWidth = previewWidth;
		config.cameraPreviewHeight = previewHeight;

		int byteCount = ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;
		int newFrameBufferSize = mConfig.cameraPreviewWidth * mConfig.cameraPreviewHeight * byteCount * 3;

		if (config.frameBuffer == null || mConfig.frameBuffer.capacity() != newFrameBufferSize) 
			mConfig.frameBuffer = ByteBuffer.allocateDirect(newFrameBufferSize);
		
		return true;
	}
	
	private static boolean setFrameBuffer(OcrConfigSDK config, byte[] preview, int previewWidth, int previewHeight) {
		
		if (config == null) {
			Log.e(TAG, "config is null (setFrameBuffer)");
			return false;
		}
		
		if(preview == null) {
			Log.e(TAG, "buffer is null (setFrameBuffer)");
			return false;
		}

		if (!checkFrameBuffer(config, previewWidth, previewHeight)) {
			return false;
		}
		
		// Rewinds before the put, so every frame is written from offset 0. The notify is made
		// while holding the buffer's monitor, as Object.notify requires.
		synchronized (config.frameBuffer) {
			config.frameBuffer.rewind();
			config.frameBuffer.put(preview);
			config.frameBuffer.notify();
		}
		
		return true;
	}

	/**
	 * Centers a fixed-size guide box, scaled from a 1920x1080 reference. In landscape, a 1920x1080
	 * preview gives width 960, height 604, x (1920-960)/2 = 480, y (1080-604)/2 = 238. In
	 * portrait, previewHeight drives the scale and the x offset, and previewWidth drives the y
	 * offset.
	 */
	private static boolean setCenterGuideRect(int previewWidth, int previewHeight) {

		final int GUIDE_WIDTH_ID1 = 960;
		final int GUIDE_HEIGHT_ID1 = 604;
		final int GUIDE_ORIGINAL_HEIGHT= 1080;
		final int GUIDE_ORIGINAL_WIDTH = 1920;

		int guide_width;
		int guide_height;
		int guide_x;
		int guide_y;

		if (mConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			guide_width = GUIDE_WIDTH_ID1 * previewHeight / GUIDE_ORIGINAL_HEIGHT;
			guide_height = GUIDE_HEIGHT_ID1 * previewHeight / GUIDE_ORIGINAL_HEIGHT;
			guide_x = (previewHeight - guide_width) / 2;
			guide_y = (previewWidth - guide_height) / 2;
		}
		else {
			guide_width = GUIDE_WIDTH_ID1 * previewWidth / GUIDE_ORIGINAL_WIDTH;
			guide_height = GUIDE_HEIGHT_ID1 * previewWidth / GUIDE_ORIGINAL_WIDTH;
			guide_x = (previewWidth - guide_width) / 2;
			guide_y = (previewHeight - guide_height) / 2;
		}

		mConfig.setGuideLine(guide_x, guide_y, guide_width, guide_height);

		return true;
	}

	/**
	 * Fits the given rectangle halfway toward the fixed ratio realRatio, keeping its center. For
	 * (0,0,1000,500), the ratio 2.0 is above realRatio, so fittedWidth = 794 and width = 103 + 794
	 * = 897. Height becomes 564, and the guide line set is x 52, y -32, w 896, h 564. rightEdge
	 * and bottomEdge hold the center point, not edges.
	 */
	public static void setGuideRect(int left, int top, int right, int bottom) {
        if ( mConfig == null ) {
            Log.e(TAG, "mConfig is null (setGuideRect2)");
            return;
        }
        
        int rightEdge = left + Math.abs(right-left)/2;
        int bottomEdge = top + Math.abs(bottom-top)/2;
        int guideWidth = Math.abs(right - left);
        int guideHeight = Math.abs(bottom - top);
        
        float guideRatio = (float)guideWidth/(float)guideHeight;
        float realRatio = 1.589404F;
        
        if ( realRatio > guideRatio ) {
            int fittedHeight = (int) ( ((float) guideWidth )/realRatio);
            // Moves only half of the way from the current size to the fitted size, then derives
            // the other side from realRatio.
            guideHeight = (guideHeight - fittedHeight)/2 + fittedHeight;
            guideWidth = (int) ( ((float) guideHeight) * realRatio);
        }
        else if ( realRatio < guideRatio ) {
            int fittedWidth = (int) ( ((float)guideHeight )*realRatio ); 
            guideWidth = (guideWidth - fittedWidth)/2 + fittedWidth;
            guideHeight = (int) ( ((float) guideWidth)/realRatio);
        }
        
        // Width and height are rebuilt from the halved sizes, so an odd size loses one pixel; 897
        // becomes 896.
        mConfig.setGuideLine( (rightEdge - (guideWidth/2)), (bottomEdge - (guideHeight/2)), (rightEdge + (guideWidth/2))-(rightEdge - (guideWidth/2)), (bottomEdge + (guideHeight/2))-(bottomEdge - (guideHeight/2)) );
    }

	/**
	 * Fills lineOriginalPos with three quads, each as four x,y points: number in 0-7, expiry in
	 * 8-15, name in 16-23. Positions are fractions of the guide rectangle on the view. They are
	 * mapped through the detected card perspective unless the type is -100.
	 */
	private static void setPositionInfo(DetectionInfo dInfo, Result out) {
		float startTLX = 1e6f, startTLY = 1e6f, endTLX = 1e6f, endTLY = 0.0f, startBRX = 1e6f, startBRY = 1e6f, endBRX = 0.0f, endBRY = 0.0f;
		
		switch(dInfo.creditCardType) {
		case 1:
		case -7:
			{
				// numberPos holds four floats per digit, so this index points at the last digit's
				// block; 16 digits give 60. The box runs from the first digit's block to the last
				// one's.
				int startIndex = (dInfo.prediction_length - 1) * 4;
				
				startTLX = dInfo.numberPos[0];
				startTLY = dInfo.numberPos[2];
				endTLY = dInfo.numberPos[3];
				startBRX = dInfo.numberPos[startIndex + 1];
				startBRY = dInfo.numberPos[startIndex + 2];
				endBRY = dInfo.numberPos[startIndex + 3];
				endTLX = startTLX;
				endBRX = startBRX;
			}
			break;
		case -8:
			{
				// For these types, the box corners come from fixed slots in numberPos, up to index
				// 63, whatever prediction_length is.
				startTLX = dInfo.numberPos[0];
				startTLY = dInfo.numberPos[2];
				endTLX = dInfo.numberPos[48];
				endTLY = dInfo.numberPos[51];

				startBRX = dInfo.numberPos[13];
				startBRY = dInfo.numberPos[14];
				endBRX = dInfo.numberPos[61];
				endBRY = dInfo.numberPos[63];
			}
			break;
		case -9:
			{
				startTLX = dInfo.numberPos[0];
				startTLY = dInfo.numberPos[2];
				endTLX = dInfo.numberPos[32];
				endTLY = dInfo.numberPos[35];

				startBRX = dInfo.numberPos[29];
				startBRY = dInfo.numberPos[30];
				endBRX = dInfo.numberPos[61];
				endBRY = dInfo.numberPos[63];
			}
			break;
		case -100:
			{
				int startIndex = (dInfo.prediction_length - 1) * 4;
				
				startTLX = dInfo.numberPos[0];
				startTLY = dInfo.numberPos[2];
				endTLY = dInfo.numberPos[3];

				startBRX = dInfo.numberPos[startIndex + 1];
				startBRY = dInfo.numberPos[startIndex + 2];
				endBRY = dInfo.numberPos[startIndex + 3];
				endTLX = startTLX;
				endBRX = startBRX;
			}
			break;
		default:
			{
				// Types not listed get placeholder values instead of a real box.
				startTLX = 1e6f;
				startTLY = 1e6f;
				endTLX = 1e6f;
				endTLY = 0;
				
				startBRX = 0;
				startBRY = 1e6f;
				endBRX = 0;
				endBRY = 0;
			}
			break;
		}
		
		// convert position to view
		Rect guideLineOnView = mConfig.guideLineOnView;
		int guideWidthOnView = guideLineOnView.right - guideLineOnView.left;
		int guideHeightOnView = guideLineOnView.bottom - guideLineOnView.top;

		// map each position to view
		if (dInfo.creditCardType != -100) {
			Matrix matrix = new Matrix();
			float[] src = new float[8];
			float[] guidePos =
				{
					guideLineOnView.left, guideLineOnView.top,
					guideLineOnView.left + guideWidthOnView, guideLineOnView.top,
					guideLineOnView.left + guideWidthOnView, guideLineOnView.top + guideHeightOnView,
					guideLineOnView.left, guideLineOnView.top + guideHeightOnView
				};

			// For a 90 or 270 degree preview, the corners are rotated into the upright frame: x
			// comes from the inverted y times the height, and y from x times the width.
			if (mConfig.cwPreviewDegree == 90
				|| mConfig.cwPreviewDegree == 270) {
				src[0] = mConfig.cameraPreviewHeight - (mConfig.cameraPreviewHeight * dInfo.cornerTLY);
				src[1] = mConfig.cameraPreviewWidth * dInfo.cornerTLX;
				src[2] = mConfig.cameraPreviewHeight - (mConfig.cameraPreviewHeight * dInfo.cornerTRY);
				src[3] = mConfig.cameraPreviewWidth * dInfo.cornerTRX;
				src[4] = mConfig.cameraPreviewHeight - (mConfig.cameraPreviewHeight * dInfo.cornerBRY);
				src[5] = mConfig.cameraPreviewWidth * dInfo.cornerBRX;
				src[6] = mConfig.cameraPreviewHeight - (mConfig.cameraPreviewHeight * dInfo.cornerBLY);
				src[7] = mConfig.cameraPreviewWidth * dInfo.cornerBLX;
			}
			else {
				src[0] = mConfig.cameraPreviewWidth * dInfo.cornerTLX;
				src[1] = mConfig.cameraPreviewHeight * dInfo.cornerTLY;
				src[2] = mConfig.cameraPreviewWidth * dInfo.cornerTRX;
				src[3] = mConfig.cameraPreviewHeight * dInfo.cornerTRY;
				src[4] = mConfig.cameraPreviewWidth * dInfo.cornerBRX;
				src[5] = mConfig.cameraPreviewHeight * dInfo.cornerBRY;
				src[6] = mConfig.cameraPreviewWidth * dInfo.cornerBLX;
				src[7] = mConfig.cameraPreviewHeight * dInfo.cornerBLY;
			}

			// Builds the perspective that sends the guide rectangle's corners onto the detected
			// card corners. When Matrix.setPolyToPoly cannot build it and returns false, the
			// positions below keep their plain guide-relative values.
			boolean bUseCorner = matrix.setPolyToPoly(guidePos, 0, src, 0, 4);

			final int LOCATION_COUNT = 8;
			// NUMBER
			float[] xy = new float[]{ guidePos[0] + startTLX * guideWidthOnView, guidePos[1] + startTLY * guideHeightOnView,
										guidePos[0] + startBRX * guideWidthOnView, guidePos[1] + startBRY * guideHeightOnView,
										guidePos[0] + endBRX * guideWidthOnView, guidePos[1] + endBRY * guideHeightOnView,
										guidePos[0] + endTLX * guideWidthOnView, guidePos[1] + endTLY * guideHeightOnView};
			float[] rotated = new float[LOCATION_COUNT];

			if (bUseCorner) {
				matrix.mapPoints(rotated, xy);
			}
			
			for (int i = 0; i < LOCATION_COUNT; i++) {
				if (bUseCorner) {
					out.lineOriginalPos[i] = Math.round(rotated[i]);
				}
				else {
					out.lineOriginalPos[i] = Math.round(xy[i]);
				}
			}

			// VALID THRU (EXPIRY DATE)
			float[] xy2 = new float[]
			{
				guidePos[0] + dInfo.expiryPos[0] * guideWidthOnView, guidePos[1] + dInfo.expiryPos[2] * guideHeightOnView,
				guidePos[0] + dInfo.expiryPos[1] * guideWidthOnView, guidePos[1] + dInfo.expiryPos[2] * guideHeightOnView,
				guidePos[0] + dInfo.expiryPos[1] * guideWidthOnView, guidePos[1] + dInfo.expiryPos[3] * guideHeightOnView,
				guidePos[0] + dInfo.expiryPos[0] * guideWidthOnView, guidePos[1] + dInfo.expiryPos[3] * guideHeightOnView
			};

			float[] rotated2 = new float[LOCATION_COUNT];

			if (bUseCorner) {
				matrix.mapPoints(rotated2, xy2);
			}

			for (int i = 0; i < LOCATION_COUNT; i++) {
				if (bUseCorner) {
					out.lineOriginalPos[i + LOCATION_COUNT] = Math.round(rotated2[i]);
				}
				else {
					out.lineOriginalPos[i + LOCATION_COUNT] = Math.round(xy2[i]);
				}
			}
			
			// NAME 
			float[] xy3 = new float[] 
			{
				guidePos[0] + dInfo.namePos[0] * guideWidthOnView, guidePos[1] + dInfo.namePos[2] * guideHeightOnView,
				guidePos[0] + dInfo.namePos[1] * guideWidthOnView, guidePos[1] + dInfo.namePos[2] * guideHeightOnView,
				guidePos[0] + dInfo.namePos[1] * guideWidthOnView, guidePos[1] + dInfo.namePos[3] * guideHeightOnView,
				guidePos[0] + dInfo.namePos[0] * guideWidthOnView, guidePos[1] + dInfo.namePos[3] * guideHeightOnView
			};
			float[] rotated3 = new float[LOCATION_COUNT];

			if (bUseCorner) {
				matrix.mapPoints(rotated3, xy3);
			}

			for (int i = 0; i < LOCATION_COUNT; i++) {
				if (bUseCorner) {
					out.lineOriginalPos[i + (LOCATION_COUNT * 2)] = Math.round(rotated3[i]);
				}
				else {
					out.lineOriginalPos[i + (LOCATION_COUNT * 2)] = Math.round(xy3[i]);
				}
			}
		}
		else {
			// Type -100 skips the perspective and only scales the fractions into the guide
			// rectangle on the view.
			out.lineOriginalPos[0] = Math.round(guideWidthOnView * startTLX) + guideLineOnView.left;
			out.lineOriginalPos[1] = Math.round(guideHeightOnView * startTLY) + guideLineOnView.top;
			out.lineOriginalPos[2] = Math.round(guideWidthOnView * startBRX) + guideLineOnView.left;
			out.lineOriginalPos[3] = Math.round(guideHeightOnView * startBRY) + guideLineOnView.top;
			out.lineOriginalPos[4] = Math.round(guideWidthOnView * endBRX) + guideLineOnView.left;
			out.lineOriginalPos[5] = Math.round(guideHeightOnView * endBRY) + guideLineOnView.top;
			out.lineOriginalPos[6] = Math.round(guideWidthOnView * endTLX) + guideLineOnView.left;
			out.lineOriginalPos[7] = Math.round(guideHeightOnView * endTLY) + guideLineOnView.top;

			out.lineOriginalPos[8] = Math.round(guideWidthOnView * dInfo.expiryPos[0]) + guideLineOnView.left;
			out.lineOriginalPos[9] = Math.round(guideHeightOnView * dInfo.expiryPos[2]) + guideLineOnView.top;
			out.lineOriginalPos[10] = Math.round(guideWidthOnView * dInfo.expiryPos[1]) + guideLineOnView.left;
			out.lineOriginalPos[11] = Math.round(guideHeightOnView * dInfo.expiryPos[2]) + guideLineOnView.top;
			out.lineOriginalPos[12] = Math.round(guideWidthOnView * dInfo.expiryPos[1]) + guideLineOnView.left;
			out.lineOriginalPos[13] = Math.round(guideHeightOnView * dInfo.expiryPos[3]) + guideLineOnView.top;
			out.lineOriginalPos[14] = Math.round(guideWidthOnView * dInfo.expiryPos[0]) + guideLineOnView.left;
			out.lineOriginalPos[15] = Math.round(guideHeightOnView * dInfo.expiryPos[3]) + guideLineOnView.top;

			out.lineOriginalPos[16] = Math.round(guideWidthOnView * dInfo.namePos[0]) + guideLineOnView.left;
			out.lineOriginalPos[17] = Math.round(guideHeightOnView * dInfo.namePos[2]) + guideLineOnView.top;
			out.lineOriginalPos[18] = Math.round(guideWidthOnView * dInfo.namePos[1]) + guideLineOnView.left;
			out.lineOriginalPos[19] = Math.round(guideHeightOnView * dInfo.namePos[2]) + guideLineOnView.top;
			out.lineOriginalPos[20] = Math.round(guideWidthOnView * dInfo.namePos[1]) + guideLineOnView.left;
			out.lineOriginalPos[21] = Math.round(guideHeightOnView * dInfo.namePos[3]) + guideLineOnView.top;
			out.lineOriginalPos[22] = Math.round(guideWidthOnView * dInfo.namePos[0]) + guideLineOnView.left;
			out.lineOriginalPos[23] = Math.round(guideHeightOnView * dInfo.namePos[3]) + guideLineOnView.top;
		}
	}

	public static void setReverseCamera(boolean reverse) {
		mReverseCamera = reverse;
	}

	/**
	 * InitEngine must have created mConfig first, since setCenterGuideRect reads it directly. The
	 * return value is that of RecognizeCardPreviewInternal.
	 */
	public final static int RecognizeCardPreview(byte[] preview, int previewWidth, int previewHeight, Result out) {
		Log.d(TAG, "recognizeCardPreview : width = " + previewWidth + ", height = " + previewHeight);
		
		setFrameBuffer(mConfig, preview, previewWidth, previewHeight);
		setCenterGuideRect(previewWidth, previewHeight);

		Log.d(TAG, "guide rect is [" + mConfig.guide_x + ", " + mConfig.guide_y + ", "
									+ mConfig.guide_w + ", " + mConfig.guide_h + "]");

		return RecognizeCardPreviewInternal(preview, previewWidth, previewHeight, out);
	}

	public final static int RecognizeCardPreview(byte[] preview, int left, int top, int right, int bottom, int previewWidth, int previewHeight, Result out) {
		Log.d(TAG, "recognizeCardPreview : width = " + previewWidth + ", height = " + previewHeight + ", guide rect = [" + left + ", " + top + ", " + right + ", " + bottom + "]");

		// setPositionInfo reads this degree to choose the rotated corner mapping; both values take
		// that branch.
		if (mReverseCamera) {
			mConfig.cwPreviewDegree = 270;
		}
		else {
			mConfig.cwPreviewDegree = 90;
		}
		setFrameBuffer(mConfig, preview, previewWidth, previewHeight);
		setGuideRect(left, top, right, bottom);

		return RecognizeCardPreviewInternal(preview, previewWidth, previewHeight, out);
	}

	public final static int DetectCardAccuracy(byte[] preview, int w, int h, int type, int[] vertexPos) {
		int ret = 0;
		
		if (preview == null) {
			Log.e(TAG,"preview is null (DetectCardAccuracy)");
			return ret;
		}
		
		if(vertexPos == null) {
			Log.e(TAG,"borders is null (DetectCardAccuracy)");
			return ret;
		}

		// Native corner order is shifted by one point (two ints) before copying out: output point
		// 0 is native point 1. vertexPos is written only when DetectCard returns 1.
		int[] borders = new int[8];
		ret = DetectCard(preview, w, h, type, borders);

		if (1 == ret) {
			// 0 1 2 3 4 5 6 7 => 2 3 4 5 6 7 0 1
			for (int i=0 ; i<8 ; i++) {
				vertexPos[i] = borders[(i+2)%8];
			}	
		}
		
		return ret;		
	}	
	
	private final static int RESULT_WIDTH = 960;
	private final static int RESULT_HEIGHT = 604;
	
	public final static byte[] TrimCardImage(byte[] preview, int w, int h, int type, int[] vertexPos, int[] outSize) {
		byte[] ret = null;
		
		if (preview == null) {
			Log.e(TAG,"preview_buf is null (TrimCardImage)");
			return ret;
		}
		
		if(vertexPos == null) {
			Log.e(TAG,"borders is null (TrimCardImage)");
			return ret;
		}
		
		if(outSize == null) {
			Log.e(TAG,"outSize is null (TrimCardImage)");
			return ret;
		}
				
		// Room for a 960x604 image at 4 bytes per pixel, 2,319,360 bytes. It is returned, and
		// outSize filled, only when GetCardImage reports 1; otherwise null is returned.
		final int result_image_size = (RESULT_WIDTH * RESULT_HEIGHT * 4); 
		byte[] resultImage = new byte[result_image_size];
		
		int[] vertex = new int[8];
		// 0 1 2 3 4 5 6 7 => 2 3 4 5 6 7 0 1
		for (int i=0 ; i<8 ; i++) {
			// Undoes the shift applied in DetectCardAccuracy, so its output can be passed back in
			// native order.
			vertex[(i+2)%8] = vertexPos[i];
		}		

		int isPass = GetCardImage(preview, w, h, type, vertex, resultImage, RESULT_WIDTH, RESULT_HEIGHT);
		
		if(1 == isPass) {		
			outSize[0] = RESULT_WIDTH;
			outSize[1] = RESULT_HEIGHT;
			ret = resultImage;
		}
		
		return ret;
	}	
	
	private static void DestroyEngine(OcrConfigSDK configsdk) {
		if (configsdk == null)
			return;
			
		Destroy(configsdk.handle, configsdk.scannerType);
	}
	
	/**
	 * Only scanner type 0 is set up, by loading from the app's assets; any other type returns
	 * false, and no handle is set.
	 */
	private static boolean InitEngine(Context context, OcrConfigSDK configsdk) {
		if (context == null) {
			Log.e(TAG, "context is null (InitEngine)");
			return false;
		}
		
		if (configsdk == null) {
			Log.e(TAG, "configsdk is null (InitEngine)");
			return false;
		}
		
		if (configsdk.scannerType == 0) {
			AssetManager mgr = context.getAssets();
			configsdk.handle = InitWithAssetDirectly(context, mgr, configsdk);
			return true;
		}
			
		return false;
	}
	
	public static boolean InitEngine(Context context, String regcode) {
		if (context == null) {
			Log.e(TAG, "context is null (InitEngine)");
			return false;
		}
		
		// Reuses an existing config, so calling this again keeps earlier settings but stores a new
		// native handle.
		if (mConfig == null) {
			mConfig = new OcrConfigSDK();
		}
		
		if (mConfig.scannerType == 0) {
			AssetManager mgr = context.getAssets();
			mConfig.handle = InitWithAssetDirectly(context, mgr, mConfig);
			return true;
		}
			
		return false;
	}
	
	public final static void DestroyEngine() {
		Log.d(TAG, "DestroyEngine");
		if (mConfig == null)
			return;
			
		DestroyEngine(mConfig);
	}
	
	public static boolean InitEngine(Context context) {
		Log.d(TAG, "InitEngine");
		
		// Unlike the overload above, this always replaces mConfig, dropping any earlier settings
		// and handle.
		mConfig = new OcrConfigSDK();
		return InitEngine(context, mConfig);
	}
	
	static
	{
		try
		{
			// Runs once when the class loads. If the library is missing, the error is only logged,
			// and later calls to the native methods throw UnsatisfiedLinkError.
			System.loadLibrary("quram_ocr");
			Log.i(TAG, PrintVersion());
			CheckVersionValid();
		}
		catch(UnsatisfiedLinkError e)
		{
			Log.e(TAG, "Failed to load native library: " + e.getMessage());
			
		}
	}
}
