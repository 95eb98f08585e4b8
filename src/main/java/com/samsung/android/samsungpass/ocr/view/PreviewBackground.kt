/*
 * Paints the preview background colour everywhere except the rounded card frame, leaving an
 * unpainted window over it; the base class fills after this clip is applied.
 */
package com.samsung.android.samsungpass.ocr.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Region
import android.util.AttributeSet
import kotlin.jvm.JvmOverloads

class PreviewBackground @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
) : CardFrameBackgroundView(context, attrs, defStyleAttr) {

    override fun onCardCanvasClipPath(c: Canvas) {
        cardFramePath?.let { cardFramePath ->
            //we subtracting an card frame area
            c.clipPath(cardFramePath, Region.Op.DIFFERENCE);
        }
    }

    companion object {
        const val TAG = "PreviewBackground"
    }

}
