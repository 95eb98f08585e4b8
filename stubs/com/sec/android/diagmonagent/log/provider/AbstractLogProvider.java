// Stand-in for the device diagnostics agent's SDK (DiagMon log provider), which no registry serves:
// the content provider through which the agent reads an app's log consent, service ids and log
// files. Here it answers no queries; subclasses supply the values the agent would read.
package com.sec.android.diagmonagent.log.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.List;

public abstract class AbstractLogProvider extends ContentProvider {

    /** Whether the user agreed to send error logs. */
    protected abstract boolean b();

    /** The service ids that the logs belong to. */
    protected abstract List<String> c();

    /** The package that owns the logs. */
    protected abstract String d();

    /** The default management object (settings tree) of the service. */
    protected abstract Bundle e();

    /** The log files to collect. */
    protected abstract List<String> f();

    /** The service id. */
    protected abstract String g();

    protected abstract boolean h();

    protected abstract boolean i();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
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
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
