/*
 * Shows a terms page in a web view and, once the user accepts it, runs an SMS authentication and
 * reports the outcome to the hosting activity. When the view is created, the accept button starts
 * disabled and the agreements load asynchronously. Only when the entry keyed "tnc_sms" arrives
 * does the fragment load its URL, set the title and enable the button. Pressing the button
 * disables it, shows a non-cancelable progress dialog with request code 31 and starts the
 * authentication. The callback clears that dialog and then either re-enables the button and
 * reports true, or shows a failure dialog whose OK button reports false.
 */
package com.samsung.android.samsungpass.partner.enhancedfeature;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.platform.SystemFeature;
import com.samsung.android.samsungpass.common.BaseFragment;
import com.samsung.android.samsungpass.common.dialog.DialogFactory;
import com.samsung.android.samsungpass.common.util.DeviceInfo;
import com.samsung.android.samsungpass.common.util.Logger2;
import com.samsung.android.samsungpass.common.util.ViewUtil;
import com.samsung.android.samsungpass.helper.AgreementManager;
import com.samsung.android.samsungpass.simplelogin.enhancedfeature.EnhancedFeatureHelper;

import java.util.Map;

public class EnhancedFeatureAgreement extends BaseFragment implements View.OnClickListener {

    public static final String TAG = EnhancedFeatureAgreement.class.getSimpleName();

    /**
     * Implemented by the host activity. It receives true right after a successful authentication,
     * and false only after the user presses OK on the failure dialog.
     */
    public interface AgreementListener {
        void onSmsAuthResult(boolean success);
    }

