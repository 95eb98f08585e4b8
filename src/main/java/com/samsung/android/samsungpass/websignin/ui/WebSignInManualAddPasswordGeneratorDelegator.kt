/*
 * Builds passwords through PasswordGenerator, retrying while the result is empty, and plays a spin
 * on a reload button. The reload handler first generates a password, then launches a main-thread
 * coroutine that starts the rotation.
 */
package com.samsung.android.samsungpass.websignin.ui

import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageButton
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.websignin.utils.PasswordGenerator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WebSignInManualAddPasswordGeneratorDelegator {

    /**
     * The flag is inverted, so true builds a generator without punctuation.
     */
    private fun getPasswordGenerator(doNotUsePunctuation: Boolean): PasswordGenerator {
        return PasswordGenerator.Builder()
            .usePunctuation(!doNotUsePunctuation)
            .build()
    }

    private suspend fun onClickReloadPassword(reloadButton: ImageButton): Job =
        withContext(Dispatchers.Main) {
            launch {
                try {
                    // One counter-clockwise turn from 359 to 0 degrees about the button's centre,
                    // played once over 500 ms.
                    reloadButton.startAnimation(
                        RotateAnimation(
                            359.0f, 0.0f, 1,
                            0.5f, 1, 0.5f
                        ).also { mRotateAnimation ->
                            mRotateAnimation.repeatCount = 0
                            mRotateAnimation.repeatMode = Animation.RESTART
                            mRotateAnimation.duration = 500
                        }
                    )
                } catch (exception: Exception) {
                    // Any failure while starting the animation is rethrown wrapped, with TAG as
                    // the message.
                    throw RuntimeException(
                        TAG, exception
                    )
                }
            }
        }

    fun generatePassword(doNotUsePunctuation: Boolean): String {
        AppLog.i(TAG, "Generate Password")
        // The !! throws NullPointerException if the generator returns null.
        val password = getPasswordGenerator(doNotUsePunctuation)?.generateStrongPassword()!!
        // An empty result triggers another attempt with the same flag, recursing until one is
        // non-empty.
        if (password.isEmpty()) return generatePassword(doNotUsePunctuation)
        return password
    }

    fun onManualRandomStringReloadClicked(doNotUsePunctuation: Boolean, reloadRandomString: ImageButton) {
        generatePassword(doNotUsePunctuation)
        GlobalScope.launch(Dispatchers.Main) {
            onClickReloadPassword(reloadRandomString)
        }
    }

    companion object {
        private val TAG = WebSignInManualAddPasswordGeneratorDelegator::class.java.simpleName
    }
}
