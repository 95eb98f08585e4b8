/*
 * Hosts the settings screen. It applies a forced-lock extra before the base create step, then
 * places a single SettingFragment in R.id.container and passes it a scroll target derived from the
 * key_menu extra. It keeps the fragment's locked-screen flag in step with the intent and
 * SPassActivityManager on resume and after a verifier result. On JDM devices the fragment is set
 * up after a 200 ms RxJava timer, which onDestroy disposes.
 */
package com.samsung.android.samsungpass.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.analytics.CSAConstants;
import com.samsung.android.samsungpass.analytics.CSAManager;
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.samsungpass.base.common.device.DeviceFeature;
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.common.util.RxUtils;
import com.samsung.android.samsungpass.common.util.UiTextUtils;
import com.samsung.android.samsungpass.common.util.UiUtils;
import com.samsung.android.samsungpass.common.verifier.VerifierLauncher;
import com.samsung.android.samsungpass.passservice.billing.BillingServiceManager;

import java.util.concurrent.TimeUnit;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.rxjava3.core.Single;

@AndroidEntryPoint
public class SettingActivity extends Hilt_SettingActivity {
    /**
     * Intent extra; when true, backing out also calls SPassActivityManager.killAllActivity.
     */
    public static final String EXTRA_STAND_ALONE = "stand_alone_setting";
    public static final String SETTINGS_SHOW_FRAGMENT_ARGS = ":settings:show_fragment_args";
    private static final String TAG = "SettingActivity";
    private boolean mIsStandAloneSetting;
    private io.reactivex.rxjava3.disposables.Disposable mFragmentDisposable;
    private SettingsViewModel mViewModel;
    /**
     * Can still be null in onResume or onActivityResult on the delayed JDM path, which is why
     * every use checks it.
     */
    private SettingFragment settingFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate, so the forced flag is already set when any base-class
        // create logic runs.
        if (getIntent().getBooleanExtra("force_locked_screen", false)) {
            SPassActivityManager.forceLockedScreen(true);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Retrieved through the Hilt-aware factory installed by the base class.
        this.mViewModel = new ViewModelProvider(this).get(SettingsViewModelImpl.class);
        // The title is the formatted settings string holding the app name, adjusted for
        // right-to-left layouts by getRTLString.
        UiUtils.setSupportCollapsingActionBar(this, UiTextUtils.getRTLString(this, String.format(getString(R.string.action_menu_setting_title), FeaturedString.getAppName())));
        this.mIsStandAloneSetting = getIntent().getBooleanExtra(EXTRA_STAND_ALONE, false);
        // On JDM devices the fragment is added after a short delay.
        if (DeviceFeature.isJDMDevice()) {
            io.reactivex.rxjava3.disposables.Disposable disposable = this.mFragmentDisposable;
            // A new 200 ms timer starts only when no live one is pending; if one is still live,
            // the fragment is set up immediately instead.
            if (disposable == null || disposable.isDisposed()) {
                // The original savedInstanceState is captured, so after the delay a recreated
                // activity still reuses its restored fragment rather than adding a second one.
                this.mFragmentDisposable = Single.timer(200L, TimeUnit.MILLISECONDS).compose(RxUtils.asyncSingle())
                        .subscribe(tick -> initFragmentDelayed(this, savedInstanceState, tick));
            } else {
                initFragment(savedInstanceState);
            }
        } else {
            initFragment(savedInstanceState);
        }
        if (DeviceFeature.isChinaDevice()) {
            CSAManager.getInstance().sendLog(CSAConstants.SETTING);
        }
    }

