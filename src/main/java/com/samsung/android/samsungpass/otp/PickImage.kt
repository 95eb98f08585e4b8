/*
 * Activity result contract that asks one fixed gallery package for a single local image through
 * ACTION_GET_CONTENT and returns the chosen content Uri; it takes no input.
 */
package com.samsung.android.samsungpass.otp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.activity.result.contract.ActivityResultContract

internal class PickImage : ActivityResultContract<Void?, Uri?>() {

    override fun createIntent(context: Context, input: Void?): Intent {
        // setPackage limits resolution to that one package, and EXTRA_LOCAL_ONLY asks only for
        // items already on the device.
        return Intent(Intent.ACTION_GET_CONTENT)
            .setPackage(GALLERY_PACKAGE_NAME)
            .setType("image/*")
            .putExtra(Intent.EXTRA_LOCAL_ONLY, true)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        // A cancelled pick and a missing result intent both yield null.
        return if (resultCode == Activity.RESULT_OK) intent?.data else null
    }

    companion object {
        const val GALLERY_PACKAGE_NAME = "com.sec.android.gallery3d"
    }
}
