package app.provider;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import pki.PkiResult;

public abstract class ProviderClient {

    public final Context context;
    public final String appId;
    public final String logTag;

    /**
     * @param context  the context
     * @param appId    App id
     * @param name     App name
     * @param logTag   the log tag
     */
    public ProviderClient(Context context, String appId, String name, String logTag) {
        this.context = context;
        this.appId = appId;
        // For example, logTag "Net" and name "Sync" give a tag that ends in "[Net][Sync]".
        this.logTag = String.format("[SCPMSDK][%s][%s]", logTag, name);
    }


    /**
     * Content provider 외부 콜 요청.
     * token, appId는 extras로 취급한다.
     * 예외가 발생하면 빈 Bundle을 반환한다.
     *
     * @param method the method
     * @param arg    the arg
     * @param extras the extras
     * @return the bundle
     */
    public Bundle call2(String method, String arg, Bundle extras) {
        try {
            Log.i(logTag, String.format("call : Method = %s, arg = %s", method, arg));

            // extras is modified in place: "token" is added only when one is stored, "appId"
            // always. A null extras throws and ends in the empty Bundle below.
            String token = TokenStore.getToken(context, appId);
            Log.d(logTag, "call appId : " + appId + ", hasToken : " + (token != null));
            if (token != null) {
                extras.putString("token", token);
            }
            extras.putString("appId", appId);

            // An unknown authority makes call throw, which is caught below. The provider may still
            // return null.
            return context.getContentResolver().call(this.getContentUri(), method, arg, extras);
        } catch (Throwable t) {
            Log.e(logTag, "Unknown exception");
            t.printStackTrace();
            return new Bundle();
        }
    }

    /**
     * Is provider installed boolean.
     *
     * @return the boolean
     */
    public boolean isProviderInstalled() {
        // False when no installed provider claims the authority.
        return context.getPackageManager().resolveContentProvider(getAuthority(), 0) != null;
    }

    /**
     * Gets authority.
     *
     * @return the authority
     */
    public abstract String getAuthority();

    /**
     * Gets content uri.
     *
     * @return the content uri
     */
    public abstract Uri getContentUri();

    /**
     * Open file parcel file descriptor.
     *
     * @param parameter the parameter
     * @return the parcel file descriptor
     */
    public ParcelFileDescriptor openFile(String parameter) {
        Log.i(logTag, String.format("openFile : parameter = %s", parameter));

        try {
            return this.context.getContentResolver().openFileDescriptor(Uri.parse("content://" + getAuthority() + "/" + TokenStore.getToken(context, appId) + "/" + parameter), "r");
        } catch (Throwable t) {
            Log.e(logTag, "Unknown exception : " + t.getMessage());
            return null;
        }
    }

    /**
     * Registers this app with the provider. The token of a successful answer is kept under appId
     * and sent with later calls.
     *
     * @return the result
     */
    public PkiResult register() {
        Bundle bundle = call2("register", context.getPackageName(), new Bundle());
        PkiResult result = PkiResult.fromBundle(bundle);
        if (result.result == 1) {
            TokenStore.saveToken(context, appId, bundle.getString("token"));
        }
        return result;
    }

    /**
     * Initializes the provider's data for a package.
     *
     * @param packageName the package name
     * @return the result
     */
    public PkiResult initialize(String packageName) {
        return PkiResult.fromBundle(call2("initialize", packageName, new Bundle()));
    }

    /**
     * True when the provider is installed and this app holds a token.
     *
     * @return the boolean
     */
    public boolean isAvailable() {
        return isProviderInstalled() && TokenStore.getToken(context, appId) != null;
    }
}
