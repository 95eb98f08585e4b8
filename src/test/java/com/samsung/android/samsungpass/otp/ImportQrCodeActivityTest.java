/*
 * Feeds ImportQrCodeActivity a real QR picture and checks what it does with the decoded text.
 * pick() encodes the text with ZXing into a 300×300 black-and-white bitmap and saves it as a PNG
 * in the cache directory. It then opens the activity and answers the ACTION_GET_CONTENT request
 * that the activity makes at start with the file's Uri. Finally it runs the main looper so the
 * returned picture is fully handled before any checks. An otpauth TOTP link comes back as the
 * result; any other QR text leaves the screen open with a dialog.
 */
package com.samsung.android.samsungpass.otp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.samsung.android.samsungpass.BuildConfig;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.util.ClassAccessHelper;
import com.samsung.android.samsungpass.verifier.VerifierFullScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the picked picture is decoded pixel by pixel
public class ImportQrCodeActivityTest {

    /** Opens the screen, answers its picture request with a QR picture of the text; returns the screen. */
    private static ImportQrCodeActivity pick(String qrText) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        SPassPref.setContext(new WeakReference<>(app));
        ClassAccessHelper.setVerifierFullActivity(VerifierFullScreenActivity.class);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName =
                BuildConfig.VERSION_NAME;
        // QRCodeWriter returns a BitMatrix of the requested 300×300 size, and each set module
        // becomes a black pixel.
        BitMatrix matrix = new QRCodeWriter().encode(qrText, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                // BitMatrix.get takes x then y, the same order as setPixel.
                picture.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = new File(app.getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so every pixel survives the save and
            // reload.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ActivityController<ImportQrCodeActivity> controller = Robolectric.buildActivity(ImportQrCodeActivity.class);
        controller.get().setTheme(R.style.AppThemeLight);
        // setup() runs the lifecycle up to resumed. The activity asks for a picture during that,
        // so the request is already recorded here.
        ImportQrCodeActivity activity = controller.setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // The first activity started for a result must be the content picker. Handing the result
        // back with that same Intent lets the shadow match it to its request code.
        Intent asked = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        shadow.receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Drains the main looper so the handling of the returned picture finishes before the
        // caller's checks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A picked picture of an otpauth QR code hands back the link. */
    @Test
    public void otpQrPictureReturnsItsLink() throws Exception {
        String link = "otpauth://totp/Bank:alice?secret=JBFHX9CSUMMI2IFV&issuer=Bank";
        ImportQrCodeActivity activity = pick(link);

        // The scanned link is returned unchanged under EXTRA_IMPORT_RESULT.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(link, shadowOf(activity).getResultIntent().getStringExtra(ImportQrCodeActivity.EXTRA_IMPORT_RESULT));
    }

    /** A QR code of another kind is refused with a dialog, and the picture stays on screen. */
    @Test
    public void otherQrCodeIsRefused() throws Exception {
        // A valid QR code whose text is not an otpauth link.
        ImportQrCodeActivity activity = pick("https://localhost/not-an-otp");

        // The screen stays open, shows dialog 0 and keeps the preview of the picked picture
        // visible.
        assertFalse(activity.isFinishing());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("GeneralDialog0"));
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.preview).getVisibility());
    }
}
