/*
 * Shows a toast at the top of the screen from any thread by posting the work to a handler bound to
 * the main looper. The handler is created lazily on first use and shared by later calls. Each
 * request becomes a ShowMessageRunner, which builds and shows the toast when the main thread runs
 * it.
 */
package com.samsung.android.samsungpass.base.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.NonNull;

public class ToastUtil extends Handler {

    private static ToastHandler mToastHandler;

    public static void show(Context context, @NonNull String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, @NonNull String message, int length) {
        if (mToastHandler == null) {
            mToastHandler = new ToastHandler();
        }

        mToastHandler.show(context, message, length);
    }

    public static class ShowMessageRunner implements Runnable {
        final Context mContext;
        final String mStr;
        final int mLength;

        private ShowMessageRunner(Context context, @NonNull String message, int length) {
            mContext = context;
            mStr = message;
            mLength = length;
        }

        @Override
        public void run() {
            Toast toast = Toast.makeText(mContext, mStr, mLength);
            // Gravity.TOP with zero offsets places the toast at the top edge of the screen.
            toast.setGravity(Gravity.TOP, 0, 0);
            toast.show();
        }

    }

    public static class ToastHandler extends Handler {

        public ToastHandler() {
            // Binding to the main looper makes posted runners execute on the UI thread even when
            // show is called from a background thread.
            super(Looper.getMainLooper());
        }

        private void show(Context context, @NonNull String message, int length) {
            post(new ShowMessageRunner(context, message, length));
        }
    }
}
