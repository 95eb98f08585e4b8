package com.samsung.android.samsungpass.helper.update;

/**
 * Told how a running app update goes, from the check to the install.
 */
public interface UpdateListener {
    void onUpdateFound(UpdateInfo updateInfo);

    void onUpdateProgress(UpdateInfo updateInfo);

    void onUpdateError(UpdateInfo updateInfo);

    void onUpdateReady(UpdateInfo updateInfo);

    void onUpdateCancelled(UpdateInfo updateInfo);

    void onUpdateDone(UpdateInfo updateInfo);

    void onCheckStarted();

    void onCheckProgress(int percent);

    void onCheckMessage(String message);
}
