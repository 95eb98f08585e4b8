package com.samsung.android.samsungpass.ocr.util

import android.content.Context
import android.view.accessibility.AccessibilityManager
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.common.framework.logging.AppLog

/**
 * The scan screen's view of the accessibility service: whether a screen reader is on, and changes
 * of the accessibility state.
 */
object AccessibilityUtil {
    private const val TAG = "AccessibilityUtil"

    @JvmStatic
    fun isVoiceAssistantEnabled(): Boolean {
        return try {
            val acm = SamsungPassApplicationContext.getApplicationContext()
                .getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
            acm != null && acm.isEnabled && acm.semIsScreenReaderEnabled()
        } catch (e: Exception) {
            AppLog.e(TAG, "isVoiceAssistantEnabled error : " + e.message)
            false
        }
    }

    @JvmStatic
    fun addAccessibilityChangedListener(
        context: Context,
        listener: AccessibilityManager.AccessibilityStateChangeListener
    ) {
        (context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager)
            ?.addAccessibilityStateChangeListener(listener)
    }
}
