/*
 * Static entry points for a FIDO UAF client SDK. Each public method checks a few arguments and
 * then hands the work to UafClientOperation or to a builder from Operations. With an Activity, a
 * request is started and its result comes back through onActivityResult under the given
 * requestCode; with a Context, it comes back through a ResponseCallback. The static initializer
 * gives UafClientOperation its spec string when the class loads, which is before any forwarding
 * call runs. Other helpers read results from the returned Intent, check which FIDO packages are
 * installed, and start the client service in the background.
 */
package com.samsung.android.authfw.client.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import com.samsung.android.authfw.client.common.Log;
import com.samsung.android.authfw.client.sdk.operation.Operations;
import com.samsung.android.authfw.client.sdk.operation.ResponseCallback;
import com.sec.android.fido.uaf.message.protocol.UafMessage;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every member is static, so callers use the class directly and never need an instance.
 */
public class UafClient {
  private static final String TAG = UafClient.class.getSimpleName();

  /**
   * Operation names for getServerResponse, for example OP_REG for a registration result.
   */
  public static final String OP_DEREG = "Dereg";
  public static final String OP_AUTH = "Auth";
  public static final String OP_REG = "Reg";

  public static final String FINGERPRINT = "Fingerprint";
  public static final String NONE = "None";
  public static final String FINGERPRINT_OR_IRIS = "Fingerprint|Iris";
  public static final String IRIS = "Iris";
  public static final String FACEPRINT = "Faceprint";

  /**
   * isServiceFeatureEnabled checks this auth framework package first; it is also the package of
   * the preload component.
   */
  private static final String sAuthFwPackageName = "com.samsung.android.authfw";
  /**
   * Fallback package, checked only when the auth framework package is not installed.
   */
  private static final String sOldClientPackageName = "com.sec.android.fido.uaf.client";
  private static final String sClientServiceName = ".client.OxygenUafService";
  /**
   * Appended to the old package name to build the full class name matched in
   * isServiceFeatureEnabled: "com.sec.android.fido.uaf.client.OxygenUafService".
   */
  private static final String sOldClientServiceName = ".OxygenUafService";

  /**
   * Explicit target of the preload intent, which concatenates to
   * "com.samsung.android.authfw.client.OxygenUafService".
   */
  private static ComponentName sClientServiceComponentName = new ComponentName(sAuthFwPackageName,
      sAuthFwPackageName+".client.OxygenUafService");

  static {
    // Runs once, when the class is initialized, so UafClientOperation has the spec before any
    // static method here forwards to it.
    UafClientOperation.setPrivilegedSpec(getPrivilegedSpec());
  }

  /**
   * Checks whether the specified policy is allowed to execute in the authenticator.
   *
   * @param activity {@link Activity}
   * @param requestCode request code to check result code in onActivityResult
   * @param authenticatorPolicy an encoded string of AuthenticatorPolicy
   * @return <code>true</code> if check policy is requested
   *         <code>false</code> if request is not started
   */
  public static boolean checkPolicy(
      Activity activity, int requestCode, String authenticatorPolicy) {

    // A false return tells the caller that no request was started, so it should not wait for a
    // result.
    if (activity == null) {
      Log.w(TAG, "activity is null");
      return false;
    }

    UafMessage uafMessage;
    try {
      // Only these two exception types are caught; the input is logged so that bad JSON can be
      // traced, and any other exception reaches the caller.
      uafMessage = UafMessage.fromJson(authenticatorPolicy);
    } catch (IllegalArgumentException | IllegalStateException e) {
      Log.w(TAG, "UafMessage.fromJson("+authenticatorPolicy+") is failed", e);
      return false;
    }

    // The request code has to be set on the builder before execute, whose boolean result is
    // returned unchanged.
    return Operations.newCheckPolicy(activity, uafMessage)
        .setRequestCode(requestCode)
        .execute();
  }

  /**
   * Discovers authenticator(s) and gets their information.
   *
   * @param activity {@link Activity}
   * @param requestCode request code to check result code in onActivityResult
   * @return <code>true</code> if discover is started
   *         <code>false</code> if discover is not started
   */
  public static boolean discover(Activity activity, int requestCode) {
    if (activity == null) {
      Log.w(TAG, "activity is null");
      return false;
    }
    // Same builder pattern as checkPolicy, but there is no policy to parse.
    return Operations.newDiscover(activity)
        .setRequestCode(requestCode).execute();
  }

