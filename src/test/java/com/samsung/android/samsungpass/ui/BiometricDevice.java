/*
 * Answers the authentication framework's queries from two public fields that tests set and read
 * back. fit() prepares the application context, the preferences and the fingerprint feature,
 * starts BiometricHelper and installs the new device through FrameworkHelper.setMock. tap() finds
 * a preference's row in a PreferenceFragment's list and clicks it as a user would.
 */
package com.samsung.android.samsungpass.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.biometric.BiometricHelper;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.framework.authfw.MockPassFramework;

import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The device of the older screens' tests: a fingerprint sensor, and the authentication framework
 * with the authenticators that the test enables. Tests put the framework back with
 * FrameworkHelper.setMock(null).
 */
public final class BiometricDevice extends MockPassFramework {
    /**
     * The same list answers both the enabled and the registered query, and tests read it to see
     * what a screen turned on.
     */
    public final List<String> enabled = new ArrayList<>();
    public boolean useInAccount;

    /**
     * The fingerprint feature is set before BiometricHelper is initialized, so initialization sees
     * it. The device stays installed until a test calls FrameworkHelper.setMock(null).
     */
    public static BiometricDevice fit() {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        SPassPref.setContext(new WeakReference<>(app));
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        BiometricHelper.getInstance().initialize();
        BiometricDevice device = new BiometricDevice();
        FrameworkHelper.setMock(device);
        return device;
    }

    @Override
    public List<String> getEnabledAuthenticators() {
        return enabled;
    }

    @Override
    public List<String> getRegisteredAuthenticators() {
        return enabled;
    }

    @Override
    public boolean setEnabledAuthenticator(String type, boolean enable) {
        // Removing first keeps each type at most once, and re-enabling moves a type to the end:
        // [Fingerprint, Iris] with Fingerprint enabled gives [Iris, Fingerprint]. The call returns
        // true in every case.
        enabled.remove(type);
        if (enable) {
            enabled.add(type);
        }
        return true;
    }

    @Override
    public boolean getFlagUseInSamsungAccount() {
        return useInAccount;
    }

    @Override
    public void setFlagUseInSamsungAccount(boolean use) {
        useInAccount = use;
    }

    /** A tap on the row of that preference in the fragment's list, as the list hands it on. */
    public static void tap(PreferenceFragment fragment, String key) {
        // Rows are matched by identity against the adapter's items. An unknown key gives null,
        // which matches no row and ends in the AssertionError.
        Preference preference = fragment.findPreference(key);
        ListView list = fragment.getView().findViewById(android.R.id.list);
        ListAdapter adapter = fragment.getPreferenceScreen().getRootAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == preference) {
                // List positions count header views but adapter indexes do not, so with one
                // header, index 2 is clicked at position 3.
                list.performItemClick(null, i + list.getHeaderViewsCount(), i);
                return;
            }
        }
        throw new AssertionError("no row " + key);
    }
}
