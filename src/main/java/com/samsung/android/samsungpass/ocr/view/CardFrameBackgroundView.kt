/*
 * Fills the view with one colour, clipped against a rounded rectangle that follows another view on
 * screen. On each draw, onDraw calls updateLocation to turn the target's screen position into a
 * rectangle in content-view coordinates. It then rebuilds cardFramePath from that rectangle and
 * lets a subclass clip through onCardCanvasClipPath before the fill, all between save and restore.
 * Nothing is drawn until a target view has been set, because cardFrame stays null until then.
 */
package com.samsung.android.samsungpass.ocr.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.samsung.android.samsungpass.R
import kotlin.jvm.JvmOverloads

open class CardFrameBackgroundView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private var cardFrame: RectF? = null
    private var targetView: View? = null
    var cardFramePath: Path? = Path()

    private var previewBackgroundColor: Int = 0

    /**
     * Screen-space x of the app content view; the hierarchy must contain android.R.id.content or
     * the non-null assertion throws.
     */
    private val contentViewLeftMarginOnScreen: Int
        get() {
            val location = IntArray(2)
            rootView.findViewById<View>(android.R.id.content)!!.getLocationOnScreen(location)
            return location[0]
        }

    private val contentViewTopMarginOnScreen: Int
        get() {
            val location = IntArray(2)
            rootView.findViewById<View>(android.R.id.content)!!.getLocationOnScreen(location)
            return location[1]
        }

    // Places the card frame around the target view, relative to the content view and enlarged by the frame offset
    private fun updateLocation() {
        if (targetView != null) {
            val location = IntArray(2)
            targetView!!.getLocationOnScreen(location)
            val offset = resources.getDimensionPixelSize(R.dimen.ocr_preview_card_frame_offset)

            // Example: target at screen (100, 300), content view at (0, 80), offset 10, target 200
            // by 120 gives left 90, top 210, right 310, bottom 350.
            val left = (location[0] - contentViewLeftMarginOnScreen - offset).toFloat()
            val top = (location[1] - contentViewTopMarginOnScreen - offset).toFloat()
            val right = left + targetView!!.width + offset * 2
            val bottom = top + targetView!!.height + offset * 2
            cardFrame = RectF(left, top, right, bottom)
        }
    }

    /**
     * Called once per draw after cardFramePath holds the current frame; whatever clip is set here
     * limits the fill that follows.
     */
    open fun onCardCanvasClipPath(c: Canvas) {}

    public override fun onDraw(c: Canvas) {
        updateLocation()
        cardFrame?.let { cardFrame ->
            cardFramePath?.reset()
            c.save()

            val rx = resources.getDimension(R.dimen.addRoundRect_cardFrame_radius_value)
            val ry = rx

            cardFramePath?.addRoundRect(cardFrame, rx, ry, Path.Direction.CW)

            onCardCanvasClipPath(c)

            c.drawColor(previewBackgroundColor)

            // Restore drops the subclass clip so it does not affect later drawing on this canvas.
            c.restore()
        }
    }

    fun setPreviewBackgroundColor(@ColorInt previewBackgroundColor: Int) {
        this.previewBackgroundColor = previewBackgroundColor
        invalidate()
        requestLayout()
    }

    /**
     * Does not invalidate; the frame moves to the new target only on the next draw.
     */
    fun setTargetView(targetView: View?) {
        this.targetView = targetView
    }
}
