/*
 * Receives raw, binary and signed data from the remote pass service as three ParcelFileDescriptors
 * with their byte lengths. It reads each one fully into a byte array and hands the arrays to the
 * DSVRawDataListener on the main looper, wrapped in DSVRawDataArgs. A nonzero error code or any
 * missing descriptor leads straight to a result with no data. A failed or short read of any stream
 * turns the whole result into UNKNOWN_ERROR with all three arrays null. Unlike the other callbacks
 * it registers no death recipient, so it reports only when onResult is called.
 */
package com.samsung.android.authfw.pass.sdk.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.samsung.android.authfw.pass.common.ErrorCode;
import com.samsung.android.authfw.pass.common.args.DSVRawDataArgs;
import com.samsung.android.authfw.pass.sdk.listener.DSVRawDataListener;
import com.samsung.android.authfw.pass.sdk.util.SdkLog;
import com.samsung.android.pass.IPassDSVListener;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * DSV Raw Data callback
 */
public class DSVRawDataCallback extends IPassDSVListener.Stub {
    private static final String TAG = DSVRawDataCallback.class.getSimpleName();

    private final WeakReference<Context> mContext;
    private final DSVRawDataListener mAppListener;

    public DSVRawDataCallback(Context context, DSVRawDataListener appListener) {
        mContext = new WeakReference<Context>(context);
        mAppListener = appListener;
    }

    @Override
    public void onResult(int errorCode, int rawDataLength, ParcelFileDescriptor rawDataPfd,
                         int binaryDataLength, ParcelFileDescriptor binaryDataPfd,
                         int signedDataLength, ParcelFileDescriptor signedDataPfd) throws RemoteException {
        // A nonzero service error is passed through as is, and no stream is read.
        if (errorCode != 0) {
            new Handler(Looper.getMainLooper()).post(
                    new DSVRawDataRunner(
                            mAppListener,
                            errorCode,
                            null,
                            null,
                            null));
        } else if (rawDataPfd == null || binaryDataPfd == null || signedDataPfd == null) {
            // The service reported success but did not send every descriptor; without all three no
            // data can be delivered, so UNKNOWN_ERROR is reported.
            new Handler(Looper.getMainLooper()).post(
                    new DSVRawDataRunner(
                            mAppListener,
                            ErrorCode.UNKNOWN_ERROR,
                            null,
                            null,
                            null));
        } else {
            byte[] rawData;
            byte[] binaryData;
            byte[] signedData;

            // AutoCloseInputStream closes the descriptor together with the stream, and
            // readFileInputStream closes the stream once reading ends.
            FileInputStream rawDataPfdInputStream = new ParcelFileDescriptor.AutoCloseInputStream(rawDataPfd);
            FileInputStream binaryDataPfdInputStream = new ParcelFileDescriptor.AutoCloseInputStream(
                    binaryDataPfd);
            FileInputStream signedDataPfdInputStream = new ParcelFileDescriptor.AutoCloseInputStream(
                    signedDataPfd);

            // All three reads run even if an earlier one fails, so each stream is still read out
            // and closed.
            rawData = readFileInputStream(rawDataPfdInputStream, rawDataLength);
            binaryData = readFileInputStream(binaryDataPfdInputStream, binaryDataLength);
            signedData = readFileInputStream(signedDataPfdInputStream, signedDataLength);

            // One failed read discards the other two arrays as well, so the listener gets either
            // all three arrays or none.
            if (rawData == null || binaryData == null || signedData == null) {
                errorCode = ErrorCode.UNKNOWN_ERROR;
                rawData = null;
                binaryData = null;
                signedData = null;
            }

            new Handler(Looper.getMainLooper()).post(
                    new DSVRawDataRunner(
                            mAppListener,
                            errorCode,
                            rawData,
                            binaryData,
                            signedData));
        }
    }

    /**
     * Reads exactly dataLength bytes and loops because read may return fewer than asked. For
     * dataLength 10, a first read of 6 leaves 4 to request at offset 6, and a second read of 4
     * ends the loop. It returns null on an IOException, on end of stream before dataLength bytes,
     * or if close fails. A dataLength of 0 gives an empty array without reading. dataLength must
     * not be negative, since the allocation would throw NegativeArraySizeException.
     */
    private static byte[] readFileInputStream(FileInputStream in, int dataLength) {
        byte[] data = new byte[dataLength];
        int readSize = 0;
        int readResult = 0;
        while (readSize < dataLength && readResult >= 0) {
            try {
                int remainingLength = dataLength - readSize;
                readResult = in.read(data, readSize, remainingLength);
                readSize += readResult;
            } catch (IOException e) {
                SdkLog.e(TAG, e.getMessage());
                data = null;
                // Forcing readResult to -1 ends the loop; the short-read check below then applies
                // as well.
                readResult = -1;
            }
        }

        if (readSize < dataLength) {
            SdkLog.e(TAG, "data read doesn't complete");
            data = null;
        }

        try {
            // The stream is closed whether or not the read succeeded, and a close failure discards
            // even completely read data.
            in.close();
        } catch (IOException e) {
            SdkLog.e(TAG, e.getMessage());
            data = null;
        }

        return data;
    }

    /**
     * Class for running callback methods
     */
    private static final class DSVRawDataRunner implements Runnable {
        private final DSVRawDataListener mAppListener;
        private final int mErrorCode;
        private final byte[] mRawPointListData;
        private final byte[] mBinaryData;
        private final byte[] mSignedData;

        private DSVRawDataRunner(DSVRawDataListener appListener, int errorCode,
                                 byte[] rawPointListData, byte[] binaryData, byte[] signedData) {
            mAppListener = appListener;

            mErrorCode = errorCode;
            mRawPointListData = rawPointListData;
            mBinaryData = binaryData;
            mSignedData = signedData;
        }


        @Override
        public void run() {
            // Runs on the main looper, where the listener is called with the values captured at
            // posting time.
            doReturnDSVRawData(mAppListener, mErrorCode, mRawPointListData, mBinaryData, mSignedData);
        }

        private void doReturnDSVRawData(DSVRawDataListener appListener, int errorCode,
                                        byte[] rawPointListData, byte[] binaryData, byte[] signedData) {
            // call the listener
            appListener.onFinished(
                    errorCode,
                    DSVRawDataArgs.newBuilder(rawPointListData, binaryData, signedData).build());

        }
    }
}
