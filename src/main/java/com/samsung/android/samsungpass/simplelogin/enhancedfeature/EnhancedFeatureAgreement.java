/*
 * Shows an agreement page in a WebView and, once the user accepts it, runs SMS authentication and
 * reports the outcome to the host activity. Loading starts in onCreateView through
 * AgreementManager, and only the "tnc_sms" entry is displayed; the accept button stays disabled
 * until that entry is shown. A click disables the button, opens a non-cancelable progress dialog
 * keyed by "GeneralDialog" and request code 31, and calls
 * EnhancedFeatureHelper.requestSmsAuthentication. The callback dismisses that same dialog and then
 * either reports true or shows a failure dialog whose OK button reports false. Results reach the
 * host only while it is attached and implements AgreementListener.
 */
package com.samsung.android.samsungpass.simplelogin.enhancedfeature;

import android.app.DialogFragment;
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

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.platform.SystemFeature;
import com.samsung.android.samsungpass.helper.AgreementManager;
import com.samsung.android.samsungpass.helper.DeviceHelper;
import com.samsung.android.samsungpass.helper.AppLog;
import com.samsung.android.samsungpass.ui.ToolbarHelper;
import com.samsung.android.samsungpass.ui.dialog.DialogHelper;
import com.samsung.android.samsungpass.ui.fragment.BaseFragment;

import java.util.Map;

public class EnhancedFeatureAgreement extends BaseFragment implements View.OnClickListener {
    public static final String TAG = EnhancedFeatureAgreement.class.getSimpleName();
    private AgreementListener listener;
    private ProgressBar progressBar;
    private WebView webView;
    private Button nextButton;
    /**
     * Runs when requestSmsAuthentication finishes and is the only place that closes the verifying
     * dialog and re-enables the button after a click.
     */
    private EnhancedFeatureHelper.SmsAuthCallback smsAuthCallback = new EnhancedFeatureHelper.SmsAuthCallback() {
        @Override
        public void onResult(boolean smsAuthSuccess) {
            // A null FragmentManager means the fragment is no longer attached, so every UI step is
            // skipped and the button stays disabled.
            if (getFragmentManager() == null) {
                AppLog.info(TAG, "FragmentManager is null.");
                return;
            }

            // Re-enabled before the branch so that after a failure the user can accept again and
            // retry.
            nextButton.setEnabled(true);

            // Close the verifying progress dialog
            DialogHelper.dismiss(getFragmentManager(), "GeneralDialog", 31);

            if (smsAuthSuccess) {
                AppLog.info(TAG, "requestSmsAuthentication onResult - success");
                // The listener is null when the host does not implement AgreementListener or has
                // detached, and the success is then dropped.
                if (listener != null) {
                    listener.onAgreementResult(true);
                }
            } else {
                AppLog.info(TAG, "requestSmsAuthentication onResult - failure");
                showFailureDialog();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_enhanced_feature, container, false);
        rootView.setBackgroundColor(getResources().getColor(R.color.main_window_bg, null));

        progressBar = rootView.findViewById(R.id.loading_view);

        webView = rootView.findViewById(R.id.agreement_web_view);
        webView.setWebViewClient(new WebViewClient());
        webView.setBackgroundColor(getResources().getColor(R.color.main_window_bg, null));
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setJavaScriptEnabled(true);

        nextButton = rootView.findViewById(R.id.next_btn);
        nextButton.setText(getString(R.string.delete_user_disclaimer_agree));
        nextButton.setOnClickListener(this);
        // Stays disabled if loading returns null, an empty map or no "tnc_sms" entry, because only
        // showAgreement enables it.
        nextButton.setEnabled(false);

        // In right-to-left layouts the previous-arrow icon is placed at the button's left edge; no
        // icon is set otherwise.
        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            nextButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tw_btn_icon_previous_mtrl, 0, 0, 0);
        }

        if (DeviceHelper.needsCustomButtonBackground()) {
            nextButton.setBackgroundResource(R.drawable.show_button_background);
        }

