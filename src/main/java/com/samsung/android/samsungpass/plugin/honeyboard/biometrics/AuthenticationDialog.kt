/*
 * Runs a full-screen, dimmed keyguard-type dialog that guides fingerprint authentication, switches
 * to a lockout or timeout panel, and reports cancel or resume to an AuthListener. show(listener)
 * must come first: it stores the listener, resets the panels, computes layout, applies a status
 * bar disable mask, enables an orientation listener and starts a background checker that cancels
 * when the input method picker appears. Panel width, margins and gravity are derived from the real
 * and metrics display sizes, status bar height, cutout presence and the sensor rectangle, so the
 * panel can sit clear of an on-screen sensor. Lockout countdowns come from LockoutHandler through
 * an inner callback, and dismiss undoes the status bar change and stops orientation updates.
 */
package com.samsung.android.samsungpass.plugin.honeyboard.biometrics

import android.annotation.SuppressLint
import android.app.KeyguardManager
import android.app.SemStatusBarManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.res.ResourcesCompat

import com.samsung.android.bio.fingerprint.SemFingerprintManager
import com.samsung.android.samsungpass.base.common.logging.Log
import com.samsung.android.samsungpass.base.common.platform.sep.SepSystemFeature
import com.samsung.android.samsungpass.base.common.utils.DeviceUtil
import com.samsung.android.samsungpass.base.common.utils.Feature
import com.samsung.android.samsungpass.base.common.utils.ReflectUtil
import com.samsung.android.samsungpass.plugin.honeyboard.R

@SuppressLint("InflateParams")
class AuthenticationDialog(context: Context) : AppCompatDialog(context, R.style.FullscreenAlertDialogStyle) {
    private val TAG = AuthenticationDialog::class.java.simpleName
    /**
     * Set only by show(listener). onCancel, the retry button, outside touches and the lockout
     * callback all read it, so reaching any of them before show throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener: AuthListener
    /**
     * How long a fail or help message stays before defaultMessage restores the default guide.
     */
    private val displayTimeOutMillis: Long = 2000
    /**
     * Mirrors the normal panel's layout width after each updateLayout, so it can hold MATCH_PARENT
     * (-1); isOutsideTouch swaps -1 for the real screen width.
     */
    private var dialogWidth = 0
    private val dialogLayout: RelativeLayout

    private val guideTextView: TextView
    private val knoxImageView: LinearLayout
    private val verifierDialogContainer: LinearLayout
    private val lockoutDialogContainer: LinearLayout
    private val normalIconView: ImageView
    private val errorIconView: ImageView

    private val lockoutMessageView: TextView

    /**
     * Handles lockout countdowns through handle(callback); resetPreferences runs after every fail
     * or help message.
     */
    private val lockoutHandler: LockoutHandler = LockoutHandler(context)
    /**
     * Posted with a delay on guideTextView and removed before each new fail, help or lockout
     * update, so only the newest pending restore can run.
     */
    private val defaultMessage = Runnable { this.setDefaultGuide() }

    /**
     * While true on an on-screen sensor device, touches near the sensor are not treated as
     * outside; updateDialog clears it, and show and updateViews set it again.
     */
    private var fingerprintVisible = true
    /**
     * Chooses which panel isOutsideTouch measures; updateDialog sets it and updateViews clears it.
     */
    private var lockoutEnabled = false

    private var statusBarManager: SemStatusBarManager? = null

