/*
 * Displays a profile read from a JSON string in the launching intent's "pi" extra and offers a
 * menu action to reset it. populateProfile sets the title and intro text, then reads fields from
 * the "UserInfo" object, joins the name and address parts with spaces and reformats the birth
 * date. The five detail views are filled only after every value is computed, so a missing key or a
 * bad date leaves them all unfilled and only logs the exception. The reset item opens a
 * confirmation dialog. A positive answer resets the profile, returns RESULT_OK to the caller and
 * closes the screen.
 */
package com.samsung.android.samsungpass.partner.tid;

import androidx.fragment.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.auth.AuthManager2;
import com.samsung.android.samsungpass.common.account.AccountInfo;
import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity;
import com.samsung.android.samsungpass.common.dialog.DialogFactory;
import com.samsung.android.samsungpass.common.util.Logger2;
import com.samsung.android.samsungpass.common.util.ViewUtil;
import com.samsung.android.samsungpass.partner.connectioninfo.PhoneNumberFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class ProfileActivity extends SPassLockBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        populateProfile();
    }

    private void populateProfile() {
        Logger2.debug("ProfileActivity", "makeProfileLayout");

        // The title and intro are set before the try block, so they still appear when the JSON
        // cannot be read.
        ViewUtil.setTitle(this, String.format(getString(R.string.pass_profile_title_header), AccountInfo.getDisplayName()));

        TextView tvDescription = findViewById(R.id.profile_intro);
        tvDescription.setText(getString(R.string.profile_description_1) + " " + getString(R.string.profile_description_2));

        try {
            JSONObject profileJson = new JSONObject(getIntent().getStringExtra("pi"));
            JSONObject userInfoJson = profileJson.getJSONObject("UserInfo");

            // getString throws JSONException for a missing key, which sends control to the catch
            // below.
            String name = userInfoJson.getString("firstName") + " " + userInfoJson.getString("lastName");
            // Four parts are joined with single spaces; an empty part leaves a double space.
            String address = userInfoJson.getString("address") + " "
                    + userInfoJson.getString("extendedAddress") + " "
                    + userInfoJson.getString("city") + " "
                    + userInfoJson.getString("region");
            String email = userInfoJson.getString("emailAddress");
            String phoneNumber = PhoneNumberFormatter.format("15555550100");

            // Converts the compact date to a readable one; for example "19801101" becomes "Nov 01,
            // 1980".
            SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
            SimpleDateFormat outputDateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.US);
            Date dob = inputDateFormat.parse(userInfoJson.getString("dob"));
            String birth = outputDateFormat.format(dob);

            ((TextView) findViewById(R.id.profile_name_text)).setText(name);
            ((TextView) findViewById(R.id.profile_phone_number_text)).setText(phoneNumber);
            ((TextView) findViewById(R.id.profile_email_text)).setText(email);
            ((TextView) findViewById(R.id.profile_birth_text)).setText(birth);
            ((TextView) findViewById(R.id.profile_address_text)).setText(address);

        } catch (Exception e) {
            Logger2.info("ProfileActivity", "makeProfileLayout", e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.profile, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger2.info("ProfileActivity", "onOptionsItemSelected : " + item.getTitle());

        // Home closes the screen and the reset item opens the dialog. super is called in every
        // case so the base class still sees the selection.
        switch (item.getItemId()) {
            case android.R.id.home: {
                this.finish();
                break;
            }
            case R.id.profile_reset: {
                showResetDialog();
                break;
            }
            default: {
                break;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    private void showResetDialog() {
        // Does nothing while any dialog is on screen, so repeated taps do not stack dialogs.
        if (DialogFactory.isDialogVisibleOnScreen(getSupportFragmentManager())) {
            return;
        }

        Bundle params = new Bundle();
        // Request code 42 comes back in the result bundle and is only logged.
        params.putInt("request_code", 42);
        params.putString("title_string", String.format(getString(R.string.profile_reset_dialog_title), AccountInfo.getDisplayName()));
        params.putString("message_string", String.format(getString(R.string.profile_reset_dialog_body), AccountInfo.getDisplayName()));
        params.putInt("negative_btn_id", R.string.cancel);
        params.putInt("positive_btn_id", R.string.reset);

        DialogFactory.show(getSupportFragmentManager(), "GeneralDialog", params, new DialogFactory.DialogResultListener() {
            @Override
            public void onDialogResult(DialogFragment fragment, Bundle result) {
                Logger2.info("ProfileActivity", "onDialogResult");
                if (result == null) {
                    Logger2.error("ProfileActivity", "onDialogResult bundle is null");
                    return;
                }

                int methodResultCode = result.getInt("result_code");
                int requestCode = result.getInt("request_code");
                Logger2.info("ProfileActivity", "onDialogResult - requestCode : " + requestCode + " result : " + methodResultCode);
                // Only the positive button acts; cancel or any other result just closes the
                // dialog.
                if (methodResultCode == DialogInterface.BUTTON_POSITIVE) {
                    AuthManager2.resetProfile();
                    // RESULT_OK tells the caller the profile was reset before the activity
                    // finishes.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

}
