/*
 * Handles one PKI callback broadcast and turns it into a result for the stored consumer. It reads
 * an integer result from the broadcast extras. On result 1 it opens the certificate at
 * directory/fileName through a product PKI client, and on any other value it skips the file. The
 * consumer gets a result built from the extras and the descriptor, or null if no file was opened.
 * A throwable produces an error result instead, and the receiver unregisters itself in every case.
 */
package com.samsung.sca.odm.dos.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import com.samsung.sca.odm.dos.common.ScaMonitorReceiver;

import app.provider.AppLog2;

import scpm.PkiResultFactory;
import scpm.ProductPkiClient;
import scpm.ResultConsumer;

public class PkiMonitorReceiverImpl extends ScaMonitorReceiver {

    public static final String logTag2 = String.format("[SCPMSDK][%s][%s]", "1.0.0800", "PkiMonitorReceiverImpl");
    public ResultConsumer callback;
    public final String appId;
    public final String directory;
    public final String fileName;

    public PkiMonitorReceiverImpl(Context context, String appId, String certificatePath, String certificateName, ResultConsumer callback) {
        super(context, logTag2, "android.intent.action.PKI_CALLBACK");
        this.callback = callback;
        this.appId = appId;
        this.directory = certificatePath;
        this.fileName = certificateName;
    }

    @Override
    public void accept(Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            // A missing result key reads as 0 and takes the non-success branch. A null extras
            // bundle throws here and is reported through fromError.
            int result = bundle.getInt("result", 0);
            // The supplier builds the message only if the logger invokes it.
            AppLog2.debugLazy(logTag2, () -> callbackResultMessage(result));
            if (result == 1) {
                AppLog2.debugLazy(logTag2, () -> openFileMessage());
                // For example, directory "/data/certs" with fileName "a.pem" gives
                // "/data/certs/a.pem".
                String certificatePath = directory + "/" + fileName;
                ParcelFileDescriptor descriptor = new ProductPkiClient(context, appId).openFile(certificatePath);
                // A null descriptor still reaches the consumer as an extras-based result with no
                // file, after logging the rcode and rmsg extras.
                if (descriptor == null) {
                    AppLog2.error(logTag2, "cannot get product Info: " + bundle.getInt("rcode") + ", " + bundle.getString("rmsg"));
                    callback.accept(PkiResultFactory.fromExtras(bundle, null));
                } else {
                    callback.accept(PkiResultFactory.fromExtras(bundle, descriptor));
                }
            } else {
                callback.accept(PkiResultFactory.fromExtras(bundle, null));
            }
        } catch (Throwable t) {
            AppLog2.error(logTag2, "cannot get pki from scpm : " + t.getMessage());
            callback.accept(PkiResultFactory.fromError(t));
        } finally {
            // The receiver is one-shot: always unregister after the callback
            AppLog2.debugLazy(logTag2, () -> unregisterMessage());
            unregister();
        }
    }

    public static String callbackResultMessage(int result) {
        return "requestPki : callback result  = " + result;
    }

    public static String openFileMessage() {
        return "requestPki : openFile";
    }

    public static String unregisterMessage() {
        return "unregister";
    }
}
