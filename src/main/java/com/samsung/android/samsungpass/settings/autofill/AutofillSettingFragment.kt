/*
 * Builds the keyboard autofill preference screen and keeps its switch in step with a stored
 * boolean. onCreatePreferences inflates the preference XML, then fills in the summary and the
 * switch, whose listener stores the setting, broadcasts a local action and records an analytics
 * event. A local receiver, registered while the switch is built and unregistered in onDestroy,
 * re-reads the stored value on that action so the switch shows any sender's change. onViewCreated
 * casts the host to AutofillSettingActivity to install its toolbar.
 */
package com.samsung.android.samsungpass.settings.autofill

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View

import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog
import com.samsung.android.samsungpass.common.framework.SPassPref
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.DeviceUtils
import com.samsung.android.samsungpass.common.util.FeaturedString
import com.samsung.android.samsungpass.settings.preference.DescriptionPreference

import androidx.localbroadcastmanager.content.LocalBroadcastManager

class AutofillSettingFragment : PreferenceFragmentCompat() {
    private var mAutofillToolbarPreference: DescriptionPreference? = null
    /**
     * Read by the receiver; if the XML has no use_keyboard_autofill switch this stays null and
     * broadcasts are ignored.
     */
    private var mAutofillToolbarSwitchPreference: SwitchPreferenceCompat? = null
    /**
     * Also receives this fragment's own broadcast, re-reading the value the switch listener has
     * already stored.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            AppLog.d(TAG, "onReceive : ${intent.action}")
            if ("com.samsung.android.samsungpass.app.ACTION_SWITCH_KEYBOARD_AUTOFILL" == intent.action) {
                if (mAutofillToolbarSwitchPreference != null) {
                    // The default of true matches the one used when the switch is first built, so
                    // an unset value shows as on.
                    mAutofillToolbarSwitchPreference!!.setChecked(SPassPref.getBool("key_65_boolean_use_keyboard_autofill", true))
                }
            }
        }
    }

    private fun makeKeyboardLayout() {
        val findPreference = findPreference("autofill_toolbar") as DescriptionPreference?
        mAutofillToolbarPreference = findPreference
        if (findPreference != null) {
            // Without the brand name, the empty argument leaves a double space to collapse and trim
            findPreference.setSummary(if (DeviceUtils.isSamsungIME(context)) getString(R.string.keyboard_autofill_option, FeaturedString.getBrandName()) else getString(R.string.keyboard_autofill_option, "").replace("  ", " ").trim())
        }
    }

    private fun makePreferenceScreen() {
        // The preferences must be inflated before the two helpers look them up by key.
        addPreferencesFromResource(R.xml.keyboard_autofill_preference)
        makeKeyboardLayout()
        makeUseKeyboardAutofillPreference()
    }

    private fun makeUseKeyboardAutofillPreference() {
        val findPreference = findPreference("use_keyboard_autofill") as SwitchPreferenceCompat?
        if (findPreference != null) {
            // The title uses the same brand-dependent label as the summary and the action bar
            // title.
            findPreference.title = if (DeviceUtils.isSamsungIME(findPreference.context)) getString(R.string.keyboard_autofill_option, FeaturedString.getBrandName()) else getString(R.string.keyboard_autofill_option, "").replace("  ", " ").trim()
            findPreference.isChecked = SPassPref.getBool("key_65_boolean_use_keyboard_autofill", true)
            // The value is stored before the broadcast goes out, so receivers that re-read it see
            // the new state; returning true lets the switch keep the change.
            findPreference.setOnPreferenceChangeListener { _, isChecked: Any ->
                SPassPref.setBool("key_65_boolean_use_keyboard_autofill", isChecked as Boolean)
                LocalBroadcastManager.getInstance(findPreference.context).sendBroadcast(Intent().apply {
                    action = "com.samsung.android.samsungpass.app.ACTION_SWITCH_KEYBOARD_AUTOFILL"
                })
                // Any change, on or off, sets this flag to true.
                SPassPref.set("key_52_boolean_dnt_show_activate_inline_suggestions", true)
                SamsungAnalyticsLog.insertEvent("103", "1032", if (isChecked) 1L else 0L)
                true
            }
        }
        mAutofillToolbarSwitchPreference = findPreference
        // Registered with the same receiver instance that onDestroy later unregisters.
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(receiver, IntentFilter("com.samsung.android.samsungpass.app.ACTION_SWITCH_KEYBOARD_AUTOFILL"))

        findPreference<PreferenceCategory>("keyboard_autofill_detail_desc")?.apply {
            title = getString(R.string.inline_detail_contents)
            // Lets the long detail description title wrap over several lines.
            isSingleLineTitle = false
        }
    }

    public override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        makePreferenceScreen()
    }

    override fun onDestroy() {
        AppLog.i(TAG, "onDestroy")
        // Pairs with the registration made while the preferences were built.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(receiver)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast requires the host to be AutofillSettingActivity; its toolbar was found in the
        // activity's onCreate.
        val toolbar = (requireActivity() as AutofillSettingActivity).toolbar
        (requireActivity() as AutofillSettingActivity).setSupportActionBar(toolbar)
        val supportActionBar = (requireActivity() as AutofillSettingActivity).supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowCustomEnabled(false)
            supportActionBar.setDisplayOptions(8)
            supportActionBar.setDisplayHomeAsUpEnabled(true)
            val string = if (DeviceUtils.isSamsungIME(view.context)) getString(R.string.keyboard_autofill_option, FeaturedString.getBrandName()) else getString(R.string.keyboard_autofill_option, "").replace("  ", " ").trim()
            supportActionBar.setTitle(string)
            supportActionBar.show()
        }
        retainInstance = true
    }

    companion object {
        val TAG: String = AutofillSettingFragment::class.java.simpleName
    }
}
