/*
 * Builds one shared SDK entry object from settings stored in CommonPref, and passes pushes and
 * registration events to feature modules. A Builder writes app credentials, push ids and a bit
 * mask of enabled modules to CommonPref. build then reads them back, checks them, takes the
 * service id from the app's manifest meta-data and creates the shared instance. Modules are kept
 * in a static map keyed by service id. When an id is missing but its bit is set in the stored
 * mask, module classes are loaded by name through reflection and their static getInstance is
 * called with the shared instance. Incoming pushes are acknowledged, screened for duplicates,
 * mapped to a service id from their sessionInfo and handed to that module's onPushReceive.
 */
package com.samsung.android.sdk.enhancedfeatures;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.EasySignUp;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.internal.common.EnhancedFeatureInterface;
import com.samsung.android.sdk.enhancedfeatures.internal.common.RecentPushList;
import com.samsung.android.sdk.enhancedfeatures.internal.common.transaction.SppAckJob;
import com.samsung.android.sdk.enhancedfeatures.internal.common.transaction.SppAckService;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.AESCryptoV02;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CommonPref;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.PermissionUtils;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.SDKLog;
import com.samsung.android.sdk.enhancedfeatures.shop.apis.Dimensions;
import com.samsung.android.sdk.ssf.common.CommonServerInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class EnhancedFeatures {
    /**
     * Profile API levels; loadEnhancedProfile reads the stored level from "em_profile_api_version"
     * and falls back to VER1 when addEnhancedProfile has never stored one.
     */
    public static final int ENHANCED_PROFILE_API_VER1 = 1;
    public static final int ENHANCED_PROFILE_API_VER2 = 2;

    /**
     * Set by Builder.build and returned by getInstance. The reflective loaders pass this static
     * field, not the calling object, to each module's getInstance.
     */
    private static EnhancedFeatures sInstance = null;
    private static final String TAG = EnhancedFeatures.class.getSimpleName();
    /**
     * Static, so it outlives any one instance and is shared by every caller. Keys are service ids,
     * the same numbers used for bit positions in the stored "em_feature_class" mask.
     */
    private static HashMap<Integer, EnhancedFeatureInterface> mEnhancedFeatureMap = new HashMap<Integer, EnhancedFeatureInterface>();

    private Context mContext;
    private String mAppId;
    private String mAppSecret;
    private boolean mIsAnonymous;
    private int mServiceId;
    private String mCid;
    private String mSppId;
    private String mGcmId;
    private boolean mIsProfileSync;
    private boolean mIsMessageSupport;

    /**
     * To register the particular sever instance
     *
     * @param serviceId server ID
     * @param eInterface server interface
     */
    public void registerFeature(int serviceId, EnhancedFeatureInterface eInterface) {
        // A second registration with the same id replaces the earlier interface, because
        // HashMap.put overwrites.
        mEnhancedFeatureMap.put(serviceId, eInterface);
        SDKLog.i("registerFeature : " + serviceId + eInterface, TAG);
    }

    /**
     * To get the particular server instance.
     *
     * @param serviceId server ID
     * @return EnhancedFeatureInterface server interface
     */
    private EnhancedFeatureInterface getEnhancedFeature(int serviceId) {
        EnhancedFeatureInterface eInterface = null;
        // A registered module is returned directly. Otherwise the module may not have been loaded
        // yet in this process, so the stored mask decides whether loading is tried.
        if (mEnhancedFeatureMap.containsKey(serviceId)) {
            eInterface = mEnhancedFeatureMap.get(serviceId);
            SDKLog.i("getEnhancedFeature : " + serviceId + " class : " + eInterface, TAG);
        } else {
            int usingClass = CommonPref.getInt("em_feature_class", 0);
            // each enabled module is one bit of the stored class mask
            if ((usingClass & 1 << serviceId) != 0) {
                // Loads every module enabled in the mask, not just the requested one, and then
                // reads the map again. The result stays null unless the loaded module's
                // getInstance caused an entry for this id to be added. Example: serviceId 3 tests
                // bit 1 << 3 = 8, the shop bit that restoreEnhancedClasses also checks.
                restoreEnhancedClasses(mContext);
                eInterface = mEnhancedFeatureMap.get(serviceId);
                SDKLog.i("getEnhancedFeature : restore" + serviceId + " class : " + eInterface, TAG);
            } else {
                SDKLog.i("can not get the server : " + serviceId, TAG);
            }
        }
        return eInterface;
    }

    /**
     * This should be called when we received the push.
     *
     * @param context  the application context
     * @param intent   the received intent
     * @param pushType the pushType
     */
    public void processReceivedPush(Context context, Intent intent, int pushType) {
        SDKLog.i("processReceivedPush : " + pushType, TAG);
        // For push type 0, an acknowledgement is sent when the intent carries ack=true. This
        // happens before the duplicate check, so a repeated push is still acknowledged even though
        // it is not dispatched again.
        if (pushType == 0) {
            String notificationId = intent.getStringExtra("notificationId");
            boolean isAck = intent.getBooleanExtra("ack", false);
            if (isAck) {
                SDKLog.i("send ack for SPP", TAG);
                // From API 26 (O) on, the ack goes through SppAckJob's job service. Earlier
                // releases start SppAckService directly with the notification id as an extra.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    SppAckJob.startJobService(context, notificationId);
                } else {
                    Intent ackIntent = new Intent(context, SppAckService.class);
                    ackIntent.putExtra("notificationId", notificationId);
                    context.startService(ackIntent);
                }
            }
        }
        // Duplicate pushes stop here and are not sent to any module.
        if (RecentPushList.isDuplicated(intent)) {
            return;
        }
        String sessionInfo = intent.getStringExtra("sessionInfo");
        // Pushes without sessionInfo are not dispatched. The value must parse as an int, because
        // Integer.valueOf throws on anything else.
        if (sessionInfo != null) {
            int sessionInfoInt = Integer.valueOf(sessionInfo);
            // The service id is the part above 100000 when there is one. Example: "1200045" gives
            // 1200045 / 100000 = 12. "45" gives 0, which falls back to 45 % 100000 = 45.
            int serverID = sessionInfoInt / 100000;
            if (serverID <= 0) {
                serverID = sessionInfoInt % 100000;
            }
            SDKLog.i("sessionInfoInt : " + sessionInfo + "server : " + serverID, TAG);
            EnhancedFeatureInterface instance = null;
            try {
                instance = getEnhancedFeature(serverID);
            } catch (java.lang.NullPointerException e) {
                SDKLog.i("serviceID is not available id is : " + sessionInfo + "server : " + serverID, TAG);
                Set set = mEnhancedFeatureMap.keySet();
                Iterator it = set.iterator();
                while (it.hasNext()) {
                    SDKLog.i("mEnhancedFeatureMap server is : " + ((Integer) (it.next())).intValue(), TAG);
                }
                e.printStackTrace();
            }
            if (instance != null) {
                instance.onPushReceive(context, intent, pushType);
            }
        }
    }

    /**
     * This Method returns the EnhancedFeatures instance. EnhancedFeatures will be created only once. Second onward it will return the already  created
     * instance.
     *
     * @param context the application or activity context
     * @return The EnhancedFeatures instance
     */

    public static synchronized EnhancedFeatures getInstance(Context context) {
        EnhancedFeatures enhancedFeatures = null;
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (!hasPhoneStatePermission(context)) {
            SDKLog.e("Phone state permission  not available.", TAG);
            enhancedFeatures = null;
        } else {
            if (sInstance == null) {
                // build also assigns sInstance itself. This assignment stores the same object, or
                // null if build rejected the stored settings. build throws
                // IllegalArgumentException when the manifest has no valid service id.
                sInstance = new Builder(context.getApplicationContext()).build();
            }
            enhancedFeatures = sInstance;
        }
        return enhancedFeatures;
    }

    /**
     * Private, so instances come only from Builder.build. Every field is assigned before
     * CommonApplication and EasySignUp.init run, so any getter they call already sees the final
     * values.
     */
    private EnhancedFeatures(Context context, String appId, String appSecret, boolean isAnonymous, int serviceId, String cid, String sppId, String gcmId,
                             boolean isProfileSync, boolean isMessageSupport) {
        mAppId = appId;
        mAppSecret = appSecret;
        mIsAnonymous = isAnonymous;
        mServiceId = serviceId;
        mContext = context;
        mCid = cid;
        mSppId = sppId;
        mGcmId = gcmId;
        mIsProfileSync = isProfileSync;
        mIsMessageSupport = isMessageSupport;

        // The returned object is not kept; only the construction with this instance is needed
        // here.
        new CommonApplication(this);
        EasySignUp.init(context);
    }

    /**
     * notify to registered module that registration successfully Completion
     */
    public void notifyRegister() {
        SDKLog.i("notifyRegister", TAG);
        // Restoring first loads the modules enabled in the stored mask, so they are in the map and
        // receive onRegister even if none has been requested yet in this process.
        restoreEnhancedClasses(mContext);
        Set<Map.Entry<Integer, EnhancedFeatureInterface>> set = mEnhancedFeatureMap.entrySet();
        for (Map.Entry<Integer, EnhancedFeatureInterface> entry : set) {
            entry.getValue().onRegister();
        }
    }

    /**
     * notify to registered module that unregistration successfully Completion
     */
    public void notifyDeregister() {
        SDKLog.i("notifyDeregister", TAG);
        // Same restore-then-notify order as notifyRegister, so each enabled module is loaded
        // before onDeregister is called.
        restoreEnhancedClasses(mContext);
        Set<Map.Entry<Integer, EnhancedFeatureInterface>> set = mEnhancedFeatureMap.entrySet();
        for (Map.Entry<Integer, EnhancedFeatureInterface> entry : set) {
            entry.getValue().onDeregister();
        }
    }

    /**
     * Maps mask bits to module class names: 1 profile, 4 share, 8 shop, 64 chat, 128 group. A bit
     * with no branch here, such as 2048 from addEnhancedSocial, loads nothing. Each loader logs
     * and swallows its own errors, so a missing module class does not stop the others.
     */
    private void restoreEnhancedClasses(Context context) {
        int usingClass = CommonPref.getInt("em_feature_class", 0);
        SDKLog.i("build usingClass : " + usingClass, TAG);

        if ((usingClass & 1) != 0) {
            loadEnhancedProfile(context, "com.samsung.android.sdk.enhancedfeatures.contact.apis.EnhancedProfile");
        }
        if ((usingClass & 64) != 0) {
            loadEnhancedChat(context, "com.samsung.android.sdk.enhancedfeatures.chat.apis.EnhancedChat");
        }
        if ((usingClass & 4) != 0) {
            loadEnhancedClass(context, "com.samsung.android.sdk.enhancedfeatures.rshare.apis.EnhancedShare");
        }
        if ((usingClass & 8) != 0) {
            loadEnhancedShop(context, "com.samsung.android.sdk.enhancedfeatures.shop.apis.EnhancedShop");
        }
        if ((usingClass & 128) != 0) {
            loadEnhancedGroup(context, "com.samsung.android.sdk.enhancedfeatures.group.apis.EnhancedGroup");
        }
    }

    /**
     * Looks up a public getInstance(EnhancedFeatures, int) on the named class and calls it with
     * sInstance and the stored profile API level.
     */
    private void loadEnhancedProfile(Context context, String className) {
        ClassLoader classLoader = context.getClassLoader();
        Class<?> c = null;
        Method method = null;
        int enhancedProfileApiVer = CommonPref.getInt("em_profile_api_version", ENHANCED_PROFILE_API_VER1);
        try {
            c = classLoader.loadClass(className);
            try {
                method = c.getMethod("getInstance", EnhancedFeatures.class, int.class);
            } catch (NoSuchMethodException e) {
                SDKLog.e("loadEnhancedProfile : " + className + ", can not find method getInstance", TAG);
                e.printStackTrace();
            }
            if (method != null) {
                try {
                    // The Class object is passed as the receiver, which Method.invoke ignores when
                    // getInstance is static. Exceptions thrown inside getInstance arrive wrapped
                    // in InvocationTargetException and are only logged.
                    method.invoke(c, sInstance, enhancedProfileApiVer);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    SDKLog.e("loadEnhancedProfile : " + className + ", can not execute getInstance", TAG);
                    e.printStackTrace();
                }
            }
        } catch (ClassNotFoundException cnfe) {
            SDKLog.e("loadEnhancedProfile : " + className + ", can not find class ", TAG);
            cnfe.printStackTrace();
        }
        SDKLog.i("loadEnhancedProfile : " + className, TAG);
    }

    /**
     * Rebuilds Dimensions from the eight stored shop values. Each value missing from CommonPref
     * falls back to the matching CommonServerInterface default, so the single-argument
     * addEnhancedShop gives default sizes. serviceName is null when addEnhancedShop was never
     * called.
     */
    private void loadEnhancedShop(Context context, String className) {
        ClassLoader classLoader = context.getClassLoader();
        Class<?> c = null;
        Method method = null;
        String serviceName = CommonPref.getString("em_shop_servicename", null);
        Dimensions dimensions = new Dimensions(CommonPref.getInt("em_shop_dimen_1", CommonServerInterface.CONTENT_WIDTH_VALUE),
                CommonPref.getInt("em_shop_dimen_2", CommonServerInterface.CONTENT_HEIGHT_VALUE),
                CommonPref.getInt("em_shop_dimen_3", CommonServerInterface.PANEL_WIDTH_VALUE),
                CommonPref.getInt("em_shop_dimen_4", CommonServerInterface.PANEL_HEIGHT_VALUE),
                CommonPref.getInt("em_shop_dimen_5", CommonServerInterface.THUMBNAIL_WIDTH_VALUE),
                CommonPref.getInt("em_shop_dimen_6", CommonServerInterface.THUMBNAIL_HEIGHT_VALUE),
                CommonPref.getInt("em_shop_dimen_7", CommonServerInterface.PREVIEW_WIDTH_VALUE),
                CommonPref.getInt("em_shop_dimen_8", CommonServerInterface.PREVIEW_HEIGHT_VALUE));
        try {
            c = classLoader.loadClass(className);

            try {
                method = c.getMethod("getInstance", EnhancedFeatures.class, String.class, Dimensions.class);
            } catch (NoSuchMethodException e) {
                SDKLog.e("loadEnhancedShop : " + className + ", can not find method getInstance", TAG);
                e.printStackTrace();
            }
            if (method != null) {
                try {
                    method.invoke(c, sInstance, serviceName, dimensions);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    SDKLog.e("loadEnhancedShop : " + className + ", can not execute getInstance", TAG);
                    e.printStackTrace();
                }
            }
        } catch (ClassNotFoundException cnfe) {
            SDKLog.e("loadEnhancedShop : " + className + ", can not find class ", TAG);
            cnfe.printStackTrace();
        }
        SDKLog.i("loadEnhancedShop : " + className, TAG);
    }

    /**
     * Passes the stored custom and optional group ids to getInstance(EnhancedFeatures, String,
     * String). Both are null when only the no-argument addEnhancedGroup was used.
     */
    private void loadEnhancedGroup(Context context, String className) {
        ClassLoader classLoader = context.getClassLoader();
        Class<?> c = null;
        Method method = null;
        String groupCustomId = CommonPref.getString("em_group_custom_id", null);
        String groupOptionalId = CommonPref.getString("em_group_optional_id", null);

        try {
            c = classLoader.loadClass(className);
            try {
                method = c.getMethod("getInstance", EnhancedFeatures.class, String.class, String.class);
            } catch (NoSuchMethodException e) {
                SDKLog.e("loadEnhancedGroup : " + className + ", can not find method getInstance", TAG);
                e.printStackTrace();
            }
            if (method != null) {
                try {
                    method.invoke(c, sInstance, groupCustomId, groupOptionalId);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    SDKLog.e("loadEnhancedGroup : " + className + ", can not execute getInstance", TAG);
                    e.printStackTrace();
                }
            }
        } catch (ClassNotFoundException cnfe) {
            SDKLog.e("loadEnhancedGroup : " + className + ", can not find class ", TAG);
            cnfe.printStackTrace();
        }
        SDKLog.i("loadEnhancedGroup : " + className, TAG);
    }


    /**
     * Same reflective call as loadEnhancedClass, with getInstance taking only the EnhancedFeatures
     * instance. Its log lines use the loadEnhancedClass prefix.
     */
    private void loadEnhancedChat(Context context, String className) {
        ClassLoader classLoader = context.getClassLoader();
        Class<?> c = null;
        Method method = null;
        try {
            c = classLoader.loadClass(className);
            try {
                method = c.getMethod("getInstance", EnhancedFeatures.class);
            } catch (NoSuchMethodException e) {
                SDKLog.e("loadEnhancedClass : " + className + ", can not find method getInstance", TAG);
                e.printStackTrace();
            }
            if (method != null) {
                try {
                    method.invoke(c, sInstance);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    SDKLog.e("loadEnhancedClass : " + className + ", can not execute getInstance", TAG);
                    e.printStackTrace();
                }
            }
        } catch (ClassNotFoundException cnfe) {
            SDKLog.e("loadEnhancedClass : " + className + ", can not find class ", TAG);
            cnfe.printStackTrace();
        }

        SDKLog.i("loadEnhancedClass : " + className, TAG);
    }

    /**
     * Generic loader used for the share module: calls a one-argument static
     * getInstance(EnhancedFeatures) with sInstance.
     */
    private void loadEnhancedClass(Context context, String className) {
        ClassLoader classLoader = context.getClassLoader();
        Class<?> c = null;
        Method method = null;
        try {
            c = classLoader.loadClass(className);

            try {
                method = c.getMethod("getInstance", EnhancedFeatures.class);
            } catch (NoSuchMethodException e) {
                SDKLog.e("loadEnhancedClass : " + className + ", can not find method getInstance", TAG);
                e.printStackTrace();
            }
            if (method != null) {
                try {
                    method.invoke(c, sInstance);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    SDKLog.e("loadEnhancedClass : " + className + ", can not execute getInstance", TAG);
                    e.printStackTrace();
                }
            }
        } catch (ClassNotFoundException cnfe) {
            SDKLog.e("loadEnhancedClass : " + className + ", can not find class ", TAG);
            cnfe.printStackTrace();
        }
        SDKLog.i("loadEnhancedClass : " + className, TAG);
    }

    public String getAppId() {
        return mAppId;
    }

    public String getAppSecret() {
        return mAppSecret;
    }

    public boolean isAnonymous() {
        return mIsAnonymous;
    }

    public int getServiceId() {
        return mServiceId;
    }

    public String getCid() {
        return mCid;
    }

    public String getSppId() {
        return mSppId;
    }

    public String getGcmId() {
        return mGcmId;
    }

    public Context getContext() {
        return mContext;
    }

    public boolean getIsProfileSync() {
        return mIsProfileSync;
    }

    public boolean getIsMessageSupport() {
        return mIsMessageSupport;
    }

    /**
     * This is to get the Application is CoreApp or Agent
     *
     * @return true/false
     */
    public static boolean isCoreAppsAgent(Context context) {
        String appId = CommonPref.getString("app_id", null);
        int serviceId = getServiceId(context);
        SDKLog.i("serviceId = " + serviceId, TAG);
        if (TextUtils.equals(appId, "YOUR_CORE_APP_ID") && serviceId == 4) {
            return true;
        }
        return false;
    }

    private static boolean hasPhoneStatePermission(Context context) {
        boolean hasPermission = false;
        // Runtime permission checks apply from API 23 (M) on, so earlier releases pass without a
        // check. Holding either READ_PHONE_STATE or READ_PRIVILEGED_PHONE_STATE is enough.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtils.checkPermission(context, new String[]{"android.permission.READ_PHONE_STATE"}) ||
                    PermissionUtils.checkPermission(context, new String[]{"android.permission.READ_PRIVILEGED_PHONE_STATE"})) {
                hasPermission = true;
            } else {
                hasPermission = false;
            }
        } else {
            hasPermission = true;
        }

        return hasPermission;
    }


    /**
     * Returns -1 on any failure. The application info is fetched before the package name test, so
     * a NameNotFoundException can still occur for the special package.
     */
    private static int getServiceId(Context context) {
        int serviceId = -1;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = null;
            if (pm != null) {
                ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            }
            // This one package name gets service id 30 without reading meta-data.
            if ("com.samsung.android.sdk.enhancedfeatures.test".equals(context.getPackageName())) {
                serviceId = 30;
            } else {
                // A null PackageManager leaves ai null, and an app without meta-data leaves
                // metaData null. Either way this line throws NullPointerException, which is caught
                // below and leaves -1.
                serviceId = ai.metaData.getInt("com.samsung.android.enhancedfeatures.sdk.service", -1);
            }
        } catch (PackageManager.NameNotFoundException e) {
            SDKLog.e("Failed to load meta-data, NameNotFound: " + e.getMessage(), TAG);
        } catch (NullPointerException e) {
            SDKLog.e("Failed to load meta-data, NullPointer: " + e.getMessage(), TAG);
        }
        return serviceId;
    }

    /**
     * Most add* setters write straight to CommonPref, and build reads only from CommonPref, so
     * stored values persist across Builder objects and later launches. A Builder that sets nothing
     * can still build from an earlier configuration.
     */
    public static class Builder {
        private static final String TAG = Builder.class.getSimpleName();
        Context mContext = null;
        String mAppId;
        String mAppSecret;
        boolean mIsAnonymous;
        String mCid;
        String mSppId;
        String mGcmId;
        boolean mIsProfileSync;
        boolean mIsMessageSupport;
        int mServiceId;
        /**
         * Bit mask of modules chosen on this Builder, starting empty. It is persisted only by
         * enableEnhancedModule, which writes it over any earlier stored mask.
         */
        int mUsingClass = 0;

        public Builder(Context context) throws SecurityException {
            mContext = context.getApplicationContext();
            // CommonPref is initialised here, before any add* call writes to it, so the
            // constructor must run first.
            CommonPref.init(mContext);
        }

        public Builder addEnhancedProfile(int enhancedProfileApiVer) {
            CommonPref.putInt("em_profile_api_version", enhancedProfileApiVer);
            // Setting bits with OR makes repeated add calls harmless; the mask still becomes
            // visible to loading code only after enableEnhancedModule.
            mUsingClass |= 1;
            return this;
        }

        public Builder addEnhancedChat() {
            mUsingClass |= 64;
            return this;
        }

        public Builder addEnhancedShare() {
            mUsingClass |= 4;
            return this;
        }

        public Builder addEnhancedShop(String serviceName) {
            CommonPref.putString("em_shop_servicename", serviceName);
            mUsingClass |= 8;
            return this;
        }

        /**
         * Stores all eight sizes under the keys that loadEnhancedShop reads back in the same
         * order. dimensions must not be null.
         */
        public Builder addEnhancedShop(String serviceName, Dimensions dimensions) {
            CommonPref.putString("em_shop_servicename", serviceName);
            CommonPref.putInt("em_shop_dimen_1", dimensions.contentWidth);
            CommonPref.putInt("em_shop_dimen_2", dimensions.contentHeight);
            CommonPref.putInt("em_shop_dimen_3", dimensions.panelWidth);
            CommonPref.putInt("em_shop_dimen_4", dimensions.panelHeight);
            CommonPref.putInt("em_shop_dimen_5", dimensions.thumbnailWidth);
            CommonPref.putInt("em_shop_dimen_6", dimensions.thumbnailHeight);
            CommonPref.putInt("em_shop_dimen_7", dimensions.previewWidth);
            CommonPref.putInt("em_shop_dimen_8", dimensions.previewHeight);
            mUsingClass |= 8;
            return this;
        }

        public Builder addEnhancedSocial() {
            mUsingClass |= 2048;
            return this;
        }

        public Builder addEnhancedGroup() {
            mUsingClass |= 128;
            return this;
        }

        public Builder addEnhancedGroup(String customId, String optionalId) {
            CommonPref.putString("em_group_custom_id", customId);
            CommonPref.putString("em_group_optional_id", optionalId);
            mUsingClass |= 128;
            return this;
        }

        /**
         * Call this after the add* calls for the modules you want. Bits added afterwards are not
         * saved unless this is called again.
         */
        public Builder enableEnhancedModule() {
            CommonPref.putInt("em_feature_class", mUsingClass);
            return this;
        }

        public Builder addAppId(String appId) {
            mAppId = appId;
            CommonPref.putString("app_id", appId);
            return this;
        }

        public Builder addAppSecret(String appSecret) {
            mAppSecret = appSecret;
            CommonPref.putString("app_secret", appSecret);
            return this;
        }

        public Builder addCid(String cid) {
            mCid = cid;
            CommonPref.putString("cid", cid);
            return this;
        }

        public Builder addSppId(String sppId) {
            mSppId = sppId;
            CommonPref.putString("spp_id", sppId);
            return this;
        }

        public Builder addGcmId(String gcmId) {
            mGcmId = gcmId;
            CommonPref.putString("gcm_id", gcmId);
            return this;
        }

        public Builder addProfileSync(boolean isProfileSync) {
            mIsProfileSync = isProfileSync;
            CommonPref.putBoolean("profile_sync", isProfileSync);
            return this;
        }

        public Builder addAnonymous(boolean isAnonymous) {
            mIsAnonymous = isAnonymous;
            CommonPref.putBoolean("is_anonymous", isAnonymous);
            // Changing the anonymous flag also clears the stored crypto seed password through
            // AESCryptoV02.
            AESCryptoV02.clearCryptoSeedPassword();
            return this;
        }

        public Builder addMessageSupport(boolean isMessageSupport) {
            mIsMessageSupport = isMessageSupport;
            CommonPref.putBoolean("is_message_support", isMessageSupport);
            return this;
        }

        /**
         * Every field is reloaded from CommonPref, so values given to add* calls on this Builder
         * matter only through what they stored. Fails softly (returns null) on missing
         * credentials, and throws on a missing service id.
         */
        public EnhancedFeatures build() {
            EnhancedFeatures enhancedFeatures = null;
            mAppId = CommonPref.getString("app_id", null);
            mAppSecret = CommonPref.getString("app_secret", null);
            mCid = CommonPref.getString("cid", null);
            mSppId = CommonPref.getString("spp_id", null);
            mGcmId = CommonPref.getString("gcm_id", null);
            mIsProfileSync = CommonPref.getBoolean("profile_sync", false);
            mIsMessageSupport = CommonPref.getBoolean("is_message_support", false);
            mIsAnonymous = CommonPref.getBoolean("is_anonymous", false);

            // App id and secret are always required; the log shows the id but masks the secret.
            if (mAppId == null || mAppSecret == null) {
                SDKLog.e("Some of mandatory parameters are invalid. AppId = " + mAppId + ", AppSecret = "
                        + (mAppSecret == null ? "null" : "<set>"), TAG);
                enhancedFeatures = null;
            } else if (!mIsAnonymous && (mCid == null || mSppId == null || mGcmId == null)) {
                SDKLog.e("Some of mandatory parameters are invalid. cId = " + mCid + ", sppId = " + mSppId + ", gcmId = " + mGcmId, TAG);
                enhancedFeatures = null;
            } else {
                mServiceId = getServiceId(mContext);
                if (mServiceId == -1) {
                    throw new IllegalArgumentException("ServiceId is invalid");
                }
                // A SecurityException from construction is logged and turned into a null result.
                // sInstance is assigned only when construction succeeds, so after an exception it
                // keeps its previous value.
                try {
                    sInstance = new EnhancedFeatures(mContext, mAppId, mAppSecret, mIsAnonymous, mServiceId,
                            mCid, mSppId, mGcmId, mIsProfileSync, mIsMessageSupport);
                    enhancedFeatures = sInstance;
                } catch (SecurityException se) {
                    SDKLog.e("Security  exception: " + se.getMessage(), TAG);
                    enhancedFeatures = null;
                }
            }

            return enhancedFeatures;
        }
    }
}
