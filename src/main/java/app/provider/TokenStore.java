package app.provider;

import android.content.Context;

public abstract class TokenStore {

    /**
     * Gets token.
     *
     * @param context the context
     * @param appId the app id
     * @return the token
     */
    public static String getToken(Context context, String appId){
        // The key is appId plus "_token", so "abc" becomes "abc_token". A missing key yields null.
        return context.getSharedPreferences("scpm.token.store", Context.MODE_PRIVATE).getString(String.format("%s_token", appId), null);
    }

    /**
     * Save token.
     *
     * @param context the context
     * @param appId the app id
     * @param token the token
     */
    public static void saveToken(Context context, String appId, String token){
        // apply writes to disk in the background, but getToken in this process sees the new value
        // at once. A null token removes the key.
        context.getSharedPreferences("scpm.token.store", Context.MODE_PRIVATE)
                .edit().putString(String.format("%s_token", appId), token).apply();
    }
}
