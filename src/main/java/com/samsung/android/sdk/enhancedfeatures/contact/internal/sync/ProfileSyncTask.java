/*
 * Runs a profile sync off the main thread by handing the first Bundle to a new ContactSyncAdapter,
 * then reports the outcome to an optional ProfileSyncListener on the main thread.
 */
package com.samsung.android.sdk.enhancedfeatures.contact.internal.sync;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.samsung.android.sdk.enhancedfeatures.contact.apis.listener.ProfileSyncListener;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.response.ProfileBaseResponse;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.response.ProfileErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.contact.internal.response.ContactSyncResponse;

public class ProfileSyncTask extends AsyncTask<Bundle, Void, ContactSyncResponse> {


    private Context context;

    private ProfileSyncListener listener;

    public ProfileSyncTask(Context context, ProfileSyncListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected ContactSyncResponse doInBackground(Bundle... bundles) {
        // Only the first Bundle is used; execute must be given at least one, or the indexing
        // fails.
        return new ContactSyncAdapter(context).onPerformSync(bundles[0]);
    }

    @Override
    protected void onPostExecute(ContactSyncResponse response) {
        if (listener != null) {
            // A resultCode of 0 means success; any other code goes to onError with its message,
            // and a null listener drops the result.
            if (response.resultCode == 0) {
                listener.onSuccess(new ProfileBaseResponse());
            } else {
                listener.onError(new ProfileErrorResponse(response.resultCode, response.errorMessage));
            }
        }
    }
}
