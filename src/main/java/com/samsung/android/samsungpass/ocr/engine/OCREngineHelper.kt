/*
 * Tunes an android.hardware.Camera for card scanning by choosing the preview size, frame-rate
 * range, focus, ISO and stabilization settings, and display orientation. Most methods only write
 * into a Camera.Parameters object supplied by the caller, and autoFocus is the only one that
 * assigns parameters back to the camera. After initCameraParameters or changeParametersByMode, the
 * caller must apply the parameters itself. setCameraDisplayOrientation also stores its angle in
 * the shared orientDegree field.
 */
package com.samsung.android.samsungpass.ocr.engine

import android.hardware.Camera

import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.ocr.cestate.CeSettingsParameter

object OCREngineHelper {
    private const val TAG = "OCREngineHelper"

    private const val DEGREE_0 = 0
    private const val DEGREE_90 = 90
    private const val DEGREE_180 = 180
    private const val DEGREE_270 = 270
    private const val DEGREE_360 = 360

    /**
     * Holds the last angle computed by setCameraDisplayOrientation, in the range 0 to 359. It is
     * written even when no camera is passed.
     */
    var orientDegree = 0

    // Keeps the preview sizes whose orientation matches the view's; falls back to all sizes
    private fun filterInvalidOrientationPreviewSizes(
        supportedPreviewSizes: List<Camera.Size>,
        viewWidth: Int,
        viewHeight: Int,
        physicalCameraDegree: Int,
    ): List<Camera.Size> {
        val result = ArrayList<Camera.Size>()
        // Sensor angles other than 0 and 180 swap width and height before the comparison. Example:
        // a 1080x1920 view has ratio 0.5625, which counts as portrait. With degree 90, a 1920x1080
        // size is read as 1080/1920, also portrait, so it is kept. A ratio of exactly 1 counts as
        // portrait.
        val needSwap = (physicalCameraDegree != DEGREE_0 && physicalCameraDegree != DEGREE_180)
        val iswViewPriorityPortrait = (viewWidth.toDouble() / viewHeight) <= 1.0

        for (index in 0 until supportedPreviewSizes.size) {
            val s = supportedPreviewSizes[index]
            val iswAspectPortrait = if (needSwap) {
                (s.height.toDouble() / s.width) <= 1.0
            } else {
                (s.width.toDouble() / s.height) <= 1.0
            }
            if ((iswViewPriorityPortrait && iswAspectPortrait) || (!iswViewPriorityPortrait && !iswAspectPortrait)) {
                result.add(s)
            }
        }

        // If no size matches the view's orientation, the unfiltered input list is returned rather
        // than an empty one.
        if (result.isNotEmpty()) {
            return result
        }
        return supportedPreviewSizes
    }

    fun autoFocus(
        cameraDevice: Camera?,
        parameters: Camera.Parameters?,
        autoFocusCallback: OCREngine.AutoFocusCallback?,
        touchAutoFocusActive: Boolean?,
    ) {
        // Touch focus sets mode 1 and starts a focus cycle. Otherwise mode 5 (or 1 where the camera
        // lacks 5) is set and no cycle is started.
        if (parameters != null && cameraDevice != null) {
            if (touchAutoFocusActive == true) {
                parameters.set(
                    OCRSettings.getModeString(2),
                    OCRSettings.getFocusModeString(1),
                )
            } else {
                // A null focus-mode list is treated as supporting mode 5.
                val supportedFocusModeList = parameters.supportedFocusModes
                val focusMode = if (supportedFocusModeList == null ||
                    supportedFocusModeList.contains(OCRSettings.getFocusModeString(5))
                ) 5 else 1
                parameters.set(
                    OCRSettings.getModeString(2),
                    OCRSettings.getFocusModeString(focusMode),
                )
            }
            cameraDevice.parameters = parameters
        }

        // Only the autoFocus call is inside the try. A RuntimeException from it is logged and
        // dropped.
        try {
            if (cameraDevice != null && touchAutoFocusActive == true) {
                cameraDevice.autoFocus(autoFocusCallback)
            }
        } catch (e: RuntimeException) {
            AppLog.e(TAG, "autofocus " + e.message)
        }
    }

