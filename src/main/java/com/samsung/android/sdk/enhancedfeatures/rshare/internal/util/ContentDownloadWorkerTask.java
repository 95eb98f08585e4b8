/*
 * Prepares a download off the main thread and then starts its transfer. doInBackground stores the
 * request's records through ContentDownloadCreator.createContents and logs how long that took.
 * onPostExecute then runs on the main thread and either starts a DownloadTransaction for the
 * returned id or reports an error to the listener. The shared TransactionMap holds each started
 * transaction under its id, a partial wake lock is acquired before the transaction starts, and
 * listener callbacks are posted through CommonApplication.post instead of being called directly.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.internal.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.PowerManager;

import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.listener.DownloadContentsListener;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.request.DownloadContentsRequest;
import com.samsung.android.sdk.enhancedfeatures.rshare.apis.response.EnhancedShareErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction.DownloadTransaction;
import com.samsung.android.sdk.enhancedfeatures.rshare.internal.transaction.Transaction;

/**
 * Class for preparing the transaction for the download
 */

public class ContentDownloadWorkerTask extends AsyncTask<Void, Void, Long> {

    private static final String TAG = ContentDownloadWorkerTask.class.getSimpleName();

    private Context mContext;
    private String mShareCid;
    private String mShareAppid;
    private DownloadContentsRequest mRequest;
    private TransactionMap mTrBusyMap;
    /**
     * Replaced in onPostExecute by a newly created lock, so the lock passed to the constructor is
     * not the one acquired.
     */
    private PowerManager.WakeLock sWakeLock;

    private DownloadContentsListener mListener = null;


    public ContentDownloadWorkerTask(Context context,
                                     PowerManager.WakeLock wakeLock, TransactionMap trbusymap, DownloadContentsRequest request, DownloadContentsListener listener) {
        this.mContext = context;
        this.sWakeLock = wakeLock;
        this.mTrBusyMap = trbusymap;
        this.mRequest = request;
        this.mListener = listener;
    }

    @Override
    protected Long doInBackground(Void... params) {
        long start = System.currentTimeMillis();
        // Receives the inbox row id, or -1 when the records could not be stored.
        long ret = ContentDownloadCreator.createContents(mContext, mRequest);

        RLog.i("time taken in processing = " + (System.currentTimeMillis() - start) + " ms", TAG);
        return Long.valueOf(ret);
    }

    @Override
    protected void onPostExecute(Long shareId) {

        // shareId is unboxed for the comparison, so any id other than -1 counts as success.
        if (shareId != -1) {
            Transaction transaction = null;
            PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);

            // The partial wake lock keeps the CPU running even if the screen turns off; it is
            // handed to the transaction together with the busy map.
            sWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "rshare_download");
            transaction = new DownloadTransaction(mContext, mRequest, shareId, mListener, null, mTrBusyMap, sWakeLock);
            // The transaction is registered under its id before start, so the catch block has to
            // remove it again if start fails.
            mTrBusyMap.add(shareId, transaction);
            RLog.i("[WakeLock] acquire pm lock", TAG);
            // Acquired before start so the device stays awake from the first step of the transfer;
            // the catch path releases it again.
            sWakeLock.acquire();
            try {
                transaction.start();
            } catch (SecurityException e) { // permission issue

                RLog.i(" Permission exception", TAG);
                // The transaction did not start: drop it from the busy map and let the device sleep.
                mTrBusyMap.remove(shareId);
                // isHeld guards release, which throws if the lock is no longer held.
                if (sWakeLock.isHeld()) {
                    sWakeLock.release();
                }

                CommonApplication.post(new Runnable() {

                    @Override
                    public void run() {
                        // Error code -46 with share id -1 tells the listener that no download was
                        // started.
                        EnhancedShareErrorResponse resp = new EnhancedShareErrorResponse(-46,"Permission error", "Permission error");
                        resp.setShareId(-1);
                        // notify the listener
                        if (mListener != null) {
                            mListener.onError(resp);
                        }
                    }
                });

            }

        } else {
            RLog.i("error in processing", TAG);
            // Here the null check comes before posting, so no runnable is queued when there is no
            // listener; code -138 signals that the records could not be created.
            if (mListener != null) {
                CommonApplication.post(new Runnable() {
                    @Override
                    public void run() {
                        EnhancedShareErrorResponse resp = new EnhancedShareErrorResponse(-138, "unexpected error","unexpected error");
                        resp.setShareId(-1);
                        // notify the listener
                        mListener.onError(resp);
                    }
                });
            }


        }

    }


}