  /**
   * Gets an error code from the specified result intent.
   *
   * @param data a result {@link Intent} from onActivityResult
   * @return the error code, or <code>255</code> if data is <code>null</code> or has no error code
   */
  public static int getErrorCode(Intent data) {
    // 255 is the sentinel both for a null intent and for an intent without the extra, so callers
    // cannot tell these two cases apart.
    if (data == null) {
      Log.w(TAG, "data is null");
      return 255;
    }
    // The code is read as a short extra; when the "errorCode" key is missing, getShortExtra
    // returns the default (short) 255, which widens to the int 255.
    return data.getShortExtra("errorCode", (short) 255);
  }

  /**
   * Generates a challenge for the specified request.
   *
   * @param context {@link Context}
   * @param returnUafRequest {@link ReturnUafRequest} based upon the registration or authentication request.
   * @return the challenge or <code>null</code>
   */
  public static byte[] generateChallenge(Context context, ReturnUafRequest returnUafRequest) {
    // Passes background as false.
    return generateChallenge(context, returnUafRequest, false);
  }
  /**
   * The background flag is forwarded unchanged; a null context or a null request returns null
   * before any delegation, so a null result can mean either of those or a failure further down.
   */
  public static byte[] generateChallenge(Context context, ReturnUafRequest returnUafRequest, boolean background) {
    if (context == null) {
      Log.w(TAG, "context is null");
      return null;
    }

    if (returnUafRequest == null) {
      Log.w(TAG, "UafRequest is null");
      return null;
    }

    return UafClientOperation.getChallenge(context, returnUafRequest, background);
  }

  /**
   * Gets a server response from the specified result intent.
   * @param operation the operation, for example {@link #OP_REG}
   * @param data Intent from onActivityResult
   * @return a server response
   */
  public static ServerResponse getServerResponse(String operation, Intent data, String applicationID, Context context) {
    // The Context and Activity overloads differ only in the declared type, so the compiler picks
    // this one whenever the argument's static type is not Activity.
    return UafClientOperation.getServerResponse(operation, data, applicationID, context);
  }

  /**
   * Chosen at compile time when the caller's argument has the static type Activity.
   */
  public static ServerResponse getServerResponse(String operation, Intent data, String applicationID, Activity activity){
    return UafClientOperation.getServerResponse(operation, data, applicationID, activity);
  }

  /**
   * This method and processAuthenticationRequestWithJson forward identical arguments to the same
   * method, so which one a caller uses makes no difference to behaviour.
   */
  public static boolean processRegistrationRequestWithJson(
      Context context, int requestCode, String jsonUafRequest,
      ResponseCallback responseCallback, String applicationId){
    return UafClientOperation.processUafRequestWithJson(context,requestCode,jsonUafRequest,responseCallback,applicationId);
  }
  public static boolean processAuthenticationRequestWithJson(
      Context context, int requestCode, String jsonUafRequest,
      ResponseCallback responseCallback, String applicationId){
    return UafClientOperation.processUafRequestWithJson(context,requestCode,jsonUafRequest,responseCallback,applicationId);
  }

  /**
   * Activity form with no callback; the result arrives through onActivityResult with requestCode.
   */
  public static boolean processRegistrationRequestWithJson(
      Activity activity, int requestCode, String uafRequestJson, String applicationId) {
    return UafClientOperation.processUafRequestWithJson(activity, requestCode, uafRequestJson, applicationId);
  }

  public static boolean processAuthenticationRequestWithJson(Activity activity, int requestCode, String uafRequestJson, String applicationId) {
    return UafClientOperation.processUafRequestWithJson(activity, requestCode, uafRequestJson, applicationId);
  }

  /**
   * The registration and authentication Ex variants share the same delegate and argument list;
   * clientData goes through as given.
   */
  public static boolean processRegistrationRequestEx(
      Activity activity, int requestCode, String uafRequestJson,
      String applicationId, byte[] clientData) {
    return UafClientOperation.processUafRequestEx(
        activity, requestCode, uafRequestJson, applicationId, clientData);
  }

