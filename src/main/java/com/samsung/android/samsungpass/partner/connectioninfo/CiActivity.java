/*
 * Runs a multi-step connection-info verification flow in one activity that swaps fragments inside
 * a single container. onCreate sends users who have not signed up or finished setup to sign-up and
 * closes. Otherwise it picks a first screen from the intent: the solo agreement when flagged, a
 * server existence check for MOBILE_APP, or identity input. Fragments report back through the
 * ConnectionResultListener callbacks, which lead from identity input to SMS-code verification and
 * then, for every type except INTERNAL, to a partner-agreement request. The DataEncryptor and
 * request type set in onCreate are shared by every later step, and the request type decides how
 * the flow ends.
 */
package com.samsung.android.samsungpass.partner.connectioninfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.common.base.Optional;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.auth.AuthManager2;
import com.samsung.android.samsungpass.common.activity.PreconditionCheckList;
import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity;
import com.samsung.android.samsungpass.common.network.CiExistRequest;
import com.samsung.android.samsungpass.common.network.PartnerAgreementRequest;
import com.samsung.android.samsungpass.common.network.RequestError;
import com.samsung.android.samsungpass.common.network.RequestManager2;
import com.samsung.android.samsungpass.common.network.ResponseListener2;
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.tnc.data.AgreementItem;
import com.samsung.android.samsungpass.common.util.Logger2;
import com.samsung.android.samsungpass.common.util.ViewUtil;
import com.samsung.android.samsungpass.helper.AppInitializer;
import com.samsung.android.samsungpass.partner.connectioninfo.CiBaseFragment.ConnectionResultListener;
import com.samsung.android.samsungpass.partner.connectioninfo.agreement.CiDetailAgreementFragment;
import com.samsung.android.samsungpass.partner.connectioninfo.agreement.CiSoloAgreementFragment;
import com.samsung.android.samsungpass.remote.server.connectioninfo.CiConstants;
import com.samsung.android.samsungpass.remote.server.connectioninfo.CiDataHelper;
import com.samsung.android.samsungpass.remote.server.encryptor.DataEncryptor;

public class CiActivity extends SPassLockBaseActivity implements ConnectionResultListener {
    /**
     * Created in onCreate and handed to both the identity-input and SMS-code fragments, so both
     * steps work with the same instance.
     */
    private DataEncryptor partnerSession;
    /**
     * Set by readRequestType before any fragment or request starts, and compared by every later
     * branch that chooses a screen, a partner id or how to finish.
     */
    private int requestType;
    private String appId = "";
    /**
     * Read in onCreate only for MOBILE_WEB_OR_PC, so the identity fragment receives it, and read
     * from the intent again in requestPartnerAgreement.
     */
    private String siteId = "";

    /**
     * Must run before the start-screen branch in onCreate, which already compares requestType.
     */
    private void readRequestType() {
        // The collect action forces MOBILE_APP, and the "requestAgent" extra is ignored for it.
        // Otherwise the extra decides, and a missing extra gives INTERNAL.
        if ("com.samsung.android.samsungpass.ACTION_COLLECT_CI".equals(getIntent().getAction())) {
            this.requestType = CiConstants.RequestAgent.MOBILE_APP;
        } else {
            this.requestType = getIntent().getIntExtra("requestAgent", CiConstants.RequestAgent.INTERNAL);
        }
    }

