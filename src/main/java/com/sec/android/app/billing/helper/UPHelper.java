package com.sec.android.app.billing.helper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <code>UPHelper</code> is a helper interface variable. This APIS will help you
 * to communicate with Samsung In App Billing.
 */
public class UPHelper {

    /**
     * The TAG
     */
    public static final String TAG = "UPHelper";

    /**
     * This is current UP Helper version.
     */
    public static final String VERSION = "3.0.04";

    /**
     * The single shared instance handed out by getInstance.
     */
    private static UPHelper mHelper = null;

    /**
     * Static and overwritten by every constructor call, so the most recent UPHelper decides which
     * application context all instances use.
     */
    private static Context mContext = null;

    /**
     * Extra key under which the optional product icon bitmap travels in the billing intent.
     */
    private static final String PRODUCT_ICON = "PRODUCT_ICON";

    /**
     * attribute for check action
     */
    public static final String ACTION_PAYMENT = "PAYMENT";

    public static final String ACTION_CREDIT_CARD = "CREDIT_CARD";

    /**
     * This action is not used as is: it is appended to the billing package prefix, giving
     * "com.sec.android.app.billing.CREDIT_CARD_REGISTER".
     */
    public static final String ACTION_CREDIT_CARD_REGISTER = "CREDIT_CARD_REGISTER";

    /**
     * Package name of Samsung Billing.
     */
    public static final String PACKAGE_SAMSUNG_BILLING = "com.sec.android.app.billing";

    /**
     * @deprecated
     */
    @Deprecated
    public static final String RESULT_RECEITE = "PAYMENT_RECEITE";

    private static final String PACKAGE_NAME = "PACKAGE_NAME";

    /**
     * Extra key for the JSON request string built by the caller or by convertObjectToString.
     */
    private static final String BILLING_DATA = "BILLING_DATA";

    /**
     * Signature result.
     */
    public static final String RESULT_SIGNATURE = "SIGNATURE";

    /**
     * Receipt result.
     */
    public static final String RESULT_RECEIPT = "PAYMENT_RECEITE";

    /**
     * Result Message
     * 
     * @deprecated replace with ERROR_MESSAGE
     */
    @Deprecated
    public static final String RESULT_MESSAGE = "ERROR_MESSAGE";

    /**
     * Result Id
     * 
     * @deprecated replace with ERROR_ID
     */
    @Deprecated
    public static final String RESULT_ID = "ERROR_ID";

    /**
     * Result OK
     */
    public static final int RESULT_OK = 1;

    /**
     * Result failure
     */
    public static final int RESULT_FAILURE = 3;

    /**
     * Result Canceled.
     */
    public static final int RESULT_CANCELED = 2;

    /**
     * This flag indicates that the product is now being processed by our 3rd
     * party payment partner.
     */
    public static final int RESULT_PENDING = 4;

    /**
     * Error Id.
     */
    public static final String ERROR_ID = "ERROR_ID";

    /**
     * Error message.
     */
    public static final String ERROR_MESSAGE = "ERROR_MESSAGE";

    /**
     * Key of the message in the setup result.
     * 
     * @deprecated replace ERROR_MESSAGE
     */
    @Deprecated
    public static final String RESPONSE_MESSAGE = "RESPONSE_MESSAGE";
    /**
     * Key of the result code in the setup result.
     * 
     * @deprecated replace with ERROR_ID
     */
    @Deprecated
    public static final String RESPONSE_CODE = "RESPONSE_CODE";

    /**
     * Samsung In App Billing API version.
     * 
     * @deprecated No need to check An In App Billing API version
     */
    @Deprecated
    public static final int API_VERSION = 3000;

    /**
     * Package name of Samsung In App Billing.
     * 
     * @deprecated Moved to <code>PACKAGE_SAMSUNG_BILLING</code>
     */
    @Deprecated
    public static final String BILLING_PACKAGE = "com.sec.android.app.billing";

    /**
     * Request call Samsung In App Billing is success.
     * 
     * @deprecated Moved to <code>RESULT_OK</code>
     */
    @Deprecated
    public static final int UP_CLIENT_OK = 10;

