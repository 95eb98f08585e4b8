/*
 * Runs a single contact sync off the main thread through a ContactSingleSyncAdapter, which gets
 * the image-download listener at construction and the sync listener before it starts, then reports
 * the result to that sync listener on the main thread.
 */
package com.samsung.android.sdk.enhancedfeatures.contact.internal.sync;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.samsung.android.sdk.enhancedfeatures.contact.apis.listener.ContactSyncListener;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.listener.DownloadImageListener;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.response.ProfileBaseResponse;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.response.ProfileErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.contact.internal.response.ContactSyncResponse;

public class SyncTask extends AsyncTask<Bundle, Void, ContactSyncResponse> {

    private Context context;

    private ContactSyncListener listner;

    /**
     * Passed to the adapter only; this class never calls it.
     */
    private DownloadImageListener downloadImageListener;

    public SyncTask(Context context, ContactSyncListener listner, DownloadImageListener downloadImageListener) {
        this.context = context;
        this.listner = listner;
        this.downloadImageListener = downloadImageListener;
    }

    @Override
    protected ContactSyncResponse doInBackground(Bundle... bundles) {
        ContactSingleSyncAdapter adapter = new ContactSingleSyncAdapter(context, downloadImageListener);
        // The listener is attached before onPerformSync runs, so it is in place for the whole
        // sync.
        adapter.setSyncListener(listner);
        // Only bundles[0] is synced; calling execute with no Bundle fails here.
        return adapter.onPerformSync(bundles[0]);
    }

    @Override
    protected void onPostExecute(ContactSyncResponse response) {
        if (listner != null) {
            // A resultCode of 0 becomes onSuccess with an empty ProfileBaseResponse, and any other
            // code becomes onError with the code and message; nothing is reported when listner is
            // null.
            if (response.resultCode == 0) {
                listner.onSuccess(new ProfileBaseResponse());
            } else {
                listner.onError(new ProfileErrorResponse(response.resultCode, response.errorMessage));
            }
        }
    }
}
