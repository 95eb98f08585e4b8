/*
 * Shows the credit card registration terms by loading agreement data in the background, then
 * rendering either linked legal text or plain text depending on the "gdpr" policy flag.
 * agreementLoader hides the content behind a progress view, keeps the "PN" agreement, and only
 * then calls initView, which needs that agreement for its privacy policy link. In the flagged
 * case, setLinkedSpan turns the text between braces into a link that opens
 * CreditTnCWebViewActivity through launchTnC. setUrlSpan links the Worldpay and Adyen tokens to
 * fixed URLs. A load error shows an error dialog that finishes the activity.
 */
package com.samsung.android.samsungpass.websignin.ui.privateinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.policy.PolicyRepository;
import com.samsung.android.samsungpass.common.dialog.DialogFactory;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.util.RxUtils;
import com.samsung.android.samsungpass.common.util.UiUtils;
import com.samsung.android.samsungpass.remote.tnc.AgreementData;
import com.samsung.android.samsungpass.remote.tnc.ConsentManager;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

@AndroidEntryPoint
public class CreditCardTermsAndConditionActivity extends Hilt_CreditCardTermsAndConditionActivity {
    private static final String PRIVACY_POLICY_TEXT = "[LINK TO SAMSUNG PASS PRIVACY POLICY]";
    private static final String WORLDPAY_TEXT = "[Worldpay]";
    private static final String WORLDPAY_URL = "https://www.worldpay.com/uk/worldpay-privacy-notice";
    private static final String ADYEN_TEXT = "[Adyen]";
    private static final String ADYEN_URL = "https://www.adyen.com/policies-and-disclaimer/privacy-policy";

    private static final String KEY_IS_GDPR = "is_gdpr";
    private static final String TAG = "CreditCardTermsAndConditionActivity";
    /**
     * Filled by Hilt through the generated base class, so it is set by the time agreementLoader
     * runs after super.onCreate.
     */
    @Inject
    ConsentManager mConsentManager;

    /**
     * Holds the loading subscription so onDestroy can dispose it.
     */
    private io.reactivex.rxjava3.disposables.CompositeDisposable mCompositeDisposable = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    private AgreementData mAgreementData;

    private FrameLayout mProgressContainer;
    private ScrollView mScrollView;
    private TextView mTermsAndConditions;

    private boolean mIsGDPR;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_card_terms_and_conditions);
        mProgressContainer = findViewById(R.id.progress_container);
        mScrollView = findViewById(R.id.about_page_content_scroll_view);
        agreementLoader();
        updateActionBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing disposes the pending load, so its callbacks no longer touch the views of a
        // destroyed activity.
        mCompositeDisposable.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void agreementLoader() {
        mScrollView.setVisibility(View.GONE);
        // The flag is read once here and decides in initView which form of the text is shown.
        mIsGDPR = PolicyRepository.getPolicyBoolean("gdpr");
        mCompositeDisposable.add(mConsentManager.getAgreementDataTotal()
                .compose(RxUtils.asyncSingle())
                .doOnSubscribe(disposable -> mProgressContainer.setVisibility(View.VISIBLE))
                .doFinally(() -> {
                    mProgressContainer.setVisibility(View.GONE);
                    mScrollView.setVisibility(View.VISIBLE);
                })
                .subscribe(agreementDataMap -> {
                    // A null map leaves the text unset; otherwise only the "PN" entry is used.
                    if (agreementDataMap != null) {
                        mAgreementData = agreementDataMap.get("PN");
                        initView();
                    }
                }, throwable -> {
                    //error
                    AppLog.e(TAG, "agreementLoader : " + throwable.getLocalizedMessage());
                    // Dismissing the error dialog also closes this activity.
                    DialogFactory.showUnexpectedErrorDialog(this, (dialog, bundle) -> {
                        dialog.dismiss();
                        finish();
                    });
                }));
    }

    private void initView() {
        mTermsAndConditions = findViewById(R.id.about_page_content_layout);
        if (mIsGDPR) {
            // P1 is formatted with brace characters as its two arguments, which mark the link text
            // for setLinkedSpan; P2 gets empty strings so its placeholders vanish.
            String front = getString(R.string.LEGAL_CHOOSE_CREDIT_CARD_AS_A_PAYMENT_METHOD_P1, "{", "}");
            String middle = getString(R.string.LEGAL_CHOOSE_CREDIT_CARD_AS_A_PAYMENT_METHOD_P2, "", "", "", "");
            SpannableStringBuilder stringBuilder = setLinkedSpan(front, "{", "}", mAgreementData.getDetail(), getString(R.string.privacy_policy));
            stringBuilder.append(middle);
            // ss matches the builder text character for character, because setLinkedSpan replaces
            // each brace with a space instead of removing it. Offsets found in ss are therefore
            // valid in the builder.
            String ss = front + middle;
            stringBuilder = setUrlSpan(ss, WORLDPAY_TEXT, stringBuilder, WORLDPAY_URL);
            stringBuilder = setUrlSpan(ss, ADYEN_TEXT, stringBuilder, ADYEN_URL);
            // LinkMovementMethod is needed for the clickable and URL spans to receive taps.
            mTermsAndConditions.setMovementMethod(LinkMovementMethod.getInstance());
            mTermsAndConditions.setText(stringBuilder, TextView.BufferType.SPANNABLE);
        } else {
            // When the flag is false, the text is plain and has no links.
            mTermsAndConditions.setText(getString(R.string.LEGAL_CHOOSE_CREDIT_CARD_AS_A_PAYMENT_METHOD_P3));
        }
    }

    private void launchTnC(String url, String title) {
        Intent intent = new Intent(this, CreditTnCWebViewActivity.class);
        // Uses the loaded agreement's detail as the page address and its title as the header.
        intent.putExtra("url_string", mAgreementData.getDetail());
        intent.putExtra("tnc_title", mAgreementData.getTitle());
        startActivity(intent);
    }

    private SpannableStringBuilder setLinkedSpan(String original, String front, String end, String url, String title) {
        // Offsets come from the text before the braces are replaced. For "Read {policy} now" the
        // opening brace is at 5 and the closing brace at 12, so the span runs from 6 to 12 and
        // covers "policy".
        int startIndex = original.indexOf(front) + 1;
        int endIndex = original.indexOf(end);
        // The two markers form a regex character class, and each match becomes a space, so the
        // length and therefore the offsets stay unchanged.
        String replace = original.replaceAll("[" + front + end + "]", " ");
        SpannableStringBuilder builder = new SpannableStringBuilder(replace);

        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                launchTnC(url, title);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Overrides the link color and keeps the rest of the default link styling.
                ds.setColor(getResources().getColor(R.color.link_text_color, null));
            }
        }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new TypefaceSpan("sans-serif-medium"), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    private SpannableStringBuilder setUrlSpan(String ss, String link, SpannableStringBuilder builder, String url) {
        // The last occurrence of the token is used. A token at index 0 and a token not found (-1)
        // both give a span over the first link.length() characters.
        int startIndex = ss.lastIndexOf(link);
        int endIndex = (startIndex > 0) ? (startIndex + link.length()) : link.length();
        startIndex = (startIndex > 0) ? startIndex : 0;
        builder.setSpan(new URLSpan(url) {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.link_text_color, null));
            }
        }, startIndex, endIndex, 0);
        builder.setSpan(new TypefaceSpan("sans-serif-medium"), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    private void updateActionBar() {
        UiUtils.setSupportActionBar(this);
        UiUtils.setActionTitle(this,
                getString(R.string.DREAM_CREDIT_CARD_REGISTRATION_TERMS_HEADER));
    }
}