    /**
     * Request call Samsung In App Billing is failed.
     * 
     * @deprecated Moved to <code>RESULT_FAILURE</code>
     */
    @Deprecated
    public static final int UP_CLIENT_FAIL = 11;

    /**
     * Samsung In App Billing signature is invalid.
     * 
     * @deprecated Moved to <code>SAMSUNG_BILLING_INVALID</code>
     */
    @Deprecated
    public static final int CHECK_RESULT_INVALID = RESULT_FAILURE;

    /**
     * Package name of Samsung In App Billing.
     * 
     * @deprecated
     */
    @Deprecated
    public static final String UP_CLIENT_PACKAGE_NAME = BILLING_PACKAGE;

    /**
     * @deprecated Moved <code>RESULT_SIGNATURE</code>
     */
    @Deprecated
    public static final String UP_CLIENT_ACTIVITY_RESULT_SIGNATURE = RESULT_SIGNATURE;

    /**
     * @deprecated Moved to <code>RESULT_RECEIPT</code>
     */
    @Deprecated
    public static final String UP_CLIENT_ACTIVITY_RESULT_PAYMENT_RECEITE = RESULT_RECEITE;

    /**
     * @deprecated Moved to <code>ERROR_ID</code>
     */
    @Deprecated
    public static final String UP_CLIENT_ACTIVITY_RESULT_ERROR_ID = RESULT_ID;

    /**
     * @deprecated Moved to <code>ERROR_MESSAGE</code>
     */
    @Deprecated
    public static final String UP_CLIENT_ACTIVITY_RESULT_ERROR_MESSAGE = RESULT_MESSAGE;

    /**
     * @deprecated Moved to <code>RESULT_OK</code>
     */
    @Deprecated
    public static final int UP_CLIENT_ACTIVITY_RESULT_OK = RESULT_OK;

    /**
     * @deprecated Moved to <code>RESULT_OK</code>
     */
    @Deprecated
    public static final int AIDL_SENDING_RESULT_OK = RESULT_OK;

    /**
     * @deprecated Moved to <code>RESULT_FAILURE</code>
     */
    @Deprecated
    public static final int UP_CLIENT_ACTIVITY_RESULT_FAILURE = RESULT_FAILURE;

    /**
     * @deprecated Moved to <code>RESULT_FAILURE</code>
     */
    @Deprecated
    public static final int AIDL_SENDING_RESULT_ERROR = RESULT_FAILURE;

    /**
     * @deprecated Moved to <code>RESULT_FAILURE</code>
     */
    @Deprecated
    public static final int AIDL_RESULT_ERROR = RESULT_FAILURE;

    /**
     * Samsung In App Billing signature does not match.
     */
    public static final int SAMSUNG_BILLING_INVALID = RESULT_FAILURE;

    /**
     * @deprecated Moved to <code>RESULT_CANCELED</code>
     */
    @Deprecated
    public static final int UP_CLIENT_ACTIVITY_RESULT_CANCELD = RESULT_CANCELED;

    /**
     * @deprecated Moved to <code>RESULT_PENDING</code>
     */
    @Deprecated
    public static final int UP_CLIENT_ACTIVITY_RESULT_PENDING = RESULT_PENDING;

    /**
     * @deprecated Moved to <code>SAMSUNG_BILLING_UNINSTALLED</code>
     */
    @Deprecated
    public static final int CHECK_RESULT_UNINSTALLED = 2;

    /**
     * @deprecated Moved to <code>RESULT_CANCELED</code>
     */
    @Deprecated
    public static final int AIDL_SENDING_RESULT_FAIL = 2;

    /**
     * @deprecated Moved to <code>RESULT_CANCELED</code>
     */
    @Deprecated
    public static final int AIDL_RESULT_FAIL = RESULT_CANCELED;

    /**
     * Samsung In App Billing is not installed.
     */
    public static final int SAMSUNG_BILLING_UNINSTALLED = 2;

    /**
     * @deprecated Moved to <code>SAMSUNG_BILLING_OK</code>
     */
    @Deprecated
    public static final int CHECK_RESULT_OK = 1;

    /**
     * Samsung In App Billing is installed, valid and enabled.
     */
    public static final int SAMSUNG_BILLING_OK = CHECK_RESULT_OK;

