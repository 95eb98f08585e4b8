/*
 * Shows a help screen that starts as a list of three topics and swaps, in place, to one of three
 * detail panels when a row is tapped. The visibility of the three panel views is the only record
 * of the current page: getHelpPosition, insertScreenViewLog and onBackPressed all read it in the
 * same first, second, third order. A tap waits 300 ms on the main looper, then hides the list,
 * shows one panel, retitles the action bar and logs the screen view. Back or the up arrow hides an
 * open panel and restores the list and title, or leaves the activity when no panel is shown. Panel
 * texts and images are chosen once in onCreate from the app-name strings and the device's
 * biometric and tablet features.
 */
package com.samsung.android.samsungpass.settings.help;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.samsungpass.base.common.platform.SystemFeature;
import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity;
import com.samsung.android.samsungpass.common.biometric.BiometricHelper;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.common.util.UiUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class HelpActivity extends SPassLockBaseActivity {
    private static final int TRANSIT_TIME = 300;
    private View mHelpFirstItem;
    /**
     * Holds the three help images so setImageViewConfig can update them together; it is filled in
     * onCreate before its first use.
     */
    private ArrayList<ImageView> mHelpImageList;
    private ListView mHelpMenuList;
    private View mHelpSecondItem;
    private View mHelpThirdItem;

    /**
     * Page indices used by getHelpPosition and onBackPressed; HOW_TO_START, EASY_SIGN_IN and
     * AUTO_FILL equal list rows 0, 1 and 2 in the click listener, and HELP_HOME (-1) stands for
     * the topic list itself.
     */
    public static class HelpPosition {
        private static final int AUTO_FILL = 2;
        private static final int EASY_SIGN_IN = 1;
        private static final int HELP_HOME = -1;
        private static final int HOW_TO_START = 0;

        /**
         * Throws even when reached by reflection, so the class only ever serves its constants.
         */
        private HelpPosition() throws IllegalAccessException {
            throw new IllegalAccessException("Do not instantiate this");
        }
    }

    /**
     * Returns the index of the first visible panel, checked in first, second, third order, or -1
     * when none is visible, which onBackPressed treats as the topic list being shown.
     */
    private int getHelpPosition() {
        if (this.mHelpFirstItem.getVisibility() == View.VISIBLE) {
            return HelpPosition.HOW_TO_START;
        }
        if (this.mHelpSecondItem.getVisibility() == View.VISIBLE) {
            return HelpPosition.EASY_SIGN_IN;
        }
        return this.mHelpThirdItem.getVisibility() == View.VISIBLE ? HelpPosition.AUTO_FILL : -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setOrientationForce(true);
        super.onCreate(savedInstanceState);
        UiUtils.setActionTitle(this, getString(R.string.action_help));
        setContentView(R.layout.activity_help);
        this.mHelpFirstItem = findViewById(R.id.help_item_first);
        this.mHelpSecondItem = findViewById(R.id.help_item_second);
        this.mHelpThirdItem = findViewById(R.id.help_item_third);
        // The list is filled only after setHelpImage has picked the drawables, and it must hold
        // all three views before setImageViewConfig iterates it below.
        this.mHelpImageList = new ArrayList<>();
        ImageView imageView1 = findViewById(R.id.help_image_1);
        ImageView imageView2 = findViewById(R.id.help_image_2);
        ImageView imageView3 = findViewById(R.id.help_image_3);
        setHelpImage(imageView1, imageView2, imageView3);
        this.mHelpImageList.add(imageView1);
        this.mHelpImageList.add(imageView2);
        this.mHelpImageList.add(imageView3);
        // Applies the starting orientation; later changes arrive through onConfigurationChanged.
        setImageViewConfig(getResources().getConfiguration().orientation);
        // Read once and captured by the click lambdas below, so the tips, list rows and titles all
        // use the same app name.
        String appName = FeaturedString.getAppName();
        ((TextView) findViewById(R.id.help_item_first_tip_1)).setText(String.format(getString(R.string.help_how_to_start_samsung_pass_1), new Object[]{appName}));
        ((TextView) findViewById(R.id.help_item_first_tip_2)).setText(String.format(getString(R.string.help_how_to_start_samsung_pass_2), new Object[]{FeaturedString.getSA()}));
        ((TextView) findViewById(R.id.help_item_second_tip_1)).setText(String.format(getString(R.string.help_easy_sign_in_1), new Object[]{FeaturedString.getSamsungInternet()}));
        TextView textView = findViewById(R.id.help_item_second_tip_3);
        // Fingerprint-only devices get a separate tip string; every other device gets the general
        // one.
        if (BiometricHelper.getInstance().isFingerprintOnlySupportedDevice()) {
            textView.setText(String.format(getString(R.string.help_easy_sign_in_3_only_fp), new Object[]{appName}));
        } else {
            textView.setText(String.format(getString(R.string.help_easy_sign_in_3), new Object[]{appName}));
        }
        ((TextView) findViewById(R.id.help_item_second_tip_more_info)).setText(String.format(getString(R.string.help_easy_sign_in_more_info_description), new Object[]{FeaturedString.getSamsungInternet()}));
        ((TextView) findViewById(R.id.help_item_third_tip_1)).setText(String.format(getString(R.string.help_auto_fill_1), new Object[]{appName}));
        ((TextView) findViewById(R.id.help_item_third_tip_3)).setText(String.format(getString(R.string.help_auto_fill_3), new Object[]{appName}));
        ((TextView) findViewById(R.id.help_item_third_tip_more_info_2)).setText(String.format(getString(R.string.help_auto_fill_more_info_description_2), new Object[]{appName}));
        this.mHelpMenuList = findViewById(R.id.help_list);
        this.mHelpMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Positions match the adapter rows added below (0 how to start, 1 easy sign-in, 2
                // autofill); any other position does nothing.
                switch (position) {
                    case 0:
                        // The swap is posted 300 ms later on the main looper. Each branch shows
                        // exactly one panel and hides the list and the other two, which keeps
                        // getHelpPosition unambiguous. For example, tapping row 1 shows
                        // mHelpSecondItem, so getHelpPosition then returns 1.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            SamsungAnalyticsLog.insertEvent("160", "1602");
                            UiUtils.setActionTitle(HelpActivity.this, String.format(HelpActivity.this.getString(R.string.help_how_to_start_samsung_pass_title), new Object[]{appName}));
                            HelpActivity.this.mHelpMenuList.setVisibility(View.GONE);
                            HelpActivity.this.mHelpFirstItem.setVisibility(View.VISIBLE);
                            HelpActivity.this.mHelpSecondItem.setVisibility(View.GONE);
                            HelpActivity.this.mHelpThirdItem.setVisibility(View.GONE);
                            // Runs after the visibility change so insertScreenViewLog sees the
                            // panel just shown.
                            HelpActivity.this.insertScreenViewLog();
                        }, 300);
                        return;
                    case 1:
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            SamsungAnalyticsLog.insertEvent("160", "1603");
                            UiUtils.setActionTitle(HelpActivity.this, String.format(HelpActivity.this.getString(R.string.help_easy_sign_in_title_v2), new Object[]{appName, FeaturedString.getSamsungInternet()}));
                            HelpActivity.this.mHelpMenuList.setVisibility(View.GONE);
                            HelpActivity.this.mHelpFirstItem.setVisibility(View.GONE);
                            HelpActivity.this.mHelpSecondItem.setVisibility(View.VISIBLE);
                            HelpActivity.this.mHelpThirdItem.setVisibility(View.GONE);
                            HelpActivity.this.insertScreenViewLog();
                        }, 300);
                        return;
                    case 2:
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            SamsungAnalyticsLog.insertEvent("160", "1604");
                            // The autofill title is the service name itself, the same text as row
                            // 2 of the list.
                            UiUtils.setActionTitle(HelpActivity.this, FeaturedString.getAutoFillServiceName());
                            HelpActivity.this.mHelpMenuList.setVisibility(View.GONE);
                            HelpActivity.this.mHelpFirstItem.setVisibility(View.GONE);
                            HelpActivity.this.mHelpSecondItem.setVisibility(View.GONE);
                            HelpActivity.this.mHelpThirdItem.setVisibility(View.VISIBLE);
                            HelpActivity.this.insertScreenViewLog();
                        }, 300);
                        return;
                    default:
                        return;
                }
            }
        });
        // Row order must stay aligned with the switch cases above, and each row's text equals the
        // action-bar title that its case sets.
        ArrayAdapter<String> helpMenuAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        helpMenuAdapter.add(String.format(getString(R.string.help_how_to_start_samsung_pass_title), new Object[]{FeaturedString.getAppName()}));
        helpMenuAdapter.add(String.format(getString(R.string.help_easy_sign_in_title_v2), new Object[]{appName, FeaturedString.getSamsungInternet()}));
        helpMenuAdapter.add(FeaturedString.getAutoFillServiceName());
        this.mHelpMenuList.setAdapter(helpMenuAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs whichever page is visible, so coming back to the activity while a panel is open
        // reports that panel rather than the list.
        insertScreenViewLog();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the image bounds change here; the visible page stays as it was.
        setImageViewConfig(newConfig.orientation);
    }

    /**
     * Uses the same visibility order as getHelpPosition; codes 161, 162 and 163 go with panels one
     * to three and 160 with the list, and these are the same first arguments onBackPressed passes
     * to insertEvent for each page.
     */
    private void insertScreenViewLog() {
        if (this.mHelpFirstItem.getVisibility() == View.VISIBLE) {
            SamsungAnalyticsLog.insertScreenView("161");
        } else if (this.mHelpSecondItem.getVisibility() == View.VISIBLE) {
            SamsungAnalyticsLog.insertScreenView("162");
        } else if (this.mHelpThirdItem.getVisibility() == View.VISIBLE) {
            SamsungAnalyticsLog.insertScreenView("163");
        } else {
            SamsungAnalyticsLog.insertScreenView("160");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the action-bar up arrow is handled here, and it goes through onBackPressed, so it
        // closes an open panel before it would leave the activity.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return false;
    }

    @Override
    public void onBackPressed() {
        // From a panel, back returns to the list instead of finishing: the panel is hidden, the
        // list shown, the list screen view logged and the generic help title restored. For
        // example, with the autofill panel open the position is 2, so mHelpThirdItem is hidden and
        // the event is logged under 163.
        int helpPosition = getHelpPosition();
        if (helpPosition != -1) {
            switch (helpPosition) {
                case 0:
                    this.mHelpFirstItem.setVisibility(View.GONE);
                    SamsungAnalyticsLog.insertEvent("161", "1611");
                    break;
                case 1:
                    this.mHelpSecondItem.setVisibility(View.GONE);
                    SamsungAnalyticsLog.insertEvent("162", "1621");
                    break;
                case 2:
                    this.mHelpThirdItem.setVisibility(View.GONE);
                    SamsungAnalyticsLog.insertEvent("163", "1631");
                    break;
            }
            this.mHelpMenuList.setVisibility(View.VISIBLE);
            SamsungAnalyticsLog.insertScreenView("160");
            UiUtils.setActionTitle(this, getString(R.string.action_help));
            return;
        }
        // Only when no panel is open does back reach the base class and leave the activity.
        SamsungAnalyticsLog.insertEvent("160", "1601");
        super.onBackPressed();
    }

    /**
     * Picks drawables by device kind first (tablet or phone), then by whether the device supports
     * fingerprint only; the third image depends only on tablet versus phone.
     */
    private void setHelpImage(ImageView helpImage1, ImageView helpImage2, ImageView helpImage3) {
        if (SystemFeature.isTabletDevice(SamsungPassApplicationContext.getApplicationContext())) {
            if (BiometricHelper.getInstance().isFingerprintOnlySupportedDevice()) {
                helpImage1.setImageResource(R.drawable.tablet_help_image_01_fingerprint);
                helpImage2.setImageResource(R.drawable.tablet_help_image_02);
            } else {
                helpImage1.setImageResource(R.drawable.tablet_help_image_01_iris);
                helpImage2.setImageResource(R.drawable.tablet_help_image_02_iris);
            }
            helpImage3.setImageResource(R.drawable.tablet_help_image_03);
        } else {
            if (BiometricHelper.getInstance().isFingerprintOnlySupportedDevice()) {
                helpImage1.setImageResource(R.drawable.help_image_01_finger);
                // On fingerprint-only phones the second image also depends on whether the sensor
                // sits on the home key.
                if (BiometricHelper.getInstance().isFingerprintSensorOnHomeKey()) {
                    helpImage2.setImageResource(R.drawable.help_image_02_only_fp_front);
                } else {
                    helpImage2.setImageResource(R.drawable.help_image_02_only_fp_back);
                }
            } else {
                helpImage1.setImageResource(R.drawable.help_image_01_iris);
                helpImage2.setImageResource(R.drawable.help_image_02);
            }
            helpImage3.setImageResource(R.drawable.help_image_03);
        }
    }

    private void setImageViewConfig(int orientation) {
        // Landscape and undefined orientations both turn adjustViewBounds off.
        boolean isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT;
        // In portrait, adjustViewBounds lets each image resize to keep its drawable's aspect
        // ratio. This loop relies on onCreate having filled the list first.
        Iterator<ImageView> it = this.mHelpImageList.iterator();
        while (it.hasNext()) {
            it.next().setAdjustViewBounds(isPortrait);
        }
    }
}
