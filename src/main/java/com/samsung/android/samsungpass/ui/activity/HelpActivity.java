/*
 * Help screen with a two-entry list; tapping an entry waits 300 ms, hides the list and shows one
 * of two detail views under a matching title. Which page is shown lives only in view visibility,
 * which getVisiblePage reads back for back handling and sendScreenLog reads to pick the analytics
 * screen to log. Back from a detail view returns to the list, and back from the list leaves
 * through the base class. The detail images are chosen by device type and biometric sensor, and
 * their bounds handling follows orientation both on create and on configuration change.
 */
package com.samsung.android.samsungpass.ui.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.samsungpass.base.common.platform.SystemFeature;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.helper.biometric.BiometricManager;
import com.samsung.android.samsungpass.ui.ActivityStyler;

import java.util.ArrayList;

public class HelpActivity extends SPassLockBaseActivity {

    private static final String TAG = HelpActivity.class.getSimpleName();

    private View firstItemView;
    private View secondItemView;

    /**
     * Holds the two detail images whose bounds handling updateImageBounds switches by orientation.
     */
    private ArrayList<ImageView> helpImages;
    private ListView helpList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityStyler.setActionBarTitle(this, getString(R.string.action_help));
        setContentView(R.layout.activity_help);

        firstItemView = findViewById(R.id.help_item_first);
        secondItemView = findViewById(R.id.help_item_second);

        helpImages = new ArrayList<ImageView>();
        ImageView image2 = findViewById(R.id.help_image_2);
        ImageView image3 = findViewById(R.id.help_image_3);

        // Images are chosen before being collected, and updateImageBounds runs only after the list
        // holds both; on an empty list it would change nothing.
        setHelpImages(image2, image3);
        helpImages.add(image2);
        helpImages.add(image3);

        updateImageBounds(getResources().getConfiguration().orientation);

        // Reused by the tip strings below and by the titles set in the click handlers.
        final String appName = FeaturedString.getAppName();
        ((TextView) findViewById(R.id.help_item_first_tip_1)).setText(String.format(getString(R.string.help_how_to_start_samsung_pass_1), appName));
        ((TextView) findViewById(R.id.help_item_first_tip_2)).setText(String.format(getString(R.string.help_how_to_start_samsung_pass_2), FeaturedString.getSA()));

        ((TextView) findViewById(R.id.help_item_second_tip_1)).setText(String.format(getString(R.string.help_easy_sign_in_1), FeaturedString.getSamsungInternet()));

        TextView signInTip3 = findViewById(R.id.help_item_second_tip_3);
        // Fingerprint-only devices get their own wording for the third sign-in tip.
        if (BiometricManager.getInstance().isFingerprintOnly()) {
            signInTip3.setText(String.format(getString(R.string.help_easy_sign_in_3_only_fp), appName));
        } else {
            signInTip3.setText(String.format(getString(R.string.help_easy_sign_in_3), appName));
        }

        ((TextView) findViewById(R.id.help_item_second_tip_more_info)).setText(String.format(getString(R.string.help_easy_sign_in_more_info_description), FeaturedString.getSamsungInternet()));

