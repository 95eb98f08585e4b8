/*
 * Abstract ContentProvider that serves sync settings to callers through call() rather than through
 * rows. Subclasses implement the abstract getters, setters and sync actions. call() first runs
 * RpcProperty.waitForInit(), then matches the method string and invokes the matching abstract
 * method. Any result goes into a Bundle under a fixed key. The query, insert, update, delete and
 * getType overrides do nothing and return 0 or null. onCreate() stores the application context in
 * a static field shared by all instances in the process.
 */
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
    /**
     * Set under the class lock in onCreate(). Because it is volatile, threads that read it without
     * that lock see the written value.
     */
    public static volatile Context appContext = null;

    /**
     * Returns a new callback that overrides nothing, one per start_sync or
     * start_sync_for_digital_legacy request.
     */
    public final SyncCallback createCallback() {
        return new SyncCallback() {
        };
    }

    public abstract void cancelSync();

    @Override // android.content.ContentProvider
    public int delete(Uri uri, String selection, String[] selectionArgs) {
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

    public abstract void notifyEdpStateChanged(int edpState);

    public abstract void setAutoSync(boolean autoSync);

    public abstract void setNetworkOption(int networkOption);

    public abstract void startSync(Bundle bundle, SyncCallback callback);

    public abstract void startSyncForDigitalLegacy(Bundle bundle, SyncCallback callback);

    @Override // android.content.ContentProvider
    public boolean onCreate() {
        Log.i("[scsettingv2std][2.0.35.0]", "onCreate: ");
        // The class lock plus the null check mean only the first provider instance in the process
        // sets the context. Later instances keep that value.
        synchronized (SyncSettingStdProviderServer.class) {
            if (appContext == null) {
                appContext = getContext().getApplicationContext();
            }
        }
        return true;
    }

    @Override // android.content.ContentProvider
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override // android.content.ContentProvider
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override // android.content.ContentProvider
    public Bundle call(String method, String arg, Bundle bundle) {
        // Every request passes through this before any subclass method is reached.
        RpcProperty.waitForInit();
        // Always returned non-null; an unknown method name yields an empty Bundle.
        Bundle result = new Bundle();
        if ("get_network_option".equals(method)) {
            int networkOption = getNetworkOption();
            Log.i("[scsettingv2std][2.0.35.0]", "getNetworkOption: " + networkOption);
            result.putInt("network_option", networkOption);
        } else if ("set_network_option".equals(method)) {
            // A null bundle makes a set request a silent no-op. A bundle without the key passes 0,
            // Bundle.getInt's default.
            if (bundle != null) {
                int networkOption = bundle.getInt("network_option");
                Log.i("[scsettingv2std][2.0.35.0]", "setNetworkOption: " + networkOption);
                setNetworkOption(networkOption);
            }
        } else if ("get_auto_sync".equals(method)) {
            boolean isAutoSync = isAutoSync();
            Log.i("[scsettingv2std][2.0.35.0]", "getAutoSync: " + isAutoSync);
            result.putBoolean("auto_sync", isAutoSync);
        } else if ("set_auto_sync".equals(method)) {
            if (bundle != null) {
                // A missing auto_sync key reads as false.
                boolean autoSync = bundle.getBoolean("auto_sync");
                Log.i("[scsettingv2std][2.0.35.0]", "setAutoSync: " + autoSync);
                setAutoSync(autoSync);
            }
        } else if ("is_sync_active".equals(method)) {
            boolean isSyncActive = isSyncActive();
            Log.i("[scsettingv2std][2.0.35.0]", "isSyncActive: " + isSyncActive);
            result.putBoolean("is_sync_active", isSyncActive);
        } else if ("start_sync".equals(method)) {
            // A start request while a sync is active is dropped with no result or error. The
            // digital legacy branch below does not check isSyncActive().
            if (bundle != null && !isSyncActive()) {
                startSync(bundle, createCallback());
            }
        } else if ("start_sync_for_digital_legacy".equals(method)) {
            if (bundle != null) {
                startSyncForDigitalLegacy(bundle, createCallback());
            }
        } else if ("cancel_sync".equals(method)) {
            Log.i("[scsettingv2std][2.0.35.0]", "cancelSync: ");
            cancelSync();
        } else if ("get_last_success_time".equals(method)) {
            long lastSuccessTime = getLastSuccessTime();
            Log.i("[scsettingv2std][2.0.35.0]", "getLastSuccessTime: " + lastSuccessTime);
            result.putLong("last_success_time", lastSuccessTime);
        } else if ("is_syncable".equals(method)) {
            int syncable = getSyncable();
            Log.i("[scsettingv2std][2.0.35.0]", "getIsSyncable: " + syncable);
            result.putInt("is_syncable", syncable);
        } else if ("is_permission_granted".equals(method)) {
            boolean isPermissionGranted = isPermissionGranted();
            Log.i("[scsettingv2std][2.0.35.0]", "isPermissionGranted: " + isPermissionGranted);
            result.putBoolean("is_permission_granted", isPermissionGranted);
        } else if ("get_denied_permissions".equals(method)) {
            ArrayList<String> deniedPermissions = getDeniedPermissions();
            if (deniedPermissions != null) {
                Log.i("[scsettingv2std][2.0.35.0]", "getDeniedPermissions: " + deniedPermissions.toString());
            }
            // The key is written even when the list is null, so callers see the key with a null
            // value.
            result.putStringArrayList("denied_permissions", deniedPermissions);
        } else if ("is_supported".equals(method)) {
            boolean isSupported = isSupported();
            Log.i("[scsettingv2std][2.0.35.0]", "isSupported: " + isSupported);
            result.putBoolean("supported", isSupported);
        } else if ("notify_edp_state".equals(method)) {
            if (bundle != null) {
                // A missing edp_state key reads as 0.
                int edpState = bundle.getInt("edp_state");
                Log.i("[scsettingv2std][2.0.35.0]", "notifyEdpStateChanged: " + edpState);
                notifyEdpStateChanged(edpState);
            }
        } else if ("is_sync_in_edp_supported".equals(method)) {
            boolean isSyncInEdpSupported = isSyncInEdpSupported();
            Log.i("[scsettingv2std][2.0.35.0]", "isSyncInEdpSupported: " + isSyncInEdpSupported);
            // Shares the "supported" key with is_supported; callers can tell the two apart only by
            // the method they called.
            result.putBoolean("supported", isSyncInEdpSupported);
        }
        return result;
    }
}
