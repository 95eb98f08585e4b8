/*
 * Holds one authenticator's type code plus three flags (registered, enabled, preferred), and
 * converts the object to and from JSON as a Message. The type code is fixed at construction or
 * parsing, and both paths check it against AuthenticatorType before the object is returned. The
 * flags start false and change only through the setters, each of which logs the change.
 */
package com.samsung.android.samsungpass.passservice.authenticator;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class AuthenticatorInfo implements Message
{
    private static final String TAG = "AuthenticatorInfo";
    private boolean mIsRegistered = false;
    private boolean mIsEnabled = false;
    private boolean mIsPreferred = false;
    private final int mAuthenticatorType;

    public AuthenticatorInfo(String authType)
    {
        // The type name becomes its integer code here, and validate then rejects any code that
        // AuthenticatorType does not contain.
        mAuthenticatorType = AuthenticatorType.integerValueOf(authType);
        validate();
    }

    public static AuthenticatorInfo fromJson(String json)
    {
        try
        {
            // Parsing fills the fields directly and does not run the String constructor, so
            // validate is called here instead. A null parse result makes that call throw
            // NullPointerException, which the catch turns into IllegalArgumentException.
            AuthenticatorInfo authInfo = GsonHelper.fromJson(json, AuthenticatorInfo.class);
            authInfo.validate();
            return authInfo;
        }
        catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e)
        {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public void validate()
    {
        Preconditions.checkState(AuthenticatorType.contains(mAuthenticatorType), "AuthenticatorType is invalid");
    }

    public int getAuthenticatorType()
    {
        return mAuthenticatorType;
    }

    public String getAuthenticatorTypeString()
    {
        return AuthenticatorType.stringValueOf(mAuthenticatorType);
    }

    public boolean isEnabled()
    {
        return mIsEnabled;
    }

    public boolean isPreferred()
    {
        return mIsPreferred;
    }

    public boolean isRegistered()
    {
        return mIsRegistered;
    }

    public void setEnabled(boolean isEnable)
    {
        // Logs the type name rather than the raw code, at verbose level.
        PSLog.v(TAG, "[" + getAuthenticatorTypeString() + "] enable : " + isEnable);
        mIsEnabled = isEnable;
    }

    public void setPreferred(boolean isPreferred)
    {
        PSLog.v(TAG, "[" + getAuthenticatorTypeString() + "] prefer : " + isPreferred);
        mIsPreferred = isPreferred;
    }

    public void setRegistered(boolean isRegistered)
    {
        PSLog.v(TAG, "[" + getAuthenticatorTypeString() + "] register : " + isRegistered);
        mIsRegistered = isRegistered;
    }

    @Override
    public String toJson()
    {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public String toString()
    {
        return toJson();
    }
}
