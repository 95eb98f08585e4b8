/*
 * Holds camera-OCR screen state and runs recognition of preview frames on a background thread.
 * Construction reads device capabilities (flash, NFC, display type, device-management camera lock)
 * and registers an accessibility listener that starts or releases sound feedback; onCleared
 * unregisters it. Each call to onRecognitionStateChanged starts a thread that, under recogLock,
 * moves ocrRecogState from 1 to 2 and runs the engine on the current preview data into cardResult.
 * It then sets the state to 3 on success or back to 1, and either posts a delayed finish message
 * or restarts the detect timer. waitForPrevRecognizeThread joins the most recently started thread.
 */
package com.samsung.android.samsungpass.ocr.viewmodel

import android.Manifest
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.os.BatteryManager
import android.view.accessibility.AccessibilityManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.DeviceUtils
import com.samsung.android.samsungpass.ocr.MainHandler
import com.samsung.android.samsungpass.ocr.data.ScanResult
import com.samsung.android.samsungpass.ocr.engine.OCREngine
import com.samsung.android.samsungpass.ocr.engine.OCRSettings
import com.samsung.android.samsungpass.ocr.engine.OcrSoundFeedback
import com.samsung.android.samsungpass.ocr.util.AccessibilityUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Arrays
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import javax.inject.Inject

