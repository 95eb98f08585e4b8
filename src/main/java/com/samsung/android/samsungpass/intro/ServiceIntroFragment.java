/*
 * Runs a two-page service intro. A pager drives the text, button, account-line and Lottie updates,
 * and tapping start or skip begins the Samsung account flow. Each page change reaches
 * onPageSelected, which logs the screen and reruns updatePageContent. Most update methods branch
 * on isFirstPage, which is true only at pager index 1. The account flow is a chain of activities
 * started for a result under request codes 100, 200, 400 and 500. Each OK result either launches
 * the next step or tells the host IntroStateListener that the intro is finished.
 */
package com.samsung.android.samsungpass.intro;

import android.animation.Animator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.auth.AuthManager2;
import com.samsung.android.samsungpass.common.BaseFragment;
import com.samsung.android.samsungpass.common.bigdata.BigDataLogger;
import com.samsung.android.samsungpass.common.device.VersionUtil;
import com.samsung.android.samsungpass.common.dialog.DialogFactory;
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.common.strings.ServiceStrings;
import com.samsung.android.samsungpass.common.util.AccessibilityUtils;
import com.samsung.android.samsungpass.common.util.DeviceInfo;
import com.samsung.android.samsungpass.common.util.Logger2;
import com.samsung.android.samsungpass.common.util.ViewUtil;
import com.samsung.android.samsungpass.core.listener.IntroStateListener;
import com.samsung.android.samsungpass.fwupdate.FwInstaller;

public class ServiceIntroFragment extends BaseFragment implements IntroPagerController.PageChangeListener {
    public static final String TAG = ServiceIntroFragment.class.getSimpleName();

    /**
     * Caches the account views on rootView's tag, so setAccountView looks them up only once per
     * inflated view.
     */
    private static class AccountViewHolder {
        TextView accountGuide;
        TextView accountId;
        TextView accountInfo;
        LinearLayout layout;
    }