    init {
        val window = this.window
        if (window != null) {
            window.setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // A not-focusable window does not take key input focus; show later also clears
            // FLAG_ALT_FOCUSABLE_IM.
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            window.setDimAmount(ResourcesCompat.getFloat(context.resources, R.dimen.verifier_dim_amount))
            // Short-edges mode lets the layout extend into the cutout area, which is why the size
            // helpers work with real display sizes.
            window.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        // Outside taps are handled by onTouchEvent rather than by the base dialog; the back key
        // still cancels, and onBackPressed also routes to onCancel.
        this.setCanceledOnTouchOutside(false)
        this.setCancelable(true)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated once with no parent; both the normal and the lockout panel live in this one
        // layout, which show and updateDialog hand to setContentView.
        dialogLayout = inflater.inflate(R.layout.honeyboard_verifier_dialog, null) as RelativeLayout
        // Each !! makes construction fail with a NullPointerException if the layout lacks that id.
        guideTextView = dialogLayout.findViewById<TextView>(R.id.locked_screen_guide)!!
        knoxImageView = dialogLayout.findViewById<LinearLayout>(R.id.knox_image)!!
        verifierDialogContainer = dialogLayout.findViewById<LinearLayout>(R.id.honeyboard_verifier_dialog_container)!!
        lockoutDialogContainer = dialogLayout.findViewById<LinearLayout>(R.id.honeyboard_lockout_dialog_container)!!
        normalIconView = dialogLayout.findViewById<ImageView>(R.id.fingerprint_normal_icon)!!
        errorIconView = dialogLayout.findViewById<ImageView>(R.id.fingerprint_error_icon)!!
        lockoutMessageView = dialogLayout.findViewById<TextView>(R.id.message_view)!!
        // May be null, and modifyNavBar then does nothing because it uses safe calls.
        statusBarManager = context.getSystemService(SemStatusBarManager::class.java)
    }


    /**
     * Creates a new fingerprint manager instance on every call and returns its sensor rectangle.
     */
    private fun getFingerPrintSensorAreaInDisplay(): Rect {
        return SemFingerprintManager.createInstance(context).characteristics.sensorAreaInDisplay
    }

    /**
     * getRealSize gives the whole display, so width and height swap with rotation and include the
     * system bars.
     */
    private fun getFullScreenHeight(): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getRealSize(size)
        return size.y
    }