  public static boolean processAuthenticationRequestEx(
      Activity activity, int requestCode, String uafRequestJson,
      String applicationId, byte[] clientData) {
    return UafClientOperation.processUafRequestEx(
        activity, requestCode, uafRequestJson, applicationId, clientData);
  }
  /**
   * Deregistration, registration and authentication requests all go through the same
   * processUafRequest entry, so the request JSON alone determines the operation.
   */
  public static boolean processDeregistrationRequest(
      Activity activity, int requestCode, String deregistrationRequestJson,
      String applicationId )
  {
    return UafClientOperation.processUafRequest(
        activity, requestCode, deregistrationRequestJson, applicationId );
  }
  public static boolean processRegistrationRequest(
      Activity activity, int requestCode, String registrationRequestJson,
      String applicationId )
  {
    return UafClientOperation.processUafRequest(
        activity, requestCode, registrationRequestJson, applicationId );
  }

  public static boolean processAuthenticationRequest(
      Activity activity, int requestCode, String authenticationRequestJson,
      String applicationId )
  {
    return UafClientOperation.processUafRequest(
        activity, requestCode, authenticationRequestJson, applicationId );
  }

  /**
   * Callback form of the Ex path: the result is delivered to responseCallback, not to an activity.
   */
  public static boolean processAuthenticationRequestEx(
      Context context, int requestCode, String requestData,
      ResponseCallback responseCallback, String applicationId, byte[] clientData) {
    return UafClientOperation.processUafRequestEx(
        context, requestCode, requestData, responseCallback, applicationId, clientData);
  }

  public static boolean processRegistrationRequestEx(
      Context context, int requestCode, String requestData,
      ResponseCallback responseCallback, String applicationId, byte[] clientData) {
    return UafClientOperation.processUafRequestEx(
        context, requestCode, requestData, responseCallback, applicationId, clientData);
  }

  /**
   * The callback overloads of processUafRequest take applicationId as their fifth argument; the
   * overloads below that have no applicationId pass null in that slot.
   */
  public static boolean processDeregistrationRequest(
      Context context, int requestCode, String requestData,
      ResponseCallback responseCallback, String applicationId)
  {
    return UafClientOperation.processUafRequest(
        context, requestCode, requestData, responseCallback, applicationId);
  }

  public static boolean processRegistrationRequest(
      Context context, int requestCode, String requestData,
      ResponseCallback responseCallback, String applicationId)
  {
    return UafClientOperation.processUafRequest(
        context, requestCode, requestData, responseCallback, applicationId);
  }

  public static boolean processAuthenticationRequest(
      Context context, int requestCode, String requestData,
      ResponseCallback responseCallback, String applicationId )
  {
    return UafClientOperation.processUafRequest(
        context, requestCode, requestData, responseCallback, applicationId);
  }

  /**
   * Passes null for applicationId.
   */
  public static boolean processDeregistrationRequest(
      Context context, int requestCode, String requestData,
      ResponseCallback responseCallback)
  {
    return UafClientOperation.processUafRequest(
        context, requestCode, requestData, responseCallback, null);
  }

  public static boolean processRegistrationRequest(
      Context context, int requestCode, String requestData,
      ResponseCallback responseCallback)
  {
    return UafClientOperation.processUafRequest(
        context, requestCode, requestData, responseCallback, null);
  }

  public static boolean processAuthenticationRequest(
      Context context, int requestCode, String requestData,
      ResponseCallback responseCallback)
  {
    return UafClientOperation.processUafRequest(
        context, requestCode, requestData, responseCallback, null);
  }

  /**
   * The overloads at this line and the next differ only by a String or a byte[] fourth parameter,
   * so a caller passing a bare null must cast it to choose one; this one sets clientData to null.
   */
  public static boolean processAuthenticationRequestEx(
      Activity activity, int requestCode, String requestData,
      String applicationId)
  {
    return UafClientOperation.processUafRequestEx(
        activity, requestCode, requestData, applicationId, null);
  }

  /**
   * Passes null for applicationId and keeps clientData.
   */
  public static boolean processAuthenticationRequestEx(
      Activity activity, int requestCode, String requestData,
      byte[] clientData)
  {
    return UafClientOperation.processUafRequestEx(
        activity, requestCode, requestData, null, clientData);
  }