@HiltViewModel
class OCRViewModel @Inject constructor(
        val ocrSettings: OCRSettings,
) : ViewModel() {
    private val accessibilityListener: AccessibilityManager.AccessibilityStateChangeListener
    /**
     * Most recently started recognition thread; each call to onRecognitionStateChanged replaces
     * it, so only that one is joined.
     */
    private var previewRecogThread: Thread? = null
    private val recogLock: Lock
    var cameraDisabledSecurity: Boolean
    var cardResult: ScanResult
    var exitReason: Int
    private val flashSupport: Boolean
    var foldDisplayType: Int = 0
    var fromAutofill: Boolean = false
    /**
     * True when the platform returns a default NFC adapter for the application context.
     */
    val nfcSupported: Boolean
    var ocrActionState: Int = 0
    var ocrContextCount = 0
    // 1: waiting for an image, 2: processing, 3: finished
    var ocrRecogState: Int

    var chkAllowFocusTouch = false
    var isDestroying = false
    var requestFromAutofill = false
    var savedFlashMode: MutableLiveData<Boolean?>
    var showImportSavedCards: MutableLiveData<Boolean>
    var windowFocusState: Boolean = false

    init {
        flashSupport = SamsungPassApplicationContext.getApplicationContext()
            .packageManager.hasSystemFeature("android.hardware.camera.flash")
        nfcSupported =
                NfcAdapter.getDefaultAdapter(SamsungPassApplicationContext.getApplicationContext()) != null
        // Same default value that loggingExit restores after each log.
        exitReason = 4
        savedFlashMode = MutableLiveData<Boolean?>(false)
        showImportSavedCards = MutableLiveData(false)
        cardResult = ScanResult()
        windowFocusState = true
        ocrRecogState = 1
        foldDisplayType =
                SamsungPassApplicationContext.getApplicationContext().resources.configuration.semDisplayDeviceType
        accessibilityListener =
                AccessibilityManager.AccessibilityStateChangeListener { enabled ->
                    if (enabled) {
                        initAccessibility()
                    } else {
                        releaseAccessibility()
                    }
                }
        cameraDisabledSecurity =
                DeviceUtils.checkMDMActivated(SamsungPassApplicationContext.getApplicationContext())
        // Starts sound feedback at once if the voice assistant is already on; the listener below
        // only reports later changes.
        if (AccessibilityUtil.isVoiceAssistantEnabled()) {
            initAccessibility()
        }
        AccessibilityUtil.addAccessibilityChangedListener(
            SamsungPassApplicationContext.getApplicationContext(),
            accessibilityListener
        )
        recogLock = ReentrantLock()
    }

    fun cameraPermissionGranted(): Boolean {
        val granted = ContextCompat.checkSelfPermission(
            SamsungPassApplicationContext.getApplicationContext(),
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED

        AppLog.i(TAG, "cameraPermissionGranted : $granted")

        return granted
    }

    fun foldDisplayChanged(newDisplayType: Int): Boolean {
        // Example: stored 0, new 1 returns true and stores 1; a second call with 1 then returns
        // false.
        val isDifferent = (foldDisplayType != newDisplayType)

        foldDisplayType = newDisplayType

        AppLog.i(TAG, "foldDisplayChanged : $isDifferent")
        return isDifferent
    }

    fun getFlashSupport(): Boolean {
        return flashSupport
    }

    private fun initAccessibility() {
        OcrSoundFeedback.getInstance()
            .init(SamsungPassApplicationContext.getApplicationContext())
    }

    fun initCardResult() {
        cardResult.rotateAngle = 0
        // Zeroes the buffers in place, keeping their sizes, so the same ScanResult is reused for
        // the next pass.
        Arrays.fill(cardResult.lineType, 0)
        for (i in 0 until cardResult.lineText.size) {
            Arrays.fill(cardResult.lineText[i], 0.toChar())
        }
        Arrays.fill(cardResult.lineOriginalPos, 0)
    }

    fun isContinuousAFEnabled(): Boolean {
        return ocrSettings.cameraFocusMode != 0
    }

    fun isEnableTurnOnFlash(context: Context): Boolean {
        // Registering a null receiver for the sticky battery broadcast returns the last battery
        // intent without subscribing; a null result means no status, which keeps the flash off.
        val batteryStatus = context.registerReceiver(
            null,
            IntentFilter("android.intent.action.BATTERY_CHANGED"), Context.RECEIVER_EXPORTED
        )
        if (batteryStatus != null) {
            val level = batteryStatus.getIntExtra("level", -1)
            val scale = batteryStatus.getIntExtra("scale", -1)
            val batteryStatusParam = batteryStatus.getIntExtra("status", -1)
            val isCharging = batteryStatusParam == BatteryManager.BATTERY_STATUS_CHARGING || batteryStatusParam == BatteryManager.BATTERY_STATUS_FULL
            val chargePlug = batteryStatus.getIntExtra("plugged", -1)
            val usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB
            val acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC
            val wirelessCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_WIRELESS
            // Example: level 12, scale 100 gives 12, below 15; with no charging status and no plug
            // type the user sees a toast and false is returned.
            val curPercent = level * 100 / scale
            if (curPercent < BATTERY_LEVEL_FOR_OCR_FLASH_AVAILABLE && !isCharging && !usbCharge && !acCharge && !wirelessCharge) {
                Toast.makeText(context, R.string.battery_too_low_to_use_flashlight, Toast.LENGTH_LONG)
                    .show()
                return false
            }
        } else {
            AppLog.e(TAG, "Can't check battery status")
            return false
        }
        return true
    }

    fun isNeedScheduleAutoFocus(ocrEngine: OCREngine): Boolean {
        // Scheduled autofocus is wanted only on the back camera, with a focus mode other than 0,
        // while no touch autofocus is running.
        return !ocrEngine.touchAutoFocusActive && ocrSettings.cameraFocusMode != 0 && ocrSettings.isBackCamera
    }


    fun isPrevRecogAvailable(): Boolean {
        // An unfocused window or action state 0 or 2 blocks a new pass; a completed pass sets the
        // action state to 1, which allows the next one.
        if (!windowFocusState) return false

        when (ocrActionState) {
            2, 0 ->
                return false
        }
        return true
    }

    fun isRecognizing(): Boolean {
        // Only shooting mode 0 reports recognizing, even when ocrRecogState is 2 in another mode.
        return (ocrSettings.shootingMode == 0) && ocrRecogState == 2
    }

    val isTouchAutoFocusEnabled : Boolean
    get() = ocrSettings.shootingMode == 0 && ocrSettings.cameraFocusMode != 0

    fun loggingExit() {
        // Success sends one of two events depending on fromAutofill; any other reason is sent with
        // its number as a parameter. exitReason is reset afterwards so a later exit without a new
        // reason logs the default.
        if (exitReason == EXIT_REASON_SUCCESS) {
            if (fromAutofill) {
                SamsungAnalyticsLog.insertEvent(
                    "051",
                    "0367"
                )
            } else {
                SamsungAnalyticsLog.insertEvent(
                    "055",
                    "0406"
                )
            }
        } else {
            SamsungAnalyticsLog.insertEvent(
                "051",
                "0368",
                mapOf("Reason" to exitReason.toString())
            )
        }
        exitReason = 4
    }


    private fun onFinishRecognitionThread(handler: MainHandler) {
        AppLog.i(TAG, "onFinishRecognitionThread")
        // Marks recognition finished so later frame threads return early, then posts message 5 to
        // the main handler after 1000 ms.
        ocrRecogState = 3
        handler.sendEmptyMessageDelayed(
            5,
            DELAY_TIME_FOR_LAUNCH_POST
        )
    }

    public override fun onCleared() {
        super.onCleared()
        // Only drops the reference; a recognition thread that is still running is not stopped
        // here.
        previewRecogThread = null
        SamsungPassApplicationContext.getApplicationContext()
            .getSystemService(AccessibilityManager::class.java)
            ?.removeAccessibilityStateChangeListener(accessibilityListener)
    }

    fun onRecognitionStateChanged(
            mainHandler: MainHandler,
            ocrEngine: OCREngine,
            showRecognized: () -> Unit,
            startOCRDetectTimer: () -> Unit,
    ) {
        previewRecogThread = Thread {
            // Returns early while a pass is running or after recognition has finished. The lock
            // serializes this check and the passes themselves; a frame that finds it held is dropped.
            if (!recogLock.tryLock()) return@Thread
            // The try block's value is the engine result; the early returns inside it still pass
            // through finally, so the lock is released on every path.
            var finishFlag = try {
            if (ocrRecogState == 2) {
                AppLog.e(TAG, "onRecognitionStateChanged RECOGNIZE_PROCESSING")
                return@Thread
            } else if (ocrRecogState == 3) {
                AppLog.e(TAG, "onRecognitionStateChanged RECOGNIZE_FINISHED")
                return@Thread
            }
                ocrRecogState = 2
                val result = ocrEngine.ocrRecognizePreviewData(
                    ocrEngine.previewData,
                    cardResult, showRecognized
                )
                // Sound plays after every pass, before the state is updated.
                playSoundFeedback()
                // Failure returns the state to 1 so a later frame can try again; success makes it
                // 3, which stops further passes.
                ocrRecogState = if (result) 3 else 1
                ocrActionState = 1

                result
            } finally {
                recogLock.unlock()
            }

            // Runs after the lock is released, so the finish message and the timer restart never
            // hold recogLock.
            if(finishFlag){
                onFinishRecognitionThread(handler = mainHandler)
                return@Thread
            }

            startOCRDetectTimer()
        }
        previewRecogThread?.name = "previewRecogThread"
        previewRecogThread?.start()
    }


    private fun playSoundFeedback() {
        OcrSoundFeedback.getInstance().playBy(cardResult)
    }


    private fun releaseAccessibility() {
        OcrSoundFeedback.getInstance().release()
    }

    fun waitForPrevRecognizeThread() {
        AppLog.i(TAG, "waitForPrevRecognizeThread start")
        try {
            // Blocks the caller until the last started thread ends; does nothing if none was
            // started, and an interrupted wait is only printed.
            previewRecogThread?.join()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        AppLog.i(TAG, "waitForPrevRecognizeThread end")
    }

    companion object {
        private const val TAG = "OCRViewModel"
        private const val DELAY_TIME_FOR_LAUNCH_POST = 1000L
        /**
         * Percent below which the flash is refused unless the device reports charging or a plug
         * type.
         */
        private const val BATTERY_LEVEL_FOR_OCR_FLASH_AVAILABLE = 15
        const val EXIT_REASON_SUCCESS = 100
    }
}