    /**
     * Adapter for the timer callback: checked exceptions from initFragmentAfterDelay are rethrown
     * unchecked so the lambda can call it.
     */
    public static void initFragmentDelayed(SettingActivity settingActivity, Bundle bundle, Long tick) {
        try {
            settingActivity.initFragmentAfterDelay(bundle, tick);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    private void changeStatusBarColor() {
        getWindow().setNavigationBarColor(getColor(R.color.background_color));
        getWindow().setStatusBarColor(getColor(R.color.background_color));
    }

    private String getScrollTo() {
        // Maps the key_menu extra to the preference key to scroll to; for example, notifications
        // gives menu_notifications. A null or unknown value gives null, and then no arguments are
        // set.
        String stringExtra = getIntent().getStringExtra("key_menu");
        if (stringExtra == null) {
            return null;
        }
        switch (stringExtra) {
            case "devices_using_samsung_pass":
                return "menu_all_devices";
            case "export_data":
                return "export_my_data";
            case "download_personal_data":
                return "menu_download_and_erase_personal_data";
            case "import_data":
                return "import_my_data";
            case "keyboard_autofill":
                return "use_keyboard_autofill";
            case "verification_methods":
                return "switch_fingerprint";
            case "notifications":
                return "menu_notifications";
            case "privacy_policy":
                return "privacy_notice";
            case "permissions":
                return "permissions";
            case "about_app":
                return "menu_about_app";
            default:
                return null;
        }
    }

    private void initFragment(Bundle bundle) {
        // A fresh start adds a new fragment tagged with its simple class name; after recreation,
        // the restored fragment is found by that same tag instead of adding a duplicate.
        if (bundle == null) {
            this.settingFragment = new SettingFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.container, this.settingFragment, this.settingFragment.getClass().getSimpleName()).commit();
        } else {
            Fragment findFragmentByTag = getSupportFragmentManager().findFragmentByTag(SettingFragment.class.getSimpleName());
            if (findFragmentByTag instanceof SettingFragment) {
                this.settingFragment = (SettingFragment) findFragmentByTag;
            }
        }
        String scrollTo = getScrollTo();
        // The arguments are replaced with only the scroll key; for example, key_menu=export_data
        // sets :settings:fragment_args_key to export_my_data.
        if (this.settingFragment != null && scrollTo != null) {
            Bundle bundle2 = new Bundle();
            bundle2.putString(":settings:fragment_args_key", scrollTo);
            this.settingFragment.setArguments(bundle2);
        }
        changeStatusBarColor();
    }

    private void initFragmentAfterDelay(Bundle bundle, Long tick) throws Exception {
        initFragment(bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        AppLog.i(TAG, "onActivityResult : " + requestCode + " - " + resultCode);
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 12 clears vault_status and reloads billing. A locked-screen verifier result
        // clears the fragment's forced-lock flag only on RESULT_OK, and any other request is only
        // logged.
        if (requestCode == 12) {
            SPassPref.set("vault_status", "");
            BillingServiceManager.load(getApplicationContext());
        } else if (requestCode != VerifierLauncher.ACTIVITY_REQUEST_LOCKED_SCREEN) {
            AppLog.i(TAG, "unhandled case");
        } else if (resultCode == RESULT_OK) {
            SettingFragment settingFragment = this.settingFragment;
            if (settingFragment != null) {
                settingFragment.setLockedScreenForced(false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        AppLog.i(TAG, "onBackPressed : " + this.mIsStandAloneSetting);
        // The stand-alone check runs after the default back handling, so killAllActivity comes
        // last.
        super.onBackPressed();
        if (this.mIsStandAloneSetting) {
            SPassActivityManager.killAllActivity();
        }
    }

    @Override
    public void onResume() {
        if (this.settingFragment != null) {
            // Forced lock stays on only when skipAuth is absent and SPassActivityManager still
            // reports a forced locked screen; for example, skipAuth=true always clears it. It is
            // set before super.onResume so the fragment has the flag before base-class resume
            // logic runs.
            boolean lockedScreenForced = true;
            if (getIntent().getBooleanExtra("skipAuth", false) || !SPassActivityManager.isLockedScreenForced()) {
                lockedScreenForced = false;
            }
            this.settingFragment.setLockedScreenForced(lockedScreenForced);
        }
        super.onResume();
        UiUtils.setDisplayCutoutBackgroundColor(getWindow().getDecorView(), getColor(R.color.background_color));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending delayed-fragment timer, so initFragment is not run on a destroyed
        // activity.
        io.reactivex.rxjava3.disposables.Disposable disposable = this.mFragmentDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        AppLog.i(TAG, "onOptionsItemSelected : " + item.getTitle());
        // This item id runs back handling and logs an analytics event, then consumes the
        // selection.
        if (item.getItemId() == 16908332) {
            onBackPressed();
            SamsungAnalyticsLog.insertEvent("103", "1038");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