    private fun findBestFpsRange(
        parameters: Camera.Parameters,
        minFps: Int,
        maxFps: Int,
    ): IntArray? {
        AppLog.i(TAG, "findBestFpsRange fps range : $minFps, $maxFps")

        // Rates are in thousandths of a frame per second, as the Camera API reports them, so 15000
        // to 30000 means 15 to 30 fps. With an empty range list, the result stays [0, 0].
        val result = IntArray(2)
        val fpsRangeList = parameters.supportedPreviewFpsRange

        if (fpsRangeList == null) {
            AppLog.e(TAG, "findBestFpsRange fpsRangeList is null")
            return null
        }

        // Walks from the highest range down to find one matching the requested limits
        var i = fpsRangeList.size - 1
        while (i >= 0) {
            result[0] = fpsRangeList[i][0]
            result[1] = fpsRangeList[i][1]

            // A range whose maximum equals maxFps is taken if its minimum matches. Otherwise the
            // walk steps down to the first entry whose minimum is at or below minFps, ending on
            // entry 0. A maximum below maxFps is returned at once, and if every maximum is higher,
            // entry 0 is left in result. Example: for [15000,15000], [7000,30000], [15000,30000],
            // [30000,30000] with limits 15000 and 30000, the last entry's minimum is too high, so
            // [15000,30000] is returned.
            if (maxFps == result[1]) {
                if (minFps == result[0]) {
                    AppLog.i(TAG, "findBestFpsRange : " + result[0] + " , " + result[1])
                } else if (i == 0) {
                    AppLog.i(TAG, "findBestFpsRange : " + result[0] + " , " + result[1])
                } else {
                    var j = i
                    while (j > -1) {
                        result[0] = fpsRangeList[j][0]
                        result[1] = fpsRangeList[j][1]

                        if (minFps == result[0]) {
                            AppLog.i(TAG, "findBestFpsRange : " + result[0] + " , " + result[1])
                            return result
                        } else if (minFps > result[0]) {
                            AppLog.i(TAG, "findBestFpsRange : " + result[0] + " , " + result[1])
                            return result
                        }
                        j--
                    }

                    AppLog.i(TAG, "findBestFpsRange : " + result[0] + " , " + result[1])
                }
                return result
            } else if (maxFps > result[1]) {
                AppLog.i(TAG, "findBestFpsRange : " + result[0] + " , " + result[1])
                return result
            }
            i--
        }

        AppLog.i(TAG, "findBestFpsRange : " + result[0] + " , " + result[1])
        return result
    }

    fun changeParametersByMode(
        ocrSettings: OCRSettings?,
        parameters: Camera.Parameters,
        param: CeSettingsParameter,
    ) {
        var shotMode = 0

        // Key 1 sets the frame-rate range and the shooting mode, which is 0 when ocrSettings is
        // null. Key 2 sets the focus mode, and any other key leaves the parameters unchanged.
        when (param.key) {
            1 -> {
                val fpsRange = findBestFpsRange(parameters, 15000, 30000)

                // If the device reports no frame-rate ranges, the current range is kept.
                if (fpsRange != null) {
                    parameters.setPreviewFpsRange(fpsRange[0], fpsRange[1])
                }

                if (ocrSettings != null) {
                    shotMode = ocrSettings.getShootingModeValueForISPset(param.value)
                }
                AppLog.i(TAG, "changeParametersByMode shotMode : $shotMode")
                parameters[OCRSettings.getModeString(param.key)] = shotMode
            }

            2 -> {
                parameters[OCRSettings.getModeString(param.key)] =
                    OCRSettings.getFocusModeString(param.value)
            }
        }
    }

