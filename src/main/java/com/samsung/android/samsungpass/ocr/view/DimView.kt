/*
 * Paints the preview background colour only inside the rounded card frame, by clipping the canvas
 * to the frame path before the base class fills it.
 */
package com.samsung.android.samsungpass.ocr.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import kotlin.jvm.JvmOverloads

class DimView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
) : CardFrameBackgroundView(context, attrs, defStyleAttr) {

    override fun onCardCanvasClipPath(c: Canvas) {
        cardFramePath?.let { cardFramePath ->
            // draw only inside the card frame area
            c.clipPath(cardFramePath)
        }
    }
}