    /**
     * @deprecated Moved to <code>RESULT_OK</code>
     */
    @Deprecated
    public static final int AIDL_RESULT_OK = AIDL_SENDING_RESULT_OK;

    /**
     * @deprecated Moved to <code>SAMSUNG_BILLING_DISABLED</code>
     */
    @Deprecated
    public static final int CHECK_RESULT_DISABLED = 4;

    /**
     * Samsung In App Billing is disabled.
     */
    public static final int SAMSUNG_BILLING_DISABLED = CHECK_RESULT_DISABLED;

    /**
     * Extra set to true on every intent these methods build.
     */
    private static final String NEW_SDK = "NEW_SDK";

    /**
     * @deprecated Please call
     *             {@link #startSamsungBilling(Activity, int, String, String)}
     *             instead
     * @param activity the current activity
     * @param requestCode request code from onActivityResult() if needed
     * @param action request action
     * @param billingData request data
     * @param handler not used
     * @throws Exception declared for compatibility
     */
    @Deprecated
    public void requestBilling(final Activity activity, final int requestCode, final String action,
            final String billingData, Handler handler) throws Exception {

        Log.e(TAG, VERSION + ": call " + "UPHelper.startSamsungBilling(this, requestCode, action, data)"
                + " instead");

        // The handler is ignored and the action is passed through unchanged.
        startSamsungBilling(activity, requestCode, action, billingData);
    }

    /**
     * Starts Samsung Billing with payment, credit card, or credit card
     * register. The started activity's result is not returned to the caller.
     * 
     * @param context the context used to start the activity
     * @param action Default supports 3 type of action.,(Payment,Credit card,
     *            Credit card register)
     * @param data request data converted to a JSON string
     */
    public void startSamsungBilling(Context context, final String action, final String data) {
        Log.d(TAG, VERSION + ": startSamsungBilling");

        ComponentName componentName = null;
        Intent intent = new Intent();

        intent.setAction(action);
        // The extras are attached before the action is checked, so every branch sends the same
        // payload.
        intent.putExtra(NEW_SDK, true);
        intent.putExtra(PACKAGE_NAME, context.getPackageName());

        intent.putExtra(BILLING_DATA, data);

        if (ACTION_PAYMENT.equals(action)) {
            componentName = new ComponentName("com.sec.android.app.billing",
                    "com.sec.android.app.billing.unifiedpayment.activity.PaymentActivity");
            intent.setAction(action);
            intent.setComponent(componentName);
        } else if (ACTION_CREDIT_CARD.equals(action)) {
            componentName = new ComponentName("com.sec.android.app.billing",
                    "com.sec.android.app.billing.unifiedpayment.activity.CreditCardRetrieveActivity");
            intent.setAction(action);
            intent.setComponent(componentName);
        } else if (ACTION_CREDIT_CARD_REGISTER.equals(action)) {
            // No component is set here, so the system resolves the activity by the prefixed action
            // alone.
            intent.setAction("com.sec.android.app.billing." + action);
        } else {
            Log.e(TAG, "action is not supported");
        }

        // Started without a request code, so the caller never receives the billing result.
        context.startActivity(intent);
    }

    /**
     * @deprecated Please call
     *             {@link #startSamsungBilling(Activity, int, String, String)}
     *             instead
     * @param activity the current activity
     * @param requestCode request code from onActivityResult() if needed
     * @param action request action
     * @param unifiedPaymentData request data
     * @param handler not used
     * @throws Exception declared for compatibility
     */
    @Deprecated
    public void requestBilling(final Activity activity, final int requestCode, final String action,
            final UnifiedPaymentData unifiedPaymentData, Handler handler) throws Exception {

        Log.e(TAG, VERSION + ": call "
                + "UPHelper.startSamsungBilling(this, requestCode, UPHelper.ACTION_PAYMENT, unifiedPaymentData) instead");

        // If the conversion fails, a null string is sent as BILLING_DATA. The action is whatever
        // the caller passed and is not forced to ACTION_PAYMENT.
        startSamsungBilling(activity, requestCode, action, convertObjectToString(unifiedPaymentData));
    }

