/*
 * Carries an asynchronous token reply from the remote pass service back to the app's
 * FidoTokenListener. The constructor registers the object as a death recipient with PassConnector.
 * onResult parses the JSON reply into a FidoToken, posts it to the main looper, and then
 * unregisters. binderDied posts a null result instead. FidoTokenRunner delivers the outcome on the
 * main thread and calls the listener only when a parsed token exists.
 */
package com.samsung.android.authfw.pass.sdk.callback;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.samsung.android.authfw.pass.common.message.process.FidoToken;
import com.samsung.android.authfw.pass.sdk.listener.FidoTokenListener;
import com.samsung.android.authfw.pass.sdk.service.PassConnector;
import com.samsung.android.authfw.pass.sdk.util.SdkLog;
import com.samsung.android.pass.IPassListener;

import java.lang.ref.WeakReference;

public class FidoTokenCallback extends IPassListener.Stub implements IBinder.DeathRecipient {

    private static final String TAG = FidoTokenCallback.class.getSimpleName();

    private final FidoTokenListener mAppListener;
    private final String mAppId;
    /**
     * Held through a WeakReference, so this callback does not stop the Context from being garbage
     * collected.
     */
    private final WeakReference<Context> mContext;

    public FidoTokenCallback(Context context, String appId, FidoTokenListener listener) {
        mContext = new WeakReference<>(context);
        mAppId = appId;
        mAppListener = listener;
        PassConnector passConnector = PassConnector.getInstance();
        passConnector.addDeathRecipient(context, this);
    }

    @Override
    public void onResult(final String resultData) {
        // Stays null when the reply fails parsing or FidoToken validation; the runner then logs
        // and skips the listener.
        FidoToken fidoToken = null;
        try {
            fidoToken = FidoToken.fromJson(resultData);
        } catch (IllegalArgumentException e) {
            SdkLog.e(TAG, "invalid result");
        }

        // Posting to the main looper moves the listener call off the thread that delivered
        // onResult.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new FidoTokenRunner(mAppId, mAppListener, fidoToken));
        // Unregistering after the result is queued means a later service death does not post a
        // second result.
        PassConnector.getInstance().removeDeathRecipient(this);
    }

    @Override
    public void binderDied() {
        SdkLog.e(TAG, "binderDied");
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new FidoTokenRunner(mAppId, mAppListener, null));
    }

    /**
     * As a static nested class, the queued Runnable holds only the three values it needs and no
     * reference to the callback.
     */
    private static final class FidoTokenRunner implements Runnable {
        private final String mAppId;
        private final FidoTokenListener mAppListener;
        private final FidoToken mResult;

        public FidoTokenRunner(String appId, FidoTokenListener listener, FidoToken result) {
            this.mAppId = appId;
            this.mAppListener = listener;
            this.mResult = result;
        }

        @Override
        public void run() {
            doReturnToken(mAppId, mAppListener, mResult);
        }

        private void doReturnToken(String appId, FidoTokenListener listener, FidoToken result) {
            // A parse failure and a service death both arrive here as null, so in those cases the
            // listener is never invoked.
            if (result == null) {
                SdkLog.e(TAG, "FidoToken result is null");
                return;
            }
            SdkLog.v(TAG, "FidoToken errorCode = " + result.getErrorCode());
            listener.onResponse(result.getErrorCode(), result.getErrorString(), result.getToken());
        }
    }
}
