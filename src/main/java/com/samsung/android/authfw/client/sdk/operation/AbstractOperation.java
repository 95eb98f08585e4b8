/*
 * Builds an intent for a UAF client and delivers it in one of two modes, fixed by which
 * constructor was used. Activity-mode constructors aim the intent at an activity, and service-mode
 * constructors aim it at a service. Both prefer the newer client package when it is installed and
 * fall back to the older one. execute() dispatches on that mode. Activity mode relies on the host
 * activity's result. Service mode binds, hands the intent to the remote process() call and posts
 * the reply to the ResponseCallback on the main thread. Each bind is tracked by the calling
 * thread's id so the listener can later unbind the matching connection.
 */
package com.samsung.android.authfw.client.sdk.operation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.samsung.android.authfw.client.common.Log;
import com.sec.android.fido.uaf.message.protocol.UafMessage;

import java.util.concurrent.ConcurrentHashMap;

import org.fidoalliance.aidl.IUAFOperation;
import org.fidoalliance.aidl.IUAFResponseListener;

abstract class AbstractOperation implements Operation {

    /**
     * The older client is used only when the package in CLIENT_PACKAGE_NAME is not installed.
     */
    private static final String OLD_CLIENT_PACKAGE_NAME = "com.sec.android.fido.uaf.client";
    private static final String OLD_CLIENT_ACTIVITY_CLASS_NAME = "com.sec.android.fido.uaf.client.OxygenActivity";
    private static final String OLD_CLIENT_SERVICE_CLASS_NAME = "com.sec.android.fido.uaf.client.OxygenUafService";
    private static final String CLIENT_PACKAGE_NAME = "com.samsung.android.authfw";
    private static final String CLIENT_INTENT_TYPE = "application/fido.uaf_client+json";
    private static final String CLIENT_ACTIVITY_CLASS_NAME = "com.samsung.android.authfw.client.OxygenActivity";
    private static final String CLIENT_SERVICE_CLASS_NAME = "com.samsung.android.authfw.client.OxygenUafService";

    /**
     * Service mode binds with the aidl action and activity mode launches with the intent action;
     * both modes share CLIENT_INTENT_TYPE.
     */
    private static final String SERVICE_INTENT_ACTION_NAME = "org.fidoalliance.aidl.FIDO_OPERATION";
    private static final String ACTIVITY_INTENT_ACTION_NAME = "org.fidoalliance.intent.FIDO_OPERATION";

    private Activity mActivity;
    private Intent mIntent;
    /**
     * Stays null until setResponseCallback is called; only sendResponse reads it, so only service
     * mode needs it.
     */
    private ResponseCallback mResponseCallback = null;
    /**
     * Passed to startActivityForResult and echoed in every callback; it stays 0 if setRequestCode
     * is never called.
     */
    private int mRequestCode;

    /**
     * Set by the constructor: true for the Context constructors and false for the Activity ones;
     * execute and startActivity branch on it.
     */
    private boolean isService = false;
    private Context mContext = null;
    /**
     * Maps the id of the thread that started a bind to its connection, so the listener made in the
     * same call can find and unbind it. A second bind from the same thread replaces the earlier
     * entry.
     */
    private ConcurrentHashMap<Integer, ServiceConnection> mClientServiceConnectionList = new ConcurrentHashMap<Integer, ServiceConnection>();
    /**
     * startActivity sets this in service mode so those binds never invoke the callback; nothing
     * resets it, so it stays true for this object.
     */
    private boolean mResultOff = false;

    /**
     * Constructors call this before subclass fields are set. That works because the subclasses
     * return static final String constants.
     */
    public abstract String getTag();

    /**
     * Activity-mode base constructor; mContext stays null. If neither client package is installed,
     * the component is null and only the action and type are left to resolve the intent.
     */
    public AbstractOperation(Activity activity, String intentType) {
        isService = false;
        Log.v(getTag(), "Activity Mode");
        this.mActivity = activity;
        mIntent = new Intent();
        mIntent.setAction(ACTIVITY_INTENT_ACTION_NAME);
        mIntent.setType(CLIENT_INTENT_TYPE);
        mIntent.setComponent(getComponentName(activity));
        mIntent.putExtra("UAFIntentType", intentType);
    }