        helpList = findViewById(R.id.help_list);
        helpList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Positions follow the adapter's add order below: 0 is the getting-started page
                // and 1 is easy sign-in; any other position is ignored.
                switch (position) {
                    case 0:
                        // After the delay the event is logged, the title set and visibility
                        // switched; sendScreenLog comes last because it reads the new visibility.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SamsungAnalyticsLog.insertEvent("160", "1602");
                                ActivityStyler.setActionBarTitle(HelpActivity.this,
                                        String.format(getString(R.string.help_how_to_start_samsung_pass_title), appName));
                                helpList.setVisibility(View.GONE);
                                firstItemView.setVisibility(View.VISIBLE);
                                secondItemView.setVisibility(View.GONE);
                                sendScreenLog();
                            }
                        }, 300);
                        break;
                    case 1: {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SamsungAnalyticsLog.insertEvent("160", "1603");
                                ActivityStyler.setActionBarTitle(HelpActivity.this,
                                        String.format(getString(R.string.help_easy_sign_in_title_v2), appName, FeaturedString.getSamsungInternet()));
                                helpList.setVisibility(View.GONE);
                                firstItemView.setVisibility(View.GONE);
                                secondItemView.setVisibility(View.VISIBLE);
                                sendScreenLog();
                            }
                        }, 300);
                    }
                    break;
                }
            }
        });

        // Only two entries are added, and their order must match the positions handled in the
        // click listener.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);

        adapter.add(String.format(getString(R.string.help_how_to_start_samsung_pass_title), FeaturedString.getAppName()));
        adapter.add(String.format(getString(R.string.help_easy_sign_in_title_v2), appName, FeaturedString.getSamsungInternet()));

        helpList.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs the screen view for whichever page is visible when the screen returns.
        sendScreenLog();
    }

    @Override
    public void onBackPressed() {
        // -1 : When in main menu of help.
        // 0 : When it displays the getting started with samsung pass.
        // 1 : When it displays easy sign in
        switch (getVisiblePage()) {
            // From the list, back uses the base handling and skips the list restore below.
            case -1:
                SamsungAnalyticsLog.insertEvent("160", "1601");
                super.onBackPressed();
                return;
            case 0:
                firstItemView.setVisibility(View.GONE);
                SamsungAnalyticsLog.insertEvent("161", "1611");
                break;
            case 1:
                secondItemView.setVisibility(View.GONE);
                SamsungAnalyticsLog.insertEvent("162", "1621");
                break;
            default:
                break;
        }
        // Reached only from a detail page: the list, its screen view and the help title are
        // restored.
        helpList.setVisibility(View.VISIBLE);
        SamsungAnalyticsLog.insertScreenView("160");
        ActivityStyler.setActionBarTitle(this, getString(R.string.action_help));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean titleClicked = false;
        if (item.getItemId() == android.R.id.home) {
            // Up goes through onBackPressed, so on a detail page it returns to the list instead of
            // leaving.
            onBackPressed();
        } else {
            titleClicked = super.onOptionsItemSelected(item);
        }
        return titleClicked;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateImageBounds(newConfig.orientation);
    }

    private void updateImageBounds(int orientation) {
        for (ImageView helpImage : helpImages) {
            // Bounds are adjusted only in portrait; any other orientation turns adjustment off.
            helpImage.setAdjustViewBounds(orientation == Configuration.ORIENTATION_PORTRAIT);
        }
    }

    private int getVisiblePage() {
        // Starts at -1 for the list; the first view is checked first, so it wins if both were
        // visible.
        int buttonClicked = -1;
        if (firstItemView.getVisibility() == View.VISIBLE) {
            buttonClicked = 0;
        } else if (secondItemView.getVisibility() == View.VISIBLE) {
            buttonClicked = 1;
        }
        return buttonClicked;
    }

    private void setHelpImages(ImageView image2, ImageView image3) {
        // The tablet check comes first, so a fingerprint-only tablet still gets the tablet images.
        if (SystemFeature.isTabletDevice(this)) {
            image2.setImageResource(R.drawable.tablet_help_image_02);
            image3.setImageResource(R.drawable.tablet_help_image_03);

        } else if (BiometricManager.getInstance().isFingerprintOnly()) {
            setOnlyFingerprintImages(image2, image3);
        } else {
            setPasscodeImages(image2, image3);
        }
    }

    private void setOnlyFingerprintImages(ImageView image2, ImageView image3) {
        // The front or back sensor position picks both fingerprint-only images.
        if (BiometricManager.getInstance().isSensorOnFront()) {
            image2.setImageResource(R.drawable.help_image_02_only_fp_front);
            image3.setImageResource(R.drawable.help_image_03_only_fp_front);
        } else {
            image2.setImageResource(R.drawable.help_image_02_only_fp_back);
            image3.setImageResource(R.drawable.help_image_03_only_fp_back);
        }
    }

    private void setPasscodeImages(ImageView image2, ImageView image3) {
        // The second image depends on the sensor position and then on dual camera, while the third
        // is the same in every case.
        if (BiometricManager.getInstance().isSensorOnFront()) {
            image2.setImageResource(R.drawable.help_image_02_front);
        } else if (ActivityStyler.isDualCamera()) {
            image2.setImageResource(R.drawable.help_image_02_dual_cam);
        } else {
            image2.setImageResource(R.drawable.help_image_02);
        }
        image3.setImageResource(R.drawable.help_image_03);
    }

    private void sendScreenLog() {
        // Uses the same order as getVisiblePage; when neither detail view is visible, the list
        // screen is logged.
        if (firstItemView.getVisibility() == View.VISIBLE) {
            SamsungAnalyticsLog.insertScreenView("161");
        } else if (secondItemView.getVisibility() == View.VISIBLE) {
            SamsungAnalyticsLog.insertScreenView("162");
        } else {
            SamsungAnalyticsLog.insertScreenView("160");
        }
    }
}
