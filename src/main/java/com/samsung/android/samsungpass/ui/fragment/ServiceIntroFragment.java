/*
 * Shows a two-page intro pager while setup runs. While it is visible, the screen is locked to
 * portrait and the action bar is hidden. It also leads the user through account sign-in,
 * reauthentication and consent, using activities started for result. Next moves from page 0 to
 * page 1. On the last page, Next (or Skip on any page) runs startSignInFlow. When not signed in,
 * that goes sign-in (100), then access token (200), then onServiceIntroCompleted. When signed in,
 * it goes to reauth (400), to consent (600), or completes directly once setup is done. Separately,
 * onCreateView either requests a token at once (300) or works through the permission state first,
 * which can lead to a dialog and the app settings screen (2). The cached isSignedIn flag drives
 * the button text and the account panel; every failed launch or non-OK result re-enables the
 * buttons.
 */
package com.samsung.android.samsungpass.ui.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.device.VersionUtil;
import com.samsung.android.samsungpass.fwupdate.FwInstaller;
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.helper.Analytics;
import com.samsung.android.samsungpass.common.util.DeviceInfo;
import com.samsung.android.samsungpass.common.strings.ServiceStrings;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.helper.AppInitializer;
import com.samsung.android.samsungpass.helper.AuthSession;
import com.samsung.android.samsungpass.helper.Logger;
import com.samsung.android.samsungpass.helper.PermissionHelper;
import com.samsung.android.samsungpass.common.util.AccessibilityUtils;
import com.samsung.android.samsungpass.common.util.ViewUtil;
import com.samsung.android.samsungpass.intro.IntroPagerController;
import com.samsung.android.samsungpass.ui.dialog.DialogHelper;

public class ServiceIntroFragment extends BaseFragment implements IntroPagerController.PageChangeListener
{
    public static final String TAG = ServiceIntroFragment.class.getSimpleName();
    /**
     * Created with 2 pages in setupIntroPage; its current page drives isLastPage, sendPageLog and
     * updateContentDescription.
     */
    private IntroPagerController introPager;
    private FrameLayout introLayout;
    private TextView nextButton;
    private TextView skipButton;
    /**
     * Also carries the AccountViewHolder as its tag once setAccountView has run.
     */
    private View rootView;
    /**
     * Snapshot taken in setupIntroPage and set to true by onSignInSuccess; it is not re-read from
     * the account manager afterwards.
     */
    private boolean isSignedIn = false;
    /**
     * Exists only when needsFwInstaller says so; released and set to null in onDestroyView.
     */
    private FwInstaller frameworkInstaller;
    private final Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Logger.info(TAG, "onCreateView");
        // Portrait is locked here and reset to unspecified in onDestroyView.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        View titleBar = ViewUtil.getActionBarView(getActivity());
        if (titleBar != null)
            titleBar.setVisibility(View.GONE);
        rootView = inflater.inflate(R.layout.fragment_service_intro, container, false);
        // Must run before onResume, whose sendPageLog reads introPager.
        setupIntroPage();

        if (ViewUtil.needsFwInstaller(getActivity()))
            frameworkInstaller = new FwInstaller(getActivity());

        if (VersionUtil.isSecureFolder())
            showSecureFolderNotice();

        // When signed in with permissions granted, a background token request (300) starts at
        // once; otherwise handlePermissionState decides, and it too only starts setup when signed
        // in.
        if (!SamsungAccountManager.getInstance().isSignedIn() || !PermissionHelper.hasPermissions())
            handlePermissionState();
        else
            startServiceSetup();