    /**
     * Probes the newer package first, then the older one. Returns the matching activity component,
     * or null when neither package is found or there is no PackageManager. A missing package
     * raises NameNotFoundException, which is logged and treated as absent.
     */
    private ComponentName getComponentName(Activity activity) {
        ComponentName componentName = null;

        //Check whether new AuthenticateFramework is installed
        PackageManager pm = activity.getPackageManager();
        if (pm == null){
            Log.e(getTag(), "PackagerManager is null");
            return componentName;
        }

        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(CLIENT_PACKAGE_NAME, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(getTag(), "NameNotFoundException - " + e.getMessage());
        }

        if (packageInfo != null) {
            Log.i(getTag(), "Use AuthenticateFramework activity");
            componentName = new ComponentName(CLIENT_PACKAGE_NAME, CLIENT_ACTIVITY_CLASS_NAME);
            return componentName;
        }

        packageInfo = null;
        //Check whether FIDO Client is installed
        try {
            packageInfo = pm.getPackageInfo(OLD_CLIENT_PACKAGE_NAME, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(getTag(), "NameNotFoundException - " + e.getMessage());
        }

        if (packageInfo != null) {
            Log.i(getTag(), "Use Fido Client activity");
            return new ComponentName(OLD_CLIENT_PACKAGE_NAME, OLD_CLIENT_ACTIVITY_CLASS_NAME);
        }

        return null;
    }

    /**
     * Same lookup as the Activity overload but returns service components. Overload resolution
     * picks this variant only when the argument's static type is Context, as in the service-mode
     * constructor.
     */
    private ComponentName getComponentName(Context context) {
        ComponentName componentName = null;

        PackageManager pm = context.getPackageManager();
        if (pm == null){
            Log.e(getTag(), "PackagerManager is null");
            return componentName;
        }

        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(CLIENT_PACKAGE_NAME, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(getTag(), "NameNotFoundException - " + e.getMessage());
        }

        if (packageInfo != null) {
            Log.i(getTag(), "Use AuthenticateFramework service");
            componentName = new ComponentName(CLIENT_PACKAGE_NAME, CLIENT_SERVICE_CLASS_NAME);
            return componentName;
        }

        packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(OLD_CLIENT_PACKAGE_NAME, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(getTag(), "NameNotFoundException - " + e.getMessage());
        }

        if (packageInfo != null) {
            Log.i(getTag(), "Use Fido Client service");
            return new ComponentName(OLD_CLIENT_PACKAGE_NAME, OLD_CLIENT_SERVICE_CLASS_NAME);
        }

        return null;
    }

    public AbstractOperation(Activity activity, String intentType, UafMessage uafMessage) {
        this(activity, intentType);
        // Calls toJson on uafMessage, so the message must not be null.
        mIntent.putExtra("message", uafMessage.toJson());
    }

    public AbstractOperation(Activity activity, String intentType, UafMessage uafMessage, int responseCode) {
        this(activity, intentType, uafMessage);
        // The narrowing to short wraps values outside -32768..32767; for example, 65537 becomes 1.
        mIntent.putExtra("responseCode", (short) responseCode);
    }

    public AbstractOperation(Activity activity, String intentType, UafMessage uafMessage, String channelBindings) {
        this(activity, intentType, uafMessage);
        mIntent.putExtra("channelBindings", channelBindings);
    }

    /**
     * Service-mode base constructor; mActivity stays null, so the activity paths must not run on
     * this object.
     */
    public AbstractOperation(Context context, String intentType) {
        isService = true;
        Log.v(getTag(), "Service Mode");
        mContext = context;
        mIntent = new Intent();
        mIntent.setAction(SERVICE_INTENT_ACTION_NAME);
        mIntent.setType(CLIENT_INTENT_TYPE);
        mIntent.setComponent(getComponentName(context));
        mIntent.putExtra("UAFIntentType", intentType);
    }

    public AbstractOperation(Context context, String intentType, UafMessage uafMessage) {
        this(context, intentType);
        mIntent.putExtra("message", uafMessage.toJson());
    }

    public AbstractOperation(Context context, String intentType, UafMessage uafMessage, int responseCode) {
        this(context, intentType, uafMessage);
        mIntent.putExtra("responseCode", (short) responseCode);
    }

    public AbstractOperation(Context context, String intentType, UafMessage uafMessage, String channelBindings) {
        this(context, intentType, uafMessage);
        mIntent.putExtra("channelBindings", channelBindings);
    }

    /**
     * Once the service is bound, the connection calls process with the prepared intent and
     * listener. On a RemoteException it reports a null response unless results are off, drops
     * itself from the map and unbinds. A later disconnect also reports null, so a client process
     * that dies still yields a callback.
     */
    private ServiceConnection clientServiceConnection(final Intent i, final IUAFResponseListener uafResponseListener) {
        return new ServiceConnection() {
            IUAFOperation uafOperation = null;

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    uafOperation = IUAFOperation.Stub.asInterface(service);
                    uafOperation.process(i, uafResponseListener);
                } catch (RemoteException re) {
                    Log.e(getTag(), Log.getStackTraceString(re));
                    if (!mResultOff)
                    {
                        sendResponse(null);
                    }
                    // Removes by value because the thread-id key is not known inside the
                    // connection.
                    mClientServiceConnectionList.values().remove(this);
                    mContext.unbindService(this);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                uafOperation = null;
                Log.v(getTag(), "onServiceDisconnected");
                if (!mResultOff)
                {
                    sendResponse(null);
                }
            }
        };
    }