    private ProgressBar loadingProgress;
    private WebView agreementWebView;
    private Button nextButton;
    /**
     * Set in onAttach only when the context implements the interface, and cleared in onDetach.
     * Every use checks for null, so a result that arrives while detached is not reported.
     */
    private AgreementListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_enhanced_feature, container, false);
        layout.setBackgroundColor(getResources().getColor(R.color.main_window_bg, null));

        loadingProgress = layout.findViewById(R.id.loading_view);

        agreementWebView = layout.findViewById(R.id.agreement_web_view);
        // A default WebViewClient keeps link navigation inside this web view instead of handing
        // the URL to another app.
        agreementWebView.setWebViewClient(new WebViewClient());
        agreementWebView.setBackgroundColor(getResources().getColor(R.color.main_window_bg, null));
        agreementWebView.getSettings().setSupportZoom(false);
        agreementWebView.getSettings().setJavaScriptEnabled(true);

        nextButton = layout.findViewById(R.id.next_btn);
        nextButton.setText(getString(R.string.delete_user_disclaimer_agree));
        nextButton.setOnClickListener(this);
        // Stays disabled until showAgreement runs, so the user cannot accept before a terms page
        // has been chosen.
        nextButton.setEnabled(false);
        // Only right-to-left layouts get an icon, placed in the left slot; left-to-right layouts
        // keep a plain button.
        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            nextButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tw_btn_icon_previous_mtrl, 0, 0, 0);
        }
        if (DeviceInfo.isShowButtonBackgroundEnabled()) {
            nextButton.setBackgroundResource(R.drawable.show_button_background);
        }

        // Runs after all three view fields are assigned, because the asynchronous callback and
        // showAgreement use them.
        loadAgreement();

        return layout;
    }

    @Override
    public void onDestroyView() {
        Logger2.info(TAG, "onDestroyView");
        super.onDestroyView();

        // Puts back a fixed title, since showAgreement replaced the activity title with the
        // agreement's own title.
        ViewUtil.setTitle(getActivity(), getString(R.string.home_auth_request_title));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof AgreementListener) {
            listener = (AgreementListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        listener = null;
    }

    /**
     * The spinner is hidden whatever arrives, but the page is shown only for a non-null, non-empty
     * map that holds "tnc_sms". With a null map, an empty map or no such key, the screen stays
     * blank and the button stays disabled.
     */
    private void loadAgreement() {
        loadingProgress.setVisibility(View.VISIBLE);

        AgreementManager.getInstance().loadAgreements(getActivity(), new AgreementManager.AgreementListener() {
            @Override
            public void onAgreementsLoaded(Map<String, AgreementManager.AgreementData> data) {
                Logger2.info(TAG, "Agreement data load completed? " + (data != null));

                loadingProgress.setVisibility(View.GONE);
                if (data != null && !data.isEmpty()) {
                    AgreementManager.AgreementData agreement = data.get("tnc_sms");
                    if (agreement != null) {
                        showAgreement(agreement);
                    }
                }
            }
        });
    }

    /**
     * Enabling the button here ties acceptance to a successful lookup. The activity title and up
     * navigation are switched on at the same moment.
     */
    private void showAgreement(AgreementManager.AgreementData agreement) {
        nextButton.setEnabled(true);
        agreementWebView.loadUrl(agreement.getUrl());
        ViewUtil.setTitle(getActivity(), agreement.getTitle());
        ViewUtil.setHomeAsUpEnabled(getActivity(), true);
    }

    @Override
    public void onClick(View view) {
        Logger2.info(TAG, "onClick - Agreement accepted");
        requestSmsAuthentication();
    }

    private void requestSmsAuthentication() {
        // Disabled first so a second tap cannot start another request while verification is
        // running.
        nextButton.setEnabled(false);

        showVerifyingDialog();

        EnhancedFeatureHelper.requestSmsAuthentication(getActivity(), smsAuthCallback);
    }

    /**
     * Handles the authentication result. When the fragment manager is gone, it returns without
     * touching views or the listener. Otherwise it removes the progress dialog by the same tag and
     * request code (31) that showVerifyingDialog used.
     */
    private EnhancedFeatureHelper.SmsAuthCallback smsAuthCallback = new EnhancedFeatureHelper.SmsAuthCallback() {
        @Override
        public void onResult(boolean result) {
            if (getFragmentManager() == null) {
                Logger2.info(TAG, "FragmentManager is null.");
                return;
            }

            DialogFactory.clearDialog(getFragmentManager(), "GeneralDialog", 31);

            if (result) {
                Logger2.info(TAG, "requestSmsAuthentication onResult - success");
                // Re-enabled on success so the host can bring the user back to this screen with
                // the button usable.
                nextButton.setEnabled(true);
                if (listener != null) {
                    listener.onSmsAuthResult(true);
                }
            } else {
                Logger2.info(TAG, "requestSmsAuthentication onResult - failure");
                // The button stays disabled until the user presses OK on the failure dialog.
                showAuthFailedDialog();
            }
        }
    };

    private void showVerifyingDialog() {
        // Returns early when the progress dialog is already on screen, so repeated requests do not
        // stack copies of it.
        if (DialogFactory.isDialogVisible(getFragmentManager(), "GeneralDialog", 31)) {
            return;
        }

        Bundle params = new Bundle();
        params.putInt("request_code", 31);
        params.putInt("custom_title_resource_id", R.layout.sms_auth_progress_dialog_title);
        // Chooses the tablet or phone wording of the verifying message by device type.
        params.putString("message_string", SystemFeature.isTabletDevice(SamsungPassApplicationContext.getApplicationContext())
                ? getString(R.string.ef_auth_verifying_message_for_tablet)
                : getString(R.string.ef_auth_verifying_message_for_phone));
        // Cannot be dismissed by the user; only the authentication callback removes it.
        params.putBoolean("cancelable", false);

        DialogFactory.show(getFragmentManager(), "GeneralDialog", params);
    }

    /**
     * Offers a single OK button. Only a positive result re-enables the button and reports false. A
     * null result is only logged, which leaves the button disabled.
     */
    private void showAuthFailedDialog() {
        Bundle params = new Bundle();
        params.putInt("title_id", R.string.ef_auth_failed_title);
        params.putInt("message_id", R.string.register_failed);
        params.putInt("positive_btn_id", R.string.ok);
        params.putBoolean("cancelable", false);

        DialogFactory.show(getFragmentManager(), "GeneralDialog", params, new DialogFactory.DialogResultListener() {
            @Override
            public void onDialogResult(DialogFragment fragment, Bundle result) {
                if (result == null) {
                    Logger2.error(TAG, "onDialogResult bundle is null");
                } else {
                    int methodResultCode = result.getInt("result_code");
                    Logger2.info(TAG, "onDialogResult - result : " + methodResultCode);
                    if (methodResultCode == DialogInterface.BUTTON_POSITIVE) {
                        nextButton.setEnabled(true);
                        if (listener != null) {
                            listener.onSmsAuthResult(false);
                        }
                    }
                }
            }
        });
    }

}
