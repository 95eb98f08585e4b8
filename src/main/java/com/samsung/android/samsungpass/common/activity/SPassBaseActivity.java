/*
 * Base activity that the app's screens extend. onCreate registers the activity with
 * SPassActivityManager, protects the window, restores a saved dialog and, when a subclass asks for
 * it, starts watching SIM state. onStart runs a precondition check only while this activity is the
 * top valid one, and the result arrives in onActivityResult under request code 1001. Progress
 * dialogs are keyed by tag and shown after a delay, and finish() tears them down. Outgoing request
 * codes are mapped to a RequestUUID extra, which is copied back into each result intent.
 */
package com.samsung.android.samsungpass.common.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.TooltipCompat;
import androidx.fragment.app.DialogFragment;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.device.DeviceFeature;
import com.samsung.android.samsungpass.base.common.platform.SystemFeature;
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil;
import com.samsung.android.samsungpass.base.common.utils.UiUtil;
import com.samsung.android.samsungpass.base.common.utils.WalletUtil;
import com.samsung.android.samsungpass.common.activity.delegate.CollectionDelegateImpl;
import com.samsung.android.samsungpass.common.activity.delegate.QueryView;
import com.samsung.android.samsungpass.common.activity.task.QueryTask;
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.dialog.DialogFactory;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.sim.SimStateChangedReceiver;
import com.samsung.android.samsungpass.common.util.DeviceUtils;
import com.samsung.android.samsungpass.common.util.RxUtils;
import com.samsung.android.samsungpass.common.util.UiUtils;
import com.samsung.android.samsungpass.common.viewmodel.ViewModelHelper;
import com.samsung.android.samsungpass.databinding.DialogProgressBinding;
import com.samsung.android.samsungpass.wallet.provider.WalletGlobalProviderHelper;
import com.samsung.android.spay.swalletsdk.SWalletSdk;
import com.samsung.android.view.SemWindowManager;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Subclasses customise behaviour through overridable hooks: createPreconditionCheckList,
 * handlePreconditionCheckResultOk/NotOk, needCheckSimChangeLock, onSimChangeLock, get and
 * onDialogResult.
 */