  public static boolean processAuthenticationRequestEx(
      Context context, int requestCode, String requestData,
      ResponseCallback responseCallback, byte[] clientData )
  {
    // The sixth argument to processUafRequestEx is clientData and the fifth is applicationId,
    // which is null here.
    return UafClientOperation.processUafRequestEx(
        context, requestCode, requestData, responseCallback, null, clientData);
  }

  /**
   * Shortest Activity overloads: applicationId is null.
   */
  public static boolean processAuthenticationRequest(
      Activity activity, int requestCode, String authenticationRequestJson)
  {
    return UafClientOperation.processUafRequest(
        activity, requestCode, authenticationRequestJson, null );
  }

  public static boolean processRegistrationRequest(
      Activity activity, int requestCode, String registrationRequestJson) {
    return UafClientOperation.processUafRequest(
        activity, requestCode, registrationRequestJson, null);
  }

  public static boolean processDeregistrationRequest(
      Activity activity, int requestCode, String deregistrationRequestJson) {
    return UafClientOperation.processUafRequest(
        activity, requestCode, deregistrationRequestJson, null);
  }

  public static boolean processAuthenticationRequestEx(
      Context context, int requestCode, String requestData,
      ResponseCallback responseCallback, String applicationId )
  {
    return UafClientOperation.processUafRequestEx(
        context, requestCode, requestData, responseCallback, applicationId, null);
  }

  public static boolean processAuthenticationRequestEx(
      Context context, int requestCode, String requestData,
      ResponseCallback responseCallback)
  {
    // Both applicationId and clientData are null, the most minimal callback form of the Ex path.
    return UafClientOperation.processUafRequestEx(
        context, requestCode, requestData, responseCallback, null, null);
  }

  public static boolean processAuthenticationRequestEx(
      Activity activity, int requestCode, String requestData) {
    // Activity form with both optional values null.
    return UafClientOperation.processUafRequestEx(
        activity, requestCode, requestData, null, null);
  }

  public static boolean processRegistrationRequestEx(
      Activity activity, int requestCode, String requestData,
      String applicationId)
  {
    return UafClientOperation.processUafRequestEx(
        activity, requestCode, requestData, applicationId, null);
  }

  public static boolean processRegistrationRequestEx(
      Context context, int requestCode, String requestData,
      ResponseCallback responseCallback, String applicationId )
  {
    return UafClientOperation.processUafRequestEx(
        context, requestCode, requestData, responseCallback, applicationId, null);
  }

  public static boolean processRegistrationRequestEx(
      Activity activity, int requestCode, String requestData,
      byte[] clientData)
  {
    return UafClientOperation.processUafRequestEx(
        activity, requestCode, requestData, null, clientData);
  }

  public static boolean processRegistrationRequestEx(
      Context context, int requestCode, String requestData,
      ResponseCallback responseCallback, byte[] clientData)
  {
    return UafClientOperation.processUafRequestEx(
        context, requestCode, requestData, responseCallback, null, clientData);
  }

  public static boolean processRegistrationRequestEx(
      Context context, int requestCode, String requestData,
      ResponseCallback responseCallback)
  {
    return UafClientOperation.processUafRequestEx(
        context, requestCode, requestData, responseCallback, null, null);
  }

  public static boolean processRegistrationRequestEx(
      Activity activity, int requestCode, String requestData)
  {
    return UafClientOperation.processUafRequestEx(
        activity, requestCode, requestData, null, null);
  }

  /**
   * Without an activity there is no onActivityResult, so a callback is required; the context is
   * not checked here.
   */
  public static boolean discover(
      Context context, int requestCode, ResponseCallback discoveryResponseCallback)
  {
    if (discoveryResponseCallback == null) {
      Log.w(TAG, "ResponseCallback is null");
      return false;
    }

    // Unlike the Activity overload, this builder also receives the callback that delivers the
    // discovery result.
    return Operations.newDiscover(context, discoveryResponseCallback)
        .setRequestCode(requestCode).execute();
  }

  /**
   * The string form of the setter: registration and authentication both forward the raw request
   * text to the same method.
   */
  public static boolean setRegistrationRequestEx(String requestData, Context context) {
    return UafClientOperation.setUafRequestEx(requestData, context);
  }

  public static boolean setAuthenticationRequestEx(String requestData, Context context) {
    return UafClientOperation.setUafRequestEx(requestData, context);
  }

