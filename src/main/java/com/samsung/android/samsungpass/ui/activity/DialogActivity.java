/*
 * Shows one modal message dialog, chosen by an integer request code in the launching intent's
 * extras, and closes the whole app when the user confirms it. onCreate picks the message text for
 * codes 4, 6 and 11. showGeneralDialog packs that text and an OK button into a bundle for
 * DialogHelper, and registers this activity as the listener. onDialogResult then reads the request
 * and result codes from the bundle it receives. Any other request code only logs an error, leaving
 * the activity open with no dialog.
 */
package com.samsung.android.samsungpass.ui.activity;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.helper.Logger;
import com.samsung.android.samsungpass.ui.dialog.DialogHelper;

public class DialogActivity extends BaseActivity implements DialogHelper.DialogResultListener {
    private static final String logTag = DialogActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // Without extras there is no request code to act on, so the activity finishes at once.
        if (bundle == null) {
            finish();
            return;
        }
        // getInt yields 0 when the key is absent, which falls through to the default branch.
        int requestCode = bundle.getInt("request_code");
        switch (requestCode) {
            case 4:
                showGeneralDialog(requestCode, null, getString(R.string.network_try_again), false);
                return;
            case 6:
                // Code 6 shows caller-supplied text, so the message is null if the launcher
                // omitted "message_string".
                showGeneralDialog(requestCode, null, bundle.getString("message_string"), false);
                return;
            case 11:
                showGeneralDialog(requestCode, null, getString(R.string.unexpected_error), false);
                return;
            default:
                Logger.error(logTag, "unhandled case");
                return;
        }
    }

    private void showGeneralDialog(int requestCode, String title, String message, boolean cancelable) {
        Bundle bundle = new Bundle();
        if (title != null) {
            bundle.putString("title_string", title);
        }
        bundle.putInt("request_code", requestCode);
        // All three callers in this class pass false here.
        bundle.putBoolean("cancelable", cancelable);
        bundle.putString("message_string", message);
        bundle.putInt("positive_btn_id", R.string.ok);
        DialogHelper.show(getFragmentManager(), "GeneralDialog", bundle, this);
    }

    @Override
    public void onDialogResult(DialogFragment dialogFragment, Bundle bundle) {
        Logger.info(logTag, "onDialogResult");
        if (bundle != null) {
            int requestCode = bundle.getInt("request_code");
            int resultCode = bundle.getInt("result_code");
            Logger.info(logTag, "onDialogResult - requestCode : " + requestCode + " result : " + resultCode);
            // All three codes this activity can show share one handling path.
            switch (requestCode) {
                case 4:
                case 6:
                case 11:
                    Logger.debug(logTag, "Terminating application....");
                    // Only a result code of BUTTON_POSITIVE terminates the app. Any other result just returns.
                    if (resultCode == DialogInterface.BUTTON_POSITIVE) {
                        SPassActivityManager.closeApp();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
        // Reached only for a null bundle, because every branch above returns.
        Logger.error(logTag, "onDialogResult bundle is null");
    }
}