    /**
     * @deprecated Please call
     *             {@link #startSamsungBilling(Activity, int, String, String)}
     *             instead
     * @param activity the current activity
     * @param requestCode request code from onActivityResult() if needed
     * @param action request action
     * @param creditCardData request data
     * @param handler not used
     * @throws Exception declared for compatibility
     */
    @Deprecated
    public void requestBilling(final Activity activity, final int requestCode, final String action,
            final CreditCardData creditCardData, Handler handler) throws Exception {

        Log.e(TAG, VERSION + ": call "
                + "UPHelper.startSamsungBilling(this, requestCode, UPHelper.ACTION_CREDIT_CARD, creditCardData) instead");

        // The action is passed through unchanged even though the log suggests ACTION_CREDIT_CARD.
        startSamsungBilling(activity, requestCode, action, convertObjectToString(creditCardData));
    }

    /**
     * @deprecated Please call
     *             {@link #startSamsungBilling(Activity, int, String, String)}
     *             instead
     * @param activity the current activity
     * @param type not used
     * @param requestCode request code from onActivityResult() if needed
     * @param action request action
     * @param billingData request data
     * @param hydra not used
     * @param handler not used
     * @throws Exception declared for compatibility
     */
    @Deprecated
    public void requestBilling(Activity activity, int type, int requestCode, String action, String billingData,
            String hydra, Handler handler) throws Exception {
        Log.e(TAG, VERSION + ": call " + "UPHelper.startSamsungBilling(this, requestCode, action, data)"
                + " instead");

        // type, hydra and handler are ignored. Only the request code, action and data reach the
        // billing activity.
        startSamsungBilling(activity, requestCode, action, billingData);
    }

    /**
     * @deprecated Please call
     *             {@link #startSamsungBilling(Activity, int, String, String)}
     *             instead
     * @param activity the current activity
     * @param type not used
     * @param requestCode request code from onActivityResult() if needed
     * @param action request action
     * @param unifiedPaymentData request data
     * @param hydra not used
     * @param handler not used
     * @throws Exception declared for compatibility
     */
    @Deprecated
    public void requestBilling(final Activity activity, final int type, final int requestCode, final String action,
            final UnifiedPaymentData unifiedPaymentData, String hydra, Handler handler) throws Exception {

        Log.e(TAG, VERSION + ": call "
                + "UPHelper.startSamsungBilling(this, requestCode, UPHelper.ACTION_PAYMENT, unifiedPaymentData) instead");

        startSamsungBilling(activity, requestCode, action, convertObjectToString(unifiedPaymentData));
    }

    /**
     * @deprecated Please call
     *             {@link #startSamsungBilling(Activity, int, String, String)}
     *             instead
     * @param activity the current activity
     * @param type not used
     * @param requestCode request code from onActivityResult() if needed
     * @param action request action
     * @param creditCardData request data
     * @param hydra not used
     * @param handler not used
     * @throws Exception declared for compatibility
     */
    @Deprecated
    public void requestBilling(final Activity activity, final int type, final int requestCode, final String action,
            final CreditCardData creditCardData, String hydra, Handler handler) throws Exception {

        Log.e(TAG, VERSION + ": call "
                + "UPHelper.startSamsungBilling(this, requestCode, UPHelper.ACTION_CREDIT_CARD, creditCardData) instead");

        startSamsungBilling(activity, requestCode, action, convertObjectToString(creditCardData));
    }

