/*
 * Keeps one shared gateway to the trusted application (TA) image and runs commands in it.
 * getInstance chooses how the image file is reached: an internal copy once update() has succeeded,
 * otherwise the packaged asset or the downloaded cache. Each execSecurely variant takes EXEC_LOCK,
 * borrows the image descriptor to initialize the authenticator TA through AuthnrManager, sends the
 * command bytes, and then tries to shut the TA down. A read lock is held from each borrow until
 * its matching return, so update() cannot swap the implementation while a descriptor is out.
 * loadTa, executeTa and unloadTa drive a second TA through SemTrustedApplicationExecutor, and
 * consumeTaData chains both TAs.
 */
package com.samsung.android.authfw.trustzone;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.os.Binder;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;

import com.samsung.android.authenticator.SemTrustedApplicationExecutor;
import com.samsung.android.authfw.trustzone.util.FileUtil;
import com.samsung.android.authfw.trustzone.util.Log;
import com.samsung.android.authfw.trustzone.util.SettingStorage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import auth.client.AuthnrManager;

/**
 * Provides access to the TzApp file and executes commands in the trusted application.
 */
public class TzApp {
    private static final String TAG = TzApp.class.getSimpleName();
    // Lock to prevent updating TzApp while using it
    private static final ReentrantReadWriteLock RW_LOCK = new ReentrantReadWriteLock();
    /**
     * Static, so it serializes TA sessions across the whole process. It is taken in addition to
     * the instance monitor that the synchronized methods hold. loadTa and executeTa do not take it
     * themselves and rely on callers such as consumeTaData holding it.
     */
    private static final ReentrantLock EXEC_LOCK = new ReentrantLock();

    /**
     * Created lazily by getInstance, which also picks mTzImpl, so the instance is never handed out
     * without an implementation.
     */
    private static TzApp sInstance = null;
    /**
     * Persisted as true by update() after a successful write, so that getInstance prefers
     * TzAppInternal from then on.
     */
    private static final String TZAPP_UPDATE_KEY_STRING = "maintenance_is_tzapp_updated";
    /**
     * Written only by a successful getWrappedObject and read and cleared by
     * tryTerminateAuthService. It lets a wrap be followed by more work before the TA is shut down.
     */
    private GwoSession gwoSession;

    // A property for object to access TzApp file.
    private AbstractTzApp mTzImpl;

    /**
     * Borrows the authenticator image. A non-null result keeps the read lock held until it is
     * passed to returnParcelFD.
     */
    @Nullable
    public AugParcelFd borrowParcelFD() {
        return borrowParcelFD(TaType.Authenticator);
    }

    /**
     * Runs one full cycle per call: init, processBytes, then terminate. Any failure yields a
     * zero-length array and never null. An exception thrown inside the lock is logged and also
     * yields an empty array.
     */
    @NonNull
    public synchronized byte[] execSecurely(@NonNull byte[] command) {
        AuthnrManager authnrManager = AuthnrManager.getInstance(TzContext.get());
        // An empty command is rejected before any lock is taken or the TA is touched.
        if (command.length == 0) {
            Log.e(TAG, "command is invalid");
            return new byte[0];
        }

        // Under download mode, a missing image file means there is nothing to initialize, so the
        // call exits early.
        if(isTaDownloadUsing() && !isTaInstalled()) {
            Log.w(TAG, "TA is not installed");
            return new byte[0];
        }

        final ReentrantLock lock = EXEC_LOCK;
        lock.lock();
        try {
            if (!initAuthService(authnrManager)) {
                Log.e(TAG, "initializing TA failed");
                return new byte[0];
            }
            byte[] result = authnrManager.processBytes(command);
            if (result == null || result.length == 0) {
                Log.e(TAG, "executing TA failed");
                result = new byte[0];
            }
            // A failed or deferred termination does not discard a valid result. Termination is
            // skipped while another caller's wrap session is still fresh.
            if (!tryTerminateAuthService(authnrManager)) {
                Log.w(TAG, "terminating TA failed");
            }
            return result;
        } catch (Exception e) {
            Log.w(TAG, "exesecu exception. " + e.getMessage());
            return new byte[0];
        } finally {
            lock.unlock();
        }
    }

