/*
 * Feeds ProvisioningCallback a 500 response with an empty body and checks that the Observable it
 * emits into ends with a DIError carrying code 500. The Call is a dynamic proxy whose handler
 * returns null, so no HTTP client is needed.
 */
package com.samsung.android.samsungpass.passservice.di.network;

import com.samsung.android.samsungpass.passservice.di.error.DIError;
import com.samsung.android.samsungpass.passservice.di.model.ProvisioningRequest;
import com.samsung.android.samsungpass.passservice.di.model.ProvisioningResponse;

import io.reactivex.rxjava3.core.Observable;

import java.lang.reflect.Proxy;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CertificateNetworkDataSourceTest {

    @Test
    @SuppressWarnings("unchecked")
    public void provisioningServerErrorWithAnEmptyBodyIsReportedAsAnError() {
        Call<ResponseBody> call = (Call<ResponseBody>) Proxy.newProxyInstance(Call.class.getClassLoader(),
                new Class<?>[] {Call.class}, (proxy, method, args) -> null);
        // The callback is built inside create, so it holds this subscription's emitter. test()
        // subscribes and records the terminal error for the check.
        Observable.<ProvisioningResponse>create(emitter -> new CertificateNetworkDataSource.ProvisioningCallback(emitter,
                        new ProvisioningRequest("cmd", null)).onResponse(call, Response.error(500, ResponseBody.create(null, ""))))
                .test().assertError(e -> e instanceof DIError && ((DIError) e).getErrorCode() == 500);
    }
}
