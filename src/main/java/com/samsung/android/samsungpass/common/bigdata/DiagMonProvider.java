/*
 * Diagnostic log provider built on AbstractMasterLogProvider. Its onCreate records in a static
 * flag that the provider exists, and SPassApplication checks that flag to skip its own setup. The
 * overridden hooks supply a consent check, a service ID list, the package name, a default settings
 * bundle carrying the app version, and the log file path.
 */
package com.samsung.android.samsungpass.common.bigdata;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import com.sec.android.diagmonagent.log.provider.AbstractMasterLogProvider;
import com.samsung.android.samsungpass.common.util.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DiagMonProvider extends AbstractMasterLogProvider {
    private static final String logTag = DiagMonProvider.class.getSimpleName();
    /**
     * Set in onCreate and never cleared in this class, so once true it stays true for the rest of
     * the process.
     */
    private static boolean sCreated = false;

    @Override
    public boolean onCreate() {
        Logger2.info(logTag, "onCreate()");
        sCreated = true;
        return super.onCreate();
    }

    public static boolean isCreated() {
        return sCreated;
    }

    @Override
    protected boolean b() {
        // Only a stored value of exactly 1 counts; a missing setting reads as 0 and so gives
        // false.
        return Settings.System.getInt(getContext().getContentResolver()
                , "samsung_errorlog_agree"
                , 0) == 1;
    }

    @Override
    protected List<String> c() {
        List<String> list = new ArrayList<>();
        list.add("YOUR_DIAGMON_SERVICE_ID");
        return list;
    }

    @Override
    protected String d() {
        return getContext().getPackageName();
    }

    @Override
    protected Bundle e() {
        Logger2.debug(logTag, "setDefaultMO()");
        // Builds the nesting DiagMon > CFailLogUpload > Ext, fetching each level right after it is
        // put, and stores the version name under ClientV. If the package lookup fails, the nesting
        // is returned without ClientV.
        Bundle bundle = new Bundle();
        bundle.putBundle("DiagMon", new Bundle());
        bundle.getBundle("DiagMon").putBundle("CFailLogUpload", new Bundle());
        bundle.getBundle("DiagMon").getBundle("CFailLogUpload").putBundle("Ext", new Bundle());
        try {
            bundle.getBundle("DiagMon").getBundle("CFailLogUpload").getBundle("Ext").putString("ClientV",
                    getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.debug(logTag, e.getMessage());
        }

        return bundle;
    }

    @Override
    protected List<String> f() {
        List<String> list = new ArrayList<>();
        Logger2.debug(logTag, "File path: " + new File(
                "/data/data/com.samsung.android.samsungpass/diagmon/diagmon.log").getAbsolutePath());
        list.add(new File("/data/data/com.samsung.android.samsungpass/diagmon/diagmon.log").getAbsolutePath());
        return list;
    }

    @Override
    protected String g() {
        return "YOUR_DIAGMON_SERVICE_ID";
    }

    @Override
    protected boolean h() {
        return true;
    }

    @Override
    protected boolean i() {
        return false;
    }
}