    /**
     * Starts Samsung Billing with payment, credit card, or credit card
     * register. The result is delivered to the activity's onActivityResult().
     * 
     * @param activity Must pass activity
     * @param requestCode request code passed back to onActivityResult()
     * @param action Default supports 3 type of action.,(Payment,Credit card,
     *            Credit card register)
     * @param data request data converted to a JSON string
     */
    public void startSamsungBilling(Activity activity, final int requestCode, final String action, final String data) {
        Log.d(TAG, VERSION + ": startSamsungBilling");
        Log.d(TAG, "requestCode = " + requestCode + ", action = " + action);

        ComponentName componentName = null;
        Intent intent = new Intent();

        intent.setAction(action);
        intent.putExtra(NEW_SDK, true);
        intent.putExtra(PACKAGE_NAME, activity.getPackageName());

        intent.putExtra(BILLING_DATA, data);

        if (ACTION_PAYMENT.equals(action)) {
            componentName = new ComponentName("com.sec.android.app.billing",
                    "com.sec.android.app.billing.unifiedpayment.activity.PaymentActivity");
            intent.setAction(action);
            intent.setComponent(componentName);
        } else if (ACTION_CREDIT_CARD.equals(action)) {
            componentName = new ComponentName("com.sec.android.app.billing",
                    "com.sec.android.app.billing.unifiedpayment.activity.CreditCardRetrieveActivity");
            intent.setAction(action);
            intent.setComponent(componentName);
        } else if (ACTION_CREDIT_CARD_REGISTER.equals(action)) {
            // Same prefixing as in the Context variant: "CREDIT_CARD_REGISTER" becomes
            // "com.sec.android.app.billing.CREDIT_CARD_REGISTER".
            intent.setAction("com.sec.android.app.billing." + action);
        } else {
            Log.e(TAG, "action is not supported");
        }

        // The result comes back through the activity's onActivityResult() with this request code.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the variant without a bitmap, but the icon also travels in the intent. A large
     * bitmap enlarges the intent and can exceed the binder transaction limit.
     */
    public void startSamsungBilling(Activity activity, final int requestCode, final String action, final String data,
            Bitmap bitmap) {
        Log.d(TAG, VERSION + ": startSamsungBilling");
        Log.d(TAG, "requestCode = " + requestCode + ", action = " + action);

        ComponentName componentName = null;
        Intent intent = new Intent();

        intent.setAction(action);
        intent.putExtra(NEW_SDK, true);
        intent.putExtra(PACKAGE_NAME, activity.getPackageName());

        intent.putExtra(BILLING_DATA, data);
        // A null bitmap is stored as a null extra.
        intent.putExtra(PRODUCT_ICON, bitmap);

        if (ACTION_PAYMENT.equals(action)) {
            componentName = new ComponentName("com.sec.android.app.billing",
                    "com.sec.android.app.billing.unifiedpayment.activity.PaymentActivity");
            intent.setAction(action);
            intent.setComponent(componentName);
        } else if (ACTION_CREDIT_CARD.equals(action)) {
            componentName = new ComponentName("com.sec.android.app.billing",
                    "com.sec.android.app.billing.unifiedpayment.activity.CreditCardRetrieveActivity");
            intent.setAction(action);
            intent.setComponent(componentName);
        } else if (ACTION_CREDIT_CARD_REGISTER.equals(action)) {
            intent.setAction("com.sec.android.app.billing." + action);
        } else {
            Log.e(TAG, "action is not supported");
        }

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * @deprecated Do not use this method
     */
    @Deprecated
    public void startSetup(Handler handler) throws Exception {
        // Nothing is connected here; a success message is always posted at once.
        Log.e(TAG, VERSION + ": no need startSetup");
        Bundle bundle = new Bundle();
        bundle.putInt(RESPONSE_CODE, UP_CLIENT_OK);
        bundle.putString(RESPONSE_MESSAGE, "Samsung Billing connected");

        Message msg = Message.obtain();
        msg.what = UP_CLIENT_OK;
        msg.setData(bundle);
        // The handler must not be null; this call is the only use of it.
        handler.sendMessage(msg);
    }

    /**
     * Expected signature of the Samsung Billing package.
     */
    private static String mKey = "308203863082026ea003020102020452ccda4d300d06092a864886f70d0101050500308184310b3009060355040613024b52311430120603550408130b4b79656f6e6767692d646f3111300f060355040713085375776f6e2d7369310c300a060355040a13034d534331243022060355040b131b5365727669636520506c6174666f726d204465762e2047726f7570311830160603550403130f53616d73756e672042696c6c696e67301e170d3134303130383034353534315a170d3434303130313034353534315a308184310b3009060355040613024b52311430120603550408130b4b79656f6e6767692d646f3111300f060355040713085375776f6e2d7369310c300a060355040a13034d534331243022060355040b131b5365727669636520506c6174666f726d204465762e2047726f7570311830160603550403130f53616d73756e672042696c6c696e6730820122300d06092a864886f70d01010105000382010f003082010a02820101009cb656d610ee3224f331bcbfb1dfbb6ac75470edf14bf91d29c7e580b733d8241e601ccf1aeb75174f5779283f98349adbcfd530c3f91e4a8e90ff884b73c45cb124318e42d236a4c9bb74079237df8c69629f89ec0b8ab0df668178a5fc765185f8f3d5ba38a1da17e231c4c30f774e5aadfedc0b243395af55bb082f22252706e57ab91eaf8a33b0d78817531c18100e5fc3b8f6a7bbab860e59189f0408d0be07d6938476e194b18245c45b01d6eaee7ede7736e49500004ce3fcf95e9e1e53a7b057b4ce8dc62303529b1447fff51087b44339601b2a440feb9cb23a4477644aa49f4243d7b7902d61512c03922d991e397ac5c38edc71fbb643741125150203010001300d06092a864886f70d0101050500038201010008770c18b3fbbf72fa240c2a9223eb2162e2138bdcdb58a83b4337c4616e5e20bb134331896b2bb8a16810636f89758d8b214a2c3e4ec12569c5e031ecc7d55550e96de6ebc9af5f923e5e3ab284a36de00452f0665ade5389f97f3ac04cb03ce01dd4ae90c734775768d3dcfdd3ebddf9f8b508ac42b679c743549dd661cd2816cc5946ae600458e1fe47c16a97c261a0cef21ef48699fde0ddb633cd9b578efead3522bd2b73e01ba72e6e52cb8730439279c0d7e3d07a09e50c22a762cdb91a309a1def9487b703b65dc3c0f6ae908bda8b4cc42aca67f5e84014b041075682fdba50c32bed93fb24c5f8769e308290bbf46ec3cad77231bb39782becdd78";

    /**
     * Converts a data object to a JSON string by reading its declared fields.
     * String and Long fields are copied, arrays become JSON arrays and other
     * objects are converted recursively.
     * 
     * @param object the data object, for example a UnifiedPaymentData or a
     *            CreditCardData
     * @return the JSON string, or null if the conversion failed
     */
    public String convertObjectToString(Object object) {
        Log.d(TAG, VERSION + ": convertObjectToString");
        try {
            // A null object makes getClass() fail inside the conversion; that exception is caught
            // below and null is returned.
            return convertObjectToJSONObject(object).toString();
        } catch (Exception e) {
            // Any failure while reading fields or building JSON yields null rather than an
            // exception.
            e.printStackTrace();
            Log.e(TAG, "Exception");
            return null;
        }
    }

    private JSONObject convertObjectToJSONObject(Object object) throws IllegalArgumentException, IllegalAccessException,
            JSONException {
        JSONObject jsonObject = new JSONObject();
        // Only fields declared by the object's own class are read; inherited fields are not
        // included. Static fields are read as well, which is why CREATOR is skipped by name below.
        Field objFields[] = object.getClass().getDeclaredFields();

        for (int i = 0; i < objFields.length; ++i) {

            // Needed to read private fields; without it get() throws IllegalAccessException.
            objFields[i].setAccessible(true);

            // field name
            String name = objFields[i].getName();

            Object objValue = objFields[i].get(object);

            // Skips the Parcelable creator, which would otherwise be converted as a nested object.
            if (name.equals("CREATOR")) {
                continue;
            } else if (objValue == null) {
                // Null fields are left out entirely, so the JSON has no key for them rather than a
                // null value.
                continue;
            } else if (objValue instanceof String) {
                jsonObject.put(name, objValue);
            } else if (objValue instanceof Long) {
                // Only Long is copied as a number. Any other non-String value that is not an
                // array, including other boxed types, takes the nested-object branch below.
                jsonObject.put(name, objValue);
            } else if (objValue instanceof Object[]) {
                Object values[] = (Object[]) objFields[i].get(object);
                if (values != null) {
                    JSONArray obj = new JSONArray();
                    for (int j = 0; j < values.length; ++j) {
                        // String elements are copied as they are. Null elements are dropped, so
                        // later elements move down one index, e.g. {"a", null, "b"} becomes
                        // ["a","b"].
                        if (values[j] instanceof String) {
                            obj.put(values[j]);
                        } else if (values[j] != null) {
                            obj.put(convertObjectToJSONObject(values[j]));
                        }
                    }
                    jsonObject.put(name, obj);
                }
            } else {
                // Converted recursively through its own declared fields.
                jsonObject.put(name, convertObjectToJSONObject(objValue));
            }
        }
        return jsonObject;
    }

    /**
     * Use getInstance(this)
     */
    public static synchronized UPHelper getInstance(Context context) {
        // The first context passed wins; the context arguments of later calls are ignored.
        if (mHelper == null) {
            mHelper = new UPHelper(context);
        }
        return mHelper;
    }

    public UPHelper(Context c) {
        // Keeps the application context, so no Activity is held by the static field.
        mContext = c.getApplicationContext();
    }

    /**
     * Check the Samsung In App Billing on the device.
     * 
     * @return the state of Samsung In App Billing
     * @see #SAMSUNG_BILLING_OK
     * @see #SAMSUNG_BILLING_INVALID
     * @see #SAMSUNG_BILLING_UNINSTALLED
     * @see #SAMSUNG_BILLING_DISABLED
     */
    public int checkSamsungBilling() {
        Log.d(TAG, VERSION + ": checkSamsungBilling");

        try {
            String packageName;
            String callingApkKey;
            PackageInfo packageInfo;

            packageName = PACKAGE_SAMSUNG_BILLING;
            // A missing package throws NameNotFoundException, which the catch below reports as
            // uninstalled.
            packageInfo = mContext.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Only the first signer is compared, and only as its hex string from toCharsString(),
            // so mKey must be kept in that exact form.
            callingApkKey = packageInfo.signatures[0].toCharsString();

            // The signature is checked before the enabled state, so a package that is both
            // mis-signed and disabled reports SAMSUNG_BILLING_INVALID.
            if (!mKey.equals(callingApkKey)) {
                Log.d(TAG, "Samsung Billing invalid");
                return SAMSUNG_BILLING_INVALID;
            }
            // Both default and explicitly enabled states count as OK; only the two disabled states
            // fail.
            if (mContext.getPackageManager().getApplicationEnabledSetting(packageName) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    && mContext.getPackageManager().getApplicationEnabledSetting(packageName) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) {
                Log.d(TAG, "Samsung Billing OK");
                return SAMSUNG_BILLING_OK;
            } else {
                Log.d(TAG, "Samsung Billing disabled");
                return SAMSUNG_BILLING_DISABLED;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "Samsung Billing uninstalled");
            return SAMSUNG_BILLING_UNINSTALLED;
        }
    }

    /**
     * There is no longer a need to call this method. This is useless.
     * 
     * @deprecated Do not use this method
     */
    @Deprecated
    public void dispose() {
        Log.e(TAG, VERSION + ": no need dispose");
    }

    /**
     * Passes the given package name to the Samsung Billing beta activity, if
     * the installed Samsung Billing version supports it.
     * 
     * @param activity the current activity
     * @param packageName package name passed to the beta activity
     */
    public void setBetaApplication(Activity activity, String packageName) {
        Log.d(TAG, VERSION + ": setBetaApplication");
        Log.d(TAG, "packageName = " + packageName);

        try {

            // Throws NameNotFoundException when Samsung Billing is absent; it is logged below and
            // nothing is started.
            int versionCode = activity.getApplicationContext().getPackageManager().getPackageInfo(BILLING_PACKAGE, 0).versionCode;
            Log.d(TAG, "Billing version = " + versionCode);

            // Strictly greater: a billing app with exactly this version code does not start the
            // beta activity.
            if (versionCode > 410200002) {
                Intent beta = new Intent();
                ComponentName componentName = new ComponentName(BILLING_PACKAGE, BILLING_PACKAGE
                        + ".iap.activity.BetaActivity");

                beta.setComponent(componentName);
                beta.putExtra("beta", packageName);

                // Starts the activity only if something resolves, so a missing BetaActivity is
                // skipped instead of throwing ActivityNotFoundException.
                if (beta.resolveActivity(mContext.getPackageManager()) != null) {
                    activity.startActivity(beta);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Only NameNotFoundException is caught here; other exceptions from starting the
            // activity reach the caller.
            e.printStackTrace();
            Log.e(TAG, "NameNotFoundException");

        }
    }

}