    /**
     * Passes false, so a later terminate matches the wrap session by thread rather than by uid.
     */
    @NonNull
    public byte[] getWrappedObject(@NonNull byte[] szInput) {
        return getWrappedObject(szInput, false);
    }

    /**
     * The read lock is taken before borrowing so that update() cannot replace mTzImpl mid-use. On
     * a null borrow it is released here, because no returnParcelFD will follow.
     */
    @Nullable
    public AugParcelFd borrowParcelFD(TaType asset) {
        Log.v(TAG, "borrowParcelFD() using " + mTzImpl.getClass().getSimpleName());
        RW_LOCK.readLock().lock();

        AugParcelFd paf = mTzImpl.borrowParcelFD(TzContext.get(), asset);
        if (paf == null) {
            Log.e(TAG, "borrowParcelFD() fails");
            RW_LOCK.readLock().unlock();
        }
        return paf;
    }

    /**
     * Unlike execSecurely, this leaves the TA initialized after wrap and performs no
     * download-install check. On success it records a GwoSession with the caller's uid, thread and
     * elapsed time, so tryTerminateAuthService keeps the TA open for up to 2000 ms. A failed wrap
     * leaves any earlier session untouched.
     */
    @NonNull
    public synchronized byte[] getWrappedObject(@NonNull byte[] szInput, boolean useAnotherThreadForRemainingJob) {
        AuthnrManager authnrManager = AuthnrManager.getInstance(TzContext.get());

        EXEC_LOCK.lock();
        try {
            if (!initAuthService(authnrManager)) {
                Log.e(TAG, "initializing TA failed");
                return new byte[0];
            }
            byte[] result = authnrManager.wrap(szInput);
            if (result == null || result.length == 0) {
                Log.e(TAG, "postProcessIdentify failed." + szInput.length);
                result = new byte[0];
            } else {
                gwoSession = new GwoSession(Binder.getCallingUid(), Thread.currentThread(),
                        SystemClock.elapsedRealtime(), useAnotherThreadForRemainingJob);
            }
            return result;
        } finally {
            EXEC_LOCK.unlock();
        }
    }

    /**
     * Initializes once for the whole batch and is all-or-nothing. For example, with three commands
     * where the second returns empty, the first result is dropped, the third is never sent, and an
     * empty list comes back. An empty input list returns an immutable empty list.
     */
    @NonNull
    public synchronized List<byte[]> execSecurely(@NonNull List<byte[]> commandList) {
        List<byte[]> resultList = new ArrayList<>();
        AuthnrManager authnrManager = AuthnrManager.getInstance(TzContext.get());
        if (commandList.size() == 0) {
            Log.e(TAG, "commands is invalid");
            return Collections.emptyList();
        }

        if(isTaDownloadUsing() && !isTaInstalled()) {
            Log.w(TAG, "TA is not installed");
            return Collections.emptyList();
        }

        final ReentrantLock lock = EXEC_LOCK;
        lock.lock();
        try {
            if (!initAuthService(authnrManager)) {
                Log.e(TAG, "initializing TA failed");
                return Collections.emptyList();
            }

            byte[] result;
            for(byte[] command : commandList) {
                if (command.length == 0) {
                    Log.e(TAG, "command is invalid");
                    // Clearing before the break keeps partial results from leaking out as if the
                    // batch had succeeded.
                    resultList.clear();
                    break;
                }

                result = authnrManager.processBytes(command);
                if (result == null || result.length == 0) {
                    Log.e(TAG, "executing TA failed");
                    resultList.clear();
                    break;
                }

                resultList.add(result);
            }

            // Termination runs once after the loop, whether the batch completed or stopped early.
            if (!tryTerminateAuthService(authnrManager)) {
                Log.w(TAG, "terminating TA failed");
            }
            return resultList;
        } catch (Exception e) {
            Log.w(TAG, "exesecu exception. " + e.getMessage());
            return Collections.emptyList();
        } finally {
            lock.unlock();
        }
    }

