/*
 * Shows a settings screen with an export entry and an import entry, each opening its own activity
 * when tapped. Both onCreatePreferences and onConfigurationChanged build the screen through
 * makePreferenceScreen, which inflates the XML, finds both entries by key and sets their titles,
 * summaries and click handlers.
 */
package com.samsung.android.samsungpass.settings.datamanage.ui

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle

import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

import com.samsung.android.samsungpass.R
import com.samsung.android.samsungpass.base.common.platform.SystemFeature
import com.samsung.android.samsungpass.common.framework.logging.AppLog
import com.samsung.android.samsungpass.common.util.UiUtils

class ImportExportMenuFragment : PreferenceFragmentCompat() {
    companion object {
        const val TAG: String = "ImportExportMenuFragment"
        /**
         * These keys must match the keys in import_export_preference; if one is missing,
         * findPreference returns null and the ?. calls leave that entry untouched.
         */
        private const val EXPORT_ITEM: String = "export_my_data"
        private const val IMPORT_ITEM: String = "import_my_data"
    }


    private fun makePreferenceScreen() {
        addPreferencesFromResource(R.xml.import_export_preference)

        val exportMyDataPref: Preference? = findPreference(EXPORT_ITEM)
        var exportTitle: CharSequence = getText(R.string.setting_data_export_data_phone)
        // Tablet devices get a tablet-specific export title, and all other devices keep the phone
        // title.
        if(SystemFeature.isTabletDevice(getContext())) {
            exportTitle = getText(R.string.setting_data_export_data_tablet)
        }

        exportMyDataPref?.setTitle(exportTitle)
        exportMyDataPref?.summary = getString(R.string.setting_export_data_summary)
        exportMyDataPref?.setOnPreferenceClickListener {
            activity?.startActivity(Intent(getActivity(), ExportMyDataActivity::class.java))
            false
        }

        val importMyDataPref: Preference? = findPreference(IMPORT_ITEM)
        importMyDataPref?.setTitle(getText(R.string.setting_data_import_data))
        importMyDataPref?.summary = getString(R.string.setting_import_data_summary)
        importMyDataPref?.setOnPreferenceClickListener {
            activity?.startActivity(Intent(getActivity(), ImportMyDataActivity::class.java))
            false
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        AppLog.i(ImportExportMenuFragment.TAG, "onConfigurationChanged")
        super.onConfigurationChanged(newConfig)
        // Clearing and detaching the old screen lets makePreferenceScreen inflate a fresh one, so
        // the two entries are not added a second time and their texts are reloaded for the new
        // configuration.
        preferenceScreen.removeAll()
        preferenceScreen = null
        makePreferenceScreen()
        // The container width is adjusted again after rebuilding, because the new configuration
        // may change the tablet layout.
        UiUtils.changeLayoutWidthForTablet(getActivity(),
            activity?.findViewById(R.id.container)
        )
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        AppLog.i(TAG, "onCreatePreferences")

        makePreferenceScreen()
    }
}
