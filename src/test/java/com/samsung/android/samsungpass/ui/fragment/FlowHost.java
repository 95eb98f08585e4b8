/*
 * Test activity that adds a fragment with show and records each FlowCallback.HostListener callback
 * and preference click as a string in told, in call order, so tests can compare the list as a
 * whole.
 */
package com.samsung.android.samsungpass.ui.fragment;

import android.app.Fragment;
import android.preference.Preference;

import com.samsung.android.samsungpass.ui.FlowCallback;
import com.samsung.android.samsungpass.ui.activity.SPassLockBaseActivity;

import java.util.ArrayList;
import java.util.List;

/** The host that the older sign-up pages and home page are told by: it writes down what they tell it. */
public class FlowHost extends SPassLockBaseActivity implements FlowCallback.HostListener, Preference.OnPreferenceClickListener {
    /**
     * Public and mutable so tests can read it. Entries are fixed labels, "result " followed by the
     * code, or a preference key.
     */
    public final List<String> told = new ArrayList<>();

    public <T extends Fragment> T show(T fragment) {
        // commitNow adds the fragment synchronously, so its view and preferences exist when show
        // returns; the tag is the fragment's simple class name.
        getFragmentManager().beginTransaction().add(android.R.id.content, fragment, fragment.getClass().getSimpleName()).commitNow();
        return fragment;
    }

    @Override public void onServiceIntroCompleted() { told.add("introCompleted"); }
    @Override public void onTermsAgreed() { told.add("termsAgreed"); }
    @Override public void onNewTermsAgreed() { told.add("newTermsAgreed"); }
    @Override public void onResult(int result) { told.add("result " + result); }
    @Override public void onRegisterBiometricFinished() { told.add("registerFinished"); }
    @Override public void onNextClicked() { told.add("next"); }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        told.add(preference.getKey());
        // Returning true marks the click as handled.
        return true;
    }
}
