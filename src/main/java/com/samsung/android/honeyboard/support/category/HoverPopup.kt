package com.samsung.android.honeyboard.support.category

import android.view.View

/**
 * The hover popup type is a call of the phone maker's framework, absent from the stock View. It
 * is made through reflection where the framework has it, and does nothing elsewhere.
 */
internal fun View.semSetHoverPopupType(type: Int) {
    try {
        View::class.java.getMethod("semSetHoverPopupType", Int::class.javaPrimitiveType).invoke(this, type)
    } catch (e: ReflectiveOperationException) {
    }
}
