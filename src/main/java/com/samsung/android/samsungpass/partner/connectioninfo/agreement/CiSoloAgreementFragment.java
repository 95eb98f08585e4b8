/*
 * Shows a single third-party offer agreement and posts the user's consent. onCreateView starts an
 * asynchronous load of agreement items from the "content_url" argument. Only when a non-empty map
 * arrives and the activity is still alive does showAgreementData set up the screen. From there the
 * checkbox gates the next button, and the link asks the host to open the "ci_tnc_6" detail. The
 * next button enqueues a PostAgreementRequest built from the site, app and version arguments. The
 * host, captured in onAttach when it implements ConnectionResultListener, is notified on a
 * successful response.
 */
package com.samsung.android.samsungpass.partner.connectioninfo.agreement;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.common.base.Optional;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.account.AccountInfo;
import com.samsung.android.samsungpass.common.network.PostAgreementRequest;
import com.samsung.android.samsungpass.common.network.RequestError;
import com.samsung.android.samsungpass.common.network.RequestManager2;
import com.samsung.android.samsungpass.common.network.ResponseListener2;
import com.samsung.android.samsungpass.common.tnc.data.AgreementItem;
import com.samsung.android.samsungpass.common.tnc.data.AgreementLoadListener;
import com.samsung.android.samsungpass.common.util.DeviceInfo;
import com.samsung.android.samsungpass.common.util.Logger2;
import com.samsung.android.samsungpass.common.util.ViewUtil;
import com.samsung.android.samsungpass.partner.connectioninfo.CiBaseFragment;

import java.util.Map;

