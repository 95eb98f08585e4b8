/*
 * Builds the show and hide animators for an index scroll view. Each call inflates a new Animator
 * from an animator resource using the application context, binds it to the given view and returns
 * it without starting it. The caller decides when to run it, and each view gets its own instance.
 */
package com.samsung.android.samsungpass.common.util

import android.animation.Animator
import android.animation.AnimatorInflater
import android.view.View
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext

object AnimationUtil {

    @JvmStatic
    fun getHideAnimation(targetView: View?): Animator {
        val animator = AnimatorInflater.loadAnimator(
            SamsungPassApplicationContext.getApplicationContext(),
            R.animator.hide_index_scroll
        )
        animator.setTarget(targetView)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        return animator
    }

    fun getShowAnimation(targetView: View?): Animator {
        val animator = AnimatorInflater.loadAnimator(
            SamsungPassApplicationContext.getApplicationContext(),
            R.animator.show_index_scroll
        )
        animator.setTarget(targetView)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        return animator
    }
}
