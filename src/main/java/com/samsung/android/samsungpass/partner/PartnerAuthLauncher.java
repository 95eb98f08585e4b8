/*
 * Receives a deep link and passes it on, with its data and any extras, to either the TID or the CI
 * authentication action as chosen by DeepLinkHelper, then finishes. A launch without data just
 * finishes.
 */
package com.samsung.android.samsungpass.partner;

import android.content.Intent;
import android.os.Bundle;

import com.samsung.android.samsungpass.common.activity.SPassBaseActivity;
import com.samsung.android.samsungpass.common.util.Logger2;

public class PartnerAuthLauncher extends SPassBaseActivity
{
    private static final String TAG = "PartnerAuthLauncher";

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent();
        if (getIntent().getData() == null)
        {
            finish();
        }
        else
        {
            // Forward the request to the TID or CI authentication flow
            if (DeepLinkHelper.isTidRequest(getIntent().getData()))
            {
                Logger2.i(TAG, "TID Authentication request");
                intent.setAction("com.samsung.android.samsungpass.TID");
            }
            else
            {
                Logger2.i(TAG, "CI Authentication request");
                intent.setAction("com.samsung.android.samsungpass.CI");
            }

            intent.setData(getIntent().getData());

            if (getIntent().getExtras() != null)
            {
                intent.putExtras(getIntent().getExtras());
            }

            // The launcher finishes at once, so this flag makes the started activity return its
            // result to whoever started the launcher.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(intent);
            finish();
        }
    }
}