    /**
     * The order is: initialize the authenticator TA, then the generator, then obtain a command
     * from process(null). Null means there is no earlier TA response, unlike consumeTaData, which
     * passes the authenticator's reply. The termination in finally runs on every path, including
     * early returns.
     */
    @NonNull
    public synchronized byte[] execSecurely(@NonNull  CommandGeneratorWithInitAndTerm commandGenerator) {
        AuthnrManager authnrManager = AuthnrManager.getInstance(TzContext.get());
        if(isTaDownloadUsing() && !isTaInstalled()) {
            Log.e(TAG, "TA is not installed");
            return new byte[0];
        }

        final ReentrantLock lock = EXEC_LOCK;
        lock.lock();
        try {
            if (!initAuthService(authnrManager)) {
                Log.e(TAG, "initializing TA failed");
                return new byte[0];
            }

            if (!commandGenerator.initialize()) {
                Log.e(TAG, "cmdgen initializing TA failed");
                return new byte[0];
            }

            byte[] command = commandGenerator.process(null);
            if (command.length == 0) {
                Log.e(TAG, "getCommand() failed");
                return new byte[0];
            }

            byte[] result = authnrManager.processBytes(command);
            if (result == null || result.length == 0) {
                Log.e(TAG, "executing TA failed");
                result = new byte[0];
            }

            return result;
        } finally {
            lock.unlock();
            // This runs after EXEC_LOCK is released but still inside the instance monitor, so
            // calls made through this object stay serialized.
            if (!tryTerminateAuthService(authnrManager)) {
                Log.w(TAG, "terminating TA failed");
            }
        }
    }

    private TzApp() {
    }

    /**
     * Returns the singleton instance of {@link TzApp}, choosing the TzApp file implementation on first use.
     * @return TzApp
     */
    public static synchronized TzApp getInstance() {
        // The choice happens once per process lifetime of sInstance. A persisted update flag wins.
        // Otherwise, with TA download support, the asset is kept only if it exists and reports a
        // version other than "0", and TzAppCache is used in every other case. Without download
        // support, the asset is always used.
        if (sInstance == null) {
            sInstance = new TzApp();
            if (SettingStorage.getBooleanSettings(TZAPP_UPDATE_KEY_STRING)){
                sInstance.updateTzFileImpl(new TzAppInternal());
            } else {
                if (AbstractTzApp.supportTaDownload()) {
                    TzAppAsset tzApp = new TzAppAsset();
                    if (tzApp.isTzAppExists()) {
                        sInstance.updateTzFileImpl(tzApp);
                        // The asset implementation is installed first, so the sInstance passed to
                        // TzUtil.getTaVersion already points at the asset.
                        if("0".equals(TzUtil.getTaVersion(sInstance))) {
                            Log.i(TAG, "TAD - Use files");
                            sInstance.updateTzFileImpl(new TzAppCache());
                        }else
                            Log.i(TAG, "TAD - Use assets");
                    }else{
                        Log.i(TAG, "TAD - Use files.");
                        sInstance.updateTzFileImpl(new TzAppCache());
                    }
                }else
                    sInstance.updateTzFileImpl(new TzAppAsset());
            }
        }
        return sInstance;
    }

