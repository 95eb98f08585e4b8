/*
 * Checks two gates in OCRViewModel. The first decides whether the flash may be turned on, judged
 * from the sticky battery broadcast. The second decides whether preview frames may be recognised,
 * judged from the OCR action state and window focus. setUp registers the Robolectric application
 * as the shared app context before it builds the view model.
 */
package com.samsung.android.samsungpass.ocr.viewmodel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.ocr.engine.OCRSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OCRViewModelTest {
    private Application app;
    private OCRViewModel viewModel;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        viewModel = new OCRViewModel(new OCRSettings());
    }

    /**
     * Posts a sticky ACTION_BATTERY_CHANGED with scale 100, so level reads directly as a percent.
     * Plugged 0 means running on battery; 1 means plugged in.
     */
    private void battery(int level, int plugged) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", level).putExtra("scale", 100).putExtra("status", 3).putExtra("plugged", plugged));
    }

    @Test
    public void flashIsRefusedBelowFifteenPercentUnlessPluggedIn() {
        // 14% on battery is refused, while the same level plugged in, or 15% unplugged, is
        // allowed. The cut-off therefore lies between 14 and 15.
        battery(14, 0);
        assertFalse(viewModel.isEnableTurnOnFlash(app));
        battery(14, 1);
        assertTrue(viewModel.isEnableTurnOnFlash(app));
        battery(15, 0);
        assertTrue(viewModel.isEnableTurnOnFlash(app));
    }

    @Test
    public void previewIsReadOnlyWithWindowFocusWhileTheScanIsIdle() {
        // A fresh view model starts in a state that blocks recognition, and action state 1 allows
        // it while the window has focus.
        assertFalse(viewModel.isPrevRecogAvailable());
        viewModel.setOcrActionState(1);
        assertTrue(viewModel.isPrevRecogAvailable());
        viewModel.setWindowFocusState(false);
        assertFalse(viewModel.isPrevRecogAvailable());
        viewModel.setWindowFocusState(true);
        // With focus restored, action state 2 blocks recognition again.
        viewModel.setOcrActionState(2);
        assertFalse(viewModel.isPrevRecogAvailable());
    }
}
