/*
 * Listens for a single broadcast action and hands each received intent to the subclass's accept,
 * running it on a new thread rather than inside onReceive. The stored context is used for both
 * registration and removal, so register should come before unregister. onReceive and dispatch are
 * final, so subclasses supply only accept.
 */
package com.samsung.sca.odm.dos.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.provider.AppLog2;

import java.util.function.Consumer;

public abstract class ScaMonitorReceiver extends BroadcastReceiver implements Consumer<Intent>
{
    public Context context;
    public IntentFilter intentFilter;
    public String logTag;

    public ScaMonitorReceiver(Context context, String logTag, String monitoredAction)
    {
        this.context = context;
        this.logTag = logTag;

        this.intentFilter = new IntentFilter(monitoredAction);
    }

    public void register()
    {
        context.registerReceiver(this, intentFilter);
    }

    public void unregister()
    {
        context.unregisterReceiver(this);
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        AppLog2.info(logTag, "onReceive: " + intent.getAction());

        // Catching Throwable means a failure to create or start the thread is logged instead of
        // escaping onReceive.
        try
        {
            // Handle the broadcast off the main thread.
            new Thread(() -> dispatch(intent)).start();
        }
        catch (Throwable e)
        {
            AppLog2.error(logTag, e.getMessage());
        }
    }

    /**
     * Public and synchronous: calling it directly runs accept on the caller's thread.
     */
    public final void dispatch(Intent intent)
    {
        accept(intent);
    }
}
