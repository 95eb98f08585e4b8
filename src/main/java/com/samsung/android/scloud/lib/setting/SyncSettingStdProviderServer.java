package com.samsung.android.scloud.lib.setting;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import rpc.SyncCallback;

import java.util.ArrayList;

import sync.RpcProperty;

public abstract class SyncSettingStdProviderServer extends ContentProvider {
    public static volatile Context appContext = null;

    public final SyncCallback createCallback() {
        return new SyncCallback() {
        };
    }

    public abstract void cancelSync();

    @Override // android.content.ContentProvider
    public int delete(Uri uri, String str, String[] strArr) {
        return 0;
    }

    public abstract ArrayList<String> getDeniedPermissions();

    public abstract long getLastSuccessTime();

    public abstract int getNetworkOption();

    public abstract int getSyncable();

    @Override // android.content.ContentProvider
    public String getType(Uri uri) {
        return null;
    }

    @Override // android.content.ContentProvider
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    public abstract boolean isAutoSync();

    public abstract boolean isPermissionGranted();

    public abstract boolean isSupported();

    public abstract boolean isSyncActive();

    public abstract boolean isSyncInEdpSupported();

    public abstract void notifyEdpStateChanged(int i);

    public abstract void setAutoSync(boolean z);

    public abstract void setNetworkOption(int i);

    public abstract void startSync(Bundle bundle, SyncCallback callback);

    public abstract void startSyncForDigitalLegacy(Bundle bundle, SyncCallback callback);

    @Override // android.content.ContentProvider
    public boolean onCreate() {
        Log.i("[scsettingv2std][2.0.35.0]", "onCreate: ");
        synchronized (SyncSettingStdProviderServer.class) {
            if (appContext == null) {
                appContext = getContext().getApplicationContext();
            }
        }
        return true;
    }

    @Override // android.content.ContentProvider
    public Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        return null;
    }

    @Override // android.content.ContentProvider
    public int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        return 0;
    }

    @Override // android.content.ContentProvider
    public Bundle call(String str, String str2, Bundle bundle) {
        RpcProperty.waitForInit();
        Bundle bundle2 = new Bundle();
        if ("get_network_option".equals(str)) {
            int networkOption = getNetworkOption();
            Log.i("[scsettingv2std][2.0.35.0]", "getNetworkOption: " + networkOption);
            bundle2.putInt("network_option", networkOption);
        } else if ("set_network_option".equals(str)) {
            if (bundle != null) {
                int i = bundle.getInt("network_option");
                Log.i("[scsettingv2std][2.0.35.0]", "setNetworkOption: " + i);
                setNetworkOption(i);
            }
        } else if ("get_auto_sync".equals(str)) {
            boolean isAutoSync = isAutoSync();
            Log.i("[scsettingv2std][2.0.35.0]", "getAutoSync: " + isAutoSync);
            bundle2.putBoolean("auto_sync", isAutoSync);
        } else if ("set_auto_sync".equals(str)) {
            if (bundle != null) {
                boolean z2 = bundle.getBoolean("auto_sync");
                Log.i("[scsettingv2std][2.0.35.0]", "setAutoSync: " + z2);
                setAutoSync(z2);
            }
        } else if ("is_sync_active".equals(str)) {
            boolean isSyncActive = isSyncActive();
            Log.i("[scsettingv2std][2.0.35.0]", "isSyncActive: " + isSyncActive);
            bundle2.putBoolean("is_sync_active", isSyncActive);
        } else if ("start_sync".equals(str)) {
            if (bundle != null && !isSyncActive()) {
                startSync(bundle, createCallback());
            }
        } else if ("start_sync_for_digital_legacy".equals(str)) {
            if (bundle != null) {
                startSyncForDigitalLegacy(bundle, createCallback());
            }
        } else if ("cancel_sync".equals(str)) {
            Log.i("[scsettingv2std][2.0.35.0]", "cancelSync: ");
            cancelSync();
        } else if ("get_last_success_time".equals(str)) {
            long lastSuccessTime = getLastSuccessTime();
            Log.i("[scsettingv2std][2.0.35.0]", "getLastSuccessTime: " + lastSuccessTime);
            bundle2.putLong("last_success_time", lastSuccessTime);
        } else if ("is_syncable".equals(str)) {
            int syncable = getSyncable();
            Log.i("[scsettingv2std][2.0.35.0]", "getIsSyncable: " + syncable);
            bundle2.putInt("is_syncable", syncable);
        } else if ("is_permission_granted".equals(str)) {
            boolean isPermissionGranted = isPermissionGranted();
            Log.i("[scsettingv2std][2.0.35.0]", "isPermissionGranted: " + isPermissionGranted);
            bundle2.putBoolean("is_permission_granted", isPermissionGranted);
        } else if ("get_denied_permissions".equals(str)) {
            ArrayList<String> deniedPermissions = getDeniedPermissions();
            if (deniedPermissions != null) {
                Log.i("[scsettingv2std][2.0.35.0]", "getDeniedPermissions: " + deniedPermissions.toString());
            }
            bundle2.putStringArrayList("denied_permissions", deniedPermissions);
        } else if ("is_supported".equals(str)) {
            boolean isSupported = isSupported();
            Log.i("[scsettingv2std][2.0.35.0]", "isSupported: " + isSupported);
            bundle2.putBoolean("supported", isSupported);
        } else if ("notify_edp_state".equals(str)) {
            if (bundle != null) {
                int i2 = bundle.getInt("edp_state");
                Log.i("[scsettingv2std][2.0.35.0]", "notifyEdpStateChanged: " + i2);
                notifyEdpStateChanged(i2);
            }
        } else if ("is_sync_in_edp_supported".equals(str)) {
            boolean isSyncInEdpSupported = isSyncInEdpSupported();
            Log.i("[scsettingv2std][2.0.35.0]", "isSyncInEdpSupported: " + isSyncInEdpSupported);
            bundle2.putBoolean("supported", isSyncInEdpSupported);
        }
        return bundle2;
    }
}
