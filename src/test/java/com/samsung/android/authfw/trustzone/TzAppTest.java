package com.samsung.android.authfw.trustzone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.samsung.android.authenticator.SemTrustedApplicationExecutor;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TzAppTest {
    @Test
    public void updatedTaIsLoadedIntoTheExecutorRunAndUnloaded() throws Exception {
        // The TEE flavour, and with it the TA file names, is settled once when AbstractTzApp loads; this
        // host has none: name the eSE TA file as a QSEE device does.
        AbstractTzApp.TZ_FILE_NAME_ESE = "/passese.mbn";
        Application app = RuntimeEnvironment.getApplication();
        TzContext.set(app);
        File source = app.getDir("TzAppDownload", Context.MODE_PRIVATE);
        try (FileOutputStream out = new FileOutputStream(source.getAbsolutePath() + AbstractTzApp.TZ_FILE_NAME_ESE)) {
            out.write(new byte[] {1, 2, 3, 4});
        }
        TzApp tzApp = TzApp.getInstance();

        assertTrue(tzApp.update("TzAppDownload"));
        int ta = tzApp.loadTa(SemTrustedApplicationExecutor.TrustedAppAssetType.PASS_ESE);
        assertTrue(ta > 0);
        // no secure world answers on this host: an empty response is reported as none
        assertNull(tzApp.executeTa(ta, new byte[] {0x10}));
        assertTrue(tzApp.unloadTa(ta));
        assertArrayEquals(new byte[0], tzApp.execSecurely(new byte[] {0x10}));
    }
}
