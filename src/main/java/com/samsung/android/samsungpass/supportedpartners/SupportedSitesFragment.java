/*
 * Lists partner web sites from the local partner database and can show an identity verification
 * button under the list. The list loads the same way as in the apps screen but starts at sort
 * index 1, and a tap opens the row's landing page or site URL. Each onResume decides the button
 * through ciExists. If ciExists is already true, the button is set up at once. Otherwise a server
 * certification request may run first, then a CI existence check whose response sets ciExists and
 * sets up the button. needsVerifyIdentity decides whether the button is shown.
 */
package com.samsung.android.samsungpass.supportedpartners;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.platform.SystemFeature;
import com.samsung.android.samsungpass.common.bigdata.BigDataLogger;
import com.samsung.android.samsungpass.common.dialog.DialogFactory;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.network.CiExistRequest;
import com.samsung.android.samsungpass.common.network.RequestError;
import com.samsung.android.samsungpass.common.network.RequestManager2;
import com.samsung.android.samsungpass.common.network.ResponseListener2;
import com.samsung.android.samsungpass.common.network.ServerCertRequest;
import com.samsung.android.samsungpass.common.util.DeviceUtils;
import com.samsung.android.samsungpass.common.util.Logger2;
import com.samsung.android.samsungpass.common.util.ViewUtil;
import com.samsung.android.samsungpass.helper.AppInfo;
import com.samsung.android.samsungpass.helper.AuthSession;
import com.samsung.android.samsungpass.partner.connectioninfo.CiActivity;
import com.samsung.android.samsungpass.remote.server.encryptor.DataEncryptor;
import com.samsung.android.samsungpass.supportedpartners.db.PartnerDbHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class SupportedSitesFragment extends BasePartnerFragment
        implements View.OnTouchListener,
        AdapterView.OnItemClickListener,
        AdapterView.OnItemSelectedListener,
        BasePartnerFragment.DataReceiveListener {

    private static final String TAG = SupportedSitesFragment.class.getSimpleName();
    /**
     * Set only by the CiExistRequest response and false until then, so resumes go through the
     * network path until a response reports true; after that they set up the button directly.
     */
    private boolean ciExists = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger2.logDebug(TAG, "onCreateView");
        super.onCreateView(inflater, container, savedInstanceState);

        setListeners(this, this, this);
        showIntro();

        mParentView.findViewById(R.id.partner_progress).setVisibility(View.VISIBLE);
        // Sites start at sort index 1, while apps start at 0.
        mSortIndex = 1;

        if (isDataReceived()) {
            loadAdapter();
        }
        return mParentView;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mParentView != null) {
            showIntro();

            mParentView.findViewById(R.id.partner_progress).setVisibility(View.VISIBLE);
            if (isDataReceived()) {
                populateList();
            }
            // The rebuilt layout has a fresh button layout with no click listener, so it is set up
            // again here without a new CI request.
            setupVerifyIdentityButton();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Cursor cursor = (Cursor) mAdapter.getItem(position);
        String url = cursor.getString(cursor.getColumnIndex("land_page_url"));
        String webUrl = cursor.getString(cursor.getColumnIndex("site_url"));
        // A non-empty land_page_url wins; an empty one falls back to site_url.
        if (!url.isEmpty()) {
            webUrl = url;
        }

        // ACTION_VIEW hands the URL to whichever app handles it. If none does, the exception below
        // is logged and nothing is launched.
        Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));

        try {
            startActivity(launchIntent);
            AuthSession.setLaunchingOtherApp(true);
        } catch (ActivityNotFoundException e) {
            Logger2.logInfo(TAG, "trying to launch non-exist web-site", e);
        }
    }

    @Override
    public void onResume() {
        Logger2.logInfo(TAG, "onResume");
        super.onResume();
        if (ciExists) {
            setupVerifyIdentityButton();
        } else {
            // When no certification is stored, it is fetched first, and its success callback runs
            // checkCiExistence. If that request fails, no CI check happens on this resume.
            if (TextUtils.isEmpty(SPassPref.getString("key_pass_server_certification"))) {
                requestServerCertification();
            } else {
                checkCiExistence();
            }
        }
        BigDataLogger.logEvent("");
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (mSortIndex != position) {
            mAdapter.setSortOrder(position, "partnersites");
            mSortIndex = position;
            String detail = (position == 1
                    ? "" : "");
            BigDataLogger.logEvent("", detail);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        mAdapter.setSortOrder(mSortIndex, "partnersites");
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            BigDataLogger.logEvent("", "");
        }
        return false;
    }

    private void loadAdapter() {
        if (!ViewUtil.isActivityInvalid(getActivity())) {
            Cursor cursor = PartnerDbHelper.getInstance()
                    .getPartnerCursor("partnersites", mSortIndex);
            mAdapter = new PartnerSitesAdapter(getActivity(), cursor, 0);
            mItemCount = mAdapter.getCount();
            populateList();
            BigDataLogger.logEvent("", mItemCount);
        } else {
            Logger2.logError(TAG, "Activity is not valid");
        }
    }

    private void showIntro() {
        mGuideImage.setImageResource(R.drawable.img_supported_sites);
        mIntro.setText(R.string.supported_sites_introduce);
    }

    @Override
    public void onDataReceiveComplete() {
        Logger2.logDebug(TAG, "onDataReceiveComplete");
        setDataReceived(true);
        loadAdapter();
    }

    private void setupVerifyIdentityButton() {
        LinearLayout verifyButtonLayout = (LinearLayout) mParentView.findViewById(R.id.verify_identity_layout);
        boolean needLayoutForVerifyIdentity = needsVerifyIdentity();
        Logger2.logInfo(TAG, "setLayoutForVerifyIdentity - needLayoutForVerifyIdentity ? " + needLayoutForVerifyIdentity);
        if (needLayoutForVerifyIdentity) {

            verifyButtonLayout.setVisibility(View.VISIBLE);

            // Widths are in pixels. A phone in landscape uses 40% of the display as the base. For
            // example, a 2000 px wide display gives 800, so the button width ranges from 400 to
            // 600. On a 1080 px portrait display, it ranges from 540 to 810.
            int displayWidth = getResources().getDisplayMetrics().widthPixels;

            if (!SystemFeature.isTabletDevice(SamsungPassApplicationContext.getApplicationContext())
                    && getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE) {
                displayWidth = (int) (displayWidth * 0.4);
            }

            final Button verifyIdentityButton = (Button) mParentView.findViewById(R.id.verify_identity_button);
            verifyIdentityButton.setMinWidth((int) (displayWidth * 0.5));
            verifyIdentityButton.setMaxWidth((int) (displayWidth * 0.75));
            // Enabled on every setup, which undoes the disable from a tap once the button is set
            // up again after a later CI check or configuration change.
            verifyIdentityButton.setEnabled(true);
            verifyIdentityButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BigDataLogger.logEvent("", "");
                    // With no SIM, only the dialog is shown, and the button stays enabled for
                    // another try.
                    boolean simCardAbsent = AppInfo.hasNoSim();
                    if (simCardAbsent) {
                        showSimCardDialog();
                    } else {
                        // Disabled before launching, so a second tap cannot start CiActivity again
                        // until the button is set up again.
                        verifyIdentityButton.setEnabled(false);
                        launchCiActivity();
                    }
                }
            });
        } else {
            verifyButtonLayout.setVisibility(View.GONE);
        }
    }

    private boolean needsVerifyIdentity() {
        // All three conditions must hold. In particular, a known CI record always hides the
        // button.
        return !AppInfo.hasUnsupportedSites() &&
                AppInfo.isSupportedSitesEnabled() &&
                !ciExists;
    }

    private void launchCiActivity() {
        Intent intent = new Intent(getActivity(), CiActivity.class);
        intent.putExtra("requestAgent", 0);
        startActivity(intent);
    }

    private void showSimCardDialog() {
        // Nothing is shown when DialogFactory reports a dialog already visible, so repeated taps
        // do not stack dialogs.
        if (!DialogFactory.isDialogVisibleOnScreen(getFragmentManager())) {
            Bundle dialogArgs = new Bundle();
            dialogArgs.putInt("title_id", R.string.sim_card_unavailable_title);
            dialogArgs.putInt("message_id", R.string.sim_card_unavailable_message);
            dialogArgs.putInt("positive_btn_id", R.string.ok);
            DialogFactory.show(getFragmentManager(), "GeneralDialog", dialogArgs,
                    new DialogFactory.DialogResultListener() {
                        @Override
                        public void onDialogResult(DialogFragment dialog, Bundle resultBundle) {
                            // Only the positive button is logged; a null result bundle is ignored.
                            if (resultBundle != null &&
                                    resultBundle.getInt("result_code") == DialogInterface.BUTTON_POSITIVE) {
                                BigDataLogger.logEvent("", "");
                            }
                        }
                    });
        }
    }

    private void checkCiExistence() {
        DataEncryptor session = new DataEncryptor();
        // Without a SIM hash, "none" is sent in its place. Otherwise the AES-encrypted hash is
        // URL-encoded so it can travel as a request value.
        String simHash = DeviceUtils.getSimHash();
        String simHashEnc = "none";
        String nonceEnc = "";

        try {
            if (!TextUtils.isEmpty(simHash)) {
                simHashEnc = URLEncoder.encode(session.encryptByAES(simHash),
                        StandardCharsets.UTF_8.name());
            }
            // Both values come from the same DataEncryptor instance created above.
            nonceEnc = URLEncoder.encode(session.getEncryptedSessionKeyByRSA(),
                    StandardCharsets.UTF_8.name());

        } catch (UnsupportedEncodingException e) {
            Logger2.logError(TAG, "Encoding Not Present in Device");
        }

        Logger2.logInfo(TAG, "simHashEnc: " + simHashEnc + " nonceEnc: " + nonceEnc);
        RequestManager2.getInstance().addRequest(
                new CiExistRequest(getActivity(), simHashEnc, nonceEnc, "",
                        new ResponseListener2<CiExistRequest.CiExistResponse>() {
                            @Override
                            public void onResponse(CiExistRequest.CiExistResponse response) {
                                // Stored even when the fragment is no longer added, so the next
                                // onResume reads the new value.
                                ciExists = response.isCiExist();
                                Logger2.logInfo(TAG, "requestToGetExistentCi - Ci Exist ? " + ciExists);
                                // Left before the answer came: onResume sets the button up again.
                                if (isAdded()) {
                                    setupVerifyIdentityButton();
                                }
                            }

                            @Override
                            public void onError(RequestError error) {
                                // On error ciExists keeps its value and the button is not set up;
                                // the next onResume runs the check again.
                                Logger2.logInfo(TAG, "requestToGetExistentCi - " + error);
                            }
                        }));
    }

    private void requestServerCertification() {
        RequestManager2.getInstance().addRequest(
                new ServerCertRequest(getActivity(), new ResponseListener2<ServerCertRequest.ServerCertResponse>() {
                    @Override
                    public void onResponse(ServerCertRequest.ServerCertResponse response) {
                        Logger2.logDebug(TAG, "getSpassServerCertification: onResponse" + response.getCertification());
                        // On success the CI check follows. Later resumes skip the certification
                        // request once the stored preference is non-empty.
                        checkCiExistence();
                    }

                    @Override
                    public void onError(RequestError error) {
                        // No CI check follows a failure. The next onResume requests certification
                        // again while the stored value is still empty.
                        Logger2.logInfo(TAG, "getSpassServerCertification - " + error);
                    }
                }));
    }
}
