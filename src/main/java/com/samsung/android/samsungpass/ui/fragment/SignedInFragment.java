/*
 * Shows the screen that follows a successful sign-in. initViews fills the text according to
 * whether only fingerprint is available, wires an add-app-icon checkbox and a next button, and
 * registers the fragment as MainActivity's back handler. The next button hands control to the
 * listener and then saves the checkbox state. The back key reaches handleBack both through
 * MainActivity and through a key listener on the root view, and two presses within two seconds
 * close the auth session. addAppIconChecked keeps the checkbox value while onConfigurationChanged
 * rebuilds the views, and onDestroyView unregisters the back handler.
 */
package com.samsung.android.samsungpass.ui.fragment;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.device.VersionUtil;
import com.samsung.android.samsungpass.helper.Analytics;
import com.samsung.android.samsungpass.helper.AppInfo;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.helper.AuthSession;
import com.samsung.android.samsungpass.helper.Logger;
import com.samsung.android.samsungpass.helper.biometric.BiometricManager;
import com.samsung.android.samsungpass.ui.activity.MainActivity;
import com.samsung.android.samsungpass.ui.ActivityStyler;

public class SignedInFragment extends BaseFragment implements MainActivity.BackHandler {
    private static final String TAG = SignedInFragment.class.getSimpleName();
    /**
     * Starts at 0, so the first press compares 2000 with the current time, which is far larger,
     * and only shows the hint. A press at 10,000 ms followed by one at 11,500 ms gives 12,000 >
     * 11,500, so the session closes.
     */
    private long lastBackPressTime;
    private boolean addAppIconChecked;

    @Override
    public void handleBack() {
        Logger.d(TAG, "onBackPressed");
        // A second back press within two seconds closes the session; the first only shows a hint.
        if (this.lastBackPressTime + 2000 > System.currentTimeMillis()) {
            Analytics.logEvent("004", "0041");
            AuthSession.close();
        } else {
            Toast.makeText(getActivity(), FeaturedString.getTwiceBackKeyGuide(), Toast.LENGTH_SHORT).show();
        }
        // Updated on both branches, so every press restarts the two-second window: a press 2.5 s
        // after a hint only shows the hint again.
        this.lastBackPressTime = System.currentTimeMillis();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.i(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_signed_in, container, false);
        // Reset on every view creation, so a newly created view starts with the box checked when
        // it is made visible.
        this.addAppIconChecked = true;
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.logScreen("004");
    }

    @Override
    public void onDestroyView() {
        Logger.i(TAG, "onDestroyView");
        ((MainActivity) getActivity()).setBackHandler(null);
        super.onDestroyView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds in place: the root's children are removed, then the layout is inflated with
        // that root as parent, so the new views attach to it. initViews then rewires the new
        // views, and the checkbox takes its state from addAppIconChecked.
        ViewGroup container = (ViewGroup) getView();
        if (container != null) {
            container.removeAllViewsInLayout();
        }
        initViews(LayoutInflater.from(getActivity()).inflate(R.layout.fragment_signed_in, container));
    }

    private void initViews(View view) {
        String appName = FeaturedString.getAppName();
        TextView successNoti = view.findViewById(R.id.signed_success_noti);
        TextView info = view.findViewById(R.id.signed_in_explanation);
        // Picks the fingerprint-only wording or the general one; both are formatted with the app
        // name.
        if (BiometricManager.getInstance().isFingerprintOnly()) {
            info.setText(String.format(getString(R.string.signed_explanation_only_fp), appName));
        } else {
            info.setText(String.format(getString(R.string.signed_explanation), appName));
        }
        ActivityStyler.setActionBarTitle(getActivity(), String.format(getString(R.string.signed_in_title), appName));
        successNoti.setText(getString(R.string.signed_in_success_noti));
        CheckBox checkBox = view.findViewById(R.id.check_add_app_icon);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Kept in the field so a rebuild after a configuration change restores the user's
                // choice.
                SignedInFragment.this.addAppIconChecked = isChecked;
                Analytics.logEvent("004", "0043", isChecked);
            }
        });
        // The box is shown only where the home screen takes app icons, or on API level 25 and
        // above. Otherwise the layout's own visibility applies, and the saved value still comes
        // from the box's state.
        if (VersionUtil.isAddAppIconSupported() || Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(this.addAppIconChecked);
        }
        Button nextBtn = view.findViewById(R.id.signed_in_next_btn);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the clicked button first stops further taps on this view from calling
                // onNextClicked again.
                v.setEnabled(false);
                SignedInFragment.this.listener.onNextClicked();
                // Saved from the box's current state after the listener has run, not from the
                // field.
                ActivityStyler.saveAddAppIcon(checkBox.isChecked());
                Analytics.logEvent("004", "0042");
            }
        });
        // 1 is View.LAYOUT_DIRECTION_RTL; in right-to-left layouts the previous-style arrow is set
        // as the button's left drawable.
        if (getResources().getConfiguration().getLayoutDirection() == 1) {
            nextBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tw_btn_icon_previous_mtrl, 0, 0, 0);
        }
        if (AppInfo.useRoundedButton()) {
            nextBtn.setBackgroundResource(R.drawable.show_button_background);
        }
        ((MainActivity) getActivity()).setBackHandler(this);
        // The root must be focusable and focused for its key listener below to receive the back
        // key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on key-up runs handleBack once per press, and returning true
                // consumes the event.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    SignedInFragment.this.handleBack();
                    return true;
                }
                return false;
            }
        });
    }
}
