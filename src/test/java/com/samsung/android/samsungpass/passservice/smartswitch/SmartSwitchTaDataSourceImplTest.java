/*
 * Checks how the data source's two key operations fail: with an error carrying the framework's
 * code when no framework answers, and with an empty string when too few certificates are given.
 */
package com.samsung.android.samsungpass.passservice.smartswitch;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmartSwitchTaDataSourceImplTest {
    private final SmartSwitchTaDataSourceImpl source = new SmartSwitchTaDataSourceImpl();

    @Test
    public void dataExchangeKeyFailsWithTheFrameworkErrorWhenTheFrameworkDoesNotAnswer() {
        source.createDataExchangeKey(1L, 2L, "AAAA").test()
                .assertError(e -> e instanceof SmartSwitchException
                        && e.getMessage().startsWith("AUTH_FRAMEWORK_ERROR(9)"));
    }

    @Test
    public void userKeysNeedAtLeastTwoCertificates() {
        // A single certificate is below the minimum of two and gives an empty value, not an error.
        source.getEncryptedUserKeys(Collections.singletonList("AAAA")).test().assertValue("");
    }
}
