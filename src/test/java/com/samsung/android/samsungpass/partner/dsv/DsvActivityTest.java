/*
 * Robolectric tests of the DSV signature activity, which always answers its caller with RESULT_OK
 * and puts the outcome in a DSV_RESULT_CODE extra. FrameworkPassService registers a dynamic proxy
 * of IPassService with the service manager, so every framework call the app makes is recorded by
 * method name; ProfileActivityTest reuses it. setUp points the app context and preferences at the
 * Robolectric application, gives the app package a version name and declares the pen feature.
 * start builds the activity from a DSV intent whose package: data names the caller. The tests
 * cover a drawn signature that never reaches the framework, an empty pad, and a caller from
 * another package.
 */
package com.samsung.android.samsungpass.partner.dsv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import com.renreria.signature.sdk.SignatureCaptureView;
import com.samsung.android.authfw.pass.sdk.service.PassConnector;
import com.samsung.android.samsungpass.BuildConfig;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.StartTest;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.pass.IPassService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowServiceManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The partner's signature request (DSV): the signature drawn on the pad goes to the device's auth framework. */
@RunWith(RobolectricTestRunner.class)
public class DsvActivityTest {
    /** The device's auth framework with its pass service, reduced to recording the calls it takes. */
    public static class FrameworkPassService implements InvocationHandler {
        /**
         * Proxy method names in call order; an empty list means the framework was never called.
         */
        public final List<String> calls = new ArrayList<>();

        /**
         * Must run before the activity connects: it makes the device look like one with the
         * framework app and registers the proxy under the service name.
         */
        public static FrameworkPassService install(Application app) {
            ShadowBuild.setManufacturer("samsung");
            StartTest.fitFrameworkApp(app);
            FrameworkPassService framework = new FrameworkPassService();
            ShadowServiceManager.addBinderService("com.samsung.android.pass.IPassService", IPassService.class,
                    (IPassService) Proxy.newProxyInstance(IPassService.class.getClassLoader(),
                            new Class<?>[]{IPassService.class}, framework));
            PassConnector.getInstance().binderDied(); // a pass service another test connected to is gone
            return framework;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            calls.add(method.getName());
            Class<?> type = method.getReturnType();
            // Results are chosen by return type: any int method returns 1, boolean true, long 0,
            // and every other type, void included, gets null.
            return type == int.class ? 1 : type == boolean.class ? true : type == long.class ? 0L : null;
        }
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        SPassPref.setContext(new WeakReference<>(app));
        // The app's own package info gets the BuildConfig version name for code that reads it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName =
                BuildConfig.VERSION_NAME;
        // Reports the pen feature as present on this device.
        shadowOf(app.getPackageManager()).setSystemFeature("com.sec.feature.spen_usp", true);
    }

    private DsvActivity start(String caller) {
        // The caller's package travels in the intent data as package:<name>.
        Intent request = new Intent("com.samsung.android.samsungpass.DSV", Uri.parse("package:" + caller));
        ActivityController<DsvActivity> controller = Robolectric.buildActivity(DsvActivity.class, request);
        // The theme is set on the activity before setup, so it applies when the layout is inflated
        // during onCreate.
        controller.get().setTheme(R.style.AppThemeLight);
        return controller.setup().get();
    }

    private static int dsvResult(Activity activity) {
        // Success and failure alike end with RESULT_OK; the real outcome is the int extra, and -1
        // means the extra is absent.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getIntExtra("DSV_RESULT_CODE", -1);
    }

    /**
     * The drawn points go to the signature engine, whose licence this device lacks: it refuses, so
     * nothing reaches the framework and the caller is answered "error".
     */
    @Test
    public void drawnSignatureStopsAtTheEngineLicence() {
        // Installed first, so any framework call made during the confirm step would be recorded.
        FrameworkPassService framework = FrameworkPassService.install(app);
        Intent request = new Intent("com.samsung.android.samsungpass.DSV", Uri.parse("package:com.samsung.android.authfw"));
        ActivityController<DsvActivity> controller = Robolectric.buildActivity(DsvActivity.class, request);
        controller.get().setTheme(R.style.AppThemeLight);
        DsvActivity activity = controller.setup().get();

        SignatureCaptureView pad = activity.findViewById(R.id.dsv_sign_pad_view);
        // Two events, down at (10,10) at time 0 and up at (90,30) at 40 ms, are written straight
        // into the pad's point list so the pad is not empty.
        pad.getPointList().add(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.getPointList().add(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 90, 30, 0));
        activity.findViewById(R.id.dsv_button_confirm).performClick();

        assertTrue(activity.isFinishing());
        assertTrue(framework.calls.isEmpty());
        // The activity is paused and stopped before its result is read.
        controller.pause().stop();
        // The same code, 255, that the caller from another package gets below.
        assertEquals(255, dsvResult(activity));
    }

    @Test
    public void emptyPadAndForeignCallerEndWithTheirCodes() {
        // No framework proxy is installed here; confirming with nothing drawn must give 97.
        DsvActivity activity = start("com.samsung.android.authfw");
        activity.findViewById(R.id.dsv_button_confirm).performClick();
        assertEquals(97, dsvResult(activity));

        // A caller other than the framework package is turned away on start: the activity finishes
        // with 255 without any click.
        DsvActivity foreign = start("com.example.other");
        assertEquals(255, dsvResult(foreign));
        assertTrue(foreign.isFinishing());
    }
}
