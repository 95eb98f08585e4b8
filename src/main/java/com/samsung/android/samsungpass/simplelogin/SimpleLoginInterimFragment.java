/*
 * Shows an interim screen for a pending sign-in request, with the site's icon or initial letter,
 * its title, an explanation line and a countdown to the request's expiry shown as mm:ss text and
 * as a progress bar. newInstance stores the values in the argument bundle. onCreateView turns the
 * absolute expiry time into remainingMillis, initLayout builds the views, and a one-second
 * CountDownTimer keeps the text and bar current. The host is reached through InterimListener,
 * which is captured in onAttach and cleared in onDetach. A configuration change rebuilds the views
 * by running initLayout again.
 */
package com.samsung.android.samsungpass.simplelogin;

import android.app.Fragment;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.common.base.Strings;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.helper.AppLog;
import com.samsung.android.samsungpass.common.util.images.UrlParser;
import com.samsung.android.samsungpass.ui.fragment.BaseFragment;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class SimpleLoginInterimFragment extends BaseFragment {
    private static final String TAG = "SimpleLoginInterimFragment";

    private ProgressBar remainingProgress;
    private TextView remainingTimeView;
    private InterimListener listener;
    private CountDownTimer countDownTimer;
    private long remainingMillis;

    /**
     * timeToExpire is an absolute wall-clock time in milliseconds, because onCreateView subtracts
     * System.currentTimeMillis() from it.
     */
    public static Fragment newInstance(String iconUrl, String siteUrl, String siteTitle, long timeToExpire) {
        AppLog.debug(TAG, "getInstance iconUrl = " + iconUrl + " siteUrl = " + siteUrl + " siteTitle = "
                + siteTitle + " timeToExpire = " + timeToExpire);

        SimpleLoginInterimFragment fragment = new SimpleLoginInterimFragment();
        Bundle bundle = new Bundle();
        bundle.putString("iconUrl", iconUrl);
        bundle.putString("siteUrl", siteUrl);
        bundle.putString("siteTitle", siteTitle);
        bundle.putLong("timeToExpire", timeToExpire);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLog.debug(TAG, "onCreateView");

        // Lets the screen follow the user's rotation while this fragment is shown; onDetach sets
        // it back to unspecified.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);

        View view = inflater.inflate(R.layout.fragment_simplelogin_interim, container, false);

        Bundle bundle = getArguments();
        if (bundle == null) {
            AppLog.error(TAG, "onCreateView - bundle is null");
            listener.onInterimCanceled();
            return view;
        }
        // With expiry 90 000 ms from now, remainingMillis is 90000. A past expiry gives zero or
        // less, and CountDownTimer then goes straight to onFinish.
        remainingMillis = bundle.getLong("timeToExpire") - System.currentTimeMillis();

        initLayout(view);

        // Ticks every 1000 ms and writes through the fields rather than captured views, so after
        // initLayout reassigns them on a rebuild the ticks update the new layout.
        countDownTimer = new CountDownTimer(remainingMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                AppLog.debug(TAG, "CountDownTimer onTick - " + millisUntilFinished);

                remainingTimeView.setText(
                        String.format(getString(R.string.request_expires_in),
                                formatRemainingTime(millisUntilFinished)));
                // Progress is counted in whole seconds to match the max set in initLayout; 90 500
                // ms left sets 90.
                remainingProgress.setProgress(
                        (int)TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                AppLog.debug(TAG, "CountDownTimer onFinish");

                remainingTimeView.setText(getString(R.string.auth_request_expired));
                remainingProgress.setProgress(0);
            }
        }.start();

        return view;
    }

    /**
     * Runs from onCreateView and again from onConfigurationChanged on a freshly inflated
     * hierarchy. It reads all display data from the arguments and needs remainingMillis to be set
     * first.
     */
    private void initLayout(View view) {
        AppLog.debug(TAG, "initLayout");

        Bundle args = getArguments();

        String iconUrl = args.getString("iconUrl");
        // With no icon URL, the first letter of the base domain, upper-cased with Locale.US,
        // stands in for it: "example.com" shows "E". A null or empty domain leaves both the letter
        // and the icon hidden.
        if(iconUrl.isEmpty()) {
            String domain = UrlParser.getBaseDomain(args.getString("siteUrl"));
            if(!Strings.isNullOrEmpty(domain)) {
                String letter = String.valueOf(domain.charAt(0)).toUpperCase(Locale.US);
                TextView textView = (TextView)view.findViewById(R.id.site_letter);
                textView.setText(letter);
                textView.setVisibility(View.VISIBLE);
            }
        } else {
            ImageView imageView = (ImageView)view.findViewById(R.id.site_favicon);
            // Glide is given the application context, so the image load is tied to the application
            // rather than to this fragment.
            Glide.with(SamsungPassApplicationContext.getApplicationContext())
                    .load(iconUrl).into(imageView);
            imageView.setVisibility(View.VISIBLE);
        }

        String siteTitle = args.getString("siteTitle");
        TextView textView = (TextView)view.findViewById(R.id.site_title);
        textView.setText(siteTitle);

        // The explanation template is filled with two values, the site title and the sign-in
        // label.
        String htmlStrExp = String.format(getString(R.string.auth_request_interim_auth_explanation), siteTitle,
                getString(R.string.auth_request_sign_in));

        textView = (TextView)view.findViewById(R.id.request_explanation);
        textView.setText(htmlStrExp);

        // Max and progress both come from remainingMillis fixed in onCreateView, so a rebuilt
        // layout starts with a full bar until the next tick sets the current value.
        int remainingSeconds = (int)TimeUnit.MILLISECONDS.toSeconds(
                remainingMillis);
        remainingProgress = (ProgressBar)view.findViewById(R.id.remaining_progress);
        remainingProgress.setMax((int)TimeUnit.MILLISECONDS.toSeconds(remainingMillis));
        remainingProgress.setProgress(remainingSeconds);

        // keep the text shown so far when the layout is rebuilt
        if(remainingTimeView != null) {
            htmlStrExp = remainingTimeView.getText().toString();
        } else {
            // First build only: 125 000 ms becomes "02:05" inside the expiry template.
            htmlStrExp = String.format(getString(R.string.request_expires_in),
                    formatRemainingTime(remainingMillis));
        }

        // Reassigning the field makes later timer ticks write to the rebuilt view.
        remainingTimeView = (TextView)view.findViewById(R.id.remaining_time);
        remainingTimeView.setText(htmlStrExp);

        View button = (View)view.findViewById(R.id.authentication_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAuthenticationRequested();
            }
        });

    }

    /**
     * Truncates to whole seconds, then splits: 125 999 ms gives 125 s and "02:05". Minutes are not
     * capped, so 3 600 000 ms gives "60:00".
     */
    private String formatRemainingTime(long remainingMillis) {
        int remainingSeconds = (int)TimeUnit.MILLISECONDS.toSeconds(remainingMillis);
        int min = remainingSeconds / 60;
        int sec = remainingSeconds % 60;
        return String.format("%02d:%02d", min, sec);
    }

    @Override
    public void onAttach(Context context) {
        AppLog.debug(TAG, "onAttach");

        super.onAttach(context);

        // The listener is set only when the host context implements InterimListener.
        if(context instanceof InterimListener) {
            listener = (InterimListener)context;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AppLog.debug(TAG, "onConfigurationChanged");

        super.onConfigurationChanged(newConfig);

        // Clears the children of the fragment's root and inflates the layout back into that same
        // root, so initLayout receives the root and rewires every view field.
        ViewGroup containerView = (ViewGroup)getView();
        if(containerView != null) {
            containerView.removeAllViewsInLayout();
        }

        initLayout(LayoutInflater.from(getActivity()).inflate(R.layout.fragment_simplelogin_interim, containerView));
    }

    @Override
    public void onPause() {
        AppLog.debug(TAG, "onPause");

        super.onPause();

        // Cancellation is reported whenever the fragment manager has any back-stack entry at pause
        // time.
        if(getFragmentManager().getBackStackEntryCount() > 0) {
            AppLog.debug(TAG, "onPause - interim is canceled");
            listener.onInterimCanceled();
        }
    }

    @Override
    public void onDetach() {
        AppLog.debug(TAG, "onDetach");

        // The timer is stopped before the listener is dropped, so no tick runs after detach.
        countDownTimer.cancel();
        countDownTimer = null;
        listener = null;

        getActivity().setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        super.onDetach();
    }

    /**
     * Implemented by the host activity: one call asks to start authentication, the other reports
     * that the interim screen was abandoned.
     */
    public interface InterimListener {
        void onAuthenticationRequested();
        void onInterimCanceled();
    }

}
