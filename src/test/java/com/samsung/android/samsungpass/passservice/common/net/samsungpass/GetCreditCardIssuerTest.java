/*
 * Sets the shared context and stores a signed-in account, then builds a GetCreditCardIssuer and
 * reads its parameter map directly. Nothing is sent, so the listener's empty methods are never
 * reached.
 */
package com.samsung.android.samsungpass.passservice.common.net.samsungpass;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.passservice.common.net.common.NetworkOperationResponseListener;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SignedSamsungAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GetCreditCardIssuerTest {

    /** The issuer lookup sends only the card's first eight digits as "bin", as the app's other issuer lookup does. */
    @Test
    public void sendsOnlyTheIssuerDigitsOfTheCardNumber() {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        // The account is stored through the manager, so any account data the operation reads while
        // building its parameters comes from this JSON.
        SamsungAccountManager.getInstance().storeSamsungAccount(SignedSamsungAccount.fromJson(
                "{\"accessToken\":\"token\",\"userId\":\"user\",\"sacc2\":\"US\",\"loginId\":\"a@b.c\","
                        + "\"apiServerUri\":\"localhost\",\"deviceIMEI\":\"1\",\"cc\":\"USA\",\"mcc\":\"310\"}"));
        NetworkOperationResponseListener listener = new NetworkOperationResponseListener() {
            @Override
            public void onResult(String value) {
            }

            @Override
            public void onError(int resultCode) {
            }
        };

        // For 4111111111111111 the bin holds the first eight characters, 41111111. Numbers shorter
        // than eight digits are not covered here.
        assertEquals("41111111", new GetCreditCardIssuer("4111111111111111", listener).getParams().get("bin"));
    }
}
