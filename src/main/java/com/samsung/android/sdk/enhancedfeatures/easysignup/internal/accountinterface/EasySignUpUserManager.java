package com.samsung.android.sdk.enhancedfeatures.easysignup.internal.accountinterface;

import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ELog;
import com.samsung.android.sdk.enhancedfeatures.easysignup.internal.util.ServerUtil;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.account.UserManager;
import com.samsung.android.sdk.ssf.account.io.JoinReqInfo;
import com.samsung.android.sdk.ssf.account.io.PackageInfo;
import com.samsung.android.sdk.ssf.account.io.PushInfo;
import com.samsung.android.sdk.ssf.account.io.UpdateReqInfo;

import java.util.List;

/**
 * Wrapper over UserManager. Each call stores its immediate result in isSuccess, and every method
 * except getUserV2 logs it. No method returns it.
 */
public class EasySignUpUserManager {
    private static final String TAG = EasySignUpUserManager.class.getSimpleName();
    private boolean isSuccess;

    /**
     * Creates the given account information to the SSF server.
     * @param gcmRegistrationId First value of the join request.
     * @param imsi Selects the SSF client to use.
     * @param topics Third value of the join request.
     * @param data PushInfo[] array
     * @param sids Service identification numbers.
     * @param requestId This argument is used for callback identification.
     * @param saDuid Device id set on the join request.
     * @param guid User id set on the join request.
     * @param ssfListener A listener is called when a response is received from SSF server.
     */
    public void join(String gcmRegistrationId, String imsi, String topics, PushInfo[] data, int[] sids,
                     int requestId, String saDuid, String guid, SsfListener ssfListener) {

        // The model name sent with the join is the unique device ID from ServerUtil.
        String modelName = ServerUtil.getUniqueDeviceId();

        JoinReqInfo join_info = new JoinReqInfo(gcmRegistrationId, imsi, topics, data, sids, modelName);
        join_info.setPkg(CommonApplication.getPackageInfo());

        // The CSC comes from the same client that sends the request. That client must exist,
        // because getSalesCode is called on it directly.
        join_info.setCsc(CommonApplication.getSsfClient(imsi).getSalesCode());
        join_info.setSaDuid(saDuid);
        join_info.setGuid(guid);

        isSuccess = UserManager.create(CommonApplication.getSsfClient(imsi),
                join_info, requestId, ssfListener);

        ELog.i("join:" + isSuccess, TAG);
    }

    /**
     * Creates the given account information to the SSF server.
     * @param gcmRegistrationId First value of the join request.
     * @param imsi Selects the SSF client to use.
     * @param topics Third value of the join request.
     * @param push_muid Push muid set on the join request.
     * @param data PushInfo[] array
     * @param sids Service identification numbers.
     * @param requestId This argument is used for callback identification.
     * @param ssfListener A listener is called when a response is received from SSF server.
     */
    public void join(String gcmRegistrationId, String imsi, String topics,
                     int push_muid, PushInfo[] data, int[] sids, int requestId, SsfListener ssfListener) {

        // This overload sends push_muid instead of saDuid and guid. It still sends CSC and package
        // info.
        String modelName = ServerUtil.getUniqueDeviceId();

        JoinReqInfo join_info = new JoinReqInfo(gcmRegistrationId, imsi, topics, data, sids, modelName);
        join_info.setPkg(CommonApplication.getPackageInfo());
        join_info.setPush_muid(push_muid);
        join_info.setCsc(CommonApplication.getSsfClient(imsi).getSalesCode());
        isSuccess = UserManager.create(CommonApplication.getSsfClient(imsi), join_info, requestId, ssfListener);
        ELog.i("join:" + isSuccess, TAG);
    }

    /**
     * Retrieves the account information.
     * @param class_version Selects the SSF client to use.
     * @param requestId This argument is used for callback identification.
     * @param ssfListener A listener is called when a response is received from SSF server.
     */
    public void getUser(String class_version, int requestId, SsfListener ssfListener) {
        // The second argument is always null here.
        isSuccess = UserManager.getUser(CommonApplication.getSsfClient(class_version),
                null, requestId, ssfListener);
        ELog.i("getUser:" + isSuccess, TAG);
    }

    /**
     * Retrieves the account information of user.
     * @param imsi Selects the SSF client to use.
     * @param userId User ID including domain.
     * @param action Constant that represents the type of information to retrieve
     * @param requestId This argument is used for callback identification.
     * @param ssfListener A listener is called when a response is received from SSF server.
     */
    public void getUserV2(String imsi, String userId, int action, int requestId, SsfListener ssfListener) {
        // Unlike the other methods, this result is not logged.
        isSuccess = UserManager.getUserV2(CommonApplication.getSsfClient(imsi), userId, action, requestId, ssfListener);
    }

    /**
     * Sends the request to delete the account information to SSF server.
     * @param sids The service identifier for which the user delete the service.
     * @param requestId This argument is used for callback identification.
     * @param ssfListener A listener is called when a response is received from SSF server.
     */
    public void deleteUser(List<String> sids, int requestId, SsfListener ssfListener){
        // Service IDs here are strings, while the other calls take integer sids.
        isSuccess = UserManager.delete(CommonApplication.getSsfClient(null), sids, requestId,
                ssfListener);
        ELog.i("deleteUser:" + isSuccess, TAG);
    }