    /**
     * Called only from onCreate when sign-up or setup is incomplete, and the data URI takes the
     * form "package:" plus this app's package name.
     */
    private void launchSignUp() {
        Intent intent = new Intent();
        intent.setAction("com.samsung.android.samsungpass.ACTION_SIGNUP");
        intent.setData(Uri.parse("package:" + getPackageName()));
        // This keeps the sign-up screen out of the recents list.
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connection_info);
        if (savedInstanceState != null) {
            // On re-creation, clear every restored back-stack entry,
            // because the flow below adds its first fragment again and would otherwise stack it on
            // top of the restored ones.
            getSupportFragmentManager().popBackStackImmediate((String) null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        // Sign-up is needed unless both checks pass. For example, a user who is signed up but
        // whose setup is unfinished still goes to sign-up.
        boolean shouldSignUp = (AuthManager2.isSignedUp() && AppInitializer.isSetupCompleted()) ? false : true;
        if (shouldSignUp) {
            launchSignUp();
            Logger2.info("CiActivity", "should sign up the samsung pass first.");
            // finish followed by return stops the rest of onCreate, so partnerSession and
            // requestType are never set for this instance.
            finish();
            return;
        }
        this.partnerSession = new DataEncryptor();
        readRequestType();
        // This flag takes priority over the request type. When it is set, the solo agreement opens
        // directly from the "bundle" extra and the identity and SMS steps are skipped.
        if (getIntent().getBooleanExtra("needAgreementFromMobileWebOrPc", false)) {
            startSoloAgreement(getIntent().getBundleExtra("bundle"));
        } else if (this.requestType == CiConstants.RequestAgent.MOBILE_APP) {
            requestExistentCi();
        } else {
            // INTERNAL skips this read and passes siteId's initial "" to the identity fragment.
            if (this.requestType == CiConstants.RequestAgent.MOBILE_WEB_OR_PC) {
                this.siteId = Optional.fromNullable(getIntent().getStringExtra("siteId")).or("");
            }
            startInputIdentity();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        Logger2.info("CiActivity", "onOptionsItemSelected : " + item.getTitle());
        // The toolbar up button behaves like the back key here.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onIdentityVerificationCompleted(String identityNumber) {
        Logger2.info("CiActivity", "onIdentityVerificationCompleted");
        // The SMS fragment receives the entered number together with the shared partnerSession,
        // and it is pushed above identity input on the back stack.
        addFragment(SmsCodeVerifierFragment.newInstance(identityNumber, this.partnerSession));
    }

    @Override
    public void onSmsCodeVerificationCompleted(boolean isSuccess, boolean isCiNotMatch) {
        Logger2.info("CiActivity", "onSmsCodeVerificationCompleted - isSuccess : " + isSuccess);
        if (isSuccess) {
            // INTERNAL finishes as soon as the SMS check succeeds. Every other type must also pass
            // the partner agreement.
            if (this.requestType == CiConstants.RequestAgent.INTERNAL) {
                finishWithResult(RESULT_OK);
            } else {
                requestPartnerAgreement();
            }
        } else if (isCiNotMatch) {
            Intent intent = new Intent();
            intent.putExtra("ciNotMatch", true);
            // RESULT_FIRST_USER is sent together with the ciNotMatch extra.
            setResult(RESULT_FIRST_USER, intent);
            finish();
        } else {
            // A plain failure pops the SMS fragment after the 50 ms delay, which shows the
            // fragment beneath it, normally identity input.
            removeFragment();
        }
    }

    @Override
    public void onDetailAgreementClick(AgreementItem organizationItem, String appName) {
        Logger2.info("CiActivity", "onDetailAgreementClick");
        Bundle agreementDetail = new Bundle();
        agreementDetail.putString("detail_content_type", organizationItem.getContentType());
        agreementDetail.putString("detail_type", organizationItem.getType());
        agreementDetail.putString("detail_title", organizationItem.getTitle());
        agreementDetail.putString("detail", organizationItem.getDetail());
        // The partner name is added only for a non-empty appName, so an empty name leaves that key
        // out of the bundle.
        if (!appName.isEmpty()) {
            agreementDetail.putString("detail_partner_name", appName);
        }
        // The detail screen goes on the back stack, so back returns to the agreement it was opened
        // from.
        addFragment(CiDetailAgreementFragment.newInstance(agreementDetail));
    }

    @Override
    public void on3rdOfferAgreementVerified() {
        Logger2.info("CiActivity", "on3rdOfferAgreementVerified");
        // Takes the same finishing path as requestPartnerAgreement uses when the partner has
        // already agreed.
        finishWithResult(RESULT_OK);
    }

    @Override
    public void onBackPressed() {
        // Each first fragment is also added to the back stack, so popping it would leave an empty
        // container. On identity input or the solo agreement, back closes the activity instead,
        // while deeper screens pop as usual.
        if (shouldFinishOnBack()) {
            finish();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, including re-creation and the early finish for sign-up, so the
        // helper's data does not outlive this activity instance.
        CiDataHelper.clearConnectionInfoData();
    }

    public void finishWithResult(int resultCode) {
        setResult(resultCode);
        // MOBILE_APP closes every activity tracked by ActivityHelper, not only this one. The result is
        // set first so this activity still delivers it.
        if (this.requestType == CiConstants.RequestAgent.MOBILE_APP) {
            SPassActivityManager.killAllActivity();
        } else {
            finish();
        }
    }

    private void startInputIdentity() {
        Logger2.info("CiActivity", "startInputIdentity");
        addFragment(InputIdentityFragment.newInstance(this.partnerSession, this.siteId));
    }

    private void startSoloAgreement(Bundle bundle) {
        Logger2.info("CiActivity", "startSoloAgreement");
        addFragment(CiSoloAgreementFragment.newInstance(bundle));
    }

    /**
     * Posts the replace 50 ms later through a Handler on the current thread's looper. Each
     * fragment is tagged with its simple class name and pushed on the back stack.
     * commitAllowingStateLoss lets the delayed commit go through even if state was saved in the
     * meantime.
     */
    private void addFragment(final Fragment fragment) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger2.info("CiActivity", "addFragment - class : " + fragment.getClass().getSimpleName());
                FragmentTransaction transaction = CiActivity.this.getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, fragment, fragment.getClass().getSimpleName());
                transaction.addToBackStack((String) null);
                transaction.commitAllowingStateLoss();
            }
        }, 50);
    }

    /**
     * Uses the same 50 ms delay as addFragment, so a pop posted after an add runs after it. The
     * pop is skipped when ViewUtil reports the activity invalid.
     */
    private void removeFragment() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!ViewUtil.isActivityInvalid(CiActivity.this)) {
                    Logger2.info("CiActivity", "removeFragment");
                    CiActivity.this.getSupportFragmentManager().popBackStack();
                }
            }
        }, 50);
    }

    private boolean shouldFinishOnBack() {
        // Looks only at the fragment currently in the container, not at the back-stack depth.
        return isInputIdentityShown() || isSoloAgreementShown();
    }

    private boolean isInputIdentityShown() {
        return getSupportFragmentManager().findFragmentById(R.id.container) instanceof InputIdentityFragment;
    }

    private boolean isSoloAgreementShown() {
        return getSupportFragmentManager().findFragmentById(R.id.container) instanceof CiSoloAgreementFragment;
    }

    /**
     * MOBILE_APP identifies the partner by appId and every other type by siteId. The id that is not
     * read stays at its initial "".
     */
    private void requestPartnerAgreement() {
        if (this.requestType == CiConstants.RequestAgent.MOBILE_APP) {
            this.appId = Optional.fromNullable(getIntent().getStringExtra("appId")).or("");
        } else {
            this.siteId = Optional.fromNullable(getIntent().getStringExtra("siteId")).or("");
        }
        // The request is asynchronous, and the listener decides whether to finish or show the solo
        // agreement once the server answers.
        RequestManager2.getInstance().addRequest(new PartnerAgreementRequest(this, this.siteId, this.appId, new ResponseListener2<PartnerAgreementRequest.PartnerAgreementResponse>() {
            @Override
            public void onResponse(PartnerAgreementRequest.PartnerAgreementResponse partnerAgreementResponse) {
                boolean isAgreed = partnerAgreementResponse.isAgreed();
                Logger2.info("CiActivity", "requestToGetPartnerAgreement - onResponse : " + isAgreed);
                // A partner that has already agreed ends the flow at once. Otherwise the
                // response's agreement content and both ids, one of them "", are passed on to the
                // solo agreement screen.
                if (isAgreed) {
                    CiActivity.this.finishWithResult(RESULT_OK);
                    return;
                }
                Logger2.info("CiActivity", "requestToGetPartnerAgreement - We need to show solo agreement view for 3rd party offer.");
                Bundle bundle = new Bundle();
                bundle.putString("version", partnerAgreementResponse.getVersion());
                bundle.putString("content_type", partnerAgreementResponse.getContentType());
                bundle.putString("content_url", partnerAgreementResponse.getContentUrl());
                bundle.putString("partner_name", partnerAgreementResponse.getPartnerName());
                bundle.putString("site_id", CiActivity.this.siteId);
                bundle.putString("app_id", CiActivity.this.appId);
                CiActivity.this.startSoloAgreement(bundle);
            }

            @Override
            public void onErrorResponse(RequestError error) {
                Logger2.info("CiActivity", "requestToGetPartnerAgreement - onErrorResponse : " + error);
            }
        }));
    }

    private void requestExistentCi() {
        RequestManager2.getInstance().addRequest(new CiExistRequest(this, "none", "", "", new ResponseListener2<CiExistRequest.CiExistResponse>() {
            @Override
            public void onResponse(CiExistRequest.CiExistResponse ciExistResponse) {
                boolean isCiExist = ciExistResponse.isCiExist();
                Logger2.info("CiActivity", "requestToGetExistentCi - Ci Exist ? " + isCiExist);
                // Existing data skips identity input and SMS and goes straight to the partner
                // agreement. Without it, MOBILE_APP runs the same identity flow as the other
                // types.
                if (isCiExist) {
                    CiActivity.this.requestPartnerAgreement();
                } else {
                    CiActivity.this.startInputIdentity();
                }
            }

            @Override
            public void onErrorResponse(RequestError error) {
                Logger2.info("CiActivity", "requestToGetExistentCi - " + error);
                // A failed check finishes with RESULT_CANCELED through finish, so unlike a
                // MOBILE_APP success through finishWithResult, only this activity closes.
                CiActivity.this.setResult(RESULT_CANCELED);
                CiActivity.this.finish();
            }
        }));
    }

    @Override
    public PreconditionCheckList createPreconditionCheckList() {
        // Declares the SMS runtime permission as the only precondition for the base activity to
        // check.
        PreconditionCheckList preconditionList = new PreconditionCheckList();
        preconditionList.addPrecondition("sms_runtime_permission");
        return preconditionList;
    }

    @Override
    public void handlePreconditionCheckResultNotOk() {
        Logger2.info("CiActivity", "handlePreconditionCheckResultNotOk");
    }
}