    /*
     * borrow TA file descriptor and initialize TA
     * it is assumed that the usage of TA has mutex(critical section) outside
     */
    private boolean initAuthService(AuthnrManager authnrManager) {
        // The caller must already hold EXEC_LOCK. The descriptor is returned right after
        // initialize, whether or not initialize succeeded, so the read lock is not held while
        // commands run.
        AugParcelFd augParcelFd = borrowParcelFD();
        if (augParcelFd == null) {
            Log.e(TAG, "failed in borrowParcelFD()");
            return false;
        }
        // Hands over the file descriptor with the offset and length of the image region, so the
        // image need not start at byte zero of the file.
        boolean result = authnrManager.initialize(
                augParcelFd.getParcelFileDescriptor(),
                augParcelFd.getOffset(),
                augParcelFd.getLength());
        returnParcelFD(augParcelFd);
        return result;
    }

    /**
     * Defers shutdown while a fresh wrap session belongs to a different caller, and reports
     * success when it does. For example, a wrap on thread A at 1000 ms and a call from thread B at
     * 1500 ms (500 < 2000) leaves the TA running. The same call at 3500 ms (2500 ≥ 2000), or any
     * call from A itself, clears the session and shuts down.
     */
    private boolean tryTerminateAuthService(AuthnrManager authnrManager) {
        if (gwoSession != null
                && (SystemClock.elapsedRealtime() - gwoSession.timeStamp) < GwoSession.GWO_TIMEOUT) {
            boolean useAnotherThread = gwoSession.useAnotherThreadForRemainingJob;
            // Keep the session open while the GWO caller (thread or uid) may still need it
            if ((!useAnotherThread && gwoSession.thread != Thread.currentThread())
                    || (useAnotherThread && gwoSession.uid != Binder.getCallingUid())) {
                Log.w(TAG, "This TA session is not closed because GWO thread is still active");
                return true;
            }
        }
        // The session is cleared before shutdown, so each deferral window ends once a real
        // shutdown is attempted.
        gwoSession = null;
        return authnrManager.shutdown();
    }

    /**
     * Switches the {@link AbstractTzApp} implementation used to access the TzApp file.
     * @param tzFileImpl implementation to use
     */
    private void updateTzFileImpl(AbstractTzApp tzFileImpl) {
        mTzImpl = tzFileImpl;
        Log.i(TAG, "Start using " + mTzImpl.getClass().getSimpleName() + " as TzApp");
    }

    /**
     * Same read-lock contract as borrowParcelFD. loadTa uses it to read the eSE image.
     */
    @Nullable
    public AugParcelFd borrowEseParcelFD() {
        return borrowParcelFD(TaType.Ese);
    }

    /**
     * A non-null stream keeps the read lock held until returnFileInputStream accepts it.
     */
    @Nullable
    public FileInputStream borrowFileInputStream() {
        Log.v(TAG, "borrowFileInputStream() using " + mTzImpl.getClass().getSimpleName());
        RW_LOCK.readLock().lock();

        FileInputStream fis = mTzImpl.borrowFileInputStream(TzContext.get());
        if (fis == null) {
            Log.e(TAG, "borrowFileInputStream() fails");
            RW_LOCK.readLock().unlock();
        }
        return fis;
    }

