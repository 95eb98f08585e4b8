/*
 * Runs the keyboard plug-in on a Robolectric device set up as the keyboard would find it. One test
 * checks which fingerprint switch the plug-in follows before and after the wallet takes over.
 * Another starts the plug-in's edit and delete intents and opens the screens they resolve to. The
 * third builds the search board over three saved sign-ins and checks the "No results found" panel
 * by drawing the board, which needs the pass service bound through the SDK intent, state queries
 * answered on a worker thread by PassStates, and a framework mock whose encryption matches the
 * pass service's decryption.
 */
package com.samsung.android.samsungpass.plugin.honeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.honeyboard.plugins.board.BoardRequestInfo;
import com.samsung.android.honeyboard.plugins.board.PluginBoardCallback;
import com.samsung.android.samsungpass.StartTest;
import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.utils.WalletUtil;
import com.samsung.android.samsungpass.common.biometric.BiometricHelper;
import com.samsung.android.samsungpass.common.db.signindb.WebSigninDBManager;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.framework.authfw.MockPassFramework;
import com.samsung.android.samsungpass.launcher.DatabaseLauncherActivity;
import com.samsung.android.samsungpass.passservice.PassService;
import com.samsung.android.samsungpass.passservice.common.tools.SettingHelper;
import com.samsung.android.samsungpass.passservice.common.utils.SettingStorage;
import com.samsung.android.samsungpass.passservice.encryption.SimpleEncryption;
import com.samsung.android.samsungpass.passservice.provider.SamsungPassProvider;
import com.samsung.android.samsungpass.plugin.honeyboard.utils.IntentUtils;
import com.samsung.android.samsungpass.sdk.SamsungPassState;
import com.samsung.android.samsungpass.walletsettings.WalletSettingsProvider;
import com.samsung.android.samsungpass.websignin.ui.idpass.AutoFillEditActivity;
import com.samsung.android.samsungpass.websignin.ui.idpass.AutoFillEditActivityTest;
import com.samsung.android.samsungpass.websignin.ui.idpass.SignInInfoEditFragment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HoneyboardPlugInTest {
    /** The pass service's state as the keyboard reads it: fingerprint enabled for the pass. */
    private static SamsungPassState fingerprintEnabled(Application app) {
        // Only the enabled authenticators are overridden, and each call returns a fresh mutable
        // list.
        return new SamsungPassState(app) {
            @Override
            public ArrayList<String> getEnabledAuthenticators() {
                return new ArrayList<>(List.of("Fingerprint"));
            }
        };
    }

    @Test
    public void onceTheWalletTookOverItsFingerprintSwitchDecidesOverThePassState() {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        // Registered so that the wallet's settings, including its fingerprint switch, have a
        // provider to be read from.
        Robolectric.setupContentProvider(WalletSettingsProvider.class, "com.samsung.android.samsungpass.walletsettings");
        HoneyboardPlugIn plugIn = new HoneyboardPlugIn();

        // Before migration the plug-in goes by the pass state, which has fingerprint enabled.
        assertTrue(plugIn.getFingerprintEnabled(app, fingerprintEnabled(app)));
        WalletUtil.setWalletMigrated(true); // the wallet's own fingerprint switch is off here
        // After migration the same pass state no longer counts, and the wallet's switch, which is
        // off, gives false.
        assertFalse(plugIn.getFingerprintEnabled(app, fingerprintEnabled(app)));
    }

    /**
     * The keyboard's edit and delete of a saved sign-in, started as the plug-in starts them (not moved to the
     * wallet): the edit opens the sign-in edit screen with the sign-in on it, the delete removes it.
     */
    @Test
    @Config(application = SPassApplication.class)
    public void editAndDeleteFromTheKeyboardOpenTheirScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Makes an intent that resolves to no activity fail when started, instead of being
        // recorded unnoticed.
        shadowOf(app).checkActivities(true);
        FrameworkHelper.setMock(new MockPassFramework());
        try {
            // Returns the new sign-in's row id, which both intents carry.
            long id = AutoFillEditActivityTest.saveSignIn(app, "https://keyboard.example", "dave", "pw");

            AutoFillEditActivity edit = open(app, IntentUtils.INSTANCE.getIntentForEditingSignIn(app, 1, id), AutoFillEditActivity.class);
            // The edit screen hosts its fragment in the content view, and the fragment's binding
            // holds the user name field.
            EditText userName = ((SignInInfoEditFragment) edit.getSupportFragmentManager()
                    .findFragmentById(android.R.id.content)).getBinding().autofillItemEditUserName;
            // The sign-in fills in asynchronously, so this waits up to 50 rounds of 100 ms, idling
            // the main looper each time.
            for (int i = 0; i < 50 && !"dave".equals(userName.getText().toString()); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            assertEquals("dave", userName.getText().toString());

            // The delete intent resolves to the launcher activity, which is already finishing once
            // setup has run, and the row is then gone.
            assertTrue(open(app, IntentUtils.INSTANCE.getIntentForDeletingAutofill(app, 0, id), DatabaseLauncherActivity.class).isFinishing());
            try (Cursor cursor = WebSigninDBManager.Companion.getInstance(app).getSignInData(id)) {
                assertEquals(0, cursor.getCount());
            }
        } finally {
            FrameworkHelper.setMock(null);
        }
    }

    /**
     * The host's search board, with three sign-ins saved and the plug-in started as the keyboard starts it: a
     * search that matches one lists it and no "No results found" shows through the list, which a search that
     * matches none says alone.
     */
    @Test
    @Config(application = SPassApplication.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSearchBoardSaysNoResultsOnlyWhenNothingMatched() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the device: the authentication framework, an enrolled fingerprint, an account, and the pass service
        StartTest.fitFrameworkApp(app);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        // Called only after the sensor has hardware and one enrolled fingerprint, so that whatever
        // it reads at this point reflects them.
        BiometricHelper.getInstance().initialize();
        shadowOf(AccountManager.get(app)).addAccount(new Account("user@example.com", "com.osp.app.signin"));
        shadowOf(app).grantPermissions("com.samsung.android.pass.permissions.MANAGE_PASS_SERVICE");
        ComponentName passService = new ComponentName(app, PassService.class);
        Intent bind = new Intent("com.samsung.android.samsungpass.sdk.ISamsungPassService").setComponent(passService);
        // Binds of the SDK intent get the binder of a real PassService created by Robolectric, so
        // the plug-in talks to the actual service code in-process.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, passService,
                Robolectric.buildService(PassService.class).create().get().onBind(bind));
        // The wrapper takes the real provider's authority, so the plug-in's state queries reach it
        // and run off the main thread.
        Robolectric.setupContentProvider(PassStates.class, "com.samsung.android.samsungpass.provider.SamsungPassProvider");
        // a user signed up to the pass, with three sign-ins
        SettingHelper.setSamsungPassUserId(1);
        SettingHelper.setSamsungPassDeviceId(2);
        SettingStorage.setSettings("user_sign_up_compete", true);
        // (the framework's stand-in, but for the user name, which it encrypts as the pass service decrypts it)
        FrameworkHelper.setMock(new MockPassFramework() {
            @Override
            public String simpleEncrypt(String plainToken) {
                return SimpleEncryption.encrypt(plainToken);
            }
        });
        try {
            AutoFillEditActivityTest.saveSignIn(app, "https://harbor.kbd.example", "harbor.user", "pw1");
            AutoFillEditActivityTest.saveSignIn(app, "https://lantern.kbd.example", "lantern.user", "pw2");
            AutoFillEditActivityTest.saveSignIn(app, "https://meadow.kbd.example", "meadow.user", "pw3");
            HoneyboardPlugIn plugIn = new HoneyboardPlugIn();
            plugIn.onCreate(app, app);
            // Methods returning int get 0 and all others null, because a proxy that returns null
            // for a primitive int fails on unboxing with a NullPointerException.
            plugIn.setPluginBoardCallback((PluginBoardCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {PluginBoardCallback.class}, (proxy, method, args) -> method.getReturnType() == int.class ? 0 : null));

            View matched = search(plugIn, "lantern");
            // The board's fingerprint check is passed here, and idling the main looper lets the
            // work waiting on it run before the list is counted.
            sensor.authenticationSucceeds();
            ShadowLooper.idleMainLooper();
            // Only the harbor, lantern and meadow sign-ins exist, and just one of them matches
            // "lantern".
            assertEquals(1, ((RecyclerView) matched.findViewById(R.id.honeyboard_list_view)).getAdapter().getItemCount());
            assertFalse(noResultsShow(matched));
            // "comet" matches none of the three, so the panel has to show.
            assertTrue(noResultsShow(search(plugIn, "comet")));
        } finally {
            FrameworkHelper.setMock(null);
            // Drops everything stored in settings during this test.
            SettingStorage.removeSettingStorage();
        }
    }

    /** The board for a search from the host's search board, once its results are in. */
    private static View search(HoneyboardPlugIn plugIn, String term) throws InterruptedException {
        Bundle request = new Bundle();
        // The host's search board passes its term under this key.
        request.putString("board_search_term", term);
        View board = plugIn.getBoardView(new BoardRequestInfo(request));
        // Polls up to 50 rounds of 100 ms while the progress view is visible, and the assertion
        // after it turns a timeout into a failure here.
        for (int i = 0; i < 50 && board.findViewById(R.id.progress).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.GONE, board.findViewById(R.id.progress).getVisibility());
        return board;
    }

    /** Whether the board, drawn at a keyboard's size (411 x 300 dp), shows "No results found": it draws the words. */
    private static boolean noResultsShow(View board) {
        // At a density of 2.0, for example, the board is measured at exactly 822 x 600 pixels.
        float dp = board.getResources().getDisplayMetrics().density;
        board.measure(View.MeasureSpec.makeMeasureSpec(Math.round(411 * dp), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Math.round(300 * dp), View.MeasureSpec.EXACTLY));
        // Layout gives the view its size; without it getWidth() is 0 and createBitmap throws.
        board.layout(0, 0, board.getMeasuredWidth(), board.getMeasuredHeight());
        TextView panel = board.findViewById(R.id.no_result_panel);
        // The panel holds these words whether or not it is seen, so whether it shows has to be
        // decided by drawing, not by its text.
        assertEquals("No results found", panel.getText().toString());
        Bitmap shown = draw(board);
        // Draws again with only the panel hidden, then restores it. Matching bitmaps mean the
        // panel added no pixels, for example because the list covers it.
        panel.setVisibility(View.INVISIBLE);
        Bitmap without = draw(board);
        panel.setVisibility(View.VISIBLE);
        return !shown.sameAs(without);
    }

    private static Bitmap draw(View board) {
        // Real pixels come out of this draw only under the native graphics mode set on the test.
        Bitmap bitmap = Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888);
        board.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The pass app's state provider as the keyboard reaches it: in the pass app's process, on a binder thread
     * (Robolectric answers on the caller's thread, and the provider's database refuses the main one).
     */
    public static class PassStates extends ContentProvider {
        /**
         * The real provider instance that this wrapper forwards queries to.
         */
        private final ContentProvider pass = new SamsungPassProvider();
        /**
         * A single worker, so queries run one at a time and never on the caller's thread.
         */
        private final ExecutorService binder = Executors.newSingleThreadExecutor();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            try {
                // Blocks the caller until the worker returns the cursor; an interruption, or an
                // exception thrown by the provider, comes back as an IllegalStateException.
                return binder.submit(() -> pass.query(uri, projection, selection, args, order)).get();
            } catch (InterruptedException | ExecutionException e) {
                throw new IllegalStateException(e);
            }
        }

        /**
         * Nothing needs setting up: only query is forwarded, and the other operations answer
         * nothing.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Starts the intent from a context that is no activity, as the plug-in does, and opens the screen that takes it. */
    private static <T extends Activity> T open(Application app, Intent intent, Class<T> screen) {
        app.startActivity(intent);
        // Takes the intent Robolectric recorded, so the screen is built from exactly what the
        // plug-in produced.
        Intent started = shadowOf(app).getNextStartedActivity();
        // The intent must resolve to the expected screen's class before that screen is built.
        assertEquals(screen.getName(),
                app.getPackageManager().resolveActivity(started, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        // setup runs the screen through create, start and resume before it is returned.
        return Robolectric.buildActivity(screen, started).setup().get();
    }
}