public class CiSoloAgreementFragment
        extends CiBaseFragment {
    /**
     * Host context when it implements ConnectionResultListener, otherwise null. It is set in
     * onAttach and cleared in onDetach, so callbacks that arrive after detach find it null.
     */
    private ConnectionResultListener agreementListener;
    private Button nextButton;
    /**
     * Original button background, kept so updateNextButtonState can restore it after the dim shape
     * has replaced it.
     */
    private Drawable nextButtonBackground;
    private View rootView;

    public static CiSoloAgreementFragment newInstance(Bundle bundle) {
        CiSoloAgreementFragment fragment = new CiSoloAgreementFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger2.info("CiSoloAgreementFragment", "onCreateView");
        this.rootView = inflater
                .inflate(R.layout.fragment_ci_agreement_solo, container, false);
        // Captured as final so the load callback can check whether this same activity has been
        // destroyed before touching any views.
        final Activity activity = getActivity();
        Bundle arguments = getArguments();
        AgreementDataLoader.getInstance()
                .loadAgreementData(activity, arguments.getString("content_url"),
                        new AgreementLoadListener() {
                            @Override
                            public void onLoaded(Map<String, AgreementItem> map) {
                                Logger2.info("CiSoloAgreementFragment",
                                        "Agreement data load completed? " + (map != null));
                                // The load finishes asynchronously and may end after the activity
                                // is gone. Building views at that point would act on a dead
                                // screen.
                                if (ViewUtil.isActivityInvalid(activity)) {
                                    Logger2.info("CiSoloAgreementFragment", "Activity is already destroyed.");
                                } else if ((map != null) && (!map.isEmpty())) {
                                    CiSoloAgreementFragment.this.showAgreementData(map);
                                }
                            }
                        });
        return this.rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if ((context instanceof ConnectionResultListener)) {
            this.agreementListener = ((ConnectionResultListener) context);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.agreementListener = null;
    }

    private void showAgreementData(final Map<String, AgreementItem> itemMap) {
        ViewUtil.setActionBarTitle(getActivity(), getString(R.string.third_party_offer_agreement));
        // Up navigation is turned off on this screen, while the detail screen turns it on.
        ViewUtil.setHomeAsUpEnabled(getActivity(), false);
        ViewUtil
                .setScrollDivider(this.rootView.findViewById(R.id.solo_agreement_scrollview), this.rootView.findViewById(R.id.solo_agreement_divider));
        TextView textView = (TextView) this.rootView.findViewById(R.id.solo_agreement_description);
        final TextView linkedText = (TextView) this.rootView.findViewById(R.id.solo_detail_linked_text);
        this.nextButton = ((Button) this.rootView.findViewById(R.id.next_btn));
        // Saved before updateNextButtonState first runs, since the unchecked state may swap the
        // background for the dim shape.
        this.nextButtonBackground = this.nextButton.getBackground();
        final CheckBox checkBox = (CheckBox) this.rootView.findViewById(R.id.solo_agreement_check_box);
        // Syncs the button with the box's initial state. For example, an unchecked box gives a
        // disabled button at 0.4 alpha.
        updateNextButtonState(checkBox.isChecked());
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CiSoloAgreementFragment.this.updateNextButtonState(checkBox.isChecked());
            }
        });
        textView.setText(String
                .format(getString(R.string.information_registered_to_samsung_pass), new Object[] {
                        AccountInfo.getDisplayName()}));
        linkedText.setText(getString(R.string.third_party_offer_agreement_to_login_or_join_to_partner));
        // ORs one flag into the existing paint flags, so the link text keeps its other paint
        // settings.
        linkedText.setPaintFlags(0x8 | linkedText.getPaintFlags());
        linkedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is looked up at click time. The host receives null if the loaded map
                // lacks this key.
                AgreementItem item = itemMap.get("ci_tnc_6");
                // A missing "partner_name" argument becomes an empty string.
                String partnerName = Optional.fromNullable(CiSoloAgreementFragment.this.getArguments()
                        .getString("partner_name")).or("");
                CiSoloAgreementFragment.this.agreementListener.onDetailAgreementClick(item, partnerName);
            }
        });
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CiSoloAgreementFragment.this.postAgreementResult();
            }
        });
    }

    private void postAgreementResult() {
        Logger2.info("CiSoloAgreementFragment", "requestToPostAgreementResult");
        Bundle bundle = getArguments();
        // Missing site, app or version arguments are sent as empty strings.
        RequestManager2.getInstance().enqueue(new PostAgreementRequest(getActivity(), bundle
                .getString("site_id", ""), bundle.getString("app_id", ""), bundle.getString("version", ""),
                new ResponseListener2<PostAgreementRequest.Response>() {
                    @Override
                    public void onResponse(PostAgreementRequest.Response response) {
                        Logger2.info("CiSoloAgreementFragment", "requestToPostAgreementResult - onResponse");
                        // The response can arrive after onDetach has cleared the listener, so the
                        // listener is checked here.
                        if (CiSoloAgreementFragment.this.agreementListener != null) {
                            CiSoloAgreementFragment.this.agreementListener.on3rdOfferAgreementVerified();
                        }
                    }

                    @Override
                    public void onError(RequestError error) {
                        // Failures are only logged. The button stays enabled, so another tap sends
                        // the request again.
                        Logger2.info("CiSoloAgreementFragment", "requestToPostAgreementResult - " + error);
                    }
                }));
    }

    /**
     * When checked, the next button is enabled at full opacity; otherwise it is disabled at 0.4
     * opacity. The background changes only when the device setting to show button backgrounds is
     * on: checked restores the saved original, unchecked uses the dim shape.
     */
    private void updateNextButtonState(boolean isChecked) {
        if (isChecked) {
            this.nextButton.setEnabled(true);
            this.nextButton.setAlpha(1.0F);
            if (DeviceInfo.isShowButtonBackgroundEnabled()) {
                this.nextButton.setBackground(this.nextButtonBackground);
            }
        } else {
            this.nextButton.setEnabled(false);
            this.nextButton.setAlpha(0.4F);
            if (DeviceInfo.isShowButtonBackgroundEnabled()) {
                this.nextButton.setBackgroundResource(R.drawable.basic_button_shape_dim);
            }
        }
    }
}