abstract public class SPassBaseActivity extends RxAppCompatActivity
        implements SecureView, SimStateChangedReceiver.SimStateChangedListener {

    private static final String TAG = "SPassBaseActivity";
    private static final String ACCESS_CONTROL_USE = "access_control_use";
    /**
     * One dialog per tag, built the first time it is needed and reused on later calls. The map is
     * emptied only in finish().
     */
    private final HashMap<String, AlertDialog> mMainProgressDialog = new HashMap<>();
    /**
     * Pending show timers per tag. A new showProgressBar call for the same tag disposes the
     * previous timer, so only the latest request takes effect.
     */
    private final HashMap<String, Disposable> mProgressDisposable = new HashMap<>();
    /**
     * Holds the SIM change lock subscriptions, which are cleared in onDestroy.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Maps each request code to the RequestUUID extra of its outgoing intent. A reused request
     * code overwrites the older UUID, and an intent without the extra stores null.
     */
    private final HashMap<Integer, String> mRequestCodeMap = new HashMap<>();
    private SimStateChangedReceiver mSimStateChangedReceiver;
    private ActivityResultLauncher<Intent> mSimChangeLockActivityLauncher;
    /**
     * True between onResume and onPause, and read through isActivityResumed().
     */
    private boolean mResumed = false;
    private boolean skipPreconditionCheck = false;
    /**
     * When true, onCreate leaves the requested orientation alone.
     */
    private boolean mIsSetOrientationForce = false;

    /**
     * Typed findViewById that rejects null, annotation and array types. type.cast throws
     * ClassCastException when the view has another class and returns null when no view has the id.
     */
    public <T extends View> T findViewById(int resId, Class<T> type) {
        if (type == null || type.isAnnotation() || type.isArray()) {
            throw new UnsupportedOperationException("Cannot return specified class type as view");
        }
        @SuppressWarnings("unchecked")
        T view = (T) type.cast(findViewById(resId));
        return view;
    }

    public void showProgressBar(boolean isShow) {
        showProgressBar(isShow, 0);
    }

    public void showProgressBar(boolean isShow, long delayTime) {
        showProgressBar(isShow, delayTime, TAG);
    }

    /**
     * Every call first cancels any pending timer for the tag. A show then waits delayTime ms off
     * the main thread, builds the dialog on the main thread if needed, and shows it. A hide
     * dismisses at once. Example: show(true, 1000) followed by show(false) within one second
     * disposes the timer, so the dialog never appears.
     */
    public void showProgressBar(boolean isShow, long delayTime, String tag) {
        Disposable disposable = mProgressDisposable.get(tag);
        if (disposable != null) {
            // Previous action will be canceled
            disposable.dispose();
            mProgressDisposable.remove(tag);
        }

        if (isShow) {
            mProgressDisposable.put(tag, Single.timer(delayTime, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(value -> {
                        // The dialog is created and cached before the validity check, so it is
                        // kept even when the show is then skipped.
                        AlertDialog mainProgressDialog = mMainProgressDialog.get(tag);
                        if (mainProgressDialog == null) {
                            final AlertDialog.Builder dialogBuilder =
                                    new AlertDialog.Builder(SPassBaseActivity.this, R.style.DashboardProgressDialog);
                            DialogProgressBinding progressBinding = DialogProgressBinding.inflate(getLayoutInflater());
                            dialogBuilder.setView(progressBinding.getRoot()).setCancelable(false);
                            mainProgressDialog = dialogBuilder.create();
                            mMainProgressDialog.put(tag, mainProgressDialog);
                        }

                        if (UiUtil.isActivityNotValid(SPassBaseActivity.this)) {
                            return;
                        }
                        // A skipped show is not retried: if another dialog fragment is on screen,
                        // this request is simply dropped.
                        if (mainProgressDialog.isShowing() || DialogFactory.isDialogVisibleOnScreen(getSupportFragmentManager())) {
                            return;
                        }

                        mainProgressDialog.show();
                    }));
        } else {
            // Hiding does not create a dialog; a tag that was never shown has nothing to dismiss.
            AlertDialog mainProgressDialog = mMainProgressDialog.get(tag);
            if (UiUtil.isActivityNotValid(SPassBaseActivity.this)) {
                return;
            }
            if (mainProgressDialog != null && mainProgressDialog.isShowing()) {
                mainProgressDialog.dismiss();
            }
        }
    }

    /**
     * Excludes the decor view and every descendant from autofill, which covers the whole window.
     */
    private void disableAutoFill() {
        // disable auto fill request
        getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }

    /**
     * The blur view is hidden first and made visible only once a screenshot exists. If the capture
     * fails, the view stays GONE and no background is shown.
     */
    private void setCapturedBlur() {
        View blurBackground = findViewById(R.id.blur_background);
        if (blurBackground == null) {
            return;
        }

        blurBackground.setVisibility(View.GONE);
        Drawable screenShot = takeScreenShot();
        if (screenShot == null) {
            return;
        }

        blurBackground.setVisibility(View.VISIBLE);
        blurBackground.setBackground(screenShot);
        UiUtils.setGaussianFilter(blurBackground);
    }

    /**
     * Prefers the layout's blur_background view, filled with the dim colour. Layouts without that
     * view get a window-level dim at 0.3 instead.
     */
    private void setDim() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        View blurBackground = findViewById(R.id.blur_background);
        if (blurBackground != null) {
            blurBackground.setAlpha(1.f);
            blurBackground.setBackgroundColor(getResources().getColor(R.color.blur_dim_background, getTheme()));
            blurBackground.setVisibility(View.VISIBLE);
        } else {
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.3f;
            window.setAttributes(params);
        }
    }

    /**
     * Window dim at 0.3 plus a platform window extension flag. Callers make the content background
     * transparent first so the effect shows through.
     */
    private void setRealtimeBlur() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.3f;
        params.semAddExtensionFlags(64);
        window.setAttributes(params);
    }

    /**
     * Applies a splash theme at most once per level, tracking the last applied level in a
     * preference that defaults to 4. Example: stored 4 on a device that supports the newest level
     * sets that theme and stores 7. On the next launch each check fails because 7 is not below 7,
     * 6 or 5. Before API 31 the method does nothing.
     */
    private void setSplashTheme() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return;
        }

        final String LAST_SPLASH_THEME_VERSION = "key_66_int_splash_theme_version";
        final int LAST_SPLASH_THEME_VERSION_FOR_ONEUI_5 = 5;
        final int LAST_SPLASH_THEME_VERSION_FOR_ONEUI_6 = 6;
        final int LAST_SPLASH_THEME_VERSION_FOR_ONEUI_7 = 7;
        int lastSplashThemeVersion = SPassPref.getInt(LAST_SPLASH_THEME_VERSION, 4);
        if (SystemFeature.isSupportOneUI7_0() && lastSplashThemeVersion < LAST_SPLASH_THEME_VERSION_FOR_ONEUI_7) {
            getSplashScreen().setSplashScreenTheme(R.style.AppThemeForOneUI7);
            SPassPref.set(LAST_SPLASH_THEME_VERSION, LAST_SPLASH_THEME_VERSION_FOR_ONEUI_7);
            return;
        }

        if (SystemFeature.isSupportOneUI6_0() && lastSplashThemeVersion < LAST_SPLASH_THEME_VERSION_FOR_ONEUI_6) {
            getSplashScreen().setSplashScreenTheme(R.style.AppThemeForOneUI6);
            SPassPref.set(LAST_SPLASH_THEME_VERSION, LAST_SPLASH_THEME_VERSION_FOR_ONEUI_6);
            return;
        }

        if (SystemFeature.isSupportOneUI5_0() && lastSplashThemeVersion < LAST_SPLASH_THEME_VERSION_FOR_ONEUI_5) {
            getSplashScreen().setSplashScreenTheme(R.style.AppThemeForOneUI5);
            SPassPref.set(LAST_SPLASH_THEME_VERSION, LAST_SPLASH_THEME_VERSION_FOR_ONEUI_5);
        }
    }

    /**
     * Runs the check only when the top valid activity's local class name ends with this activity's
     * name and the skip flag is off. An OK result comes back through
     * handlePreconditionCheckResultOk. Because onStart calls this, the check repeats each time the
     * activity returns to the foreground.
     */
    private void startPreconditionCheckIfNeeded() {
        Activity topValidActivity = SPassActivityManager.getTopValidActivityContext();
        if (topValidActivity == null) {
            AppLog.e(TAG, "No valid activity on the stack. skip precondition check.");
            return;
        }

        boolean check = topValidActivity.getLocalClassName().endsWith(getLocalClassName()) && !skipPreconditionCheck;
        AppLog.d(TAG, "startPreconditionCheckIfNeeded : " + getClass().getSimpleName() + " - is Focused ? " + check);
        if (check) {
            PreconditionCheckList preconditionCheckList = createPreconditionCheckList();
            PreconditionCheckLauncher.startPreconditionCheckForResult(SPassBaseActivity.this,
                    preconditionCheckList, SPassBaseActivity.this::handlePreconditionCheckResultOk);
        }
    }

    /**
     * Captures the display at one tenth of its real size; for example, a 1080x2340 screen gives a
     * 108x234 bitmap. In landscape the bitmap is rotated 270 degrees when the display is at
     * ROTATION_90, otherwise 90. Returns null if the capture fails.
     */
    private Drawable takeScreenShot() {
        AppLog.v(TAG, "take ScreenShot for blur background");
        WindowManager wm = getWindowManager();
        SemWindowManager semWm = SemWindowManager.getInstance();
        final int scale = 2000;
        Rect crop = new Rect();
        Point size = new Point();
        boolean isLandScape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Activity.getDisplay() exists from API 30; older releases fall back to the window
        // manager's default display.
        Display display = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? getDisplay() : wm.getDefaultDisplay();
        display.getRealSize(size);
        size.x = (int) (size.x / 10f);
        size.y = (int) (size.y / 10f);
        crop.set(0, size.x, 0, size.y);

        Bitmap screenShot = semWm.screenshot(
                display.getDisplayId()
                , scale
                , false
                , crop
                , size.x
                , size.y
                , false
        );
        if (screenShot == null) {
            AppLog.w(TAG, "bitmap is null");
            return null;
        }
        if (isLandScape) {
            int rotation = display.getRotation() == Surface.ROTATION_90 ? 270 : 90;
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            int width = screenShot.getWidth();
            int height = screenShot.getHeight();
            screenShot = Bitmap.createBitmap(screenShot, 0, 0, width, height, matrix, true);
        }

        return new BitmapDrawable(getResources(), screenShot);
    }

    /**
     * If the WebView package is enabled, any visible disable-error dialog is cleared. Otherwise
     * that dialog is shown, but only when no other dialog is already on screen.
     */
    public void checkIfWebViewPackageEnabled() {
        if (DeviceUtils.isApplicationEnable("com.google.android.webview")) {
            final String TAG_APP_DISABLE_ERROR_DIALOG = "AppDisableErrorDialog";
            if (DialogFactory.isDialogVisible(getSupportFragmentManager(), TAG_APP_DISABLE_ERROR_DIALOG, 0)) {
                DialogFactory.clearDialog(getSupportFragmentManager(), TAG_APP_DISABLE_ERROR_DIALOG, 0);
            }
        } else {
            if (!DialogFactory.isDialogVisibleOnScreen(getSupportFragmentManager())) {
                Bundle arg = DialogFactory.showDisableErrorDialog(SamsungPassApplicationContext.getApplicationContext(), true);
                DialogFactory.show(getSupportFragmentManager(), "AppDisableErrorDialog", arg);
            }
        }
    }

    /**
     * The default is an empty list; subclasses override this to choose what the check verifies.
     */
    public PreconditionCheckList createPreconditionCheckList() {
        return new PreconditionCheckList();
    }

    /**
     * Picks the background by blur type: 0 is realtime blur, 1 is captured blur and anything else
     * is dim. For captured blur, the content view is hidden, the capture runs 10 ms later on the
     * main looper, and the content is shown again.
     */
    public void enableBlur() {
        View rootView = getWindow().findViewById(android.R.id.content);
        if (rootView == null) {
            return;
        }

        int blurType = DeviceFeature.getSupportBlurType();
        AppLog.i(TAG, "blurType " + blurType);
        switch (blurType) {
            case 0: // realtime blur
                rootView.setBackground(new ColorDrawable(Color.TRANSPARENT));
                setRealtimeBlur();
                break;
            case 1: // captured blur
                rootView.setVisibility(View.GONE);
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    setCapturedBlur();
                    rootView.setVisibility(View.VISIBLE);
                }, 10);
                break;
            default: // dim
                rootView.setBackground(new ColorDrawable(Color.TRANSPARENT));
                setDim();
        }
    }

    /**
     * super.finish() runs first. Stack frame [1] is the caller of finish(), so its line number is
     * what gets logged. All pending progress timers are then disposed and every showing progress
     * dialog is dismissed.
     */
    @Override
    public void finish() {
        super.finish();

        Throwable throwable = new Throwable();
        StackTraceElement currentStackTrace = throwable.getStackTrace()[1];
        int currentLineNumber = currentStackTrace.getLineNumber();
        AppLog.i(TAG, "finish() " + getClass().getSimpleName() + " / " + currentLineNumber);

        mProgressDisposable.values().forEach(disposable -> {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        });
        mProgressDisposable.clear();

        mMainProgressDialog.values().forEach(dialog -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        mMainProgressDialog.clear();
    }

    /**
     * Default query source that does nothing and yields an empty list. getQueryTask wraps
     * this::get, so a subclass that overrides get supplies the real data.
     */
    public QueryView<Collection> get() {
        return new QueryView<Collection>() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void setData(@NonNull Collection listData) {

            }

            @Override
            public Collection queryDetails() {
                return Collections.EMPTY_LIST;
            }
        };
    }

    /**
     * Builds a new task on each call; an AsyncTask instance can be executed only once.
     */
    public final AsyncTask getQueryTask() {
        return new QueryTask<>(new CollectionDelegateImpl<>(this::get));
    }

    /**
     * Get view state
     *
     * @param viewId target view id
     * @return saved view state data
     */
    public Object getViewState(String viewId) {
        return ViewModelHelper.getInstance().get(this, viewId);
    }

    /**
     * A failed precondition check closes every activity that SPassActivityManager tracks.
     */
    public void handlePreconditionCheckResultNotOk() {
        SPassActivityManager.killAllActivity();
    }

    public void handlePreconditionCheckResultOk() {
        // Do something after precondition check ok
    }

    public final boolean isActivityResumed() {
        return mResumed;
    }

    /**
     * All three conditions must hold: the quick access dialog has not been shown before, the
     * launching intent asked for it, and the wallet supports quick access.
     */
    public boolean isQuickAccessSupported() {
        return !SharedPreferenceUtil.getBoolean(getApplicationContext(), "common_settings_storage",
                "quick_access_dialog_displayed", false)
                && getIntent().getBooleanExtra("NEED_QUICK_ACCESS_DIALOG", false)
                && WalletUtil.isWalletQuickAccessSupported();
    }

    public boolean needCheckSimChangeLock() {
        return false;
    }

    /**
     * A null result intent is replaced so that the RequestUUID and RequestCode extras can always
     * be attached before super passes the result to fragments. Request code 1001 carries the
     * precondition check outcome.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLog.i(TAG, "onActivityResult : " + getClass().getSimpleName() + " - requestCode : " + requestCode +
                " resultCode : " + resultCode);
        if (data == null) {
            data = new Intent();
        }
        data.putExtra("RequestUUID", mRequestCodeMap.get(requestCode));
        data.putExtra("RequestCode", requestCode);

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                AppLog.d(TAG, "Precondition Check : RESULT_OK");
                handlePreconditionCheckResultOk();
            } else {
                AppLog.d(TAG, "Precondition Check : " + resultCode);
                handlePreconditionCheckResultNotOk();
            }
        }
    }

    /**
     * Full-screen flags are reapplied because a configuration change can reset the window state.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AppLog.i(TAG, "onConfigurationChanged : " + getClass().getSimpleName());
        super.onConfigurationChanged(newConfig);
        UiUtils.applyFlagOfFullScreen(this);
    }

    /**
     * Order matters here. The activity is registered before anything can call
     * SPassActivityManager, and the saved dialog is restored after the "new page" cleanup.
     * Orientation is read only after subclass code had a chance to call setOrientationForce. The
     * splash theme and the quick access step run last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppLog.i(TAG, "onCreate : " + getClass().getSimpleName() + " / " + savedInstanceState);
        AppLog.i(TAG, "apk version : " + DeviceUtils.getSPassAppVersion());
        AppLog.i(TAG, "authFW version : " + DeviceUtils.getAuthFWAppVersion());

        super.onCreate(savedInstanceState);

        SPassActivityManager.putActivity(this);
        secureScreen(this);
        disableAutoFill();
        UiUtils.applyFlagOfFullScreen(this);

        Window window = getWindow();
        View view = window.getDecorView();

        final int ROUND_CORNER = 12;
        view.semSetRoundedCorners(ROUND_CORNER);

        // On a fresh launch, state left under this class name by an earlier instance is dropped so
        // that its dialog is not restored.
        if (savedInstanceState == null) {
            // new page
            ViewModelHelper.getInstance().remove(this, getClass().getName());
        }

        // A dialog saved under this class name is shown again with its own "tag" argument, its
        // result is routed to onDialogResult, and the new instance is saved in place of the old
        // one.
        DialogFragment savedDialog = loadSavedDialog();
        if (savedDialog != null && savedDialog.getArguments() != null) {
            String tag = savedDialog.getArguments().getString("tag");
            DialogFragment showingDialog = DialogFactory.show(getSupportFragmentManager(), tag, savedDialog.getArguments(), this::onDialogResult);
            saveDialogState(showingDialog);
        }

        TooltipCompat.b(true);
        TooltipCompat.a(true);

        // Portrait while the wallet migration is done or in progress; otherwise the orientation is
        // unspecified.
        if (!mIsSetOrientationForce) {
            // Portrait while the wallet migration is done or in progress, otherwise unspecified
            boolean isWalletMigrationProceeding = WalletUtil.getWalletMigrated() || WalletUtil.getWalletOnMigration();
            setRequestedOrientation(isWalletMigrationProceeding ?
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT :
                    ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        // The launcher must be registered during onCreate, because the Activity Result API does
        // not allow registration once the lifecycle has reached STARTED. Any result from the lock
        // screen ends the task.
        if (needCheckSimChangeLock()) {
            mSimChangeLockActivityLauncher = registerForActivityResult(
                    new StartActivityForResult(),
                    result -> finishAndRemoveTask());
            mSimStateChangedReceiver = new SimStateChangedReceiver(this);
            registerReceiver(mSimStateChangedReceiver, new IntentFilter("android.telephony.action.SIM_APPLICATION_STATE_CHANGED"), Context.RECEIVER_EXPORTED);
        }

        setSplashTheme();
        setupAfterMigration();
    }

    /**
     * Only the default-tag progress dialog is hidden here; other tags rely on finish().
     * Unregistering the receiver may throw IllegalStateException, which is logged and otherwise
     * ignored.
     */
    @Override
    public void onDestroy() {
        AppLog.i(TAG, "onDestroy : " + getClass().getSimpleName());
        super.onDestroy();

        SPassActivityManager.removeActivity(this);

        showProgressBar(false);

        mCompositeDisposable.clear();

        if (mSimChangeLockActivityLauncher != null) {
            mSimChangeLockActivityLauncher.unregister();
        }

        try {
            if (mSimStateChangedReceiver != null) {
                unregisterReceiver(mSimStateChangedReceiver);
            }
        } catch (IllegalStateException e) {
            AppLog.w(TAG, "unregisterReceiver " + e);
        }
        mRequestCodeMap.clear();
    }

    /**
     * Clears the saved dialog state so that a dialog which has already returned a result is not
     * restored on recreation. Overrides must call super.
     */
    @CallSuper
    public void onDialogResult(@NonNull DialogFragment dialogFragment, Bundle bundle) {
        ViewModelHelper.getInstance().remove(this, getClass().getName());
    }

    @Override
    public void onPause() {
        AppLog.i(TAG, "onPause : " + getClass().getSimpleName());
        super.onPause();
        mResumed = false;
    }

    @Override
    public void onRestart() {
        AppLog.i(TAG, "onRestart : " + getClass().getSimpleName());
        super.onRestart();
    }

    /**
     * When access control is on and the app may write system settings, access_control_use is reset
     * to 0. The SIM change lock status is checked on every resume once the wallet has migrated.
     */
    @Override
    public void onResume() {
        AppLog.i(TAG, "onResume : " + getClass().getSimpleName());
        super.onResume();
        mResumed = true;

        if (Settings.System.getInt(getContentResolver(), "access_control_enabled", 0) != 0) {
            if (Settings.System.canWrite(this)) {
                Settings.System.putInt(getContentResolver(), ACCESS_CONTROL_USE, 0);
            }
        }

        if (needCheckSimChangeLock() && WalletUtil.getWalletMigrated()) {
            boolean walletSimChangeLockStatus = new SWalletSdk().getSimChangeLockStatus(this);
            AppLog.i(TAG, "sim change lock : " + walletSimChangeLockStatus);
            if (walletSimChangeLockStatus) {
                startSimChangeLock();
            }
        }
    }

    /**
     * Work to finish before the lock screen opens. It succeeds immediately by default, and an
     * error from an override ends the task.
     */
    public Single<Boolean> onSimChangeLock() {
        return Single.just(true);
    }

    /**
     * Called by the SIM receiver, which exists only when needCheckSimChangeLock() returned true in
     * onCreate. The lock status is queried again instead of relying on the flag.
     */
    @Override
    public void onSimLoaded(boolean isSimLoaded) {
        if (WalletUtil.getWalletMigrated()) {
            boolean walletSimChangeLockStatus = new SWalletSdk().getSimChangeLockStatus(this);
            if (walletSimChangeLockStatus) {
                startSimChangeLock();
            }
        }
    }

    /**
     * The precondition check runs before the wallet pass lifecycle is marked active.
     */
    @Override
    public void onStart() {
        AppLog.i(TAG, "onStart : " + getClass().getSimpleName());
        super.onStart();

        startPreconditionCheckIfNeeded();
        if(WalletUtil.getWalletMigrated()) {
            WalletGlobalProviderHelper.setWalletPassLifeCycle(getApplicationContext(), true);
        }
    }

    @Override
    public void onStop() {
        AppLog.i(TAG, "onStop : " + getClass().getSimpleName());
        super.onStop();
    }

    /**
     * Remove view state
     *
     * @param viewId id of target view
     */
    public void removeViewState(String viewId) {
        ViewModelHelper.getInstance().remove(this, viewId);
    }

    /**
     * Uses the class name as the key, the same key that loadSavedDialog reads and that
     * onDialogResult clears.
     */
    public void saveDialogState(DialogFragment dialogFragment) {
        ViewModelHelper.getInstance().saveViewState(this, getClass().getName(), dialogFragment);
    }

    /**
     * Save view state
     *
     * @param viewId    target view id
     * @param viewState state to save
     */
    public void saveViewState(String viewId, Object viewState) {
        ViewModelHelper.getInstance().saveViewState(this, viewId, viewState);
    }

    /**
     * Must be called before SPassBaseActivity.onCreate reads the flag; calling it after
     * super.onCreate has no effect on the initial orientation.
     */
    public void setOrientationForce(boolean value) {
        this.mIsSetOrientationForce = value;
    }

    /**
     * Takes effect at the next onStart.
     */
    public void setSkipPreconditionCheck(boolean skip) {
        skipPreconditionCheck = skip;
    }

    /**
     * Runs once per install. The intent extra is removed and a preference is set, so neither a
     * second call nor a later launch repeats the toast and the request.
     */
    public void setupAfterMigration() {
        if (isQuickAccessSupported()) {
            getIntent().removeExtra("NEED_QUICK_ACCESS_DIALOG");
            Toast.makeText(this, R.string.DREAM_WLT_HEADER_SAMSUNG_PASS_IS_READY_TO_GO_E, Toast.LENGTH_SHORT).show();
            WalletUtil.requestAddQuickAccess();
            SharedPreferenceUtil.set(getApplicationContext(), "common_settings_storage",
                    "quick_access_dialog_displayed", true);
        }
    }

    /**
     * Stores the outgoing intent's RequestUUID under its request code before the start, so
     * onActivityResult can pair them.
     */
    @Override
    public void startActivityForResult(@NonNull Intent intent, int requestCode, @Nullable Bundle options) {
        String requestUUID = intent.getStringExtra("RequestUUID");
        mRequestCodeMap.put(requestCode, requestUUID);
        super.startActivityForResult(intent, requestCode, options);
    }

    /**
     * Shows progress if the lock work takes over one second, runs onSimChangeLock through
     * RxUtils.asyncSingle, then hides progress and opens the lock deep link. This depends on the
     * launcher that onCreate registers only when needCheckSimChangeLock() is true.
     */
    public final void startSimChangeLock() {
        showProgressBar(true, 1000);

        mCompositeDisposable.add(onSimChangeLock()
                .compose(RxUtils.asyncSingle())
                .subscribe(result -> {
                    showProgressBar(false);
                    Uri uri = Uri.parse("samsungpay://launch?action=sim_change_lock");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    mSimChangeLockActivityLauncher.launch(intent);
                }, t -> {
                    finishAndRemoveTask();
                }));
    }

    /**
     * The cast expects a DialogFragment because saveDialogState is what writes to this key.
     */
    private DialogFragment loadSavedDialog() {
        return (DialogFragment) ViewModelHelper.getInstance().get(this, getClass().getName());
    }

    /**
     * Returns a boolean, which lets an implementer report whether it handled the back press.
     */
    public interface OnBackPressedListener {
        boolean onBackPressed();
    }
}