    /**
     * Sends the request to delete the service from the account to SSF server.
     * @param action Constant that represents the type of information that you retrieve
     * @param service_id The service identifier for which the user delete the service.
     * @param requestId This argument is used for callback identification.
     * @param ssfListener A listener is called when a response is received from SSF server.
     */
    public void deleteService(int action, int service_id, int requestId, SsfListener ssfListener){
        isSuccess = UserManager.deleteService(CommonApplication.getSsfClient(null),
                action, service_id, requestId, ssfListener);
        ELog.i("deleteService:" + isSuccess, TAG);
    }

    /**
     * Updates the push information and package information of the account.
     * @param class_version Selects the SSF client to use.
     * @param data PushInfo array for the service.
     * @param app_info The package information of application.
     * @param requestId This argument is used for callback identification.
     * @param ssfListener A listener is called when a response is received from SSF server.
     */
    public void updateUser(String class_version, PushInfo[] data,
                           PackageInfo app_info, int requestId, SsfListener ssfListener) {

        // This overload sets package info, and the other sets sids. Neither sets both.
        UpdateReqInfo update_info = new UpdateReqInfo(data);
        update_info.setPkg(app_info);

        isSuccess = UserManager.update(CommonApplication.getSsfClient(class_version),
                update_info, requestId, ssfListener);
        ELog.i("updateUser:" + isSuccess, TAG);
    }

    /**
     * Updates the push information and service identifiers of the account.
     * @param class_version Selects the SSF client to use.
     * @param data PushInfo array for each service.
     * @param sids Each value indicates a service identification number.
     * @param requestId This argument is used for callback identification.
     * @param ssfListener A listener is called when a response is received from SSF server.
     */
    public void updateUser(String class_version, PushInfo[] data,
                           int[] sids, int requestId, SsfListener ssfListener) {

        UpdateReqInfo update_info = new UpdateReqInfo(data);
        update_info.putSidsArray(sids);

        isSuccess = UserManager.update(CommonApplication.getSsfClient(class_version),
                update_info, requestId, ssfListener);
        ELog.i("updateUser:" + isSuccess, TAG);
    }

    /**
     * Checks whether the given user is valid.
     * @param userIdToken User identifier.
     * @param requestId This argument is used for callback identification.
     * @param ssfListener A listener is called when a response is received from SSF server.
     */
    public void isValid(String userIdToken, int requestId, SsfListener ssfListener) {
        // The fixed arguments 1, 1 and -1 are sent on every call, and callers cannot change them.
        isSuccess = UserManager.isValid(CommonApplication.getSsfClient(null),
                userIdToken, 1, 1, -1, requestId, ssfListener);
        ELog.i("isValid:" + isSuccess, TAG);
    }

    /**
     * Retrieves the TNC (Terms and Conditions).
     * @param type Selects the SSF client and is passed with the request.
     * @param requestId This argument is used for callback identification.
     * @param mcc Mobile Country Code to get TNC info.
     * @param mnc Mobile Network Code to get TNC info.
     * @param ssfListener A listener is called when a response is received from SSF server.
     */
    public void getVerifyTNCForEasySignup(String type, int requestId, String mcc, String mnc, SsfListener ssfListener){
        // type both selects the client and is sent in the request. The call order is mcc, type,
        // mnc, which differs from this method's parameters.
        isSuccess = UserManager.getVerifyTNCForEasySignup(CommonApplication.getSsfClient(type), requestId, mcc, type, mnc, ssfListener);
        ELog.i("getVerifyTNCforEasySignup:" + isSuccess, TAG);
    }

    /**
     * Verify & create TNC info.
     * @param type Selects the SSF client and is passed with the request.
     * @param requestId This argument is used for callback identification.
     * @param ssfListener A listener is called when a response is received from SSF server.
     */
    public void createTNCInfoForEasySignup(String type, int requestId, String csc, String ake2500,
                                           String TNC_Key, boolean is_SMS_checked, SsfListener ssfListener) {
        // type is passed after csc in the call, unlike this method's parameter order.
        isSuccess = UserManager.createTNCInfoForEasySignup(CommonApplication.getSsfClient(type), requestId,
                csc, type, ake2500, TNC_Key, is_SMS_checked, ssfListener);
        ELog.i("createTNCInfoForEasySignup:" + isSuccess, TAG);
    }

    /**
     * type only selects the client and is not sent. All other strings pass through unchanged.
     */
    public void stubUpdateCheck(String type, int requestId, String mcc, String mnc, String appHttps_url,
                                String sa_duid, String csc, String keyYyType, String keyYyValue, SsfListener ssfListener) {
        isSuccess = UserManager.stubUpdateCheck(CommonApplication.getSsfClient(type), requestId,
                mcc, mnc, appHttps_url, sa_duid, csc, keyYyType, keyYyValue, ssfListener);
        ELog.i("stubUpdateCheck:" + isSuccess, TAG);
    }
}
