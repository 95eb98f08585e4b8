/*
 * Runs an in-app self-update as a started service. On start it shows a download notification and
 * asks UpdateManager to check for an update, then reacts through updateListener. When the download
 * starts, it records the expected size, and a background thread redraws the progress notification
 * each second from the byte counts that onProgress reports. Once the APK is downloaded, a worker
 * thread streams it into a PackageInstaller session and commits it. A session callback posts the
 * final notification and stops the service, while a broadcast receiver opens the system
 * confirmation screen when one is requested. The volatile fields carry state between these
 * threads.
 */
package com.samsung.android.samsungpass.common.appupdate;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageInstaller;
import android.os.Bundle;
import android.os.IBinder;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.notification.SPassNotificationManager;
import com.samsung.android.samsungpass.common.util.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class AppUpdateService extends Service {
    private static final String TAG = "AppUpdateService";
    /**
     * createIntentSender puts this action on the commit broadcast and commitSession registers its
     * receiver filter for it, so the install status reaches InstallResultReceiver.
     */
    private static final String ACTION_INSTALL_RESULT = AppUpdateService.class.getName() + ".INSTALL_RESULT";
    private PackageInstaller packageInstaller;
    private Context context;
    /**
     * Set once in onDownloadStarted; besides bounding the progress loop, it also picks the unit
     * that formatSize uses for both numbers.
     */
    private volatile int totalBytes;
    /**
     * Written by onProgress on the listener's thread and read by the progress thread, hence
     * volatile.
     */
    private volatile int downloadedBytes;
    /**
     * Guards the progress loop; onInstallFinished clears it so the loop ends even if the download
     * never reaches totalBytes.
     */
    private volatile boolean updating;
    private InstallResultReceiver receiver;
    private String apkPath;
    /**
     * Set by writeSession and read right afterwards on the same worker thread to decide whether to
     * commit.
     */
    private volatile boolean sessionWriteFailed;

    public AppUpdateService() {
        this.context = SamsungPassApplicationContext.getApplicationContext();
        this.updating = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Shows zero progress before the real size is known; startProgressThread replaces it once
        // the download starts.
        this.showNotification("0.00MB/0.00MB", android.R.drawable.stat_sys_download, 100, 0, false);
        UpdateManager.checkForUpdate(this.updateListener);
        // START_NOT_STICKY
        return 2;
    }

    @Override
    public void onDestroy() {
        Logger2.info("AppUpdateService", "onDestroy");
        super.onDestroy();
    }

    // Refreshes the download progress notification once a second until the download ends
    private void startProgressThread() {
        // Set before the thread starts so the loop condition holds on its first check.
        this.updating = true;
        (new Thread(new Runnable() {
            @Override
            public void run() {
                // With totalBytes still 0 the condition 0 < 0 is false and the loop body never
                // runs.
                while(AppUpdateService.this.downloadedBytes < AppUpdateService.this.totalBytes && AppUpdateService.this.updating) {
                    String title = AppUpdateService.this.formatSize((double)AppUpdateService.this.downloadedBytes) + "/" + AppUpdateService.this.formatSize((double)AppUpdateService.this.totalBytes);

                    try {
                        // The multiplication is done in long because downloadedBytes * 100 can
                        // overflow int: 30,000,000 * 100 = 3,000,000,000, and dividing by
                        // 50,000,000 gives 60. The catch shows 0% instead, for example when the
                        // division is by zero.
                        AppUpdateService.this.showNotification(title, android.R.drawable.stat_sys_download, 100, (int)((long)AppUpdateService.this.downloadedBytes * 100 / AppUpdateService.this.totalBytes), false);
                        Thread.sleep(1000L);
                    } catch (ArithmeticException | InterruptedException e) {
                        Logger2.error("AppUpdateService", "updateNotification, " + e.toString());
                        AppUpdateService.this.showNotification(title, android.R.drawable.stat_sys_download, 100, 0, false);
                    }
                }

            }
        })).start();
    }

    private void showNotification(String text, int smallIconResource, int progressMax, int progress, boolean progressIndeterminate) {
        Bundle option = new Bundle();
        option.putString("title_string", text);
        option.putInt("small_icon", smallIconResource);
        option.putInt("progress_max", progressMax);
        option.putInt("progress_value", progress);
        option.putBoolean("progress_indeterminate", progressIndeterminate);
        // Every call uses notification id 2, so each one replaces the last and the final text
        // overwrites the progress bar.
        SPassNotificationManager.showNotification(2, option);
    }

    private void startInstall() {
        this.packageInstaller = this.context.getPackageManager().getPackageInstaller();
        // createInstallSession returns -1 on failure, which is reported at once and stops the
        // service.
        final int sessionId = this.createInstallSession();
        if (sessionId == -1) {
            this.onInstallFinished(false);
            return;
        }
        (new Thread(new Runnable() {
            @Override
            public void run() {
                AppUpdateService.this.writeSession(sessionId);
                if (!AppUpdateService.this.sessionWriteFailed) {
                    AppUpdateService.this.commitSession(sessionId);
                }
            }
        })).start();
    }

    /**
     * Created lazily and cached. commitSession calls this twice and relies on getting the same
     * instance for setInstalling and registration. unregisterReceiver clears it, so the next call
     * builds a new one.
     */
    private InstallResultReceiver getReceiver() {
        if (this.receiver == null) {
            this.receiver = new InstallResultReceiver();
        }

        return this.receiver;
    }

    private IntentSender createIntentSender(Context context, int sessionId) {
        Intent broadcastIntent = new Intent(ACTION_INSTALL_RESULT);
        broadcastIntent.setPackage(context.getPackageName());
        // The sessionId request code gives each session its own PendingIntent. The mutable flag
        // lets the installer add its status extras to the broadcast.
        PendingIntent pi = PendingIntent.getBroadcast(context, sessionId, broadcastIntent, PendingIntent.FLAG_MUTABLE);
        return pi.getIntentSender();
    }

    private int createInstallSession() {
        // MODE_FULL_INSTALL
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(1);
        // INSTALL_LOCATION_INTERNAL_ONLY
        params.setInstallLocation(1);
        int sessionId = -1;

        try {
            sessionId = this.packageInstaller.createSession(params);
        } catch (IOException e) {
            Logger2.error("AppUpdateService", e.toString());
            return sessionId;
        }

        // Only onFinished acts. It removes this callback, resets UpdateManager and hands the
        // outcome to onInstallFinished, which also stops the service.
        PackageInstaller.SessionCallback sessionCallback = new PackageInstaller.SessionCallback() {
            @Override
            public void onCreated(int id) {
            }

            @Override
            public void onBadgingChanged(int id) {
            }

            @Override
            public void onActiveChanged(int id, boolean active) {
            }

            @Override
            public void onProgressChanged(int id, float progress) {
            }

            @Override
            public void onFinished(int id, boolean success) {
                Logger2.info("AppUpdateService", "install finished, success? " + success);
                AppUpdateService.this.packageInstaller.unregisterSessionCallback(this);
                UpdateManager.reset();
                AppUpdateService.this.onInstallFinished(success);
            }
        };
        this.packageInstaller.registerSessionCallback(sessionCallback);
        return sessionId;
    }

    private void writeSession(int sessionId) {
        this.sessionWriteFailed = false;
        // -1 tells openWrite the total length is unknown; otherwise the exact file size is
        // declared.
        long finalLength = -1L;
        File apkFile = new File(this.apkPath);
        if (apkFile.isFile()) {
            finalLength = apkFile.length();
        }

        // The nested blocks close the output stream, the input stream and then the session in
        // reverse order, adding close errors as suppressed, as try-with-resources would. Any
        // IOException ends in the catch below.
        try {
            PackageInstaller.Session session = this.packageInstaller.openSession(sessionId);

            try {
                InputStream apkStream = new FileInputStream(this.apkPath);

                try {
                    OutputStream os = session.openWrite(this.context.getPackageName(), 0L, finalLength);

                    try {
                        // The APK is copied in 64 KiB chunks.
                        byte[] buffer = new byte[65536];

                        int n;
                        while((n = apkStream.read(buffer)) != -1) {
                            os.write(buffer, 0, n);
                        }

                        // Flushes the written bytes to storage before the stream is closed and the
                        // session is committed.
                        session.fsync(os);
                    } catch (Throwable writeError) {
                        try {
                            os.close();
                        } catch (Throwable closeError) {
                            writeError.addSuppressed(closeError);
                        }

                        throw writeError;
                    }

                    os.close();
                } catch (Throwable streamError) {
                    try {
                        apkStream.close();
                    } catch (Throwable closeError) {
                        streamError.addSuppressed(closeError);
                    }

                    throw streamError;
                }

                apkStream.close();
            } catch (Throwable sessionError) {
                try {
                    session.close();
                } catch (Throwable closeError) {
                    sessionError.addSuppressed(closeError);
                }

                throw sessionError;
            }

            session.close();
        } catch (IOException e) {
            Logger2.error("AppUpdateService", "writeSession, " + e.toString());
            // Tells the worker in startInstall not to commit, and the session is discarded.
            this.sessionWriteFailed = true;
            this.packageInstaller.abandonSession(sessionId);
        }

    }

    private void commitSession(int sessionId) {
        try {
            PackageInstaller.Session session = this.packageInstaller.openSession(sessionId);

            try {
                // The receiver is registered before commit so the status broadcast cannot arrive
                // before anything listens for it.
                this.getReceiver().setInstalling(true);
                this.context.registerReceiver(this.getReceiver(), new IntentFilter(ACTION_INSTALL_RESULT), null, null);
                session.commit(this.createIntentSender(this.context, sessionId));
            } catch (Throwable commitError) {
                try {
                    session.close();
                } catch (Throwable closeError) {
                    commitError.addSuppressed(closeError);
                }

                throw commitError;
            }

            session.close();
        } catch (IOException e) {
            Logger2.error("AppUpdateService", "commitSession, " + e.toString());
        }

    }

    private String formatSize(double value) {
        String result;
        try {
            // The unit depends on totalBytes, not on value, so both halves of "x/y" share one
            // unit. With a total of 2,097,152 and 524,288 downloaded this gives "0.50MB/2.00MB"; a
            // total of 5,000 gives "4.88KB".
            if(totalBytes >= (1024 * 1024)) {
                double multiplier = 1024 * 1024;
                result = String.format(Locale.getDefault(), "%.2f", value / multiplier);
                result += "MB";
            } else if(totalBytes >= 1024) {
                result = String.format(Locale.getDefault(), "%.2f", value / 1024);
                result += "KB";
            } else {
                result = String.format(Locale.getDefault(), "%.2f", value);
                result += "Bytes";
            }
        } catch (NumberFormatException e) {
            Logger2.error(TAG, "formatSize, " + e.toString());
            result = "Unknown size";
        }
        return result;
    }

    private void onInstallFinished(boolean success) {
        String text = success ? SamsungPassApplicationContext.getApplicationContext().getString(R.string.app_updated) : SamsungPassApplicationContext.getApplicationContext().getString(R.string.app_update_failed);
        // Ends the progress loop so it cannot overwrite the final notification on a later pass.
        this.updating = false;
        this.showNotification(text, R.drawable.stat_noti_ic_pass, 0, 0, false);
        // The service is stopped on every outcome: a failed check, a cancel, a failed session
        // creation and a finished install.
        this.stopSelf();
    }

    private void unregisterReceiver() {
        if (this.receiver != null) {
            this.context.unregisterReceiver(this.receiver);
            this.receiver = null;
        }

    }

    /**
     * Passed to both checkForUpdate and download, so one object receives every callback. Only
     * failure, cancel, download start, progress and completion act.
     */
    private UpdateListener updateListener = new UpdateListener() {
        @Override
        public void onChecking(UpdateInfo info) {
        }

        @Override
        public void onNoUpdate(UpdateInfo info) {
        }

        @Override
        public void onUpdateFound(UpdateInfo info) {
        }

        @Override
        public void onDownloadPaused(UpdateInfo info) {
        }

        @Override
        public void onFailed(UpdateInfo info) {
            AppUpdateService.this.onInstallFinished(false);
        }

        @Override
        public void onDownloadStarted(UpdateInfo info) {
            // The size arrives as a decimal string and is parsed as int.
            AppUpdateService.this.totalBytes = Integer.parseInt(info.getFileSize());
            // The progress thread starts before the download is requested, so refreshes begin with
            // 0 bytes.
            AppUpdateService.this.startProgressThread();
            UpdateManager.download(info.getDownloadUri(), info.getSignature(), AppUpdateService.this.updateListener);
        }

        @Override
        public void onCancelled() {
            AppUpdateService.this.onInstallFinished(false);
        }

        @Override
        public void onProgress(int progress) {
            AppUpdateService.this.downloadedBytes = progress;
        }

        @Override
        public void onDownloaded(String apkfile) {
            // Switches to an indeterminate notification, since install progress is not tracked.
            AppUpdateService.this.showNotification(SamsungPassApplicationContext.getApplicationContext().getString(R.string.app_installing), R.drawable.stat_noti_ic_pass, 0, 0, true);
            AppUpdateService.this.apkPath = apkfile;
            AppUpdateService.this.startInstall();
        }
    };

    /**
     * Receives the status broadcast for a committed session. The final result is still reported
     * through the session callback.
     */
    class InstallResultReceiver extends BroadcastReceiver {
        boolean installing;

        InstallResultReceiver() {
            this.installing = true;
        }

        void setInstalling(boolean install) {
            this.installing = install;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger2.debug("AppUpdateService", "onReceive [" + intent + "], install [" + this.installing + "]");
            // A missing status defaults to 1, which falls to the failure branch. -1 and 0 are
            // PackageInstaller's pending-user-action and success codes.
            int result = intent.getIntExtra("android.content.pm.extra.STATUS", 1);
            Logger2.debug("AppUpdateService", "PackageInstallerCallback: result [" + result + "], message [" + intent.getStringExtra("android.content.pm.extra.STATUS_MESSAGE") + "], packageName [" + intent.getStringExtra("android.content.pm.extra.PACKAGE_NAME") + "]");
            switch(result) {
                case -1:
                    Logger2.debug("AppUpdateService", "STATUS_PENDING_USER_ACTION");
                    Intent confirmIntent = (Intent)intent.getParcelableExtra("android.intent.extra.INTENT");
                    // The confirmation activity is started from a non-activity context, which
                    // requires a new task.
                    confirmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppUpdateService.this.context.startActivity(confirmIntent);
                    break;
                case 0:
                    Logger2.debug("AppUpdateService", "UNINSTALL STATUS_SUCCESS");
                    break;
                default:
                    Logger2.debug("AppUpdateService", "INSTALL failed.");
            }

            // Unregisters after any broadcast, whatever the status.
            AppUpdateService.this.unregisterReceiver();
        }
    }
}
