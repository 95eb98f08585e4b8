/*
 * Generic result holder whose four constructors each set the int token plus a different subset of
 * fields; any field a constructor skips keeps its Java default.
 */
package com.samsung.android.sdk.enhancedfeatures.easysignup.apis.response;

public class EnhancedAccountResponseInfo {
    private int     mToken;
    private int     mSuccessCount;
    private int     mServiceId;
    private String  mDuid;
    private boolean mRemoveSettingAccount;

    /**
     * Sets token and duid only, so getSuccessCount and getServiceId return 0.
     */
    public EnhancedAccountResponseInfo(int token, String duid)
    {
        mToken = token;
        mDuid = duid;
    }

    /**
     * Leaves service id 0, duid null and the remove flag false; for example new
     * EnhancedAccountResponseInfo(5, 3) yields getSuccessCount 3 and getServiceId 0.
     */
    public EnhancedAccountResponseInfo(int token, int successCount) {
        mToken = token;
        mSuccessCount = successCount;
    }

    public EnhancedAccountResponseInfo(int token, int successCount, boolean removeSettingAccount) {
        mToken = token;
        mSuccessCount = successCount;
        mRemoveSettingAccount = removeSettingAccount;
    }

    public EnhancedAccountResponseInfo(int token, int successCount, int serviceId) {
        mToken = token;
        mSuccessCount = successCount;
        mServiceId = serviceId;
    }

    public int getToken() {
        return mToken;
    }

    public int getSuccessCount()
    {
        return mSuccessCount;
    }

    public int getServiceId() {
        return mServiceId;
    }

    public String getDuid() { return mDuid; }

    public boolean getRemoveSettingAccount() { return mRemoveSettingAccount; }
}
