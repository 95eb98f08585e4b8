/*
 * Holds OCR camera settings: the camera id and focus mode persisted in the default
 * SharedPreferences, plus an in-memory shooting mode. Only focus-mode changes are announced to
 * registered observers. The change is posted through a Handler, so observers run later on the
 * looper of the thread that built this object, not inside setCameraFocusMode. Registration,
 * clearing and dispatch all lock the observer list. The companion turns numeric menu, focus and
 * ISO constants into camera parameter strings.
 */
package com.samsung.android.samsungpass.ocr.engine

import android.content.SharedPreferences
import android.os.Handler
import android.os.Message
import android.preference.PreferenceManager
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.ocr.camera.CameraHolder
import javax.inject.Inject

class OCRSettings @Inject constructor() {
    private val observers = ArrayList<OnOCRSettingsChangedObserver>()
    private var preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(SamsungPassApplicationContext.getApplicationContext())
    private var focusMode = 0
    /**
     * Handler() binds to the constructing thread's Looper and throws if that thread has none.
     */
    private var notificationHandler: NotificationHandler = NotificationHandler()

    /**
     * An id of -1 is rejected and the previous value kept. Other ids are saved as a string and
     * stored, but the getter returns only the in-memory field, starting at 0.
     */
    var cameraId = 0
        set(id) {
            if (id == -1) {
                AppLog.e(TAG, "cameraId - wrong camera id : $id")
                return
            }
            val editor = preferences.edit()
            val cameraIdString = id.toString()
            editor.putString(KEY_CAMERA_ID, cameraIdString)
            editor.apply()

            field = id
        }

    var shootingMode = DEFAULT_SHOOTINGMODE

    val isBackCamera: Boolean
        get() = cameraId == CameraHolder.instance().backCameraId

    /**
     * Read from preferences on each access, falling back to FOCUSMODE_CONTINUOUS_PICTURE (5).
     */
    val cameraFocusMode: Int
        get() = preferences.getInt(KEY_CAMERA_FOCUS, DEFAULT_BACK_CAMERA_FOCUS)

    /**
     * Runs on the handler's thread while holding the list lock.
     */
    private fun handleNotification(menuId: Int, modeId: Int) {
        synchronized(observers) {
            observers.forEach { observer ->
                observer.onOCRSettingsChanged(menuId, modeId)
            }
        }
    }

    /**
     * A stored focus mode of OFF (0) is replaced with the default (5) before the back camera is
     * selected.
     */
    private fun initializeBackCamera() {
        if (cameraFocusMode == FOCUSMODE_OFF) {
            focusMode = DEFAULT_BACK_CAMERA_FOCUS
            val focusEditor = preferences.edit()
            focusEditor.putInt(KEY_CAMERA_FOCUS, focusMode)
            focusEditor.apply()
        }

        cameraId = CameraHolder.instance().backCameraId
    }

    private fun notifyOCRSettingsChanged(menuId: Int, modeId: Int) {
        // menuId travels in arg1 and modeId in arg2, and handleMessage unpacks them in that order.
        notificationHandler.sendMessage(Message.obtain(notificationHandler, CAMERA_SETTINGS_NOTOFICATION, menuId, modeId))
    }

    private fun resetObservers() {
        synchronized(observers) {
            observers.clear()
        }
    }

    /**
     * Messages still queued after clearing find no observers to call.
     */
    fun clear() {
        resetObservers()
    }

    /**
     * Returns 1 only for single shooting mode on the back camera, and 0 in every other case. The
     * parameter shadows the shootingMode property.
     */
    fun getShootingModeValueForISPset(shootingMode: Int): Int {
        var shootingModeValueForISP = 0
        if (shootingMode == SHOOTINGMODE_SINGLE) {
            if (isBackCamera) {
                shootingModeValueForISP = 1
            }
        }

        return shootingModeValueForISP
    }

    fun initializeCamera() {
        initializeBackCamera()
    }