    private fun getFullScreenWidth(): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getRealSize(size)
        return size.x
    }

    /**
     * Returns how far a panel 80% of the real width would reach past the sensor distance. Example:
     * width 2400 and sensor left 1700 (past the midpoint 1200) give distance 1700, so 1920 - 1700
     * = 220; sensor left 2000 gives -80, so 0. Any exception, including from the sensor query,
     * yields 0.
     */
    private fun getOverlappedWidthSizeInLandScape(): Int {
        return try {

            val workableScreenWidth = getFullScreenWidth()
            val sensorArea = getFingerPrintSensorAreaInDisplay()
            // Distance from the screen edge nearest to the sensor
            val distanceBetweenScreenEdgeAndSensor: Int = if (workableScreenWidth / 2 < sensorArea.left)
                sensorArea.left
                    else
                workableScreenWidth - sensorArea.right


            val overlappedWidthSize = workableScreenWidth*0.8 - distanceBetweenScreenEdgeAndSensor
            return if (overlappedWidthSize > 0) {
                context.resources.getDimensionPixelSize(R.dimen.verifier_dialog_padding_sensor)
                Log.i("HBDPI", TAG, "Overlapped Width Size: $overlappedWidthSize")
                overlappedWidthSize.toInt()
            } else 0

        } catch (e: Exception) {
            Log.e("HBDPI", TAG, "resizeAndMoveIfDialogOverlapped reflect failed")
            0
        }
    }

    /**
     * Height from the resources' display metrics; getToastHeightForDisplaySensor treats its gap to
     * getFullScreenHeight as navigation size. Null metrics give 0.
     */
    private fun getScreenHeightOnlyPortrait(): Int {
        val displayMetrics = context.resources.displayMetrics
        return if (displayMetrics == null) {
            Log.e("HBDPI", TAG, "DisplayMetrics is null!")
            0
        } else {
            displayMetrics.heightPixels
        }
    }

    private fun getScreenWidthOnlyLandScape(): Int {
        val displayMetrics = context.resources.displayMetrics
        return if (displayMetrics == null) {
            Log.e("HBDPI", TAG, "DisplayMetrics is null!")
            0
        } else {
            displayMetrics.widthPixels
        }
    }

    /**
     * Looks up the platform dimension by name; 0 when the resource is not found.
     */
    private fun getStatusBarHeight(): Int {
        val statusBarId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (statusBarId > 0) context.resources.getDimensionPixelSize(statusBarId) else 0
    }

    /**
     * Gives the bottom margin that lifts the panel above the sensor: distance from the sensor top
     * to the bottom of the metrics area, plus portrait padding. Example: real height 2400, metrics
     * 2256, cutout with status bar 80 give navigation 64; sensor top 2000 and padding 40 give 2400
     * - 2000 - 64 + 40 = 376.
     */
    private fun getToastHeightForDisplaySensor(): Int {
        val cutoutResourceId = context.resources.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android")
        var cutoutSpec: String? = null
        if (cutoutResourceId > 0) {
            cutoutSpec = context.resources.getString(cutoutResourceId)
        }
        // Cutout presence comes only from whether the platform config string is non-empty. Without
        // a cutout the status bar is not subtracted, so the whole gap between real and metrics
        // height counts as navigation.
        val hasDisplayCutout = cutoutSpec != null && cutoutSpec.isNotEmpty()
        val entireScreenHeight = getFullScreenHeight()
        val currentScreenHeight = getScreenHeightOnlyPortrait()
        val statusBarHeight = if (hasDisplayCutout) getStatusBarHeight() else 0
        val bottomSizeOfNavi = entireScreenHeight - currentScreenHeight - statusBarHeight
        val top = getFingerPrintSensorAreaInDisplay().top
        return (entireScreenHeight - top - bottomSizeOfNavi + context.resources.getDimension(R.dimen.verifier_dialog_portrait_padding_sensor)).toInt()
    }

    /**
     * At Surface.ROTATION_90 the sensor's left edge is measured from the far side; for any other
     * rotation its right edge is used. Both results have the nav size removed and the sensor
     * padding added.
     */
    private fun getToastWidthForDisplaySensor(rotation: Int): Int {
        val cutoutResourceId = context.resources.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android")
        var cutoutSpec: String? = null
        if (cutoutResourceId > 0) {
            cutoutSpec = context.resources.getString(cutoutResourceId)
        }
        val hasDisplayCutout = cutoutSpec != null && cutoutSpec.isNotEmpty()
        val entireScreenWidth = getFullScreenWidth()
        val currentScreenWidth = getScreenWidthOnlyLandScape()
        val statusBarHeight = if (hasDisplayCutout) getStatusBarHeight() else 0
        // Example: real width 2400, metrics width 2256 and status bar 80 give 64; at ROTATION_90 a
        // sensor left of 2000 with padding 40 gives 2400 - 2000 - 64 + 40 = 376.
        val bottomSizeOfNavi = entireScreenWidth - currentScreenWidth - statusBarHeight
        val sensorRect = getFingerPrintSensorAreaInDisplay()
        return if (rotation == Surface.ROTATION_90) {
            (entireScreenWidth - sensorRect.left - bottomSizeOfNavi + context.resources.getDimension(R.dimen.verifier_dialog_padding_sensor)).toInt()
        } else {
            (sensorRect.right - bottomSizeOfNavi + context.resources.getDimension(R.dimen.verifier_dialog_padding_sensor)).toInt()
        }
    }

    /**
     * Metrics width minus the status bar height when a cutout exists; updateLayout scales it by
     * 0.6 or 0.63 to get the landscape panel width.
     */
    private fun getWorkableScreenWidthLandScape(): Int {
        val cutoutResourceId = context.resources.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android")
        var cutoutSpec: String? = null
        if (cutoutResourceId > 0) {
            cutoutSpec = context.resources.getString(cutoutResourceId)
        }
        val hasDisplayCutout = cutoutSpec != null && cutoutSpec.isNotEmpty()
        val currentScreenWidth = getScreenWidthOnlyLandScape()
        val statusBarHeight = if (hasDisplayCutout) getStatusBarHeight() else 0
        return currentScreenWidth - statusBarHeight
    }

    /**
     * True only when a manager exists and its reported sensor position equals 2; layout, the
     * default guide icon and outside-touch checks all branch on this.
     */
    private fun isOnScreenFingerPrintDevice(): Boolean {
        val sfm = SemFingerprintManager.createInstance(context)
        return sfm != null && 2 == sfm.characteristics.sensorPosition
    }

    /**
     * Builds the active panel's rectangle from its window location, dialogWidth and measured
     * height. While fingerprintVisible on an on-screen sensor device, touches inside the enlarged
     * sensor area return false even when they fall outside the panel.
     */
    private fun isOutsideTouch(x: Int, y: Int): Boolean {
        val normalDlg = dialogLayout.findViewById<View>(R.id.locked_screen_verifier_dialog) as LinearLayout
        val lockoutDlg = dialogLayout.findViewById<View>(R.id.lockout_dialog) as LinearLayout
        // Lazy, so the sensor is queried only when the on-screen branch needs the rectangle.
        val fingerprintAreaRect = lazy { getFingerPrintSensorAreaInDisplay() }

        val view = Rect()
        val location = IntArray(2)
        if (lockoutEnabled) {
            lockoutDlg.getLocationInWindow(location)
        } else {
            normalDlg.getLocationInWindow(location)
        }
        // -1 is MATCH_PARENT, which has no pixel width of its own.
        if (dialogWidth == -1) {
            dialogWidth = getFullScreenWidth()
        }

        view.left = location[0]
        view.top = location[1]
        // Uses the layout width, not the measured width, for the right edge.
        view.right = location[0] + dialogWidth
        val dialogHeight = if (lockoutEnabled) lockoutDlg.height else normalDlg.height
        view.bottom = view.top + dialogHeight
        if (isOnScreenFingerPrintDevice() && fingerprintVisible) {
            // Grow the sensor area by 50px on every side
            fingerprintAreaRect.value.right = fingerprintAreaRect.value.left + fingerprintAreaRect.value.width() + 50
            fingerprintAreaRect.value.bottom = fingerprintAreaRect.value.top + fingerprintAreaRect.value.height() + 50
            fingerprintAreaRect.value.left -= 50
            fingerprintAreaRect.value.top -= 50
            if (fingerprintAreaRect.value.contains(x, y)) {
                return false
            }
        }
        return !view.contains(x, y)
    }

    /**
     * Applies a fixed disable mask while shown; 0 clears every disabled element, which dismiss
     * relies on.
     */
    private fun modifyNavBar(isModify: Boolean) {
        if (isModify) {
            run {
                statusBarManager?.disable(18874368)
            }
        } else {
            run { statusBarManager?.disable(0) }
        }
    }

    /**
     * Restores the normal panel before notifying the listener, then dismisses. It is also reached
     * from InputMethodPickerChecker's background thread; updateViews and setDefaultGuide post
     * their view changes to the main looper.
     */
    private fun onCancel() {
        Log.i("HBDPI", TAG, "onCancel")
        this.updateViews()
        listener.onCancel()
        this.dismiss()
    }


    /**
     * Posts to the main looper, so it works from the delayed runnable, a background caller or the
     * UI thread. On on-screen sensor devices the normal icon stays hidden.
     */
    private fun setDefaultGuide() {

        Handler(Looper.getMainLooper()).post {
            guideTextView.text = context.getText(R.string.fingerprint_guide)
            if (isOnScreenFingerPrintDevice()) {
                normalIconView.visibility = View.GONE
            } else {
                normalIconView.visibility = View.VISIBLE
            }
            errorIconView.visibility = View.GONE
        }
    }


    /**
     * Shared by both containers. Retry appears only for a timeout; it restores the normal panel
     * and asks the listener to resume. setOnClickListener replaces earlier listeners, so repeated
     * calls do not stack handlers.
     */
    private fun setupCancelButton(linearLayout: LinearLayout, showRetry: Boolean) {
        val verifierBtnCancel = linearLayout.findViewById<Button>(R.id.verifier_button_cancel)!!
        val verifierBtnRetry = linearLayout.findViewById<Button>(R.id.verifier_button_retry)!!
        if (showRetry) {
            verifierBtnRetry.visibility = View.VISIBLE
        } else {
            verifierBtnRetry.visibility = View.GONE
        }
        verifierBtnCancel.semSetButtonShapeEnabled(true)
        verifierBtnRetry.semSetButtonShapeEnabled(true)
        verifierBtnCancel.setOnClickListener { onCancel() }
        verifierBtnRetry.setOnClickListener {
            updateViews()
            listener.resumeAuth()
        }
    }


    /**
     * Switches to the lockout panel. A real lockout hands a fresh callback to lockoutHandler,
     * which fills the message and later restores the view. A timeout shows fixed text with a retry
     * button. fingerprintVisible becomes false, so the sensor area no longer counts as inside.
     */
    private fun updateDialog(isTimeout: Boolean) {

        Log.i("HBDPI", TAG, "updateDialog $isTimeout")
        guideTextView.removeCallbacks(defaultMessage)
        lockoutEnabled = true
        if (!isTimeout) {
            val lockoutHandlerCallback = LockoutHandlerCallback()
            lockoutHandler.handle(lockoutHandlerCallback)
        } else {
            lockoutMessageView.setText(R.string.fingerprint_error_timeout)
        }

        updateLayout(false)
        lockoutDialogContainer.visibility = View.VISIBLE
        verifierDialogContainer.visibility = View.GONE
        knoxImageView.visibility = View.GONE
        setupCancelButton(lockoutDialogContainer, isTimeout)
        setContentView(dialogLayout)
        fingerprintVisible = false
    }

    /**
     * Chooses the normal panel's width, margins and gravity from device class, rotation and sensor
     * placement, then copies the width to the lockout panel. Only a call with false resets the
     * guide text and icons.
     */
    fun updateLayout(isDeviceRotated: Boolean) {
        setupCancelButton(verifierDialogContainer, false)
        if (Feature.needGalaxyBrand()) {
            val logo = verifierDialogContainer.findViewById<ImageView>(R.id.verifier_bi)!!
            logo.setImageResource(R.drawable.logo_samsung_pass_jp)
        }


        val normalDimsDialogLayout: LinearLayout = verifierDialogContainer.findViewById<LinearLayout>(R.id.locked_screen_verifier_dialog)!!
        val lockoutDimsDialogLayout: LinearLayout = lockoutDialogContainer.findViewById<LinearLayout>(R.id.lockout_dialog)!!
        val normalLayoutParams = normalDimsDialogLayout.layoutParams as LinearLayout.LayoutParams
        val lockOutLayoutParams = lockoutDimsDialogLayout.layoutParams as LinearLayout.LayoutParams
        val minWidth = DeviceUtil.getSmallestDeviceWidthDp(context)
        // Inclusive range on the smallest width in dp; values there switch the ratio from 0.6 to
        // 0.63.
        val isRatio16to9 = minWidth in 480..684
        val dialogRatio = if (isRatio16to9) 0.63 else 0.6
        val workableScreenWidthLandScape = getWorkableScreenWidthLandScape()

        // Example: workable width 2200 × 0.63 = 1386 pixels.
        val verifierDialogWidthInLandScape: Int = (workableScreenWidthLandScape * dialogRatio).toInt()
        var bottomMargin = context.resources.getDimensionPixelSize(R.dimen.hbd_verifier_dialog_knox_bi_margin_bottom)
        var gravity = Gravity.BOTTOM or Gravity.CENTER
        var leftMargin = 0
        var rightMargin = 0

        // Tablets and the 480..684 group always use the scaled width. ROTATION_90 and ROTATION_270
        // keep the default bottom margin and center gravity.
        if(isTabletDevice(context) || isRatio16to9){
            val rotation = this.window?.windowManager?.defaultDisplay?.rotation


            // rotation is null when the window is missing; no branch then matches and the defaults
            // stay.
            if (rotation == Surface.ROTATION_180) {
                bottomMargin = context.resources.getDimensionPixelSize(R.dimen.hbd_verifier_dialog_knox_bi_margin_top) + context.resources.getDimensionPixelSize(
                    R.dimen.hbd_verifier_dialog_knox_bi_height) + context.resources.getDimensionPixelSize(R.dimen.hbd_verifier_dialog_knox_bi_margin_bottom)
            } else if (rotation == Surface.ROTATION_0) {
                // At ROTATION_0 an on-screen sensor lifts the panel above it; otherwise the margin
                // is the knox block's top margin, height and bottom margin added together.
                bottomMargin = if(isOnScreenFingerPrintDevice()) getToastHeightForDisplaySensor()
                        else context.resources.getDimensionPixelSize(R.dimen.hbd_verifier_dialog_knox_bi_margin_top) + context.resources.getDimensionPixelSize(
                    R.dimen.hbd_verifier_dialog_knox_bi_height) + context.resources.getDimensionPixelSize(R.dimen.hbd_verifier_dialog_knox_bi_margin_bottom)
            }
            normalLayoutParams.width = verifierDialogWidthInLandScape;

        } else {
            val rotation = this.window?.windowManager?.defaultDisplay?.rotation
            if (isOnScreenFingerPrintDevice()) {
                if (rotation == Surface.ROTATION_90) {
                    // Narrows the panel by the overlap; example: 1320 - 220 = 1100.
                    normalLayoutParams.width = verifierDialogWidthInLandScape - getOverlappedWidthSizeInLandScape()
                    rightMargin = getToastWidthForDisplaySensor(Surface.ROTATION_90)
                    // With no overlap and a sensor margin below the landscape total margin, the
                    // margin is dropped and center gravity kept. Otherwise the panel is pinned to
                    // the end with that margin.
                    if(normalLayoutParams.width == verifierDialogWidthInLandScape && rightMargin < context.resources.getDimensionPixelSize(R.dimen.hbd_verifier_dialog_landscape_total_margin)){
                        rightMargin = 0
                    } else {
                        gravity = Gravity.BOTTOM or Gravity.END
                    }
                } else if (rotation == Surface.ROTATION_270) {
                    normalLayoutParams.width = verifierDialogWidthInLandScape - getOverlappedWidthSizeInLandScape()
                    leftMargin = getToastWidthForDisplaySensor(Surface.ROTATION_270)
                    if(normalLayoutParams.width == verifierDialogWidthInLandScape && leftMargin < context.resources.getDimensionPixelSize(R.dimen.hbd_verifier_dialog_landscape_total_margin)){
                        leftMargin = 0
                    } else {
                        gravity = Gravity.BOTTOM or Gravity.START
                    }

                } else {
                    // Portrait or ROTATION_180 with an on-screen sensor: full width, lifted above
                    // the sensor.
                    bottomMargin = getToastHeightForDisplaySensor()
                    normalLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    gravity = Gravity.BOTTOM
                }
            } else {
                // Without an on-screen sensor, both landscape rotations get the scaled width and
                // only the knox bottom margin.
                if(rotation == Surface.ROTATION_90){
                    bottomMargin = context.resources.getDimensionPixelSize(R.dimen.hbd_verifier_dialog_knox_bi_margin_bottom)
                    normalLayoutParams.width = verifierDialogWidthInLandScape
                } else if(rotation == Surface.ROTATION_270) {
                    bottomMargin = context.resources.getDimensionPixelSize(R.dimen.hbd_verifier_dialog_knox_bi_margin_bottom)
                    normalLayoutParams.width = verifierDialogWidthInLandScape
                } else {
                    bottomMargin = context.resources.getDimensionPixelSize(R.dimen.hbd_verifier_dialog_knox_bi_margin_top) + context.resources.getDimensionPixelSize(
                        R.dimen.hbd_verifier_dialog_knox_bi_height) + context.resources.getDimensionPixelSize(R.dimen.hbd_verifier_dialog_knox_bi_margin_bottom)
                    normalLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    gravity = Gravity.BOTTOM
                }

            }
        }


        // Can be MATCH_PARENT. The lockout panel shares the width, but the margins go only to the
        // normal panel.
        this.dialogWidth = normalLayoutParams.width
        lockOutLayoutParams.width = this.dialogWidth
        normalLayoutParams.setMargins(leftMargin, 0, rightMargin, bottomMargin)

        normalDimsDialogLayout.layoutParams = normalLayoutParams
        verifierDialogContainer.gravity = gravity
        // Orientation updates pass true, so a fail or help message on screen is not replaced.
        if (!isDeviceRotated) {
            setDefaultGuide()
        }
    }

    fun isTabletDevice(context: Context): Boolean {
        return SepSystemFeature.isTabletDevice(context)
    }

    /**
     * Every dismissal, including the one from onCancel, lifts the status bar mask and stops
     * orientation updates before the base dismiss.
     */
    override fun dismiss() {
        Log.i("HBDPI", TAG, "dismiss")
        modifyNavBar(false)
        this.orientationEventCallback.disable()
        super.dismiss()
    }

    /**
     * The base class cancels the dialog first, since it is cancelable; onCancel then resets the
     * views and notifies the listener.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        Log.i("HBDPI", TAG, "onBackPressed")
        onCancel()
    }

    /**
     * Only an ACTION_DOWN outside the panel notifies the listener. The dialog is not dismissed
     * here, and the event still goes to the base handler, which does not cancel because
     * setCanceledOnTouchOutside is false.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        Log.i("HBDPI", TAG, "onTouchEvent: " + event.action)
        if (event.action == MotionEvent.ACTION_DOWN && isOutsideTouch(
                event.x.toInt(),
                event.y.toInt()
            )
        ) {
            Log.i("HBDPI", TAG, "onTouchEvent: isOutsideTouch onCancel ")

            listener.onCancel()
        }
        return super.onTouchEvent(event)
    }

    /**
     * Any loss of window focus goes through onCancel, which dismisses.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (!hasFocus) {
            Log.i("HBDPI", TAG, "onWindowFocusChanged")
            onCancel()
        }
    }


    /**
     * Declared after init, so it is built after the views exist. Every reported orientation value
     * triggers updateLayout(true); show enables it and dismiss disables it.
     */
    private val orientationEventCallback: OrientationEventListener = object : OrientationEventListener(context) {
        override fun onOrientationChanged(orientation: Int) {
            Log.d("HBDPI", TAG, "onOrientationChanged : $orientation")
            updateLayout(true)
        }
    }



    /**
     * Order matters: views and layout are reset before the content is set. The status bar mask and
     * fingerprintVisible are set before the base show(). The picker checker starts last and polls
     * until it sees the dialog showing.
     */
    fun show(listener: AuthListener) {
        Log.i("HBDPI", TAG, "show")
        this.listener = listener
        updateViews()
        updateLayout(false)
        setContentView(dialogLayout)
        modifyNavBar(true)
        fingerprintVisible = true
        show()
        val window = this.window
        // Cleared after show so the window attributes exist; this drops the alternate IME-focus
        // flag on the window.
        window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        this.orientationEventCallback.enable()
        // Runs on the thread pool executor with no arguments.
        InputMethodPickerChecker(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, *arrayOfNulls(0))
    }

    /**
     * Shows the no-match icon and text, then schedules the default guide after
     * displayTimeOutMillis, replacing any pending restore.
     */
    fun updateGuideOnFail() {
        guideTextView.removeCallbacks(defaultMessage)
        guideTextView.text = context.getText(R.string.fingerprint_recognize_fail)
        normalIconView.visibility = View.GONE
        errorIconView.visibility = View.VISIBLE
        errorIconView.setImageResource(R.drawable.fingerprint_error_nomatch)
        guideTextView.postDelayed(defaultMessage, displayTimeOutMillis)
        lockoutHandler.resetPreferences()
    }

    /**
     * Help codes 1, 3 and 5 each pick their own icon; any other code gets the no-match icon. A
     * null helpString clears the text until the default guide returns.
     */
    fun updateGuideOnHelp(helpCode: Int, helpString: String?) {
        guideTextView.removeCallbacks(defaultMessage)
        guideTextView.text = helpString
        normalIconView.visibility = View.GONE
        when (helpCode) {
            1 ->
                 errorIconView.setImageResource(R.drawable.fingerprint_error_move)

            3 -> errorIconView.setImageResource(R.drawable.fingerprint_error_wipe)
            5 -> errorIconView.setImageResource(R.drawable.fingerprint_error_presslong)
            else -> errorIconView.setImageResource(R.drawable.fingerprint_error_nomatch)
        }
        errorIconView.visibility = View.VISIBLE
        guideTextView.postDelayed(defaultMessage, displayTimeOutMillis)
        lockoutHandler.resetPreferences()
    }

    /**
     * The format string receives the constant 5 and expirationTime as its two arguments.
     */
    fun updateMessageOnView(expirationTime: Long) {
        val fingerprintLockOutString = context.getString(R.string.fingerprint_lock_out)
        val finalMessage = String.format(fingerprintLockOutString, 5, expirationTime)
        lockoutMessageView.text = finalMessage
    }

    fun updateOnLockout() {
        updateDialog(false)
    }

    /**
     * Hides both panels and the dim, then starts device credential confirmation in a new task with
     * a fingerprint-disable extra. createConfirmDeviceCredentialIntent returns null when no secure
     * lock is set, and nothing is started then.
     */
    fun updateOnLockoutPermanent() {
        verifierDialogContainer.visibility = View.GONE
        lockoutDialogContainer.visibility = View.GONE
        val window = this.window
        window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        val intent = keyguardManager.createConfirmDeviceCredentialIntent(
            "",
            context.getString(R.string.keygaurd_description)
        )
        if (intent != null) {
            intent.putExtra("disable_fingerprint", true)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    fun updateOnTimeOut() {
        updateDialog(true)
    }

    /**
     * lockoutEnabled is cleared at once, but the panel visibility change is posted to the main
     * looper. The guide reset is posted the same way through setDefaultGuide.
     */
    fun updateViews() {
        lockoutEnabled = false
        Handler(Looper.getMainLooper()).post {
            lockoutDialogContainer.visibility = View.GONE
            verifierDialogContainer.visibility = View.VISIBLE
            knoxImageView.visibility = View.VISIBLE

        }
        fingerprintVisible = true
        this.setDefaultGuide()
    }

    /**
     * Polls every 100 ms on a background thread: it waits until the dialog shows, then cancels it
     * if the input method picker appears. It stops when the dialog is dismissed or the thread is
     * interrupted.
     */
    class InputMethodPickerChecker(val dialog: AuthenticationDialog) : AsyncTask<Void, Void, Void>() {
        private val TAG = InputMethodPickerChecker::class.java.simpleName
        private val mImm: InputMethodManager
        private val mWaitLock = Object()

        init {
            mImm = dialog.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        }

        override fun doInBackground(vararg params: Void): Void? {

            synchronized(mWaitLock) {
                // The picker-shown method is found by name through reflection on the
                // InputMethodManager class.
                val isShown = ReflectUtil.getMethod(mImm.javaClass, "isInputMethodPickerShown")
                while (!dialog.isShowing) {
                    try {
                        mWaitLock.wait(100)
                    } catch (e: InterruptedException) {
                        Log.d("HBDPI", TAG, "InterruptedException : " + e.message)
                        return null
                    }

                }
                Log.d("HBDPI", TAG, "Wait showing dialog")
                while (dialog.isShowing) {
                    // as? Boolean turns a null or non-Boolean reflection result into null, which
                    // counts as not shown.
                    val invoke = ReflectUtil.invoke(isShown, mImm) as? Boolean
                    Log.d("HBDPI", TAG, "InputMethodPickerIsShown : $invoke")
                    if (invoke != null && invoke) {
                        Log.w("HBDPI", TAG, "InputMethodPickerIsShown")
                        // Calls onCancel from this background thread, which dismisses the dialog
                        // and ends the loop by returning.
                        dialog.onCancel()
                        return null
                    }
                    try {
                        mWaitLock.wait(100)
                    } catch (e: InterruptedException) {
                        Log.d("HBDPI", TAG, "InterruptedException : " + e.message)
                        return null
                    }

                }
                Log.d("HBDPI", TAG, "Dialog is dismissed")
                return null
            }
        }
    }

    /**
     * onCancel is used for the cancel button, outside touches, back, focus loss and the picker
     * check. resumeAuth follows retry or the end of the lockout timer.
     */
    interface AuthListener {
        fun onCancel()
        fun resumeAuth()
    }
    /**
     * Inner so it can reach the dialog's listener and views. When the timer finishes, the normal
     * panel is restored before authentication resumes.
     */
    inner class LockoutHandlerCallback : LockoutHandler.LockOutCallBack {
        override fun onLockOutTimerFinished() {
            this@AuthenticationDialog.updateViews()
            listener.resumeAuth()
        }
        override fun updateMessage(expirationTime: Long) = this@AuthenticationDialog.updateMessageOnView(expirationTime)
    }
}