        // Called from onCreateView, so the agreements are fetched again each time the view is
        // recreated.
        loadAgreementData();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        AppLog.info(TAG, "onDestroyView");
        super.onDestroyView();
        // Puts back the toolbar title that showAgreement replaced with the agreement title.
        ToolbarHelper.setTitle(getActivity(), getString(R.string.home_auth_request_title));
    }

    @Override
    public void onDestroy() {
        AppLog.info(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity becomes the result receiver only if it implements the interface;
        // otherwise all results are silently ignored.
        if (context instanceof AgreementListener) {
            listener = (AgreementListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that late callbacks cannot report to an activity that has been detached.
        listener = null;
    }

    private void loadAgreementData() {
        progressBar.setVisibility(View.VISIBLE);
        AgreementManager.getInstance().loadAgreements(getActivity(), new AgreementManager.AgreementListener() {
            @Override
            public void onAgreementsLoaded(Map<String, AgreementManager.AgreementData> result) {
                AppLog.info(TAG, "Agreement data load completed? " + (result != null));

                // Hidden on every callback, including a null or empty result, before the result is
                // checked.
                progressBar.setVisibility(View.GONE);
                if (result == null || result.isEmpty()) {
                    return;
                }

                // Only the "tnc_sms" entry is used; any other loaded agreements are ignored.
                AgreementManager.AgreementData agreement = result.get("tnc_sms");
                if (agreement != null) {
                    showAgreement(agreement);
                }
            }
        });
    }

    private void showAgreement(AgreementManager.AgreementData agreement) {
        nextButton.setEnabled(true);
        webView.loadUrl(agreement.getUrl());
        ToolbarHelper.setTitle(getActivity(), agreement.getTitle());
        ToolbarHelper.setDisplayHomeAsUp(getActivity(), true);
    }

    @Override
    public void onClick(View v) {
        AppLog.info(TAG, "onClick - Agreement accepted");
        requestAuthentication();
    }

    private void requestAuthentication() {
        // Disabled so that repeated taps cannot start overlapping requests while one is pending.
        nextButton.setEnabled(false);

        showVerifyingDialog();

        EnhancedFeatureHelper.requestSmsAuthentication(getActivity(), smsAuthCallback);
    }

    private void showVerifyingDialog() {
        // Request code 31 must match the dismiss call in smsAuthCallback; the check keeps a second
        // copy from being stacked over one already shown.
        if (!DialogHelper.isDialogShowing(getFragmentManager(), "GeneralDialog", 31)) {

            Bundle data = new Bundle();
            data.putInt("request_code", 31);

            data.putInt("custom_title_resource_id", R.layout.sms_auth_progress_dialog_title);

            data.putString("message_string",
                    SystemFeature.isTabletDevice(SamsungPassApplicationContext.getApplicationContext()) ?
                            getString(R.string.ef_auth_verifying_message_for_tablet) :
                            getString(R.string.ef_auth_verifying_message_for_phone));

            // Non-cancelable, so it stays open until smsAuthCallback dismisses it.
            data.putBoolean("cancelable", false);

            DialogHelper.show(getFragmentManager(), "GeneralDialog", data, (DialogHelper.DialogResultListener) null);
        }
    }

    private void showFailureDialog() {
        Bundle data = new Bundle();
        data.putInt("title_id", R.string.ef_auth_failed_title);
        data.putInt("message_id", R.string.register_failed);
        data.putInt("positive_btn_id", R.string.ok);
        data.putBoolean("cancelable", false);

        // Only the positive button reports false; any other result code leaves the fragment on
        // screen without notifying the host.
        DialogHelper.show(getFragmentManager(), "GeneralDialog", data,
                new DialogHelper.DialogResultListener() {
                    @Override
                    public void onDialogResult(DialogFragment dialogFragment, Bundle data) {
                        if (data == null) {
                            AppLog.error(TAG, "onDialogResult bundle is null");
                            return;
                        }

                        int result = data.getInt("result_code");
                        AppLog.info(TAG, "onDialogResult - result : " + result);

                        if (result == DialogInterface.BUTTON_POSITIVE) {
                            if (listener != null) {
                                listener.onAgreementResult(false);
                            }
                        }
                    }
                });
    }

    /**
     * Implemented by the host activity and called with true after successful authentication, or
     * with false after the user confirms the failure dialog.
     */
    public interface AgreementListener {
        void onAgreementResult(boolean result);
    }
}