    private LottieAnimationView animationView;
    private AlphaAnimation fadeAnimation;
    private IntroPagerController pagerController;
    private TextView nextButton;
    private TextView skipButton;
    private FrameLayout introLayout;
    private TextView tipsText1;
    private TextView tipsText2;
    private FwInstaller fwInstaller;
    private View rootView;
    /**
     * Read from the account manager in setupPage and set true after a successful sign-in. It
     * chooses between the start and sign-in labels and decides which account lines show.
     */
    private boolean isSignedIn = false;
    private IntroStateListener stateListener;
    private final Handler handler = new Handler();

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger2.info(TAG, "onCreateView");
        // Value 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, so the intro is locked to portrait.
        // SignedInFragment later sets -1 to lift the lock.
        getActivity().setRequestedOrientation(1);
        // The action bar is hidden while this view exists and is made visible again in
        // onDestroyView.
        View toolbarContainer = ViewUtil.getActionBarView(getActivity());
        if (toolbarContainer != null) {
            toolbarContainer.setVisibility(View.GONE);
        }
        rootView = inflater.inflate(R.layout.fragment_service_intro, container, false);
        setupPage();
        // The installer exists only when this check passes. onResume and onDestroyView both treat
        // a null installer as nothing to do.
        if (ViewUtil.needsFwInstaller(getActivity())) {
            fwInstaller = new FwInstaller(getActivity());
        }
        if (VersionUtil.isSecureFolder()) {
            showSecureFolderNotice();
        }
        return rootView;
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host context must implement IntroStateListener; otherwise attachment fails with
            // a ClassCastException that names the context.
            stateListener = (IntroStateListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement IntroStateListener");
        }
    }

    public void onResume() {
        Logger2.info(TAG, "onResume");
        super.onResume();
        // Runs on every resume, as well as on each page change through onPageSelected.
        sendPageLog();
        // The checks run in order. A running install is left alone and a failed critical condition
        // only logs. install() runs only when an installer exists and reports that an install is
        // required.
        if (fwInstaller != null && fwInstaller.isRunning()) {
            Logger2.info(TAG, "fw installer is running");
        } else if (ViewUtil.isCriticalConditionFailed(getActivity())) {
            Logger2.info(TAG, "Critical condition check failed. exiting application");
        } else if (fwInstaller == null || !fwInstaller.isInstallRequired()) {
            Logger2.info(TAG, "You don't have to install the fw apk");
        } else {
            fwInstaller.install();
        }
    }

    private void setupPage() {
        Logger2.info(TAG, "makeServiceIntroPage");
        introLayout = rootView.findViewById(R.id.intro_layout);
        nextButton = rootView.findViewById(R.id.next_btn);
        skipButton = rootView.findViewById(R.id.skip_btn);
        tipsText1 = rootView.findViewById(R.id.intro_pager_tips_1);
        tipsText2 = rootView.findViewById(R.id.intro_pager_tips_2);
        // This fragment is the controller's page-change listener, so page changes arrive at
        // onPageSelected.
        pagerController = new IntroPagerController(2, (ViewPager) rootView.findViewById(R.id.intro_pager));
        pagerController.setPageChangeListener(this);
        // Forward touches on the tips text to the pager so swipes there change pages
        rootView.findViewById(R.id.intro_pager_text_scrollview).setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                pagerController.handleTouchEvent(event);
                // Returning false lets the scroll view still handle the touch itself after the
                // pager has seen it.
                return false;
            }
        });
        // Read once here; after this, only onSignInRequested changes it.
        isSignedIn = SamsungAccountManager.getInstance().isSignedIn();
        // The animations must exist before updatePageContent runs, because it starts fadeAnimation
        // and plays animationView.
        setupAnimations();
        updatePageContent();
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // At pager index 1 this button acts as start. Both buttons are disabled so a
                // repeat tap can't launch a second account activity. onActivityResult re-enables
                // them when a step fails or is canceled.
                if (isFirstPage()) {
                    Logger2.info(TAG, "Start button is clicked.");
                    setButtonEnabled(false);
                    checkSamsungAccountState();
                    return;
                }
                BigDataLogger.logEvent("", "");
                pagerController.moveToNextPage();
            }
        });
        skipButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BigDataLogger.logEvent("", "");
                Logger2.info(TAG, "Skip button is clicked.");
                // Skip enters the same account check as start, without changing pages.
                setButtonEnabled(false);
                checkSamsungAccountState();
            }
        });
        if (DeviceInfo.isShowButtonBackgroundEnabled()) {
            nextButton.setBackgroundResource(R.drawable.show_button_background);
            skipButton.setBackgroundResource(R.drawable.show_button_background);
        }
    }

    public void onDestroyView() {
        Logger2.info(TAG, "onDestroyView");
        super.onDestroyView();
        View toolbarContainer = ViewUtil.getActionBarView(getActivity());
        if (toolbarContainer != null) {
            toolbarContainer.setVisibility(View.VISIBLE);
        }
        // Releases the pager controller, clears this fragment's handler field and releases the
        // installer. The installer is then nulled so later checks see none.
        pagerController.release();
        handler.removeCallbacksAndMessages(null);
        if (fwInstaller != null) {
            fwInstaller.release();
            fwInstaller = null;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.info(TAG, "onActivityResult - requestCode : " + requestCode + " resultCode : " + resultCode);
        // Only OK results advance the flow. Any other result falls through to re-enable the
        // buttons below.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Sign-in succeeded: the UI is updated to the signed-in state, then an access
                // token is requested under code 200.
                case 100:
                    onSignInRequested();
                    try {
                        startActivityForResult(SamsungAccountManager.getInstance().getAccessTokenIntent(), 200);
                        return;
                    } catch (ActivityNotFoundException e) {
                        Logger2.error(TAG, "activity not found: " + e);
                        return;
                    }
                // Token received: it is saved and the host is told the intro is finished, while
                // the buttons stay disabled.
                case 200:
                    SamsungAccountManager.getInstance().saveAccessTokenResult(data);
                    setButtonEnabled(false);
                    stateListener.onServiceIntroFinished();
                    return;
                // Reauthentication succeeded: the intro finishes if already registered; otherwise
                // consent is requested under code 500, as in checkSamsungAccountState.
                case 400:
                    try {
                        if (AuthManager2.isRegistered()) {
                            stateListener.onServiceIntroFinished();
                            return;
                        } else {
                            startActivityForResult(SamsungAccountManager.getInstance().getConsentIntent(), 500);
                            return;
                        }
                    } catch (ActivityNotFoundException e2) {
                        Logger2.error(TAG, "activity not found: " + e2);
                        return;
                    }
                case 500:
                    stateListener.onServiceIntroFinished();
                    return;
                default:
                    Logger2.error(TAG, "unhandled case");
                    return;
            }
        }
        // On failure or cancel the buttons come back so the user can retry. A cancel only logs;
        // any other code goes to the account manager's error handling.
        setButtonEnabled(true);
        if (resultCode == Activity.RESULT_CANCELED) {
            Logger2.info(TAG, "onActivityResult - request was canceled");
            return;
        }
        SamsungAccountManager.getInstance().handleErrorResult(getActivity(), requestCode, resultCode, data);
    }

    @Override
    public void onPageSelected() {
        Logger2.info(TAG, "onPageSelected");
        sendPageLog();
        updatePageContent();
    }

    /**
     * Marks the user signed in. At index 1 it refreshes the account line and buttons in place;
     * otherwise it moves the pager to its last page.
     */
    private void onSignInRequested() {
        isSignedIn = true;
        if (isFirstPage()) {
            setAccountView();
            updateButtons();
            return;
        }
        pagerController.goToLastPage();
    }

    /**
     * Builds the listeners that finish each page transition. fadeAnimation is shared by the
     * buttons and tips, and its end callback swaps in the index-1 text.
     */
    private void setupAnimations() {
        animationView = rootView.findViewById(R.id.animation_view);
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            public void onAnimationCancel(Animator arg0) {
                Logger2.debug(TAG, "onAnimationCancel");
            }

            public void onAnimationEnd(Animator arg0) {
                Logger2.debug(TAG, "onAnimationEnd");
            }

            public void onAnimationRepeat(Animator arg0) {
                Logger2.info(TAG, "onAnimationRepeat");
                // Turns looping off at the first repeat, so a looping animation stops after its
                // current cycle.
                animationView.loop(false);
            }

            public void onAnimationStart(Animator arg0) {
                Logger2.debug(TAG, "onAnimationStart");
            }
        });
        fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        // A 400 ms fade-out; setAccountView's 400 ms delay waits the same span before fading the
        // account line in.
        fadeAnimation.setDuration(400);
        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                Logger2.debug(TAG, "onAnimationStart");
            }

            public void onAnimationEnd(Animation animation) {
                // Guarded because this callback can run after the fragment is detached, when
                // getString would throw.
                if (isAdded()) {
                    tipsText1.setText(getString(R.string.service_intro_pager_2_tips_1));
                    tipsText2.setText(getString(R.string.service_intro_pager_2_tips_2));
                    skipButton.setVisibility(View.GONE);
                    // The next button's final label depends on sign-in state: start when signed
                    // in, sign in otherwise.
                    if (isSignedIn) {
                        nextButton.setText(getString(R.string.start));
                        nextButton.setContentDescription(AccessibilityUtils.getDescription(R.string.start));
                    } else {
                        nextButton.setText(getString(R.string.sign_in));
                        nextButton.setContentDescription(AccessibilityUtils.getDescription(R.string.sign_in));
                    }
                    // The fade-in waits 300 ms and then takes 400 ms, so the new text is fully
                    // visible about 700 ms after the fade-out ends. One animation instance drives
                    // all three views.
                    AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
                    fadeInAnimation.setDuration(400);
                    fadeInAnimation.setStartOffset(300);
                    tipsText1.startAnimation(fadeInAnimation);
                    tipsText2.startAnimation(fadeInAnimation);
                    nextButton.startAnimation(fadeInAnimation);
                }
            }

            public void onAnimationRepeat(Animation animation) {
                Logger2.debug(TAG, "onAnimationRepeat");
            }
        });
    }

    /**
     * Refreshes every page-dependent part from the pager's current index. Called once from
     * setupPage and again on each page change.
     */
    private void updatePageContent() {
        updateContentDescription();
        setAccountView();
        updateButtons();
        updateTips();
        updateAnimationProgress();
    }

    private void updateButtons() {
        // At index 1 the buttons only fade out here. The fade's end listener then sets their
        // index-1 text and hides skip.
        if (isFirstPage()) {
            nextButton.startAnimation(fadeAnimation);
            skipButton.startAnimation(fadeAnimation);
            return;
        }
        // At the other index, next reads Next and skip is shown again, undoing the index-1 state.
        nextButton.setText(getString(R.string.next));
        nextButton.setContentDescription(AccessibilityUtils.getDescription(R.string.next));
        skipButton.setVisibility(View.VISIBLE);
        skipButton.setContentDescription(AccessibilityUtils.getDescription(R.string.skip));
    }

    private void setAccountView() {
        Logger2.info(TAG, "setAccountView");
        AccountViewHolder viewHolder;
        // The first call creates the holder and stores it as the tag; later calls reuse it.
        if (rootView.getTag() == null) {
            Logger2.info(TAG, "setAccountView - getTag : null");
            viewHolder = new AccountViewHolder();
            viewHolder.layout = rootView.findViewById(R.id.samsung_account_info_layout);
            viewHolder.accountId = rootView.findViewById(R.id.samsung_account_id);
            viewHolder.accountInfo = rootView.findViewById(R.id.samsung_account_info);
            viewHolder.accountGuide = rootView.findViewById(R.id.samsung_account_guide);
            rootView.setTag(viewHolder);
        } else {
            Logger2.info(TAG, "setAccountView - getTag : Not null");
            viewHolder = (AccountViewHolder) rootView.getTag();
        }
        // The account line is shown only at index 1.
        if (!isFirstPage()) {
            viewHolder.layout.setVisibility(View.GONE);
        } else {
            final AccountViewHolder viewHolder2 = viewHolder;
            // Posted 400 ms later to match the fade-out length, so the account line fades in
            // together with the new page text.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
                    fadeInAnimation.setDuration(400);
                    fadeInAnimation.setStartOffset(300);
                    viewHolder2.layout.setVisibility(View.VISIBLE);
                    // Signed in: the info text and account id show and the guide is hidden. Not
                    // signed in: only the guide shows.
                    if (isSignedIn) {
                        viewHolder2.accountInfo.setText(ServiceStrings.getAccountInfoText());
                        viewHolder2.accountInfo.setVisibility(View.VISIBLE);
                        viewHolder2.accountId.setText(SamsungAccountManager.getInstance().getAccountId());
                        viewHolder2.accountId.setVisibility(View.VISIBLE);
                        viewHolder2.accountGuide.setVisibility(View.GONE);
                        viewHolder2.accountInfo.startAnimation(fadeInAnimation);
                        viewHolder2.accountId.startAnimation(fadeInAnimation);
                        return;
                    }
                    viewHolder2.accountInfo.setVisibility(View.GONE);
                    viewHolder2.accountId.setVisibility(View.GONE);
                    viewHolder2.accountGuide.setText(ServiceStrings.getAccountGuideText());
                    viewHolder2.accountGuide.setVisibility(View.VISIBLE);
                    viewHolder2.accountGuide.startAnimation(fadeInAnimation);
                }
            }, 400);
        }
    }

    private void updateTips() {
        // At index 1 the tips fade out and get their new text in fadeAnimation's end listener. At
        // the other index the page-1 tips are set directly, with the second line formatted with
        // the intro tips text.
        if (isFirstPage()) {
            tipsText1.startAnimation(fadeAnimation);
            tipsText2.startAnimation(fadeAnimation);
            return;
        }
        tipsText1.setText(getString(R.string.service_intro_pager_1_tips_1));
        tipsText2.setText(String.format(getString(R.string.service_intro_pager_1_tips_2), new Object[]{ServiceStrings.getIntroTipsText()}));
    }

    private void updateAnimationProgress() {
        if (isFirstPage()) {
            // Lottie progress is a 0 to 1 fraction. Index 1 plays from 0.49 to the end, and the
            // other index plays the first 49%, so each page plays one half of the same animation.
            animationView.setMinAndMaxProgress(0.49f, 1.0f);
            animationView.playAnimation();
            return;
        }
        animationView.setMinAndMaxProgress(0.0f, 0.49f);
        animationView.playAnimation();
    }

    private boolean isFirstPage() {
        // True only for pager index 1, the second of the two pages.
        return pagerController.getCurrentPage() == 1;
    }

    private void sendPageLog() {
        // Called from onResume and onPageSelected, so each page shown logs one screen view.
        if (pagerController.getCurrentPage() == 0) {
            BigDataLogger.logScreen("");
        } else {
            BigDataLogger.logScreen("");
        }
    }

    private void updateContentDescription() {
        StringBuilder description = new StringBuilder();
        // The spoken description is the current page's two tip lines followed by the page
        // position. Index 0 gives position 1 of 2 and index 1 gives 2 of 2. Any other index gets
        // only the position.
        switch (pagerController.getCurrentPage()) {
            case 0:
                description.append(getString(R.string.service_intro_pager_1_tips_1));
                description.append(String.format(getString(R.string.service_intro_pager_1_tips_2), new Object[]{ServiceStrings.getIntroTipsText()}));
                break;
            case 1:
                description.append(getString(R.string.service_intro_pager_2_tips_1));
                description.append(getString(R.string.service_intro_pager_2_tips_2));
                break;
        }
        introLayout.setContentDescription(description.append(AccessibilityUtils.getPageDescription(2, pagerController.getCurrentPage() + 1)));
    }

    /**
     * Enables or disables both buttons together; used to block repeat taps while an account
     * activity is pending.
     */
    public void setButtonEnabled(boolean enabled) {
        Logger2.info(TAG, "setButtonEnabled - enabled : " + enabled);
        nextButton.setEnabled(enabled);
        skipButton.setEnabled(enabled);
    }

    /**
     * Picks the next account step. Signed in and needing reauth goes to code 400; signed in and
     * registered finishes at once; signed in but unregistered asks consent under 500. Not signed
     * in launches sign-in under 100. A missing activity is only logged.
     */
    private void checkSamsungAccountState() {
        Logger2.info(TAG, "checkSASignedState - isSignedIn : " + isSignedIn);
        try {
            if (isSignedIn) {
                BigDataLogger.logEvent("", "");
                if (SamsungAccountManager.getInstance().isReauthRequired()) {
                    startActivityForResult(SamsungAccountManager.getInstance().getReauthIntent(), 400);
                } else if (AuthManager2.isRegistered()) {
                    stateListener.onServiceIntroFinished();
                } else {
                    startActivityForResult(SamsungAccountManager.getInstance().getConsentIntent(), 500);
                }
            } else {
                BigDataLogger.logEvent("", "");
                startActivityForResult(SamsungAccountManager.getInstance().getSignInIntent(), 100);
            }
        } catch (ActivityNotFoundException e) {
            Logger2.error(TAG, "activity not found: " + e);
        }
    }

    private void showSecureFolderNotice() {
        Bundle bundle = new Bundle();
        // The dialog reads its title, message and positive button from these keys. The message
        // format takes three arguments in this order: service name, secure folder name, service
        // name.
        bundle.putString("title_string", String.format(getString(R.string.secure_folder_notice_title), new Object[]{ServiceStrings.getServiceName()}));
        bundle.putString("message_string", String.format(getString(R.string.secure_folder_notice_description), new Object[]{ServiceStrings.getServiceName(), ServiceStrings.getSecureFolderName(), ServiceStrings.getServiceName()}));
        bundle.putInt("positive_btn_id", R.string.ok);
        DialogFactory.show(getFragmentManager(), "GeneralDialog", bundle, null);
    }
}