    fun findOptimalPreviewSize(_sizes: List<Camera.Size>, w: Int, h: Int, cameraDegree: Int): Camera.Size {
        val supportedPreviewSizes = filterInvalidOrientationPreviewSizes(_sizes, w, h, cameraDegree)
        var index = 0
        var maxArea = 0

        // Picks the size with the largest area
        for (i in 0 until supportedPreviewSizes.size) {
            val size = supportedPreviewSizes[i]
            val area = size.height * size.width
            // The strict comparison keeps the earlier size on equal areas; for example, 1920x1080
            // (2,073,600) beats 1280x720 (921,600). An empty list makes the index-0 read below
            // throw.
            if (area > maxArea) {
                index = i
                maxArea = area
            }
        }

        AppLog.i(TAG, "findOptimalPreviewSize width : " + supportedPreviewSizes[index].width + " height : " + supportedPreviewSizes[index].height)
        return supportedPreviewSizes[index]
    }

    fun initCameraParameters(
        ocrSettings: OCRSettings,
        parameters: Camera.Parameters,
    ) {
        // Focus, ISO and stabilization change only for the back camera, while the two keys from
        // setCompanionChipStatsControl are set for every camera.
        if (ocrSettings.isBackCamera) {
            val supportedFocusModeList = parameters.supportedFocusModes

            // Unlike in autoFocus, a null focus-mode list here keeps the stored focus mode, and
            // only a list lacking mode 5 switches it to 1.
            if (supportedFocusModeList != null && !supportedFocusModeList.contains(
                    OCRSettings.getFocusModeString(5)
                )
            ) {
                ocrSettings.setCameraFocusMode(1)
            }

            parameters[OCRSettings.getModeString(2)] =
                OCRSettings.getFocusModeString(ocrSettings.cameraFocusMode)

            parameters[OCRSettings.getModeString(3)] = OCRSettings.getIsoString(0)

            parameters.videoStabilization = false
        }

        setCompanionChipStatsControl(parameters)
    }

    fun setCameraDisplayOrientation(
        cameraDevice: Camera?,
        ocrSettings: OCRSettings?,
        rotation: Int,
    ) {
        val info = Camera.CameraInfo()
        var degrees = DEGREE_0

        // Rotation codes 0 to 3 map to degrees; any other value is treated as 0.
        when (rotation) {
            0 -> degrees = DEGREE_0
            1 -> degrees = DEGREE_90
            2 -> degrees = DEGREE_180
            3 -> degrees = DEGREE_270
        }

        // Without a camera or settings, info keeps its default fields of zero orientation and back
        // facing, so the result is (360 minus the rotation degrees) modulo 360.
        if (cameraDevice != null && ocrSettings != null) {
            Camera.getCameraInfo(ocrSettings.cameraId, info)
        }

        // A front-facing camera is mirrored, so its result is compensated. For a back camera,
        // sensor 90 with rotation 1 gives 0, and with rotation 0 gives 90.
        orientDegree = if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            (DEGREE_360 - (info.orientation + degrees) % DEGREE_360) % DEGREE_360
        } else {
            (info.orientation - degrees + DEGREE_360) % DEGREE_360
        }
        AppLog.i(TAG, "setCameraDisplayOrientation - degrees : $degrees rotation : $rotation result : $orientDegree")
        // For a front camera with sensor orientation 270, rotation 0 gives (360 - 270) % 360 = 90,
        // and rotation 1 gives (360 - 0) % 360 = 0.
        cameraDevice?.setDisplayOrientation(orientDegree)
    }

    /**
     * Writes two fixed keys into the parameters object without applying them to the camera.
     */
    private fun setCompanionChipStatsControl(mParameters: Camera.Parameters) {
        mParameters["phase-af"] = "on"
        mParameters["dynamic-range-control"] = "on"
    }
}
