package com.samsung.android.samsungpass.base.common.logging;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogTest {
    /** A token longer than one RSA block (117 bytes) is logged, not thrown back at its caller. */
    @Test
    public void aLongSecretIsLoggedAsOneEncryptedBlock() {
        String token = String.join("", Collections.nCopies(50, "tok-"));

        Log.s("SPASS", "LogTest", "token", token);

        assertEquals(256, Log.encode(token).length());
    }
}
