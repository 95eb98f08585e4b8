/*
 * Runs a self-update of the app as a started service: it checks for an update, downloads the APK
 * while showing a progress notification, then installs it through a PackageInstaller session.
 * onStartCommand shows the notification and starts the check, and the listener's callbacks drive
 * every later step. onUpdateAvailable starts the download and a polling thread, and
 * onDownloadCompleted starts the install. The install creates a session and registers a session
 * callback, then writes and commits the APK on a worker thread, while a broadcast receiver handles
 * the commit status and any confirmation screen. Results go through showResult, which stops the
 * polling loop, shows the final notification and stops the service.
 */
package com.samsung.android.samsungpass.helper.update;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.helper.Logger;
import com.samsung.android.samsungpass.helper.NotificationHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class AppUpdateService extends Service {
    /**
     * Built from the class name so the commit broadcast matches only the filter that commitSession
     * registers.
     */
    private static final String ACTION_INSTALL_STATUS = AppUpdateService.class.getName() + ".INSTALL_STATUS";
    private String apkPath;
    /**
     * Volatile because the download callback writes it and the polling thread reads it.
     */
    private volatile int downloadedSize;
    /**
     * The application context is used for the package manager, receiver registration and starting
     * the confirmation activity.
     */
    private Context context = SamsungPassApplicationContext.getApplicationContext();
    private InstallStatusReceiver installReceiver;
    private NotificationHelper notifier = new NotificationHelper();
    private PackageInstaller installer;
    /**
     * Volatile so that when showResult clears it, the polling thread sees the change and exits
     * even if the download never reaches totalSize.
     */
    private volatile boolean downloading = false;
    /**
     * Set from the update's content size; it bounds the polling loop, is the divisor for the
     * percentage and picks the unit in formatSize.
     */
    private int totalSize;
    /**
     * The same listener is passed to both checkForUpdate and downloadApk, so one object receives
     * both the check events and the download events.
     */
    private UpdateListener updateListener = new UpdateListener() {
        @Override
        public void onUpdateCheckFailed(UpdateInfo updateInfo) {
            showResult(false);
        }

        @Override
        public void onAppNotFound(UpdateInfo updateInfo) {

        }

        @Override
        public void onUpdateAvailable(UpdateInfo updateInfo) {
            // Parsed before the polling thread starts, because the loop condition and the
            // percentage both depend on it; for example, "2097152" gives 2 MB.
            totalSize = Integer.parseInt(updateInfo.getContentSize());
            startProgressUpdates();
            UpdateChecker.downloadApk(updateInfo.getDownloadUrl(), updateInfo.getSignature(), updateListener);
        }

        @Override
        public void onLatestVersionInstalled(UpdateInfo updateInfo) {
            showResult(true);
        }

        @Override
        public void onCheckCanceled(UpdateInfo updateInfo) {
            showResult(false);
        }

        @Override
        public void onDownloadFailed() {
            showResult(false);
        }

        @Override
        public void onDownloadProgress(int currentDownloadSize) {
            // Only stores the count; the notification is refreshed by the polling thread, at most
            // about once a second.
            downloadedSize = currentDownloadSize;
        }

        @Override
        public void onDownloadCompleted(String updatePath) {
            showInstallingNotification();
            // Must be set before startInstall, because writeSession reads it later on a worker
            // thread.
            apkPath = updatePath;
            startInstall();
        }

        @Override
        public void onUpdateNotAllowed(UpdateInfo updateInfo) {
            showResult(false);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Shown before the check starts so the user sees activity at once, starting at 0 percent.
        showDownloadNotification();
        UpdateChecker.checkForUpdate(updateListener);
        // START_NOT_STICKY: if the system kills the service, it is not recreated, so an
        // interrupted update is not resumed.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        Logger.info("AppUpdateService", "onDestroy");
        super.onDestroy();
    }

    private void showDownloadNotification() {
        notifier.setSmallIcon(android.R.drawable.stat_sys_download);
        notifier.setProgress(100, 0, false);
        // Placeholder text until totalSize is known.
        notifier.setContentText("0.00MB/0.00MB");
        notifier.show();
    }

    private void startProgressUpdates() {
        downloading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop stops when the downloaded count reaches totalSize or when showResult
                // clears downloading; if totalSize is 0, the body never runs.
                while (downloadedSize < totalSize && downloading) {
                    String progressText = formatSize(downloadedSize) + "/" + formatSize(totalSize);
                    try {
                        // Multiplying by 100L first keeps the product in long range; for example,
                        // 3145728 of 4194304 bytes gives 314572800 / 4194304 = 75.
                        notifier.setProgress(100, (int) ((downloadedSize * 100L) / totalSize), false);
                        notifier.setContentText(progressText);
                        notifier.show();
                        Thread.sleep(1000);
                    } catch (ArithmeticException | InterruptedException e) {
                        Logger.error("AppUpdateService", "updateNotification, " + e.toString());
                        notifier.setProgress(100, 0, false);
                        notifier.setContentText(progressText);
                        notifier.show();
                    }
                }
            }
        }).start();
    }

    private void showInstallingNotification() {
        notifier.setProgress(0, 0, false);
        notifier.setContentText(SamsungPassApplicationContext.getApplicationContext().getString(R.string.app_installing));
        notifier.setSmallIcon(R.drawable.stat_noti_ic_pass);
        // An indeterminate bar is used because the install's own progress is not tracked here.
        notifier.setProgress(0,0,true);
        notifier.show();
    }

    /**
     * Initializes the PackageInstaller, creates an install session and then
     * writes and commits the downloaded package on a background thread.
     */
    private void startInstall() {
        // Stored in a field because createInstallSession, writeSession, commitSession and the
        // session callback all use it.
        PackageManager pm = this.context.getPackageManager();
        this.installer = pm.getPackageInstaller();
        final int sessionId = createInstallSession();
        // -1 means createSession threw, so no session exists to write into.
        if (sessionId == -1) {
            showResult(false);
            return;
        }
        // Copying the file is blocking I/O, so it runs off the calling thread; the write and the
        // commit run in order on one thread so the commit sees the complete APK.
        new Thread(new Runnable() {
            @Override
            public void run() {
                writeSession(sessionId);
                commitSession(sessionId);
            }
        }).start();
    }

    private InstallStatusReceiver getInstallReceiver() {
        if (installReceiver == null) {
            installReceiver = new InstallStatusReceiver();
        }
        return installReceiver;
    }

    private IntentSender createCommitIntentSender(Context context, int sessionId) {
        // Create an intent that is called when the install session is finished, and create IntentSender from the intent.
        Intent intent = new Intent(ACTION_INSTALL_STATUS);
        // Setting the package limits the broadcast to this app.
        intent.setPackage(context.getPackageName());

        // Using the session id as the request code gives each session its own PendingIntent.
        PendingIntent pending = PendingIntent.getBroadcast(
                context, sessionId, intent, PendingIntent.FLAG_MUTABLE);

        return pending.getIntentSender();
    }

    private int createInstallSession() {
        // SessionParams can be used to describe the defining properties of a session.
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        // The package is installed to internal storage only.
        params.setInstallLocation(PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY);

        int sessionId = -1;
        try {
            sessionId = this.installer.createSession(params);
        } catch (IOException e) {
            Logger.error("AppUpdateService", e.toString());
            return sessionId;
        }

        // A final copy that the anonymous callback can compare against.
        final int createdSessionId = sessionId;
        // Only onFinished does anything; the other overrides are required by the abstract class.
        PackageInstaller.SessionCallback mSessionCallback = new PackageInstaller.SessionCallback() {
            @Override
            public void onCreated(int sessionId) {
            }

            @Override
            public void onBadgingChanged(int sessionId) {
            }

            @Override
            public void onActiveChanged(int sessionId, boolean active) {
            }

            @Override
            public void onProgressChanged(int sessionId, float progress) {
            }

            @Override
            public void onFinished(int sessionId, boolean success) {
                // A registered callback hears about other sessions too, so events for any other id
                // are ignored.
                if (sessionId != createdSessionId) {
                    return;
                }
                // Unregistering here means the result is reported only once for this session.
                installer.unregisterSessionCallback(this);
                Logger.info("AppUpdateService", "install finished, success? " + success);
                UpdateChecker.reset();
                showResult(success);
            }
        };
        this.installer.registerSessionCallback(mSessionCallback);
        return sessionId;
    }

    private void writeSession(int sessionId) {
        // -1 is passed to openWrite as an unknown length when the path is not a regular file.
        long apkSize = -1;
        File apkFile = new File(apkPath);
        if (apkFile.isFile()) {
           apkSize = apkFile.length();
        }

        // The nested resources close in reverse order; closing the session releases the handle
        // without abandoning it, so commitSession can reopen it by id.
        try (PackageInstaller.Session session = this.installer.openSession(sessionId)) {
            try (InputStream in = new FileInputStream(apkPath)) {
                try (OutputStream sessionOut
                             = session.openWrite(this.context.getPackageName(), 0, apkSize)) {
                    // Copying bytes by 64 KB
                    byte[] data = new byte[65536];
                    int readResult;
                    // Only the readResult bytes actually read are written, so a short final chunk
                    // is copied exactly.
                    while ((readResult = in.read(data)) != -1) {
                        sessionOut.write(data, 0, readResult);
                    }
                    // fsync makes sure the written bytes are persisted before the session is
                    // committed.
                    session.fsync(sessionOut);
                }
            }
        } catch (IOException e) {
            Logger.error("AppUpdateService", "writeSession, " + e.toString());
        }
    }

    private void commitSession(int sessionId) {
        try (PackageInstaller.Session session = this.installer.openSession(sessionId)) {
            // The receiver is registered before commit, so an early status broadcast is received.
            getInstallReceiver().setInstalling(true);
            // getInstallReceiver returns the same lazily created instance each time; with a null
            // handler, broadcasts arrive on the main thread.
            this.context.registerReceiver(getInstallReceiver(), new IntentFilter(ACTION_INSTALL_STATUS), null, null);
            // After commit, the outcome arrives both as a broadcast to the receiver and as
            // onFinished on the session callback.
            session.commit(createCommitIntentSender(this.context, sessionId));
        } catch (IOException e) {
            Logger.error("AppUpdateService", "commitSession, " + e.toString());
        }
    }

    private String formatSize(double size) {
        String returnString = "Unknown size";
        try {
            // The unit is chosen from totalSize rather than size, so both halves of "x/y" share a
            // unit; for example, with a total of 1536, 512 bytes shows "0.50KB/1.50KB".
            if (totalSize >= 1048576) {
                returnString = String.format(Locale.getDefault(), "%.2f", size / 1048576) + "MB";
            } else if (totalSize >= 1024) {
                returnString = String.format(Locale.getDefault(), "%.2f", size / 1024) + "KB";
            } else {
                returnString = String.format(Locale.getDefault(), "%.2f", size) + "Bytes";
            }
        }catch (NumberFormatException e) {
            Logger.error("AppUpdateService", "formatSize, " + e.toString());
        }
        return returnString;
    }

    /**
     * Shows the final update result and stops the service.
     */
    private void showResult(boolean success) {
        String returnString = "";
        if (success) {
            returnString = SamsungPassApplicationContext.getApplicationContext().getString(R.string.app_updated);
        } else {
            returnString = SamsungPassApplicationContext.getApplicationContext().getString(R.string.app_update_failed);
        }

        // Clearing the flag ends the polling loop after its current pass.
        downloading = false;
        notifier.setSmallIcon(R.drawable.stat_noti_ic_pass);
        notifier.setProgress(0,0,false);
        notifier.setContentText(returnString);
        notifier.show();

        stopSelf();
    }

    /**
     * Broadcast Receiver to receive the result of the packageInstaller session.
     * Starts the user confirmation if the installer asks for it.
     */
    class InstallStatusReceiver extends BroadcastReceiver {
        /**
         * Read only for the debug log in onReceive.
         */
        boolean installing = true;

        void setInstalling(boolean installing) {
            this.installing = installing;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.debug("AppUpdateService", "onReceive [" + intent + "], install [" + installing + "]");

            // A missing status defaults to STATUS_FAILURE and falls into the default branch.
            int result = intent.getIntExtra(
                    PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
            Logger.debug("AppUpdateService", "PackageInstallerCallback: " +
                    "result [" + result + "], " +
                    "message [" + intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE) + "], " +
                    "packageName [" + intent.getStringExtra(PackageInstaller.EXTRA_PACKAGE_NAME) + "]");

            switch (result) {
                case PackageInstaller.STATUS_PENDING_USER_ACTION:
                    // The user has to confirm the install.
                    Logger.debug("AppUpdateService", "STATUS_PENDING_USER_ACTION");
                    Intent confirm = (intent.getParcelableExtra(Intent.EXTRA_INTENT));
                    // The confirmation intent is started only if it resolves to an activity of a
                    // system app.
                    if (isSystemActivity(confirm)) {
                        AppUpdateService.this.context.startActivity(confirm);
                    } else {
                        Logger.error("AppUpdateService", "confirmation intent rejected");
                    }
                    break;
                case PackageInstaller.STATUS_SUCCESS:
                    Logger.debug("AppUpdateService", "UNINSTALL STATUS_SUCCESS");
                    break;
                default:
                    Logger.debug("AppUpdateService", "INSTALL failed.");
            }
            // Unregistering happens after any status, including a pending user action; the final
            // result comes from the session callback's onFinished.
            unregisterInstallReceiver();
        }

        private boolean isSystemActivity(Intent confirm) {
            if (confirm == null) {
                return false;
            }
            PackageManager pm = AppUpdateService.this.context.getPackageManager();
            ResolveInfo info = pm.resolveActivity(confirm, 0);
            // A null intent or an unresolved activity gives false; otherwise the resolved
            // application must carry FLAG_SYSTEM.
            return info != null && info.activityInfo != null
                    && info.activityInfo.applicationInfo != null
                    && (info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        }
    }

    /**
     * Unregisters the install status receiver.
     */
    private void unregisterInstallReceiver() {
        // The null check makes repeated calls harmless, and clearing the field lets
        // getInstallReceiver create a fresh receiver for a later install.
        if (installReceiver != null) {
            this.context.unregisterReceiver(installReceiver);
            installReceiver = null;
        }
    }

}
