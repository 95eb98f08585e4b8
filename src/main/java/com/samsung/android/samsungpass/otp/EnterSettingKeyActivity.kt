/*
 * Lets the user type a setting key by hand and returns it to the caller once it decodes as Base32.
 * On every text change, addSeparator strips spaces and hyphens and rewrites the field in
 * hyphen-separated groups of four, then validateEnteredKey enables OK only for 16 to 128 key
 * characters. A length filter caps the formatted text and shows an error when an edit is cut.
 * Pressing OK decodes the stripped key and either finishes with it under EXTRA_SETTING_KEY or
 * shows an invalid-key dialog and stays open.
 */
package com.samsung.android.samsungpass.otp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.text.Spanned
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingUtil
import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.databinding.ActivityEnterSettingKeyBinding

class EnterSettingKeyActivity : SPassLockBaseActivity() {
    private lateinit var binding: ActivityEnterSettingKeyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_enter_setting_key)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.title_enter_code_or_key)
        }

        // Every item is reported as handled; any item other than OK finishes without calling
        // setResult, so the caller gets a cancelled result.
        binding.bottomNavigationBar.setOnNavigationItemSelectedListener {
            if (it.itemId == R.id.menu_ok) {
                SamsungAnalyticsLog.insertEvent(
                        "042"
                        , "0283")
                handleEnteredSettingKey()
            } else {
                SamsungAnalyticsLog.insertEvent(
                        "042"
                        , "0282")
                finish()
            }
            true
        }

        binding.inputSettingKey.apply {
            // The setText in addSeparator fires this callback again; on that second pass the text
            // is already formatted, so nothing is rewritten and the loop ends.
            doAfterTextChanged {
                if (it != null) {
                    addSeparator(it.toString())
                    validateEnteredKey()
                }
            }

            // The filter is added after any existing filters. LengthFilter returns null when it
            // keeps the whole edit, so the error appears only when an edit was trimmed and clears
            // on the next edit that fits.
            filters = filters.plus(object : InputFilter.LengthFilter(MAX_FORMATTED_SETTING_KEY_LENGTH) {
                override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
                    return super.filter(source, start, end, dest, dstart, dend).also {
                        binding.inputSettingKeyLayout.error =
                                if (it != null) {
                                    getString(R.string.website_detail_field_limit_exceed, SETTING_KEY_LENGTH_LIMIT)
                                } else {
                                    null
                                }
                    }
                }
            })
        }
        showSoftInput()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home press is logged and handled by onBackPressed, but the superclass result is
        // still returned.
        if (item.itemId == android.R.id.home) {
            SamsungAnalyticsLog.insertEvent(
                    "042"
                    , "0291")
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The decoded bytes are thrown away; decoding only checks the key, and the caller gets the
     * stripped text, e.g. "ABCD-EFGH" is returned as "ABCDEFGH".
     */
    private fun handleEnteredSettingKey() {
        val key = binding.enteredKey
        try {
            Base32String.decode(key)
            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_SETTING_KEY, key))
            finish()
        } catch (e: Base32String.DecodingException) {
            handleSettingKeyError(e)
        }
    }

    private fun handleSettingKeyError(e: Exception) {
        AppLog.e(TAG, "Entered key is invalid. ${e.localizedMessage}")
        OtpUiUtils.showInvalidCodeOrKeyDialog(this, supportFragmentManager)
    }

    private fun addSeparator(originalKey: String) {
        // Runs of whitespace and every hyphen are removed, so "ABCD EFGH-IJ" becomes "ABCDEFGHIJ"
        // and is formatted as "ABCD-EFGH-IJ".
        val number = originalKey.replace(SEPARATOR_TO_REPLACE.toRegex(), "")
        val formatted = number
                .chunked(SETTING_KEY_CHUNK_SIZE)
                .joinToString(SETTING_KEY_SEPARATOR)
        SamsungAnalyticsLog.insertEvent(
                "042"
                , "0281"
                , number.length.toLong())
        // Rewriting only when the text differs is what stops the callback from looping through
        // setText.
        if (formatted != originalKey) {
            binding.inputSettingKey.apply {
                setText(formatted)
                // setText also passes through the length filter, so formatted text can be longer
                // than the field. For example, 159 pasted characters with no separators format to
                // 198 and are cut to 159, and the coerce keeps the cursor inside the text.
                setSelection(formatted.length.coerceAtMost(MAX_FORMATTED_SETTING_KEY_LENGTH))
            }
        }
    }

    private fun validateEnteredKey() {
        val key = binding.enteredKey
        val keyLength = key.length
        // The range is inclusive of both ends: 15 key characters leave OK disabled, while 16 or
        // 128 enable it.
        updateOkButtonState(keyLength in MIN_SETTING_KEY_LENGTH until SETTING_KEY_LENGTH_LIMIT + 1)
    }

    private fun updateOkButtonState(shouldEnable: Boolean) {
        // If the menu has no OK item, the call does nothing.
        binding.bottomNavigationBar.menu.findItem(R.id.menu_ok)?.apply {
            isEnabled = shouldEnable
        }
    }

    /**
     * Focus and the keyboard request are posted 250 ms later on the main looper; if the service is
     * not an InputMethodManager, no keyboard is shown.
     */
    private fun showSoftInput() {
        Handler(
                Looper.getMainLooper()
        ).postDelayed({
            binding.inputSettingKey.requestFocus()
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            inputMethodManager?.showSoftInput(binding.inputSettingKey, InputMethodManager.SHOW_IMPLICIT)
        }, SHOW_KEYBOARD_DELAY_MILLIS)
    }

    /**
     * Both validation and submission read the key through this property, so they see the same
     * separator-free text.
     */
    private val ActivityEnterSettingKeyBinding.enteredKey: String
        get() {
            return inputSettingKey.text.toString().replace(SEPARATOR_TO_REPLACE.toRegex(), "")
        }

    companion object {
        const val TAG = "EnterSettingKeyActivity"
        const val EXTRA_SETTING_KEY = "setting_key"

        const val SHOW_KEYBOARD_DELAY_MILLIS = 250L
        const val SEPARATOR_TO_REPLACE = "\\s+|-"
        const val SETTING_KEY_CHUNK_SIZE = 4
        const val SETTING_KEY_SEPARATOR = "-"
        const val SETTING_KEY_LENGTH_LIMIT = 128
        /**
         * 128 key characters in 32 groups of 4 need 31 separators, so the formatted text may hold
         * 128 + 32 - 1 = 159 characters.
         */
        const val MAX_FORMATTED_SETTING_KEY_LENGTH = SETTING_KEY_LENGTH_LIMIT + SETTING_KEY_LENGTH_LIMIT / SETTING_KEY_CHUNK_SIZE - 1
        const val MIN_SETTING_KEY_LENGTH = 16
    }
}