  /**
   * A null request is logged at error level and returns false; otherwise only the UAF request
   * string it carries is forwarded.
   */
  public static boolean setRegistrationRequestEx(ReturnUafRequest returnUafRequest, Context context) {
    if (returnUafRequest == null) {
      Log.e(TAG, "returnUafRequest is null");
      return false;
    } else {
      return UafClientOperation.setUafRequestEx(returnUafRequest.getUafRequest(), context);
    }
  }

  public static boolean setAuthenticationRequestEx(ReturnUafRequest returnUafRequest, Context context) {
    if (returnUafRequest == null) {
      Log.e(TAG, "returnUafRequest is null");
      return false;
    } else {
      return UafClientOperation.setUafRequestEx(returnUafRequest.getUafRequest(), context);
    }
  }

  /**
   * Gets the server challenge
   * @param returnUafRequest the UAF request
   * @return server challenge
   */
  public static byte[] getServerChallenge(Context context, ReturnUafRequest returnUafRequest) {
    // Forwards without checking either argument.
    return UafClientOperation.getServerChallenge(context, returnUafRequest);
  }

  /**
   * Allocate ReturnUafRequest instance from encoded UAF request string
   * @param operation encoded UAF request string
   * @param applicationId application id
   */
  public static ReturnUafRequest getReturnUafRequest(
      String operation, String applicationId)
  {
    // The first parameter is the encoded UAF request string, as the documentation says, not an
    // operation name.
    return UafClientOperation.getReturnUafRequest(operation, applicationId);
  }

  /**
   * Allocate ReturnUafRequest instance from encoded UAF request string
   * @param operation encoded UAF request string
   * @return ReturnUafRequest
   */
  public static ReturnUafRequest getReturnUafRequestEx(String operation, Context context, String cpackage) {
    // Like getReturnUafRequest, but takes a Context and a cpackage value in place of an
    // applicationId.
    return UafClientOperation.getReturnUafRequestEx(operation, context, cpackage);
  }

  public static String getUafRequestJson(String deviceResonse, String applicationId)
  {
    Log.v(TAG, "getUafRequestJson");
    // Logs at verbose level, then forwards both strings unchanged.
    return UafClientOperation.getUafRequestJson(deviceResonse, applicationId);
  }

  public static String getUafResponseJson(String message, Intent data, String applicationId)
  {
    Log.v(TAG, "getUafResponseJson");
    // The message, the result intent and the application id are forwarded unchanged.
    return UafClientOperation.getUafResponseJson(message, data, applicationId);
  }

  /**
   * Checks whether the auth framework service or the old client service is available.
   *
   * @param context {@link Context}
   */
  public static boolean isServiceFeatureEnabled(Context context) {
    // getPackageManager is called on context directly, so context must be non-null.
    PackageManager mPackageManager = context.getPackageManager();
    PackageInfo pi = null;
    // bPkgAvailable is still false on every early exit, so returning it there means "not
    // available".
    boolean bPkgAvailable = false;
    boolean bServiceAvailable = false;

    if(mPackageManager == null)
    {
      Log.e(TAG, "PackagerManager is null");
      return bPkgAvailable;
    }
    // Check whether the auth framework package is available
    try
    {
      // The auth framework wins: if its package is installed, true is returned without checking
      // its services.
      pi = mPackageManager.getPackageInfo(sAuthFwPackageName,PackageManager.GET_SERVICES);
    }
    catch(PackageManager.NameNotFoundException e)
    {
      // A missing package is logged and leaves pi null, so control falls through to the old client
      // check.
      Log.e(TAG, "NameNotFoundException - " + e.getMessage());
    }
    if(pi != null)
    {
      Log.i(TAG, "Use AuthenticateFramework service");
      return true;
    }

    try
    {
      // Reached only when the auth framework package is absent; pi is reused for the old client
      // package.
      pi = mPackageManager.getPackageInfo(sOldClientPackageName,PackageManager.GET_SERVICES);
    }
    catch(PackageManager.NameNotFoundException e)
    {
      Log.e(TAG, "Client Package NameNotFoundException - " + e.getMessage());
    }
    // Neither package is installed, so the result is false; the log notes the activity-based
    // client path.
    if(pi == null)
    {
      Log.i(TAG, "Use fido client activity");
      return bPkgAvailable;
    }
    bPkgAvailable = true;

    // services is null when the package declares no services; the loop condition guards against
    // that.
    ServiceInfo[] services = pi.services;
    for(int i = 0; services != null && i < services.length; i++)
    {
      // The loop does not break, so repeated matches only set the flag to true again.
      if (services[i].name.equals(sOldClientPackageName + sOldClientServiceName))
      {
        Log.i(TAG, "Client Service info : " + pi.services[i].name);
        bServiceAvailable = true;
      }
    }
    Log.i(TAG, "Client Service - " + bServiceAvailable);
    // bPkgAvailable is true at this point, so the result equals bServiceAvailable. For example,
    // with only the old package installed and no matching service, this returns false.
    return (bPkgAvailable && bServiceAvailable);
  }

