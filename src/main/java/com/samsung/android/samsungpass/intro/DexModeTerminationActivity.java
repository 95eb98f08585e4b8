/*
 * Shows a blocking screen whose description depends on which biometrics the device supports and
 * whether it is a tablet. onCreate picks an auth-type key and addDescription maps that key to a
 * string. Both the button and the back key end the app's tracked activities through
 * SPassActivityManager.killAllActivity rather than returning to an earlier screen.
 */
package com.samsung.android.samsungpass.intro;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.platform.SystemFeature;
import com.samsung.android.samsungpass.base.common.utils.Feature;
import com.samsung.android.samsungpass.common.activity.SPassBaseActivity;
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.common.util.UiTextUtils;

public class DexModeTerminationActivity extends SPassBaseActivity {
	private static final String TAG = "DexModeTerminationView";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLog.i(TAG, "onCreate");
		setContentView(R.layout.dex_termination_activity);
		// Mapping: fingerprint and iris both supported gives "None", which falls to the default
		// biometric text; fingerprint only gives "Fingerprint"; no fingerprint gives "Iris"
		// without checking iris support.
		if (Feature.isSupportFingerprint(getApplicationContext())) {
			if (Feature.isSupportIris(getApplicationContext())) {
				addDescription("None");
			} else {
				addDescription("Fingerprint");
			}
		} else {
			addDescription("Iris");
		}

		Button btn = findViewById(R.id.locked_screen_enter_password_btn);
		btn.setOnClickListener(view -> DexModeTerminationActivity.this.onClick(view));
	}

	private void addDescription(String authType) {
		AppLog.d(TAG, "addDescription authtype :" + authType);
		boolean isTablet = SystemFeature.isTabletDevice(this);
		TextView tv = findViewById(R.id.locked_screen_description);

		// Every branch except the non-tablet iris one formats the app name into its string and
		// wraps the result with getRTLString; the non-tablet iris text is shown as stored.
		switch (authType) {
			case "Fingerprint":
				tv.setText(UiTextUtils.getRTLString(this, String.format(getString(isTablet ? R.string.alert_enroll_fingerprint_explanation_tablets : R.string.alert_enroll_fingerprint_explanation), FeaturedString.getAppName())));
				break;
			case "Iris":
				tv.setText(isTablet ? UiTextUtils.getRTLString(this, String.format(getString(R.string.alert_enroll_iris_explanation_tablets), FeaturedString.getAppName())) : getString(R.string.alert_enroll_iris_explanation));
				break;
			default:
				tv.setText(UiTextUtils.getRTLString(this, String.format(getString(isTablet ? R.string.alert_enroll_biometric_explanation_tablets : R.string.alert_enroll_biometric_explanation), FeaturedString.getAppName())));
		}
	}

	private void onClick(View view) {
		SPassActivityManager.killAllActivity();
	}

	/**
	 * Back does the same as the button: it clears every activity the manager tracks instead of
	 * only finishing this one.
	 */
	@Override
	public void onBackPressed() {
		SPassActivityManager.killAllActivity();
	}
}
