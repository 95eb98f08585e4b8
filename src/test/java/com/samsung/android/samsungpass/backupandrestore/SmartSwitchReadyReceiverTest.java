/*
 * Delivers ready requests to the receiver with a Hilt injector built in the test, so its
 * repository is a dynamic proxy that records every fail code it is asked to send. Two requests,
 * one with an older version code and one with a different account, show which code each gets and
 * in what order. The recorded codes sit in a static list because the application class creates the
 * proxy.
 */
package com.samsung.android.samsungpass.backupandrestore;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.samsung.android.samsungpass.passservice.smartswitch.SmartSwitchErrorCode;

import dagger.hilt.internal.GeneratedComponentManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = SmartSwitchReadyReceiverTest.App.class)
public class SmartSwitchReadyReceiverTest {
    /**
     * Codes passed to sendReadyFailResponse, in call order.
     */
    static final List<Object> answers = new ArrayList<>();

    /** Stands in for the app's Hilt component: hands the receiver a repository that records its answers. */
    public static class App extends Application implements GeneratedComponentManager<Object> {
        /**
         * The receiver's Hilt injection asks the application for this component and casts it to
         * the receiver's generated injector, so the lambda returned here is that injector and sets
         * the repository field itself.
         */
        @Override
        public Object generatedComponent() {
            SmartSwitchRepository repository = (SmartSwitchRepository) Proxy.newProxyInstance(
                    getClassLoader(), new Class<?>[]{SmartSwitchRepository.class}, (proxy, method, args) -> {
                        if (method.getName().equals("sendReadyFailResponse")) answers.add(args[0]);
                        return null;
                    });
            return (SmartSwitchReadyReceiver_GeneratedInjector) receiver -> receiver.smartSwitchRepository = repository;
        }
    }

    /**
     * Builds the ready request with the app version code and the same-account flag and calls
     * onReceive directly.
     */
    private static void ready(int versionCode, boolean sameAccount) {
        new SmartSwitchReadyReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent("com.samsung.android.intent.action.REQUEST_READY_SAMSUNGPASS")
                        .putExtra("versionCode", versionCode).putExtra("isSameSamsungAccount", sameAccount));
    }

    @Test
    public void readyRequestIsRefusedForAnOldAppOrAnotherAccount() {
        // 430300899 with the same account is refused as an unsupported version, while 430300900
        // with another account gets the account code instead; each call records one code.
        ready(430300899, true);
        ready(430300900, false);
        assertEquals(List.of(SmartSwitchErrorCode.NOT_SUPPORTED_VERSION, SmartSwitchErrorCode.DIFFERENT_ACCOUNT), answers);
    }
}