        return rootView;
    }

    @Override
    public void onResume()
    {
        Logger.info(TAG, "onResume");
        super.onResume();
        sendPageLog();

        // The installer is considered only when the critical-condition check passes.
        if (ViewUtil.isCriticalConditionFailed(getActivity()))
            Logger.info(TAG, "Critical condition check failed. exiting application");
        else if (frameworkInstaller != null && frameworkInstaller.isInstallRequired())
            frameworkInstaller.install();
        else
            Logger.info(TAG, "You don't have to install the fw apk");
    }

    private void setupIntroPage()
    {
        Logger.info(TAG, "makeServiceIntroPage");
        introLayout = rootView.findViewById(R.id.intro_layout);
        nextButton = rootView.findViewById(R.id.next_btn);
        skipButton = rootView.findViewById(R.id.skip_btn);
        introPager = new IntroPagerController(2, (ViewPager) rootView.findViewById(R.id.intro_pager));
        introPager.setPageChangeListener(this);
        isSignedIn = SamsungAccountManager.getInstance().isSignedIn();
        refreshIntroPage();

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // On the last page this button acts as Start or Sign in instead of advancing.
                if (isLastPage())
                {
                    Logger.info(TAG, "Start button is clicked.");
                    // Both buttons stay disabled until a failure or a non-OK result re-enables
                    // them.
                    setButtonsEnabled(false);
                    startSignInFlow();
                } else
                {
                    Analytics.logEvent("000", "0002");
                    introPager.moveToNextPage();
                }
            }
        });
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Analytics.logEvent("000", "0001");
                Logger.info(TAG, "Skip button is clicked.");
                setButtonsEnabled(false);
                startSignInFlow();
            }
        });

        // When the system's button-background setting is on, both buttons get a visible
        // background.
        if (DeviceInfo.isShowButtonBackgroundEnabled())
        {
            nextButton.setBackgroundResource(R.drawable.show_button_background);
            skipButton.setBackgroundResource(R.drawable.show_button_background);
        }
    }

    @Override
    public void onDestroyView()
    {
        Logger.info(TAG, "onDestroyView");
        super.onDestroyView();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        View titleBar = ViewUtil.getActionBarView(getActivity());
        if (titleBar != null)
            titleBar.setVisibility(View.VISIBLE);

        // The pager and any pending handler messages are released together with the view.
        introPager.release();
        handler.removeCallbacksAndMessages(null);

        if (frameworkInstaller != null)
        {
            frameworkInstaller.release();
            frameworkInstaller = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Logger.info(TAG, "onActivityResult - requestCode : " + requestCode + " resultCode : " + resultCode);

        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode) {
                // Sign-in succeeded: the UI is updated and an access token is requested at once
                // under 200, with the buttons still disabled.
                case 100:
                    onSignInSuccess();
                    try
                    {
                        startActivityForResult(SamsungAccountManager.getInstance().getAccessTokenIntent(), 200);
                    }
                    catch (ActivityNotFoundException ane)
                    {
                        Logger.error(TAG, "activity not found: " + ane);
                        setButtonsEnabled(true);
                    }
                    break;
                // The token is saved, and the buttons stay disabled while the listener moves on.
                case 200:
                    SamsungAccountManager.getInstance().saveAccessTokenResult(data);
                    setButtonsEnabled(false);
                    listener.onServiceIntroCompleted();
                    break;
                // Result of the background request from startServiceSetup; the token is only
                // saved, with no UI change.
                case 300:
                    SamsungAccountManager.getInstance().saveAccessTokenResult(data);
                    break;
                case 400:
                    // After reauth, this follows the signed-in branch of startSignInFlow without
                    // checking reauth again.
                    try
                    {
                        if (AppInitializer.isSetupCompleted())
                            listener.onServiceIntroCompleted();
                        else
                            startActivityForResult(SamsungAccountManager.getInstance().getConsentIntent(), 600);
                    }
                    catch (ActivityNotFoundException ane)
                    {
                        Logger.error(TAG, "activity not found: " + ane);
                        setButtonsEnabled(true);
                    }
                    break;
                // Consent granted, so the intro is complete.
                case 600:
                    listener.onServiceIntroCompleted();
                    break;
                default:
                    Logger.error(TAG, "unhandled case");
                    break;
            }
        }
        else
        {
            // Any result other than OK re-enables the buttons first.
            setButtonsEnabled(true);
            if (resultCode == Activity.RESULT_CANCELED)
            {
                Logger.info(TAG, "onActivityResult - request was canceled");
                // A canceled 300 request cancels the auth session; a canceled 2 request comes back
                // from openAppSettings, so the permission state is checked again.
                if (requestCode == 300)
                    AuthSession.cancel();
                else if (requestCode == 2)
                    handlePermissionState();
            }
            else
            {
                // Other result codes go to the account manager along with the request code.
                SamsungAccountManager.getInstance().handleErrorResult(getActivity(), requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onPageSelected()
    {
        Logger.info(TAG, "onPageSelected");
        sendPageLog();
        // A page change refreshes the accessibility text, the account panel and the buttons
        // together.
        refreshIntroPage();
    }

    private void onSignInSuccess()
    {
        isSignedIn = true;

        // If already on the last page, the view is redrawn in place; otherwise the pager jumps to
        // the last page.
        if (isLastPage())
        {
            setAccountView();
            updateButtons();
        }
        else
            introPager.goToLastPage();
    }

    private void refreshIntroPage()
    {
        updateContentDescription();
        setAccountView();
        updateButtons();
    }

    private void updateButtons()
    {
        if (isLastPage())
        {
            if (isSignedIn)
                nextButton.setText(getResources().getString(R.string.start));
            else
                nextButton.setText(getResources().getString(R.string.sign_in));

            // On the last page the button shows text, so the icon and the "next" description are
            // removed and the start padding is used.
            nextButton.setContentDescription("");
            nextButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            nextButton.setPadding(getResources().getDimensionPixelSize(R.dimen.intro_start_button_start_end_padding),
                    0, getResources().getDimensionPixelSize(R.dimen.intro_start_button_start_end_padding), 0);
            skipButton.setVisibility(View.GONE);
        }
        else
        {
            // On other pages the button has no text and relies on the "next" content description;
            // in right-to-left layouts the previous icon is placed on the left, otherwise the next
            // icon goes on the right.
            nextButton.setText("");
            nextButton.setContentDescription(getResources().getString(R.string.next));
            if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL)
                nextButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tw_btn_icon_previous_mtrl, 0, 0, 0);
            else
                nextButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tw_btn_icon_next_mtrl, 0);
            nextButton.setPadding(getResources().getDimensionPixelSize(R.dimen.intro_next_button_start_end_padding),
                    0, getResources().getDimensionPixelSize(R.dimen.intro_next_button_start_end_padding), 0);
            skipButton.setVisibility(View.VISIBLE);
        }
    }

    private void setAccountView()
    {
        Logger.info(TAG, "setAccountView");
        AccountViewHolder holder;

        // The holder is built on the first call and cached as the root view's tag, so the
        // findViewById lookups run only once per view.
        if (rootView.getTag() == null)
        {
            Logger.info(TAG, "setAccountView - getTag : null");
            holder = new AccountViewHolder();
            holder.infoLayout = rootView.findViewById(R.id.samsung_account_info_layout);
            holder.idText = rootView.findViewById(R.id.samsung_account_id);
            holder.infoText = rootView.findViewById(R.id.samsung_account_info);
            holder.guideText = rootView.findViewById(R.id.samsung_account_guide);
            rootView.setTag(holder);
        }
        else
        {
            Logger.info(TAG, "setAccountView - getTag : Not null");
            holder = (AccountViewHolder) rootView.getTag();
        }

        // The account panel appears only on the last page; it shows the account id when signed in
        // and the guide text otherwise.
        if (isLastPage())
        {
            holder.infoLayout.setVisibility(View.VISIBLE);

            if (isSignedIn)
            {
                holder.infoText.setText(ServiceStrings.getAccountInfoText());
                holder.infoText.setVisibility(View.VISIBLE);
                holder.idText.setText(SamsungAccountManager.getInstance().getAccountId());
                holder.idText.setVisibility(View.VISIBLE);
                holder.guideText.setVisibility(View.GONE);
            }
            else
            {
                holder.infoText.setVisibility(View.GONE);
                holder.idText.setVisibility(View.GONE);
                holder.guideText.setText(ServiceStrings.getAccountGuideText());
                holder.guideText.setVisibility(View.VISIBLE);
            }
        } else
            holder.infoLayout.setVisibility(View.GONE);
    }

    // The intro has two pages; the second one holds the sign-in/start button
    private boolean isLastPage()
    {
        return introPager.getCurrentPage() == 1;
    }

    private void updateContentDescription()
    {
        StringBuilder builder = new StringBuilder();
        int currentPageNumber = introPager.getCurrentPage();

        // Page 0 describes the app using its name; page 1 describes the account step; any other
        // index adds only the page position.
        switch (currentPageNumber)
        {
            case 0:
                builder.append(getString(R.string.service_intro_pager_1_tips_1));
                builder.append(String.format(getString(R.string.service_intro_pager_1_tips_2), FeaturedString.getAppName()));
                break;
            case 1:
                builder.append(getString(R.string.service_intro_pager_2_tips_1));
                builder.append(String.format(getString(R.string.service_intro_pager_2_tips_2), FeaturedString.getSA()));
                break;
            default:
                break;
        }

        // The zero-based index is made one-based, so page 0 is reported as page 1 of 2.
        ++currentPageNumber;
        builder.append(AccessibilityUtils.getPageDescription(2, currentPageNumber));
        introLayout.setContentDescription(builder);
    }

    public void setButtonsEnabled(boolean enable)
    {
        Logger.info(TAG, "setButtonEnabled - enabled : " + enable);
        nextButton.setEnabled(enable);
        skipButton.setEnabled(enable);
    }

    private void startSignInFlow()
    {
        Logger.info(TAG, "checkSASignedState - isSignedIn : " + isSignedIn);
        try
        {
            if (isSignedIn)
            {
                Analytics.logEvent("001", "0012");
                // Reauth takes precedence over the setup-completed check, and a setup that is
                // still incomplete goes through consent (600).
                if (SamsungAccountManager.getInstance().isReauthRequired())
                    startActivityForResult(SamsungAccountManager.getInstance().getReauthIntent(), 400);
                else if (AppInitializer.isSetupCompleted())
                    listener.onServiceIntroCompleted();
                else
                    startActivityForResult(SamsungAccountManager.getInstance().getConsentIntent(), 600);
            } else
            {
                Analytics.logEvent("001", "0011");
                startActivityForResult(SamsungAccountManager.getInstance().getSignInIntent(), 100);
            }
        }
        catch (ActivityNotFoundException ane)
        {
            Logger.error(TAG, "activity not found: " + ane);
            setButtonsEnabled(true);
        }
    }

    private void sendPageLog()
    {
        // Page 0 logs screen "000"; any other page logs "001".
        if (introPager.getCurrentPage() == 0)
            Analytics.logScreen("000");
        else
            Analytics.logScreen("001");
    }

    private void showSecureFolderNotice()
    {
        Bundle args = new Bundle();
        // The title uses the app name; the message uses it twice, around the secure folder name.
        args.putString("title_string",
                String.format(getString(R.string.secure_folder_notice_title), FeaturedString.getAppName()));
        args.putString("message_string",
                String.format(getString(R.string.secure_folder_notice_description),
                        FeaturedString.getAppName(), ServiceStrings.getSecureFolderName(), FeaturedString.getAppName()));
        args.putInt("positive_btn_id", R.string.ok);
        DialogHelper.showDialog(getFragmentManager(), "GeneralDialog", args, null);
    }

    private void handlePermissionState()
    {
        // State 0 starts setup only when signed in, 2 asks for runtime permissions, 3 shows the
        // explanation dialog, and any other value is only logged.
        int permissionState = PermissionHelper.checkPermissionState(getActivity());
        switch (permissionState)
        {
            case 0:
                if (SamsungAccountManager.getInstance().isSignedIn())
                    startServiceSetup();
                break;
            case 2:
                // Requested through the activity, so the result goes to the activity's permission
                // callback and not to this fragment's onActivityResult.
                ActivityCompat.requestPermissions(getActivity(), PermissionHelper.PERMISSIONS, 1);
                break;
            case 3:
                showPermissionDialog();
                break;
            default:
                Logger.info(TAG, "CANCEL or unhandled case : " + permissionState);
                break;
        }
    }

    private void showPermissionDialog()
    {
        // Skipped if a permission dialog with request code 32 is already showing, so it is not
        // stacked.
        if (!DialogHelper.isDialogShowing(getFragmentManager(), "PermissionDialog", 32))
        {
            Bundle args = new Bundle();
            args.putInt("request_code", 32);

            DialogHelper.showDialog(getFragmentManager(), "PermissionDialog", args,
                    new DialogHelper.DialogResultListener()
            {
                @Override
                public void onDialogResult(DialogFragment dialog, Bundle args)
                {
                    if (args == null)
                        Logger.error(TAG, "onDialogResult bundle is null");
                    else
                    {
                        int requestCode = args.getInt("request_code");
                        int resultCode = args.getInt("result_code");

                        if (requestCode == 32)
                        {
                            // -1 and 0 are the values of Activity.RESULT_OK and RESULT_CANCELED:
                            // -1 opens app settings, 0 continues setup when signed in, and any
                            // other value cancels the auth session.
                            if (resultCode == -1)
                                openAppSettings();
                            else if (resultCode == 0)
                            {
                                if (SamsungAccountManager.getInstance().isSignedIn())
                                    startServiceSetup();
                            } else
                                AuthSession.cancel();
                        }
                    }
                }
            });
        }
    }

    private void openAppSettings()
    {
        try
        {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
            // Request 2 makes a canceled return from settings check the permission state again.
            startActivityForResult(intent, 2);
        }
        catch (android.content.ActivityNotFoundException ane)
        {
            Logger.error(TAG, "ActivityNotFoundException:" + ane);
        }
    }

    private void startServiceSetup()
    {
        try
        {
            // On failure only a log entry is written; the buttons are left as they were.
            startActivityForResult(SamsungAccountManager.getInstance().getAccessTokenIntent(), 300);
        }
        catch (ActivityNotFoundException ane)
        {
            Logger.error(TAG, "activity not found: " + ane);
        }
    }

    /**
     * Holds the account panel views so setAccountView can reuse them through the root view's tag.
     */
    private static class AccountViewHolder {
        LinearLayout infoLayout;
        TextView idText;
        TextView infoText;
        TextView guideText;
    }
}