    /**
     * The remote client calls this listener on a binder thread. It forwards the reply, then
     * unbinds the connection stored under the thread id captured when the bind started.
     */
    private IUAFResponseListener getClientResponseListener(final int currentThreadId) {
        return new IUAFResponseListener.Stub() {
            @Override
            public void onResult(Intent responseIntent) throws RemoteException {
                Log.v(getTag(), "Receivce Client Response and Unbind Client");
                if (!mResultOff)
                {
                    sendResponse(responseIntent);
                }

                try {
                    // Only logs; execution continues, and the get below returns null in that case.
                    if (!mClientServiceConnectionList.containsKey(currentThreadId)) {
                        Log.v(getTag(), "Client Service Connection List do not has service connection in Thread[" + currentThreadId + "] ");
                    }
                    ServiceConnection connection = mClientServiceConnectionList.get(currentThreadId);
                    Log.v(getTag(), "Unbind Client Service Connection in Thread[" + currentThreadId + "]");
                    mContext.unbindService(connection);
                    mClientServiceConnectionList.remove(currentThreadId);
                } catch (IllegalArgumentException e) {
                    Log.e(getTag(), "unbindService failed : " + e.getMessage());
                }
            }
        };
    }

    /**
     * Posts to the main looper so onReceived always runs on the UI thread, whichever thread
     * delivered the result. The intent is null for failures and disconnects. mResponseCallback
     * must be set before this runs.
     */
    private void sendResponse(final Intent intent) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                mResponseCallback.onReceived(intent, mRequestCode);
            }
        });
    }

    @Override
    public boolean execute() {
        boolean result = false;
        if (isService) {
            result = startBindService();
        } else {
            result = startActivityForResult();
        }
        return result;
    }

    /**
     * Renders each non-null extra as a "key: value" line for logging; a null intent or bundle
     * gives an empty string. Any exception while reading replaces the whole result with a fixed
     * failure text.
     */
    public String getExtrasString(Intent intent) {
        if (intent == null) {
            Log.v(getTag(), "intent is null");
            return "";
        }
        String result = "";
        try {
            BaseBundle bundle = intent.getExtras();
            if (bundle == null) {
                return "";
            } else {
                for (String key : bundle.keySet()) {
                    Object value = bundle.get(key);
                    if (value != null) {
                        result += key + ": " + value.toString() + "\n";
                    }
                }
            }
        } catch (Exception e) {
            Log.w(getTag(), "Message: " + e.getMessage());
            result = "Intend dump failure";
        }
        return result;
    }

    @Override
    public Operation setOrigin(String facetID) {
        mIntent.putExtra("origin", facetID);
        return this;
    }

    @Override
    public Operation setRequestCode(int requestCode) {
        // Must be set before execute, since startActivityForResult and sendResponse read it at
        // that time.
        mRequestCode = requestCode;
        return this;
    }

    public void setResponseCallback(ResponseCallback callback) {
        mResponseCallback = callback;
    }

    /**
     * Starts the intent without awaiting a result. In service mode it still binds but turns
     * results off so the callback is never invoked. The bind outcome is ignored, so it returns
     * true even when binding fails.
     */
    public boolean startActivity() {
        try {
            if (isService) {
                mResultOff = true;
                startBindService();
            } else {
                Log.v(getTag(), "startActivity IntentData:\n" + getExtrasString(mIntent));
                mActivity.startActivity(mIntent);
            }
            return true;
        } catch (ActivityNotFoundException ex) {
            Log.e(getTag(), "There is no available FIDO client on this system.");
            return false;
        }
    }

    /**
     * Uses mActivity, so it only works on an object built in activity mode.
     */
    public boolean startActivityForResult() {
        boolean startResult = false;
        Log.v(getTag(), "startActivityForResult IntentData:\n" + getExtrasString(mIntent));
        try {
            mActivity.startActivityForResult(mIntent, this.mRequestCode);
            startResult = true;
        } catch (ActivityNotFoundException ex) {
            Log.e(getTag(), "There is no available FIDO client on this system.");
        }
        return startResult;
    }

    /**
     * Registers the connection before binding so the listener can find it when the reply comes. If
     * binding fails or throws, the entry is removed only if it still maps to this connection.
     */
    public boolean startBindService() {
        Log.v(getTag(), "BindService IntentData:\n" + getExtrasString(mIntent));
        // The thread id keys the map entry and is captured by the listener, so binds from
        // different threads get separate entries.
        final int currentThreadId = android.os.Process.myTid();
        final IUAFResponseListener responseListener = getClientResponseListener(currentThreadId);
        final ServiceConnection connection = clientServiceConnection(mIntent, responseListener);
        mClientServiceConnectionList.put(currentThreadId, connection);
        boolean bound = false;
        try {
            bound = mContext.bindService(mIntent, connection, Context.BIND_AUTO_CREATE);
        } catch (IllegalArgumentException e) {
            Log.e(getTag(), "bindService failed : " + e.getMessage());
        }
        if (!bound) {
            Log.i(getTag(), "Failed to bindService(" + mIntent + ", " + connection + ", Context.BIND_AUTO_CREATE)");
            mClientServiceConnectionList.remove(currentThreadId, connection);
            return false;
        }

        return true;
    }
}
