/*
 * Acts as an invisible trampoline for an incoming OTP issuance link. It tags the link with the
 * calling app's host, picks a destination based on sign-up and wallet-migration state, starts that
 * destination, then finishes itself together with its affinity. Links that carry no data are
 * dropped.
 */
package com.samsung.android.samsungpass.otp

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.samsung.android.samsungpass.base.common.utils.WalletUtil
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils
import com.samsung.android.samsungpass.common.util.WalletUtils

class OtpIssuanceHandleActivity : AppCompatActivity() {

    private fun processIntent(): Intent? {
        getIntent().data ?: return null

        // Tag the incoming link with the calling host before forwarding it
        val intent = getIntent().apply {
            // getIntent() itself is modified here, so every later read of getIntent().data,
            // including the sign-in branch, sees the tagged link.
            data = data?.buildUpon()?.appendQueryParameter("referrer", referrer?.host)?.build()
            putExtra("key_is_called_from_autofill_package", true)
        }

        // If the user is not signed up, sign-in starts in a fresh, cleared task that carries the
        // link.
        return if (!FrameworkUtils.isSignedUp()) {
            Intent().apply {
                action = "com.samsung.android.samsungpass.ACTION_SIGN_IN_FOR_OTP_ISSUANCE"
                data = getIntent().data
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
        } else if (WalletUtil.getWalletMigrated()) {
            WalletUtils.convertRedirectIntent(intent).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
        } else {
            intent.apply {
                setClass(this@OtpIssuanceHandleActivity, SignInInfoSelectActivity::class.java)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        processIntent()?.let { startActivity(it) }

        // This runs even when nothing was started, so the activity never stays on screen.
        finishAffinity()
    }
}