    /**
     * Loads the destination TA first, then initializes the source: the authenticator TA when
     * srcAuthnrTa is true, otherwise cmdgen itself. With the authenticator as source,
     * cmdgen.getRequest feeds the authenticator, and its reply goes into cmdgen.process to build
     * the destination request. Load, init or execution failures return null, and an empty
     * generated request returns an empty array.
     */
    public synchronized byte[] consumeTaData(boolean srcAuthnrTa, CommandGeneratorWithInitAndTerm cmdgen,
            SemTrustedApplicationExecutor.TrustedAppAssetType desTaType) {
        Log.v(TAG, "srcAuthnrTa:" + srcAuthnrTa + ", desTaType:" + desTaType);
        AuthnrManager authnrManager = null;
        if (srcAuthnrTa) {
            authnrManager = AuthnrManager.getInstance(TzContext.get());
        }

        // Starting at -1 lets the unloadTa call in finally report success without unloading
        // anything when loading failed or threw.
        int destTaFd = -1;
        final ReentrantLock lock = EXEC_LOCK;
        lock.lock();

        try {
            // loadTa is synchronized on this same object, so the call re-enters the monitor
            // already held.
            destTaFd = loadTa(desTaType);
            if (destTaFd < 0) {
                Log.e(TAG, "dest ta load fail. " + destTaFd);
                return null;
            }

            if (srcAuthnrTa) {
                if (!initAuthService(authnrManager)) {
                    Log.e(TAG, "authnr ta load fail");
                    return null;
                }
            } else {
                if (!cmdgen.initialize()) {
                    Log.e(TAG, "src ta init fail");
                    return null;
                }
            }

            byte[] interResponse = null;
            if (srcAuthnrTa) {
                byte[] toAuthnr = cmdgen.getRequest();
                if (toAuthnr == null || toAuthnr.length == 0) {
                    Log.e(TAG, "getcmd fail");
                    return new byte[0];
                }
                interResponse = authnrManager.processBytes(toAuthnr);
                if (interResponse == null || interResponse.length == 0) {
                    Log.e(TAG, "src exec interResponse is null");
                    return null;
                }
            }
            byte[] destRequest = cmdgen.process(interResponse);
            if (destRequest == null || destRequest.length == 0) {
                Log.e(TAG, "getcmd fail");
                return new byte[0];
            }
            Log.d(TAG, "destRequest length:" + destRequest.length);
            return executeTa(destTaFd, destRequest);
        } catch (Exception e) {
            Log.e(TAG, "exception. " + e.getMessage());
            return null;
        } finally {
            // Cleanup runs on every exit, including failures before the source was initialized.
            // The source is terminated the way it was started, and the destination is unloaded
            // last.
            lock.unlock();
            Log.d(TAG, "execSecurely finally.");
            if (srcAuthnrTa) {
                if (!tryTerminateAuthService(authnrManager)) {
                    Log.w(TAG, "terminating TA failed");
                }
            } else {
                if (!cmdgen.terminate()) {
                    Log.e(TAG, "src ta unload fail");
                }
            }
            // unloadTa takes EXEC_LOCK again on its own, because it was released above.
            if (!unloadTa(destTaFd)) {
                Log.w(TAG, "dest ta unload fail");
            }
        }
    }

    /**
     * After initialization it requires isReady, uses getChallenge as a session key, and lets the
     * generator build a command from the manager and that key. Shutdown happens in finally on
     * every path.
     */
    @NonNull
    public synchronized byte[] execSecurelyWithDrk(@NonNull CommandGenerator commandGenerator) {
        AuthnrManager authnrManager = AuthnrManager.getInstance(TzContext.get());

        // Set only after isReady passes, so the connection check in finally applies only when a
        // session key was actually requested.
        boolean isDrkUsed = false;
        if(isTaDownloadUsing() && !isTaInstalled()) {
            Log.e(TAG, "TA is not installed");
            return new byte[0];
        }

        final ReentrantLock lock = EXEC_LOCK;
        lock.lock();
        try {
            if (!initAuthService(authnrManager)) {
                Log.e(TAG, "initializing TA failed");
                return new byte[0];
            }

            if (!authnrManager.isReady()) {
                Log.e(TAG, "DRK is not supported");
                // When not ready, the TA is terminated here before returning. The finally block
                // still runs its own termination afterward.
                if (!tryTerminateAuthService(authnrManager)) {
                    Log.w(TAG, "terminating TA failed");
                }
                return new byte[0];
            }

            isDrkUsed = true;
            byte[] sessionKey = authnrManager.getChallenge();
            if (sessionKey == null || sessionKey.length == 0) {
                Log.e(TAG, "createServiceKeySession failed");
                return new byte[0];
            }

            byte[] command = commandGenerator.getCommand(authnrManager, sessionKey);
            if (command.length == 0) {
                Log.e(TAG, "getCommand() failed");
                return new byte[0];
            }

            byte[] result = authnrManager.processBytes(command);
            if (result == null || result.length == 0) {
                Log.e(TAG, "executing TA failed");
                result = new byte[0];
            }

            return result;
        } finally {
            lock.unlock();
            if (!tryTerminateAuthService(authnrManager)) {
                Log.w(TAG, "terminating TA failed");
            }
            // A connection still open after shutdown is only logged and does not change the
            // returned result.
            if (isDrkUsed && authnrManager.isConnected()) {
                Log.w(TAG, "terminating DRK failed");
            }
        }
    }

