/*
 * Shows the post-sign-in screen: an explanation, a checkbox for adding an app icon, and a next
 * button that passes the checkbox state to the host IntroStateListener. setupViews registers the
 * fragment as the IntroActivity back-press listener, and onDestroyView unregisters it. Back
 * presses also arrive through a key listener on the focused root view, and both paths lead to the
 * double-press exit in onBackPressed. On a configuration change the layout is re-inflated into the
 * existing root and setupViews runs again, with addIconChecked carrying the checkbox state across.
 */
package com.samsung.android.samsungpass.intro;

import android.content.Context;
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
import com.samsung.android.samsungpass.common.BaseFragment;
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.bigdata.BigDataLogger;
import com.samsung.android.samsungpass.common.device.VersionUtil;
import com.samsung.android.samsungpass.common.strings.ServiceStrings;
import com.samsung.android.samsungpass.common.util.AccessibilityUtils;
import com.samsung.android.samsungpass.common.util.DeviceInfo;
import com.samsung.android.samsungpass.common.util.Logger2;
import com.samsung.android.samsungpass.common.util.ViewUtil;
import com.samsung.android.samsungpass.core.listener.IntroStateListener;
import com.samsung.android.samsungpass.helper.biometric.BiometricManager;

public class SignedInFragment extends BaseFragment implements IntroActivity.BackPressListener {
    private static final String TAG = SignedInFragment.class.getSimpleName();
    /**
     * Mirrors the checkbox so a re-inflation in onConfigurationChanged restores the same state;
     * set true each time the view is created.
     */
    private boolean addIconChecked;
    /**
     * Zero until the first back press, so the first press always shows the toast.
     */
    private long lastBackPressTime;
    private IntroStateListener stateListener;

    // A second back press within two seconds exits the app
    @Override
    public void onBackPressed() {
        Logger2.debug(TAG, "onBackPressed");
        // Exiting needs two presses less than 2000 ms apart. Presses at 0 and 1500 ms exit;
        // presses at 0 and 2500 ms show the toast twice. The time is stored after every press.
        if (this.lastBackPressTime + 2000 > System.currentTimeMillis()) {
            BigDataLogger.logEvent("", "");
            SPassActivityManager.killAllActivity();
        } else {
            Toast.makeText(getActivity(), ServiceStrings.getExitToastText(), Toast.LENGTH_SHORT).show();
        }
        this.lastBackPressTime = System.currentTimeMillis();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger2.info(TAG, "onCreateView");
        // -1 is SCREEN_ORIENTATION_UNSPECIFIED, lifting the portrait lock that the intro set.
        getActivity().setRequestedOrientation(-1);
        View view = inflater.inflate(R.layout.fragment_signed_in, container, false);
        this.addIconChecked = true;
        setupViews(view);
        return view;
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // As in ServiceIntroFragment, the host context must implement IntroStateListener.
            this.stateListener = (IntroStateListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement IntroStateListener");
        }
    }

    public void onResume() {
        super.onResume();
        BigDataLogger.logScreen("");
    }

    public void onDestroyView() {
        // The next line clears the back-press registration made in setupViews, so the activity
        // stops calling into a fragment without a view.
        Logger2.info(TAG, "onDestroyView");
        ((IntroActivity) getActivity()).setBackPressListener(null);
        super.onDestroyView();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ViewGroup container = (ViewGroup) getView();
        if (container != null) {
            // The old views are removed and the layout is inflated into the same root. Inflating
            // with a root attaches to it and returns that root, so setupViews finds the new views
            // under it.
            container.removeAllViewsInLayout();
        }
        setupViews(LayoutInflater.from(getActivity()).inflate(R.layout.fragment_signed_in, container));
    }

    private void setupViews(View view) {
        String whatsGalaxyString = ServiceStrings.getServiceName();
        TextView signedSuccessNoti = view.findViewById(R.id.signed_success_noti);
        TextView signedInExplanation = view.findViewById(R.id.signed_in_explanation);
        // Devices with only fingerprint biometrics get their own explanation string.
        if (BiometricManager.getInstance().isFingerprintOnly()) {
            signedInExplanation.setText(String.format(getString(R.string.signed_explanation_only_fp), new Object[]{whatsGalaxyString}));
        } else {
            signedInExplanation.setText(String.format(getString(R.string.signed_explanation), new Object[]{whatsGalaxyString}));
        }
        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            ViewUtil.setActionBarTitle(getActivity(), "" + String.format(getString(R.string.signed_in_title), new Object[]{whatsGalaxyString}));
        } else {
            ViewUtil.setActionBarTitle(getActivity(), String.format(getString(R.string.signed_in_title), new Object[]{whatsGalaxyString}));
        }
        signedSuccessNoti.setText(getString(R.string.signed_in_success_noti));
        final CheckBox addIconCheckBox = view.findViewById(R.id.check_add_app_icon);
        addIconCheckBox.setText(String.format(getString(R.string.signed_in_add_icon), new Object[]{ServiceStrings.getServiceName()}));
        // Keeps addIconChecked in step with the checkbox and logs each change.
        addIconCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                addIconChecked = isChecked;
                BigDataLogger.logEventWithValue("", "", isChecked);
            }
        });
        // The checkbox is made visible and set from addIconChecked only when supported or above
        // API level 24 (N); otherwise its layout visibility is left as is.
        if (VersionUtil.isAddAppIconSupported() || Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            addIconCheckBox.setVisibility(View.VISIBLE);
            if (this.addIconChecked) {
                addIconCheckBox.setChecked(true);
            } else {
                addIconCheckBox.setChecked(false);
            }
        }
        Button nextButton = view.findViewById(R.id.signed_in_next_btn);
        nextButton.setContentDescription(AccessibilityUtils.getDescription(R.string.next));
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Disabled first so a second tap can't report completion twice.
                v.setEnabled(false);
                stateListener.onSignedInFinished(addIconCheckBox.isChecked());
                BigDataLogger.logEvent("", "");
            }
        });
        // 1 is View.LAYOUT_DIRECTION_RTL; in right-to-left layouts the previous-arrow icon is
        // placed at the left edge.
        if (getResources().getConfiguration().getLayoutDirection() == 1) {
            nextButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tw_btn_icon_previous_mtrl, 0, 0, 0);
        }
        if (DeviceInfo.isShowButtonBackgroundEnabled()) {
            nextButton.setBackgroundResource(R.drawable.show_button_background);
        }
        ((IntroActivity) getActivity()).setBackPressListener(this);
        // Focus lets the root view receive key events for the listener below.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of back is consumed; other keys, and the key-down of back, pass
                // through.
                if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
                    return false;
                }
                onBackPressed();
                return true;
            }
        });
    }
}
