/*
 * Wraps registerForActivityResult with StartActivityForResult so that each result is logged with
 * the caller's class name and a caller-chosen request code before it is forwarded. The Fragment
 * variant passes the request code on inside DefaultActivityResult. The ComponentActivity variant
 * forwards the bare ActivityResult, so there the request code appears only in the log. As with any
 * registerForActivityResult call, both variants must be called before the owner reaches STARTED.
 */
package com.samsung.android.samsungpass.base.common.utils

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import com.samsung.android.samsungpass.base.common.logging.CommonLog

object UiExtension {
    private const val TAG = "UiExtension"

    fun Fragment.registerActivityLauncher(
        requestCode: Int, activityLaunchCallback: ActivityResultCallback<DefaultActivityResult>
    ) = this.registerForActivityResult(StartActivityForResult()) { result ->
        CommonLog.i(
            TAG,
            this@registerActivityLauncher.javaClass.simpleName +
                    " - RequestCode : " + requestCode +
                    ", ActivityResult : " + result
        )
        // The request code is attached here, so a single callback can serve several launchers.
        activityLaunchCallback.onActivityResult(DefaultActivityResult(requestCode, result))
    }


    fun ComponentActivity.registerActivityLauncher(
        requestCode: Int, activityLaunchCallback: ActivityResultCallback<ActivityResult>
    ) = this.registerForActivityResult(StartActivityForResult()) { result ->
        CommonLog.i(
            TAG, this@registerActivityLauncher.javaClass.simpleName +
                    " - RequestCode : " + requestCode +
                    ", ActivityResult : " + result
        )
        // Unlike the Fragment variant, the request code is not passed on to the callback.
        activityLaunchCallback.onActivityResult(result)
    }

    /**
     * Pairs an ActivityResult with the request code it was launched under. resultCode and data
     * read through to the wrapped result.
     */
    class DefaultActivityResult(val requestCode: Int, val result: ActivityResult) : Parcelable {
        val resultCode get() = result.resultCode

        val data: Intent? get() = result.data

        override fun describeContents(): Int = 0

        /**
         * The write order (request code, then result) must match the read order in
         * createFromParcel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeInt(requestCode)
            writeParcelable(result, flags)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<DefaultActivityResult> {
                override fun newArray(size: Int): Array<DefaultActivityResult?> {
                    return arrayOfNulls(size)
                }

                override fun createFromParcel(parcel: Parcel): DefaultActivityResult {
                    return DefaultActivityResult(
                        requestCode = parcel.readInt(),
                        result = parcel.readParcelable<ActivityResult>(DefaultActivityResult::class.java.classLoader)
                                as ActivityResult
                    )
                }
            }
        }
    }
}
