/*
 * Shows an interim screen for a pending partner authentication request: a site icon or first
 * letter, the site title, and a countdown to the request's expiry drawn as mm:ss text and as a
 * progress bar. newInstance packs the arguments into a Bundle. onCreateView turns the absolute
 * expiry into a remaining duration and starts a one-second CountDownTimer. initLayout fills the
 * views, and onConfigurationChanged calls it again after re-inflating the layout into the same
 * root. The host context, when it implements InterimListener, hears when the user taps
 * authenticate and when the interim is canceled. onDetach releases the timer and the listener and
 * restores the requested orientation.
 */
package com.samsung.android.samsungpass.partner;

import androidx.fragment.app.Fragment;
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
import com.samsung.android.samsungpass.common.activity.BaseFragment;
import com.samsung.android.samsungpass.common.util.Logger2;
import com.samsung.android.samsungpass.common.util.UrlUtils;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class PartnerAuthInterimFragment extends BaseFragment
{

    private static final String TAG = "PartnerAuthInterimFragment";

    private InterimListener listener;

    private TextView remainingTimeText;

    private ProgressBar progressBar;

    private long timeRemaining;

    /**
     * timeToExpire is an absolute wall-clock time in milliseconds, because it is later subtracted
     * from System.currentTimeMillis(); it is not a duration.
     */
    public static Fragment newInstance(String iconUrl, String siteUrl, String siteTitle, long timeToExpire)
    {
        Logger2.i(TAG, "getInstance iconUrl = " + iconUrl + " siteUrl = " + siteUrl + " siteTitle = " + siteTitle
                + " timeToExpire = " + timeToExpire);
        Fragment instance = new PartnerAuthInterimFragment();
        Bundle bundle = new Bundle();
        bundle.putString("iconUrl", iconUrl);
        bundle.putString("siteUrl", siteUrl);
        bundle.putString("siteTitle", siteTitle);
        bundle.putLong("timeToExpire", timeToExpire);
        instance.setArguments(bundle);
        return instance;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Logger2.i(TAG, "onCreateView");
        // Lets the user rotate the screen while the interim is shown; onDetach sets the
        // orientation back to unspecified.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        View view = inflater.inflate(R.layout.fragment_partner_auth_interim, container, false);
        Bundle arguments = getArguments();
        // With no arguments there is no site or expiry to show, so the host is told the interim is
        // canceled and the bare inflated view is returned with no timer started.
        if (arguments == null)
        {
            Logger2.e(TAG, "onCreateView - bundle is null");
            listener.onInterimCanceled();
        }
        else
        {
            // Converts the absolute expiry into a duration, for example an expiry of 1,000,000 ms
            // at a current time of 940,000 ms gives 60,000 ms. It must be set before initLayout,
            // which uses it as the progress bar's maximum.
            timeRemaining = arguments.getLong("timeToExpire") - System.currentTimeMillis();
            initLayout(view);

            // An expiry already in the past gives a non-positive duration, and the timer then goes
            // straight to onFinish.
            countDownTimer = new CountDownTimer(timeRemaining, 1000)
            {

                @Override public void onTick(long milliseconds)
                {
                    Logger2.i(TAG, "CountDownTimer onTick - " + milliseconds);
                    remainingTimeText.setText(String.format(getString(R.string.request_expires_in),
                            formatRemainingTime(milliseconds)));
                    // toSeconds truncates, so 59,900 ms shows as 59 and the bar steps down by one
                    // second per tick toward 0.
                    progressBar.setProgress((int) TimeUnit.MILLISECONDS.toSeconds(milliseconds));
                }

                @Override public void onFinish()
                {
                    Logger2.i(TAG, "CountDownTimer onFinish");
                    remainingTimeText.setText(getString(R.string.auth_request_expired));
                    progressBar.setProgress(0);
                }
            }.start();
        }
        return view;
    }

    private void initLayout(View view)
    {
        Logger2.i(TAG, "initLayout");
        Bundle arguments = getArguments();
        String iconUrl = arguments.getString("iconUrl");
        ImageView favicon;
        if (iconUrl.isEmpty())
        {
            // Without an icon, show the first letter of the site's host instead
            String url = UrlUtils.getHost(arguments.getString("siteUrl"));
            if (!Strings.isNullOrEmpty(url))
            {
                // Locale.US keeps the upper-casing independent of the device locale, so a host
                // such as "example.com" always shows "E".
                String firstLetter = String.valueOf(url.charAt(0)).toUpperCase(Locale.US);
                TextView letterFavicon = (TextView) view.findViewById(R.id.site_letter);
                letterFavicon.setText(firstLetter);
                letterFavicon.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            favicon = (ImageView) view.findViewById(R.id.site_favicon);
            // The image is loaded with the application context, so the request follows the
            // application's lifecycle rather than this fragment's.
            Glide.with(SamsungPassApplicationContext.getApplicationContext()).load(iconUrl).into(favicon);
            favicon.setVisibility(View.VISIBLE);
        }

        String siteTitle = arguments.getString("siteTitle");
        ((TextView) view.findViewById(R.id.site_title)).setText(siteTitle);

        ((TextView) view.findViewById(R.id.request_explanation)).setText(getString(R.string.text_notification));

        // Progress comes from the current clock while the maximum keeps the duration from
        // onCreateView. If the request started with 60 s left and the screen is rotated 20 s
        // later, the bar is rebuilt with max 60 and progress 40.
        int progress = (int) TimeUnit.MILLISECONDS.toSeconds(arguments.getLong("timeToExpire") - System.currentTimeMillis());
        // The field is reassigned on every layout build so later timer ticks update the views
        // currently on screen.
        progressBar = (ProgressBar) view.findViewById(R.id.remaining_progress);
        progressBar.setMax((int) TimeUnit.MILLISECONDS.toSeconds(timeRemaining));
        progressBar.setProgress(progress);

        // Keep the text already shown when the layout is rebuilt
        String remaining;
        // The field is null only on the first build. In that case the starting text is formatted
        // from timeRemaining, and after that the last tick's text is carried over.
        if (remainingTimeText != null)
        {
            remaining = remainingTimeText.getText().toString();
        }
        else
        {
            remaining = String.format(getString(R.string.request_expires_in), formatRemainingTime(timeRemaining));
        }
        // Reassigned after its old text is read, so timer ticks write to the new view.
        remainingTimeText = (TextView) view.findViewById(R.id.remaining_time);
        remainingTimeText.setText(remaining);

        view.findViewById(R.id.authentication_button).setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                listener.onAuthenticationRequested();
            }
        });
    }

    /**
     * Truncates to whole seconds and pads minutes and seconds to two digits. For example, 125,400
     * ms gives 125 s and then "02:05". Minutes are not capped, so 6,000 s gives "100:00".
     */
    private String formatRemainingTime(long timeRemaining)
    {
        int secondsRemaining = (int) TimeUnit.MILLISECONDS.toSeconds(timeRemaining);
        int minutes = secondsRemaining / 60;
        int seconds = secondsRemaining % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    @Override public void onAttach(Context context)
    {
        Logger2.i(TAG, "onAttach");
        super.onAttach(context);
        // If the host does not implement InterimListener, listener stays null.
        if (context instanceof InterimListener)
        {
            this.listener = (InterimListener) context;
        }
    }

    @Override public void onConfigurationChanged(final Configuration newConfig)
    {
        Logger2.i(TAG, "onConfigurationChanged");

        super.onConfigurationChanged(newConfig);
        final ViewGroup view = (ViewGroup) getView();
        if (view != null)
        {
            // Clears the old child views but keeps the same root, so the fragment's view object
            // survives while the layout is inflated again for the new configuration.
            view.removeAllViewsInLayout();
        }

        final View root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_partner_auth_interim, view);
        initLayout(root);
    }

    @Override public void onPause()
    {
        Logger2.i(TAG, "onPause");
        super.onPause();
        // Pausing with entries on the back stack counts as leaving the interim, so the host is
        // told it was canceled.
        if (getFragmentManager().getBackStackEntryCount() > 0)
        {
            Logger2.i(TAG, "onPause - interim is canceled");
            listener.onInterimCanceled();
        }
    }

    @Override public void onDetach()
    {
        Logger2.i(TAG, "onDetach");
        // Cancelling stops onTick and onFinish from touching views after detach.
        countDownTimer.cancel();
        countDownTimer = null;
        listener = null;
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        super.onDetach();
    }

    private CountDownTimer countDownTimer;

    public interface InterimListener
    {
        void onAuthenticationRequested();

        void onInterimCanceled();
    }

}
