/*
 * A non-cancellable alert that sits over the keyboard, says fingerprints are not set up, and
 * offers a button to open settings. The constructor sets the window type and flags and turns off
 * every dismissal path except the buttons. showDialog then builds the title, a brand-dependent
 * message and both buttons. It shows the dialog, and only after that clears the alternate
 * input-method focus flag on the now-initialised window.
 */
package com.samsung.android.samsungpass.plugin.honeyboard

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.view.Window
import android.view.WindowManager

import com.samsung.android.samsungpass.base.common.logging.Log
import com.samsung.android.samsungpass.base.common.utils.Feature
import com.samsung.android.samsungpass.plugin.honeyboard.utils.IntentUtils

class FingerprintTurnOnDialog(context: Context) : AlertDialog(context) {
    private val TAG = FingerprintTurnOnDialog::class.java.simpleName

    /**
     * The window type and the not-focusable flag are applied here, before any show call, because a
     * window's type must be set before the window is added.
     */
    init {
        val window: Window? = this.window
        if (window != null) {
            window.setType(WindowManager.LayoutParams.TYPE_INPUT_METHOD_DIALOG)
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }
        // With both cancel paths off, neither an outside touch nor the back key closes the dialog,
        // so only a button does.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    fun showDialog() {
        Log.i("HBDPI", TAG, "showDialog fingerprint not enrolled")
        setTitle(R.string.turn_on_fingerprints_title)
        val brandNameUntranslated: String = context!!.getString(
            if (Feature.needGalaxyBrand()) R.string.brand_name_galaxy_untranslated else R.string.brand_name_samsung_untranslated
        )
        // Holds a resource id, not text; when the Galaxy brand is needed, both message arguments
        // resolve to the same untranslated Galaxy string.
        val brandNameTranslated: Int =
            if (Feature.needGalaxyBrand()) R.string.brand_name_galaxy_untranslated else R.string.brand_name_samsung_translated
        setMessage(
            context!!.getString(
                R.string.turn_on_fingerprints_msg, *arrayOf<Any>(
                    brandNameUntranslated,
                    context!!.getString(brandNameTranslated)
                )
            )
        )
        // The empty listener is enough, since an AlertDialog button dismisses the dialog after its
        // listener returns.
        setButton(
            DialogInterface.BUTTON_NEGATIVE,
            context!!.getString(R.string.cancel)
        ) { dialog, which -> }
        setButton(
            DialogInterface.BUTTON_POSITIVE,
            context!!.getString(R.string.action_button_setting)
        ) { dialog, id ->
            try {
                context!!.startActivity(
                    IntentUtils.getIntentForSettings(
                        context!!
                    )
                )
            } catch (e: ActivityNotFoundException) {
                Log.e("HBDPI", TAG, "ActivityNotFoundException:$e")
            }
        }
        show()
        // The flag is cleared only after show(), once showing has set up the dialog's window.
        val window: Window? = this.window
        window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
    }
}