    /**
     * Executes the loaded TA with the request.
     *
     * @param taFd descriptor of TA in TEE
     * @param request request to TA
     * @return response to request, or null on failure
     */
    public synchronized byte[] executeTa(int taFd, byte[] request) {
        Log.i(TAG, "executeTa");
        byte[] response = null;
        try {
            SemTrustedApplicationExecutor taExecutor = new SemTrustedApplicationExecutor();
            response = taExecutor.execute(taFd, request);
            if (response == null || response.length == 0) {
                Log.e(TAG, "ta result is null");
                return null;
            } else {
                Log.d(TAG, "resp len : " + response.length);
                return response;
            }
        }catch(Exception e){
            Log.e(TAG, "unexpected exception. " + e.getMessage());
            return null;
        }
    }

    /**
     * Return the content of the matching certificate on this device,
     * using the given parameters as options.
     *
     * @param cmd bit flags of the biometric types the certificate must match
     * @param usingTzServiceClient true if a roaming certificate is requested
     * @param teeClientId true to select an RSA certificate, otherwise an ECC certificate
     * @return certificate bytes, or null if none is found
     */
    @Nullable
    public byte[] getCertificate(int cmd, boolean usingTzServiceClient, boolean teeClientId) {
        byte[] certificate = null;
        RW_LOCK.readLock().lock();
        try {
            Context context = TzContext.get();
            String[] assetList = mTzImpl.list(context);
            String certPath = null;
            for (String file : assetList) {
                if ((cmd & 0x2) != 0 && !file.contains("_FP_")) {
                    Log.d(TAG, "Fingerprint, file not contain _FP_");
                    continue;
                } else if ((cmd & 0x40) != 0 && !file.contains("_IRIS_")) {
                    Log.d(TAG, "Iris, file not contain _IRIS_");
                    continue;
                } else if ((cmd & 0x10) != 0 && !file.contains("_FACE_")) {
                    Log.d(TAG, "Face, file not contain _FACE_");
                    continue;
                } else if (teeClientId && !file.contains("_RSA_")) {
                    Log.d(TAG, "Alipay, not included RSA");
                    continue;
                } else if (!teeClientId && !file.contains("_ECC_")) {
                    Log.d(TAG, "!Alipay, not included ECC");
                    continue;
                }
                // Takes the four characters ending four characters before the end of the name as
                // hex. For example, 0C01 gives 0xC01, and 0xC01 & 0xC00 is nonzero, so it is a
                // roaming certificate, while 0001 is not. A non-hex value throws
                // NumberFormatException, which is not caught here, but finally still releases the
                // lock.
                String subAaid = file.substring(file.length()-8, file.length()-4);
                int tempSubAaid = Integer.parseInt(subAaid, 16);
                Log.d(TAG, "subAaid:"+tempSubAaid);
                // Keeps a file only when its roaming bits agree with usingTzServiceClient. A
                // mismatch moves on to the next name.
                if (!usingTzServiceClient && ((tempSubAaid & 0xC00) == 0)) {
                    Log.d(TAG, "not roaming, not roaming cert");
                }else if (usingTzServiceClient && ((tempSubAaid & 0xC00) != 0)){
                    Log.d(TAG, "roaming, roaming cert");
                }else {
                    continue;
                }
                certPath = file;
                break;
            }
            if (null == certPath) {
                Log.e(TAG, "failed to find a suitable certificate");
                return certificate;
            }
            Log.d(TAG, "certificate path:" + certPath);

            InputStream is = mTzImpl.open(context, certPath);
            if (is == null) {
                Log.e(TAG, "getCertificate() failed in opening file");
                return certificate;
            }
            // The buffer is sized by available(), and a single read fills it. A short read is only
            // logged, and the buffer is returned as is.
            int fileSize = is.available();
            certificate = new byte[fileSize];
            int read = is.read(certificate);
            is.close();

            if (read != fileSize) {
                Log.w(TAG, "Something might be wrong with the certificate.");
            }
        } catch (IOException e) {
            // An IOException is logged, and whatever certificate holds at that point is returned.
            // That is null when the failure came before allocation.
            Log.e(TAG, "IO exception. matched chipset or certificate is not existed.");
        } finally {
            RW_LOCK.readLock().unlock();
        }
        return certificate;
    }

