/*
 * Trampoline activity that opens the address, card or note editor chosen by the form_type extra
 * and then finishes itself. onCreate first decides whether the referrer host is the autofill
 * package. handleAction then uses that flag to forward the autofill extras or to refuse
 * multi-window mode.
 */
package com.samsung.android.samsungpass.websignin.ui.privateinfo;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.widget.Toast;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.device.DeviceFeature;
import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity;
import com.samsung.android.samsungpass.common.util.ClassAccessHelper;

import androidx.annotation.Nullable;

public class AutoFillFormLauncherActivity extends SPassLockBaseActivity {
    private boolean fromAutofill = false;

    /**
     * Without form_type nothing is launched and the activity closes at once.
     */
    private void handleAction() {
        if (!getIntent().hasExtra("form_type")) {
            finish();
            return;
        }
        BaseBundle args = getIntent().getExtras();
        String formType = (String) args.get("form_type");
        Intent intent = new Intent();

        switch (formType) {
            case "form_address": {
                intent.setClass(this, ClassAccessHelper.getAddressActivityClass());
                break;
            }
            case "form_card": {
                intent.setClass(this, ClassAccessHelper.getOCRActivityClass());
                break;
            }
            case "form_note": {
                intent.setClass(this, ClassAccessHelper.getNoteActivityClass());
                break;
            }
        }
        // Autofill launches are marked for the target; the forwarded fromAutofill value is false
        // when the caller did not send it.
        if (fromAutofill) {
            intent.putExtra("key_is_called_from_autofill_package", true);
            intent.putExtra("fromAutofill", args.getBoolean("fromAutofill"));
        }
        // Checked after the extras are added but before launching, so in multi-window mode an
        // autofill launch only shows a toast and closes.
        if (fromAutofill && isInMultiWindowMode()) {
            Toast.makeText(getApplicationContext(), R.string.multi_window_not_supported, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // skipAuth defaults to false when the caller did not send it.
        intent.putExtra("skipAuth", args.getBoolean("skipAuth"));
        intent.putExtra("view_mode",
                0);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before handleAction, which reads fromAutofill; a null referrer counts as not
        // coming from autofill.
        fromAutofill = getReferrer() != null && DeviceFeature.getAutofillPackageName().equals(getReferrer().getHost());
        handleAction();
    }
}
