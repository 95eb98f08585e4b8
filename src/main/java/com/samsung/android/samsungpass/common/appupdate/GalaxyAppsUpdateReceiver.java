package com.samsung.android.samsungpass.common.appupdate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.a.a.j;
import com.samsung.android.samsungpass.common.b_2;

public class GalaxyAppsUpdateReceiver extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {
        String versionCode = intent.getStringExtra("versionCode");
        // Stops before parsing, since Integer.parseInt throws on null or empty text.
        if (j.a(versionCode)) {
            com.samsung.android.samsungpass.common.j.b.c("GalaxyAppsUpdateReceiver", "versionCode is null or empty");
            return;
        }
        // Non-numeric text throws NumberFormatException here.
        int versionCodeInt = Integer.parseInt(versionCode);
        // Only a strictly higher code is recorded, so a repeated broadcast with the same code
        // changes nothing.
        if (versionCodeInt > b_2.b("key_galaxy_apps_update_version", Integer.parseInt(com.samsung.android.samsungpass.common.j.a.h()))) {
            com.samsung.android.samsungpass.common.j.b.b("GalaxyAppsUpdateReceiver", "galaxy apps's latest version update!");
            b_2.a("key_galaxy_apps_update_version", versionCodeInt);
            com.samsung.android.samsungpass.common.appicon.a.a(1);
        }
    }
}
