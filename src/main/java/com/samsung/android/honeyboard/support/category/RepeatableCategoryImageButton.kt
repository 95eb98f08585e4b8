/*
 * Drives key repeat from touch. On down it reports the press and posts a runnable on the main
 * looper that reposts itself; on up or cancel it removes that runnable and reports the release.
 * The listener and the interval provider are always set together through setRepeatListener.
 */
package com.samsung.android.honeyboard.support.category

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent

/**
 * A category button that reports a press, then a repeat at each interval the provider gives while
 * it is held, then the release.
 */
open class RepeatableCategoryImageButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : CategoryImageButton(context, attrs, defStyleAttr, defStyleRes) {

    interface RepeatListener {
        fun onKeyDown()
        fun onKeyRepeat()
        fun onKeyUp()
    }

    interface RepeatIntervalProvider {
        fun get(): Int
    }

    private var repeatListener: RepeatListener? = null
    private var intervalProvider: RepeatIntervalProvider? = null

    private val handler = Handler(Looper.getMainLooper())

    private val repeat = object : Runnable {
        override fun run() {
            repeatListener?.onKeyRepeat()
            // Reposting keeps the repeats going until removeCallbacks, and the interval is asked
            // for again each time. With a provider giving 50, repeats come about 50, 100 and 150
            // ms after the press.
            handler.postDelayed(this, interval())
        }
    }

    fun setRepeatListener(listener: RepeatListener, provider: RepeatIntervalProvider) {
        repeatListener = listener
        intervalProvider = provider
    }

    /**
     * With no provider set the delay is 0.
     */
    private fun interval(): Long = (intervalProvider?.get() ?: 0).toLong()

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                isPressed = true
                repeatListener?.onKeyDown()
                handler.postDelayed(repeat, interval())
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isPressed = false
                handler.removeCallbacks(repeat)
                repeatListener?.onKeyUp()
            }
        }
        // Every event is consumed, moves included, so the whole gesture comes here and sliding off
        // the button does not stop the repeat.
        return true
    }
}
