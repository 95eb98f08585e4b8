/*
 * Keeps one process-wide holder that owns at most one open android.hardware.Camera at a time. The
 * constructor lists the cameras once and records the first back-facing and front-facing IDs. open
 * and release are synchronized on the holder, so switching cameras, reconnecting and releasing
 * never run at the same time. A caller gets the holder through instance() and must call release to
 * free the device.
 */
package com.samsung.android.samsungpass.ocr.camera

import android.hardware.Camera

import com.samsung.android.samsungpass.common.framework.logging.AppLog

class CameraHolder private constructor() {
    private val numberOfCameras: Int
    private val cameraInfo: Array<Camera.CameraInfo?>
    private var cameraDevice: Camera? = null
    /**
     * ID of the camera that is open now, or -1 when none is open.
     */
    private var cameraId: Int
    /**
     * Stays -1 when no back-facing camera was found or the scan stopped before reaching one; the
     * same holds for frontCameraId.
     */
    var backCameraId: Int
    var frontCameraId: Int
    var isCameraInfoError = false

    init {
        numberOfCameras = Camera.getNumberOfCameras()
        cameraId = -1
        cameraInfo = arrayOfNulls(numberOfCameras)
        backCameraId = -1
        frontCameraId = -1
        for (i in 0 until numberOfCameras) {
            cameraInfo[i] = Camera.CameraInfo()
            try {
                Camera.getCameraInfo(i, cameraInfo[i])
            } catch (e: RuntimeException) {
                AppLog.e(TAG, "Get camera info failed!!")
                isCameraInfoError = true
                // Stops the scan, so the cameraInfo entries after this index stay null and their
                // IDs are never set.
                break
            }

            // The -1 check keeps only the first camera of each facing direction.
            if (backCameraId == -1 && cameraInfo[i]!!.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                backCameraId = i
            }
            if (frontCameraId == -1 && cameraInfo[i]!!.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                frontCameraId = i
            }
        }
    }

    @Synchronized
    fun open(cameraId: Int): Camera? {
        if (cameraDevice != null && this.cameraId != cameraId) {
            cameraDevice!!.release()
            cameraDevice = null
            this.cameraId = -1
        }
        if (cameraDevice == null) {
            try {
                AppLog.i(TAG, "open camera $cameraId")
                cameraDevice = Camera.open(cameraId)
                this.cameraId = cameraId
            } catch (ex: RuntimeException) {
                // Tries Camera.open up to three times, 200 ms apart. If all three fail,
                // cameraDevice stays null and the method returns null.
                try {
                    Thread.sleep(200)
                    cameraDevice = Camera.open(cameraId)
                    this.cameraId = cameraId
                } catch (ex2: Exception) {
                    try {
                        Thread.sleep(200)
                        cameraDevice = Camera.open(cameraId)
                        this.cameraId = cameraId
                    } catch (ex3: Exception) {
                        AppLog.e(TAG, "open exception " + ex3.message)
                    }
                }

            }
        } else {
            try {
                AppLog.i(TAG, "reconnect camera $cameraId")
                cameraDevice!!.reconnect()
            } catch (rex: Exception) {
                AppLog.e(TAG, "reconnect exception " + rex.message)
            }

        }
        return cameraDevice
    }

    @Synchronized
    fun release() {
        if (cameraDevice == null) {
            AppLog.e(TAG, "release failed. cameraDevice is null")
            return
        }
        cameraDevice!!.stopPreview()
        AppLog.v(TAG, "cameraDevice.release();")
        cameraDevice!!.release()
        cameraDevice = null
        cameraId = -1
    }

    companion object {
        private const val TAG = "CameraHolder"
        private var sHolder: CameraHolder? = null

        @Synchronized
        fun instance(): CameraHolder {
            var holderInstance = sHolder
            if (holderInstance == null) {
                synchronized(this) {
                    holderInstance = sHolder
                    if (holderInstance == null) {
                        holderInstance = CameraHolder()
                        sHolder = holderInstance
                    }
                }
            }
            return holderInstance!!
        }
    }
}
