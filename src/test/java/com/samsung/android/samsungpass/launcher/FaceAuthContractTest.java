package com.samsung.android.samsungpass.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

@RunWith(RobolectricTestRunner.class)
public class FaceAuthContractTest {

    /** The wallet's face check is asked for by its deep link, and its answer brings back the caller's callback. */
    @Test
    public void resultCarriesTheCallbackOfItsRequest() {
        FaceAuthContract contract = new FaceAuthContract();
        Function0<Unit> callback = () -> Unit.INSTANCE;

        Intent request = contract.createIntent(RuntimeEnvironment.getApplication(), callback);
        assertEquals("samsungwallet://passauth", request.getDataString());

        Pair<ActivityResult, Function0<Unit>> result = contract.parseResult(Activity.RESULT_OK, request);
        assertEquals(Activity.RESULT_OK, result.getFirst().getResultCode());
        assertSame(callback, result.getSecond());
    }

    /** A request key is good for one answer; a repeated or unknown answer gets a no-op callback. */
    @Test
    public void requestKeyIsSingleUse() {
        FaceAuthContract contract = new FaceAuthContract();
        Function0<Unit> callback = () -> Unit.INSTANCE;
        Intent request = contract.createIntent(RuntimeEnvironment.getApplication(), callback);
        contract.parseResult(Activity.RESULT_OK, request);

        assertNotSame(callback, contract.parseResult(Activity.RESULT_OK, request).getSecond());
        assertEquals(Unit.INSTANCE, contract.parseResult(Activity.RESULT_CANCELED, null).getSecond().invoke());
    }
}