    @Nullable
    public String getFilePath() {
        return mTzImpl.getFilePath();
    }

    /**
     * True only when the downloaded-cache implementation is active.
     */
    public boolean isTaDownloadUsing() {
        if(mTzImpl instanceof TzAppCache)
            return true;
        return false;
    }

    /**
     * Asset images count as always present. Otherwise the main file must exist, and also the eSE
     * file when the device supports an eSE TA.
     */
    public boolean isTaInstalled() {
        if(mTzImpl instanceof TzAppAsset)
            return true;

        File file = new File(mTzImpl.getFilePath());
        if(!file.exists())
            return false;

        if(AbstractTzApp.supportEseTa()){
            File eseFile = new File(mTzImpl.getEseFilePath());
            return eseFile.exists();
        }
        return true;
    }

    /**
     * Load TA indicated by {@link SemTrustedApplicationExecutor.TrustedAppAssetType}
     * from the borrowed eSE TA file.
     *
     * @param taAsset the TA type to be loaded
     * @return ta_fd descriptor of TA in TEE, negative on error
     */
    public synchronized int loadTa(@NonNull SemTrustedApplicationExecutor.TrustedAppAssetType taAsset) {
        Log.i(TAG, "loadTa");

        if(isTaDownloadUsing()) {
            boolean isValid = isTaInstalled();
            if (!isValid) {
                Log.e(TAG, "TA is not installed");
                return -1;
            }
        }

        AugParcelFd augParcelFd = null;
        AssetFileDescriptor afd = null;
        try {
            SemTrustedApplicationExecutor taExecutor = new SemTrustedApplicationExecutor();
            augParcelFd = borrowEseParcelFD();
            if (augParcelFd == null) {
                Log.e(TAG, "failed in borrowParcelFD()");
                return -1;
            }
            ParcelFileDescriptor.AutoCloseInputStream fis =
                    new ParcelFileDescriptor.AutoCloseInputStream(augParcelFd.getParcelFileDescriptor());
            afd = new AssetFileDescriptor(FileUtil.openFile(fis, augParcelFd.getOffset(), augParcelFd.getLength()),
                    0L, augParcelFd.getLength());
            // A negative value from the executor is mapped to -1, the single failure value callers
            // check with < 0.
            int fileNum = taExecutor.load(taAsset, afd);
            if (fileNum < 0) {
                Log.e(TAG, "ta init fail");
                return -1;
            }
            return fileNum;
        }catch(Exception e){
            Log.e(TAG, "oeta exception. "+e.getMessage());
            return -1;
        }finally {
            Log.d(TAG, "execSecurely finally");
            if (augParcelFd!=null) {
                returnParcelFD(augParcelFd);
            }
            if (afd!=null) {
                try {
                    afd.close();
                } catch (Exception e1) {
                    Log.w(TAG, "afd close fail");
                }
            }
        }
    }