    fun registerOCRSettingsChangedObserver(o: OnOCRSettingsChangedObserver) {
        synchronized(observers) {
            observers.add(o)
        }
    }

    /**
     * Compares against the stored preference rather than the field, so only a real change is saved
     * and announced. A repeated mode is silent.
     */
    fun setCameraFocusMode(mode: Int) {
        focusMode = preferences.getInt(KEY_CAMERA_FOCUS, DEFAULT_BACK_CAMERA_FOCUS)
        if (focusMode != mode) {
            AppLog.i(TAG, "cameraFocusMode $mode")
            focusMode = mode
            val focusEditor = preferences.edit()
            focusEditor.putInt(KEY_CAMERA_FOCUS, focusMode)
            focusEditor.apply()

            notifyOCRSettingsChanged(MENUID_FOCUSMODE, mode)
        }
    }

    interface OnOCRSettingsChangedObserver {
        fun onOCRSettingsChanged(menuId: Int, modeId: Int)
    }

    /**
     * Any other message code is ignored.
     */
    inner class NotificationHandler : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                CAMERA_SETTINGS_NOTOFICATION -> handleNotification(msg.arg1, msg.arg2)
            }
        }
    }

    companion object {
        private const val TAG = "OCRSettings"

        private const val CAMERA_SETTINGS_NOTOFICATION = 0
        private const val KEY_CAMERA_FOCUS = "pref_camera_focus_key"

        private const val KEY_CAMERA_ID = "pref_camera_id_key"
        private const val QUALITY_SUPERFINE = 0
        const val QUALITY_FINE = 1
        const val QUALITY_NORMAL = 2
        const val DEFAULT_CAMERA_QUALITY = QUALITY_SUPERFINE
        const val MENUID_SHOOTINGMODE = 1
        const val MENUID_FOCUSMODE = 2
        const val MENUID_ISO = 3
        const val SHOOTINGMODE_SINGLE = 0
        const val FOCUSMODE_OFF = 0
        const val FOCUSMODE_AF = 1
        const val FOCUSMODE_MACRO = 2
        const val FOCUSMODE_FACEDETECTION = 3
        const val FOCUSMODE_CONTINUOUS_VIDEO = 4
        const val FOCUSMODE_CONTINUOUS_PICTURE = 5
        const val FOCUSMODE_CONTINUOUS_PICTURE_MACRO = 6
        const val ISO_AUTO = 0
        const val DEFAULT_BACK_CAMERA_FOCUS = FOCUSMODE_CONTINUOUS_PICTURE
        private const val DEFAULT_SHOOTINGMODE = SHOOTINGMODE_SINGLE

        /**
         * Returns "auto" for every input value.
         */
        fun getIsoString(ISOValue: Int): String {
            return "auto"
        }

        fun getModeString(menuId: Int): String {
            return when (menuId) {
                MENUID_SHOOTINGMODE -> "shot-mode"
                MENUID_FOCUSMODE -> "focus-mode"
                MENUID_ISO -> "iso"
                else -> "unknown"
            }
        }

        /**
         * FOCUSMODE_AF and unknown values both leave the "auto" default.
         */
        fun getFocusModeString(focusModeValue: Int): String {
            var focusModeString = "auto"
            when (focusModeValue) {
                FOCUSMODE_OFF -> focusModeString = "infinity"
                FOCUSMODE_AF -> {
                }
                FOCUSMODE_MACRO -> focusModeString = "macro"
                FOCUSMODE_CONTINUOUS_VIDEO -> focusModeString = "continuous-video"
                FOCUSMODE_FACEDETECTION -> focusModeString = "face-priority"
                FOCUSMODE_CONTINUOUS_PICTURE -> focusModeString = "continuous-picture"
                FOCUSMODE_CONTINUOUS_PICTURE_MACRO -> focusModeString = "continuous-picture-macro"
            }

            return focusModeString
        }
    }
}