  /**
   * Fixed spec string that the static initializer hands to UafClientOperation.
   */
  private static String getPrivilegedSpec() {
    return "NORMAL_SPEC_1";
  }

  /**
   * Sends a preload request to OxygenUafService in the background.
  */
  public static void preload(final Context context){
    // A new single-thread executor per call keeps the startService call off the caller's thread;
    // preload returns at once.
    ExecutorService executor = Executors.newSingleThreadExecutor();
    executor.execute(new Runnable() {
      @Override
      public void run() {
        try {
          // The action, MIME type, explicit component and the "UAFIntentType" extra set to
          // "preload" together tell the service to warm up rather than run an operation.
          Intent serviceIntent = new Intent("org.fidoalliance.intent.FIDO_OPERATION");
          serviceIntent.setType("application/fido.uaf_client+json");
          serviceIntent.setComponent(sClientServiceComponentName);
          serviceIntent.putExtra("UAFIntentType", "preload");
          // startService can throw, for example when the component is missing or background starts
          // are restricted; the catch below absorbs this, so preload is best-effort and the caller
          // is never told it failed.
          context.startService(serviceIntent);
          Log.i(TAG,"preload operation is invoked");
        }catch(Exception re){
          re.printStackTrace();
          Log.w(TAG,"preload operation is skipped");
        }
      }
    });
    // shutdown lets the one queued task finish and accepts no new work, so the worker thread ends
    // after sending the intent.
    executor.shutdown();
  }

  /*
   * processAuthenticationRequestwithParameter with Map of parameter
   * @param context - Context
   * @param requestCode - requestCode
   * @param authenticationRequestJson - Authentication FIDO Request
   * @param headerParams - header parameters
   * @param clientHeaderParams - client header parameters
   * @param responseCallback - Response Callback
   * @param applicationID - ApplicationID
   * @param clientData - clientData
   * @param responseParams - response parameters
   * */
  public static boolean processAuthenticationRequestwithParameter(
      Context context, int requestCode, String authenticationRequestJson,
      Map<String, String> headerParams, Map<String, String> clientHeaderParams,
      ResponseCallback responseCallback, String applicationID,
      byte[] clientData, Map<String, String> responseParams) {
    // Forwards every argument, including the three parameter maps, unchanged; the registration
    // variant below calls the same method.
    return UafClientOperation.processUafRequestWithParameter(
        context, requestCode, authenticationRequestJson, headerParams,
        clientHeaderParams, responseCallback, applicationID, clientData, responseParams);
  }

  /*
   * processRegistrationRequestwithParameter with Map of parameter
   * @param context - Context
   * @param requestCode - requestCode
   * @param registrationRequestJson - Registration FIDO Request
   * @param headerParams - header parameters
   * @param clientHeaderParams - client header parameters
   * @param responseCallback - Response Callback
   * @param applicationID - ApplicationID
   * @param clientData - clientData
   * @param responseParams - response parameters
   * */
  public static boolean processRegistrationRequestwithParameter(
      Context context, int requestCode, String registrationRequestJson,
      Map<String, String> headerParams, Map<String, String> clientHeaderParams,
      ResponseCallback responseCallback, String applicationID,
      byte[] clientData, Map<String, String> responseParams) {
    // Identical call to the authentication variant; only the name of the JSON parameter differs.
    return UafClientOperation.processUafRequestWithParameter(
        context, requestCode, registrationRequestJson, headerParams,
        clientHeaderParams, responseCallback, applicationID, clientData, responseParams);
  }
}
