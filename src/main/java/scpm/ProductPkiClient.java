package scpm;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import com.samsung.sca.odm.dos.product.PkiMonitorReceiverImpl;

import app.provider.AppLog2;
import app.provider.ProviderClient;
import app.provider.TokenStore;

import java.io.IOException;

public class ProductPkiClient extends ProviderClient {
    public ProductPkiClient(Context context, String token) {
        super(context, token, "Product", "1.0.0800");
    }

    @Override
    public String getAuthority() {
        return "com.samsung.android.scpm.product";
    }

    @Override
    public Uri getContentUri() {
        // Uses the same authority that getAuthority returns.
        return Uri.parse("content://com.samsung.android.scpm.product/");
    }

    /**
     * Fetch a PKI blob by its modelCode/itemId.
     * Uses openFile to obtain a ParcelFileDescriptor and wraps it with the provider's result.
     *
     * @param modelCode model code
     * @param itemId item id
     */
    public PkiResultFactory getProduct(String modelCode, String itemId) {
        AppLog2.info(logTag, "getPki : " + modelCode + ", itemId : " + itemId);
        // The message is passed as a supplier, so buildPkiLog runs only when the logger evaluates
        // it.
        AppLog2.debugLazy(logTag, () -> buildPkiLog(modelCode));
        ParcelFileDescriptor pfd = null;
        try {
            // The file path is modelCode and itemId joined by "/".
            pfd = openFile(modelCode + "/" + itemId);

            Bundle bundle = new Bundle();
            // The token is read from TokenStore under appId and sent with every provider call
            // in this method.
            bundle.putString("token", TokenStore.getToken(context, appId));
            bundle.putString("modelCode", modelCode);

            // pfd 가 null 가 아닐때만 실행을 한다.
            if(pfd != null){
                bundle = call2("getPki", context.getPackageName(), bundle);
                // The open descriptor goes into the result, and from there to the caller.
                return PkiResultFactory.fromBundle(bundle, pfd);
            }else{
                // A null descriptor means the file could not be opened. getLastError supplies the
                // rcode and rmsg that are logged and returned.
                bundle = call2("getLastError", context.getPackageName(), bundle);
                AppLog2.error(
                        logTag,
                        "cannot get product Info: " + bundle.getInt("rcode") + ", " + bundle.getString("rmsg")
                );
                return PkiResultFactory.fromBundle(bundle, null);
            }
        } catch (Exception e) {
            AppLog2.error(logTag, "cannot get product Info : " + e.getMessage());
            if (pfd != null) {
                try {
                    pfd.close();
                } catch (IOException ignored) {
                }
            }
            return PkiResultFactory.fromException(e);
        }
    }

    public final String buildPkiLog(String modelCode) {
        // the token itself is kept out of the log
        return "getPki : " + modelCode + ", token : ***";
    }

    /**
     * Request PKIs for several model codes.
     *
     * @param modelCodes list of model codes
     */
    public PkiResultFactory requestProductList(String[] modelCodes) {
        AppLog2.info(logTag, "requestPki : " + modelCodes.length);

        // An empty array gets an error result straight away, with no provider call.
        if(modelCodes.length < 1) {
            return new PkiResultFactory(2, 90000000,"There is no model codes.",null,null,null,null,null,null,null,null);
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putStringArray("modelCodes", modelCodes);
            bundle = call2("requestPki", context.getPackageName(), bundle);
            // requestPki delivers no file, so no descriptor is attached.
            return PkiResultFactory.fromBundle(bundle, null);

        } catch (Exception e) {
            AppLog2.error(logTag, "cannot get pki from scpm : " + e.getMessage());
            return PkiResultFactory.fromException(e);
        }
    }

    /**
     * Request a PKI but deliver result to a consumer asynchronously.
     * A receiver is registered before the provider is asked to call back.
     *
     * @param modelCode model code
     * @param itemId item id
     * @param consumer callback consumer
     */
    public void requestProduct(String modelCode, String itemId, ResultConsumer consumer) {
        AppLog2.info(logTag, "requestPki modelCode : " + modelCode + ", itemId : " + itemId);
        // Only a null modelCode is rejected here. An empty string or a null itemId still reaches
        // the provider.
        if (modelCode == null) {
            // The error result reaches the consumer synchronously on the caller's thread.
            consumer.accept(new PkiResultFactory(2, 90000000, "There is no model codes.",null,null,null,null,null,null,null,null));
            return;
        }

        try {
            PkiMonitorReceiverImpl receiver = new PkiMonitorReceiverImpl(context,appId,modelCode,itemId,consumer);
            // Registering before the provider call means a callback that arrives right away is not
            // missed.
            receiver.register();

            Bundle bundle = new Bundle();
            bundle.putString("modelCode", modelCode);
            bundle.putString("itemId", itemId);
            // The returned bundle is ignored. The result arrives through the receiver.
            call2("requestCallBackPki", context.getPackageName(), bundle);
        } catch (Exception e) {
            AppLog2.error(logTag, "cannot get pki from scpm : " + e.getMessage());
            // On failure, the consumer receives the exception result instead of a thrown
            // exception.
            consumer.accept(PkiResultFactory.fromException(e));

        }
    }
}
