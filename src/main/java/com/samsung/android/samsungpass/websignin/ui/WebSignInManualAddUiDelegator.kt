/*
 * Binds the manual sign-in edit form to a WebSignInManualItem. It fills the fields from that item,
 * reads trimmed text back, and compares the two to detect unsaved edits. The item is fetched again
 * through the dataItem callback on every access, so each read sees whatever the caller holds at
 * that moment. Icon methods switch between the image icon and the letter icon. Dialog methods
 * report the user's choice through callbacks.
 */
package com.samsung.android.samsungpass.websignin.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentManager

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext
import com.samsung.android.samsungpass.common.dialog.DialogFactory
import com.samsung.android.samsungpass.common.util.UiUtils
import com.samsung.android.samsungpass.databinding.FragmentManualEditBinding
import com.samsung.android.samsungpass.websignin.model.WebSignInManualItem

import io.reactivex.rxjava3.disposables.Disposable
import java.util.Locale

public class WebSignInManualAddUiDelegator(private val binding: FragmentManualEditBinding,
                                           private val dataItem: () -> WebSignInManualItem?) {
    private val context: Context by lazy {
        SamsungPassApplicationContext.getApplicationContext()
    }
    /**
     * Computed on each access, so this can return different items or null between two calls in the
     * same method.
     */
    private val detailItem: WebSignInManualItem?
        get() = dataItem.invoke()

    public companion object {
        private const val EDIT_FIELD_MIN_LENGTH: Int = 0

    }

    public fun createDeleteAppPopup(supportFragmentManager: FragmentManager,
                                    doSuccess: () -> Unit) {
        // Only a result bundle whose result_code is -1 triggers doSuccess; a null bundle or any
        // other code closes silently.
        DialogFactory.show(supportFragmentManager, "GeneralDialog", DialogFactory.createDialogBundle(44, -1, null,
            context.getString(R.string.delete_sign_in_info_q), R.string.cancel, R.string.action_delete),
            { _, result ->
                if (result != null && result.getInt("result_code") == -1) {
                    doSuccess.invoke()
                }
            })
    }

    /**
     * The predicate strips every character at or below the space character from both ends,
     * including control characters, not only Unicode whitespace.
     */
    public fun getMemoText(): String =
        binding.manualItemEditMemo.text.toString().trim { it <= ' ' }

    public fun getPasswordText(): String =
        binding.manualItemEditPassword.text.toString().trim { it <= ' ' }

    public fun getTitleText(): String =
        binding.appOrWebsiteLayout.mainText.text.toString().trim { it <= ' ' }

    public fun getUserNameText(): String =
        binding.manualItemEditUserName.text.toString().trim { it <= ' ' }

    /**
     * Builds a three-button dialog with discard, save and a neutral cancel; save_enable tells the
     * dialog whether save may be pressed. The raw result code is forwarded unchanged, and a null
     * result bundle never invokes result.
     */
    public fun handleBackPress(supportFragmentManager: FragmentManager, checkSaveAvailable: Boolean, result: (Int) -> Unit) {
        val bundle: Bundle = DialogFactory.createDialogBundle(45, -1, null,
            context.getString(R.string.autofill_form_back_press_msg), R.string.discard, R.string.save)
        bundle.putInt("neutral_btn_id", R.string.cancel)
        bundle.putBoolean("save_enable", checkSaveAvailable)
        DialogFactory.show(supportFragmentManager, "GeneralDialog", bundle,
            { _, resultBundle ->
                if (resultBundle != null) {
                    result.invoke(resultBundle.getInt("result_code"))
                }
            })
    }

    /**
     * Compares only title, user name and password; the memo is ignored. With a null item every
     * comparison is false, so this returns true. Example: field "Bank " against stored "Bank"
     * trims to equal and counts as unchanged.
     */
    public fun isDataChanged(): Boolean =
        !(binding.appOrWebsiteLayout.mainText.getText().toString().trim { it <= ' ' } == this.detailItem?.title && binding.manualItemEditUserName.getText().toString().trim { it <= ' ' } == this.detailItem?.userName && binding.manualItemEditPassword.getText().toString().trim { it <= ' ' } == this.detailItem?.password)

    public fun setIcon(drawable: Drawable?) {
        // A null drawable leaves both icon views as they were.
        if (drawable != null) {
            binding.appOrWebsiteLayout.appIcon.setImageDrawable(drawable)
            binding.appOrWebsiteLayout.appIcon.setVisibility(View.VISIBLE)
            binding.appOrWebsiteLayout.letterIcon.setVisibility(View.GONE)
        }
    }

    public fun setLetterIcon(title: String?) {
        binding.appOrWebsiteLayout.letterIcon.setVisibility(View.VISIBLE)
        // Example: "example" shows "E"; a null or empty title shows an empty letter.
        binding.appOrWebsiteLayout.letterIcon.setText(title?.take(1)?.uppercase(Locale.ROOT) ?: "")
        binding.appOrWebsiteLayout.appIcon.setVisibility(View.GONE)
    }

    public fun setSquircleIcon(bytes: ByteArray): Disposable =
        if (bytes.size > 1) {
            val applicationContext: Context = context
            UiUtils.setSquircleIcon(applicationContext, bytes, binding.appOrWebsiteLayout.appIcon, binding.appOrWebsiteLayout.letterIcon)
        } else Disposable.disposed()

    public fun setTitle(title: String?) {
        // Only null selects the default title; an empty string still shows the user title view.
        if (title == null) {
            binding.appOrWebsiteLayout.defaultTitle.setVisibility(View.VISIBLE)
            binding.appOrWebsiteLayout.userInputTitle.setVisibility(View.GONE)
        } else {
            binding.appOrWebsiteLayout.defaultTitle.setVisibility(View.GONE)
            binding.appOrWebsiteLayout.userInputTitle.setVisibility(View.VISIBLE)
            binding.appOrWebsiteLayout.mainText.setText(title)
        }
    }

    public fun setWebUrlView(visible: Boolean, webUrl: String = "") {
        // Hiding returns early and keeps the previous URL text.
        if (!visible) {
            binding.appOrWebsiteLayout.webUrl.setVisibility(View.GONE)
            return
        }
        binding.appOrWebsiteLayout.webUrl.setVisibility(View.VISIBLE)
        binding.appOrWebsiteLayout.webUrl.setText(webUrl)
    }

    public fun updateView() {
        // With no item the fields keep their current text; updateViewMode itself has no such
        // guard.
        if (detailItem == null) return
        binding.appOrWebsiteLayout.mainText.setText(detailItem?.title)
        binding.manualItemEditUserName.setText(detailItem?.userName)
        binding.manualItemEditPassword.setText(detailItem?.password)
        updateViewMode()
    }

    public fun updateViewMode() {
        binding.appOrWebsiteLayout.mainText.setText(detailItem?.title)
        binding.manualItemEditUserName.setText(detailItem?.userName)
        binding.manualItemEditPassword.setText(detailItem?.password)
    }

    /**
     * True when any one of the three trimmed fields has text. Example: all fields holding only
     * spaces gives false; the memo is not checked.
     */
    public fun validateFields(): Boolean = binding.appOrWebsiteLayout.mainText.getText().toString().trim { it <= ' ' }.length > 0 || binding.manualItemEditUserName.getText().toString().trim { it <= ' ' }.length > 0 || binding.manualItemEditPassword.getText().toString().trim { it <= ' ' }.length > 0

}