    /**
     * Return a {@link FileInputStream} borrowed by {@link #borrowFileInputStream()}.
     * @param fis stream to return
     * @return true if the stream has been returned
     */
    public boolean returnFileInputStream(@NonNull FileInputStream fis) {
        Log.v(TAG, "returnFileInputStream() using " + mTzImpl.getClass().getSimpleName());
        boolean result = mTzImpl.returnFileInputStream(fis);
        if (result) {
            RW_LOCK.readLock().unlock();
        }
        return result;
    }

    /**
     * Return an {@link AugParcelFd} borrowed by {@link #borrowParcelFD(TaType)}.
     * @param fd descriptor to return
     * @return true if the descriptor has been returned
     */
    public boolean returnParcelFD(@NonNull AugParcelFd fd) {
        Log.v(TAG, "returnParcelFD() using " + mTzImpl.getClass().getSimpleName());
        boolean result = mTzImpl.returnParcelFD(fd);
        if (result) {
            RW_LOCK.readLock().unlock();
        }
        return result;
    }

    /**
     * Unload the TA with the given descriptor.
     * If the descriptor is negative, the session is treated as closed and true is returned.
     *
     * @param taFd descriptor of TA in TEE
     * @return true if success
     */
    public synchronized boolean unloadTa(int taFd) {
        Log.i(TAG, "unloadTa");
        if(isTaDownloadUsing() && !isTaInstalled()) {
            Log.e(TAG, "TA is not installed");
            return false;
        }

        final ReentrantLock lock = EXEC_LOCK;
        lock.lock();
        try {
            if (taFd >= 0) {
                SemTrustedApplicationExecutor taExecutor = new SemTrustedApplicationExecutor();
                return taExecutor.unload(taFd);
            }

            Log.w(TAG, "session is closed");
            return true;
        }catch(Exception e){
            Log.e(TAG, "sem exception. "+e.getMessage());
            return false;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Updates the internal TzApp file from the given source and switches to {@link TzAppInternal}.
     *
     * @param source source to update from
     * @return true if success
     */
    public boolean update(@NonNull String source) {
        Log.d(TAG, "update: ReadLockCount " + RW_LOCK.getReadLockCount() + ", WriteHoldCount "+RW_LOCK.getWriteHoldCount());
        boolean result;
        RW_LOCK.writeLock().lock();
        try {
            TzAppInternal tzFileImpl = mTzImpl.getInternalTzApp();
            if (!tzFileImpl.update(TzContext.get(), source)) {
                Log.e(TAG, "TzAppInternal.write() fails");
                return false;
            }
            updateTzFileImpl(tzFileImpl);
            // Persisting the flag makes the next getInstance that builds a new instance choose
            // TzAppInternal directly.
            SettingStorage.setSettings(TZAPP_UPDATE_KEY_STRING, true);
            result = true;
        } finally {
            RW_LOCK.writeLock().unlock();
        }
        return result;
    }

    /**
     * Records the most recent successful wrap, which tryTerminateAuthService uses to decide
     * whether to defer shutdown.
     */
    public static class GwoSession {
        /**
         * Window in milliseconds, compared with the elapsedRealtime difference since timeStamp.
         */
        private static final long GWO_TIMEOUT = 2000L;

        private final int uid;
        private final Thread thread;
        /**
         * Taken from SystemClock.elapsedRealtime, which is monotonic, so wall-clock changes cannot
         * lengthen or shorten the window.
         */
        private final long timeStamp;
        private final boolean useAnotherThreadForRemainingJob;

        /**
         * Constructor
         * @param uid uid
         * @param thread thread
         * @param timeStamp time stamp
         * @param useAnotherThreadForRemainingJob true if the session is matched by calling uid instead of thread
         */
        public GwoSession(int uid, Thread thread, long timeStamp, boolean useAnotherThreadForRemainingJob) {
            this.uid = uid;
            this.thread = thread;
            this.timeStamp = timeStamp;
            this.useAnotherThreadForRemainingJob = useAnotherThreadForRemainingJob;
        }
    }
}
