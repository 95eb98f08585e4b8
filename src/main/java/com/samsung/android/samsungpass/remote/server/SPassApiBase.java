/*
 * Builds one HTTP request to the pass server and hands the server's reply back to one listener.
 * The constructor picks a path prefix by checking the method and path against a fixed list of
 * account calls. It then seeds three query parameters: access token, uid and request id. Callers
 * add body and query items, and toSPassRequest resolves the headers, appends the query string and
 * serializes the body to JSON. A failure recorded along the way makes it return null instead.
 * processResponse and processErrorResponse each notify the listener once and then drop it, and
 * BaseResp subclasses turn the reply JSON into fields.
 */
package com.samsung.android.samsungpass.remote.server;

import android.app.Application;
import android.content.Context;
import android.util.Pair;

import com.samsung.android.samsungpass.base.common.SPassException;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.db.userinfodb.SamsungAccountUserInfoDBManager;
import com.samsung.android.samsungpass.common.deviceinfo.DeviceInfoUtils;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.framework.platform.PersonaManager;
import com.samsung.android.samsungpass.common.framework.platform.UserHandle;
import com.samsung.android.samsungpass.remote.server.error.SPassApiError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SPassApiBase {
    /**
     * HTTP method codes; mMethod starts at METHOD_INVALID and is overwritten by the constructor
     * with the value it is given.
     */
    public static final int METHOD_DELETE = 3;
    public static final int METHOD_GET = 0;
    public static final int METHOD_INVALID = -1;
    public static final int METHOD_POST = 1;
    /**
     * Item type codes read by putRequestItem: 1 is a string, 2 an array of objects, 3 a string
     * written as a JSON number (and unquoted in the query string), 4 a boolean, 5 a nested JSON
     * object.
     */
    public static final int SPASS_ARRAY = 2;
    public static final int SPASS_BOOLEAN = 4;
    public static final int SPASS_JSON_OBJECT = 5;
    public static final int SPASS_NO_STRING = 3;
    public static final int SPASS_STRING = 1;
    /**
     * Method and path pairs that take the account service prefix. Pair equality compares both
     * parts, so (1, "/signin/pass") matches, but a GET to the same path does not and gets the pass
     * service prefix.
     */
    private static final List<Pair<Integer, String>> ACCOUNT_API_LIST = Arrays.asList(new Pair[]{new Pair(1, "/signup/pass"), new Pair(1, "/signup/wallet"), new Pair(1, "/signin/pass"), new Pair(1, "/signin/wallet"), new Pair(0, "/users/status"), new Pair(0, "/users"), new Pair(0, "/devices"), new Pair(1, "/device/link/wallet"), new Pair(0, "/ci/status")});
    private static final String TAG = "SPassApiBase";
    /**
     * Header names left out when headers are built. adjustVersionHeaders and setNotUsedHeaders
     * only ever append to it, and nothing here clears it.
     */
    private ArrayList<String> mNotUsedHeaders;
    private boolean mAlwaysErrorPropagation;
    private String mApi;
    private Map<String, String> mAdditionalHeaders;
    protected final ArrayList<SPassApiRequestItem> mBody;
    private BaseResp mResp;
    private Map<String, String> mHeaders;
    private SPassApiAppListener mListener;
    private int mMethod;
    private final ArrayList<SPassApiRequestItem> mQueryParam;
    /**
     * Set by refreshSamsungAccountParam or buildHeaderList and never cleared here, so once it is
     * set every later toSPassRequest call returns null.
     */
    private SPassException mReqBuildException;
    private int mRetryCount;
    private String mUUID;
    /**
     * Stays true unless the constructor received an Application context; getContext uses it to
     * choose where to get a Context.
     */
    private boolean isReqFromActivity;

    public SPassApiBase(Context context, int method, String api, SPassApiAppListener listener, BaseResp baseResp) {
        this.mApi = null;
        this.mMethod = -1;
        this.mHeaders = null;
        this.mBody = new ArrayList<>();
        this.mQueryParam = new ArrayList<>();
        this.mNotUsedHeaders = new ArrayList<>();
        this.isReqFromActivity = true;
        this.mRetryCount = 0;
        this.mMethod = method;
        // The boxed method and the path must both match a list entry; for example (0, "/users")
        // gets the account prefix and anything else gets the pass prefix.
        if (ACCOUNT_API_LIST.contains(new Pair(method, api))) {
            setAccountApiRequestMethod(method, api);
        } else {
            setApiRequestMethod(method, api);
        }
        // Runs after mApi is set and before the listener is stored; any account lookup failure
        // ends up in mReqBuildException rather than being thrown.
        setBaseMembers();
        this.mListener = listener;
        this.mResp = baseResp;
        // A null context or an Activity leaves isReqFromActivity true; only an Application
        // instance clears it.
        if (context != null && (context instanceof Application)) {
            this.isReqFromActivity = false;
        }
    }

    private void setAccountApiRequestMethod(int method, String api) {
        this.mApi = SPassApiBuilder.getInstance().getAccountApiServicePrefix() + api;
        this.mMethod = method;
    }

    private void setApiRequestMethod(int method, String api) {
        this.mApi = SPassApiBuilder.getInstance().getSPassApiServicePrefix() + api;
        this.mMethod = method;
    }

    /**
     * Maps the calling user id to 0, 1 or 2 (see ServerMumType). The secure folder test runs
     * first, so an id that passes both tests yields 2.
     */
    public static int getServerMumType() {
        int userId = UserHandle.getCallingUserId();
        int res = 0;
        if (PersonaManager.getInstance().isSecureFolderId(userId)) {
            res = 2;
        } else if (PersonaManager.getInstance().isKnoxId(userId)) {
            res = 1;
        }
        AppLog.i(TAG, "mum id = " + userId + ", mum type = " + res);
        return res;
    }

    private void setBaseMembers() {
        this.mUUID = SPassApiBuilder.getInstance().getUUId();
        refreshSamsungAccountParam();
    }

    public void cleanUpBodyString() {
        this.mBody.clear();
    }

    public void cleanUpQueryParam() {
        this.mQueryParam.clear();
    }

    /**
     * Keeps at most one item per name. A later item with a known name replaces the old one, and
     * moves to the end, only when their hash codes differ. SPassApiRequestItem does not override
     * hashCode, so adding the very same instance again changes nothing. Returning right after the
     * remove means the iterator is never used after the list changes. The method always returns
     * true.
     */
    private boolean addItem(ArrayList<SPassApiRequestItem> container, SPassApiRequestItem item) {
        Iterator<SPassApiRequestItem> it = container.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            SPassApiRequestItem oldItem = it.next();
            if (oldItem.getName().equals(item.getName())) {
                if (item.hashCode() != oldItem.hashCode()) {
                    AppLog.i(TAG, "Hash code Not equals. Removing and adding new item");
                    container.remove(oldItem);
                    container.add(item);
                }
                return true;
            }
        }
        container.add(item);
        return true;
    }

    public boolean addBodyItem(SPassApiRequestItem item) {
        return addItem(this.mBody, item);
    }

    /**
     * Only type 3 items are allowed, so query values are added bare; anything else throws
     * IllegalArgumentException instead of returning false.
     */
    public boolean addQueryParam(SPassApiRequestItem item) {
        if (item.getDataType() == 3) {
            return addItem(this.mQueryParam, item);
        }
        throw new IllegalArgumentException("Query param should be set with SPASS_NO_STRING");
    }

    /**
     * With API version "v2" only x-spass-did is dropped; any other version drops x-spass-lDid and
     * x-spass-pDid instead.
     */
    private void adjustVersionHeaders() {
        if ("v2".equals(SPassApiBuilder.getInstance().getSpassApiVersion())) {
            this.mNotUsedHeaders.add("x-spass-did");
            return;
        }
        this.mNotUsedHeaders.add("x-spass-lDid");
        this.mNotUsedHeaders.add("x-spass-pDid");
    }

    /**
     * Fetches the header map from the builder, minus excluded names and plus any additional
     * headers. The first null value records a build exception and stops the loop.
     */
    private void buildHeaderList() {
        adjustVersionHeaders();
        this.mHeaders = SPassApiBuilder.getInstance().buildHeaders(this.mNotUsedHeaders, this.mAdditionalHeaders);
        for (Map.Entry<String, String> entry : this.mHeaders.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            AppLog.d(TAG, " - Header: " + entry.getKey() + " :  " + value);
            if (value == null) {
                AppLog.d(TAG, "Mandatory Header is NULL. Error. ( " + entry.getKey() + ")");
                this.mReqBuildException = new SPassException("Header: " + entry.getKey() + " ==> Build Error");
                return;
            }
            // A "-1" device id is a placeholder and is replaced with the stored deviceId. That
            // value is also parsed into DeviceInfoUtils, so a stored value that is not a number
            // throws NumberFormatException to the caller of toSPassRequest.
            if (key.equals("x-spass-dvcId") && value.equals("-1")) {
                this.mHeaders.remove(key);
                String deviceId = SamsungAccountUserInfoDBManager.getInstance().getUserData("deviceId");
                if (deviceId == null || deviceId.equals("-1")) {
                    AppLog.i(TAG, "Mandatory Header field deviceId is not valid");
                    this.mReqBuildException = new SPassException("Header: " + entry.getKey() + " ==> Build Error");
                    return;
                } else {
                    this.mHeaders.put("x-spass-dvcId", deviceId);
                    DeviceInfoUtils.setDvcId(Long.parseLong(deviceId));
                }
            }
            // The user id header gets the same swap from stored user_id; a missing or "-1" stored
            // value records the build exception.
            if (key.equals("x-spass-usrId") && value.equals("-1")) {
                this.mHeaders.remove(key);
                String userId = SamsungAccountUserInfoDBManager.getInstance().getUserData("user_id");
                if (userId == null || userId.equals("-1")) {
                    AppLog.i(TAG, "Mandatory Header field userId is not valid");
                    this.mReqBuildException = new SPassException("Header: " + entry.getKey() + " ==> Build Error");
                    return;
                } else {
                    this.mHeaders.put("x-spass-usrId", userId);
                    DeviceInfoUtils.setUsrId(Long.parseLong(userId));
                }
            }
        }
    }

    /**
     * Each inner list becomes one JSON object in the result. For example, two lists holding items
     * a and b give [{"a":…},{"b":…}]. Nested array items recurse through putRequestItem. Returns
     * null for non-array items.
     */
    private JSONArray createArrayObject(SPassApiRequestItem item) throws JSONException {
        if (item.getDataType() != 2) {
            return null;
        }
        JSONArray object = new JSONArray();
        for (ArrayList<SPassApiRequestItem> array : item.getArray()) {
            JSONObject subObject = new JSONObject();
            Iterator<SPassApiRequestItem> it = array.iterator();
            while (it.hasNext()) {
                putRequestItem(subObject, it.next());
            }
            object.put(subObject);
        }
        return object;
    }

    /**
     * Writes one item into object by its type code. For type 3 the value "42" becomes the number
     * 42, and a value that is not a number throws NumberFormatException. An unknown type throws
     * AssertionError.
     */
    private void putRequestItem(JSONObject object, SPassApiRequestItem item) throws JSONException {
        switch (item.getDataType()) {
            case 1:
                object.put(item.getName(), item.getValue());
                return;
            case 2:
                object.put(item.getName(), createArrayObject(item));
                return;
            case 3:
                object.put(item.getName(), Long.parseLong(item.getValue()));
                return;
            case 4:
                object.put(item.getName(), item.getBoolenValue());
                return;
            case 5:
                object.put(item.getName(), item.getJSONObject());
                return;
            default:
                AppLog.e(TAG, "Unknown item type" + item.getDataType());
                throw new AssertionError("Not supported");
        }
    }

    /**
     * Returns null when no body items exist. If a JSONException occurs partway through, it is
     * logged and the items already written are still returned as the body.
     */
    private String createBodyString() {
        if (this.mBody.isEmpty()) {
            return null;
        }
        JSONObject obj = new JSONObject();
        try {
            Iterator<SPassApiRequestItem> it = this.mBody.iterator();
            while (it.hasNext()) {
                putRequestItem(obj, it.next());
            }
        } catch (JSONException e) {
            AppLog.e(TAG, "createBodyString()", e);
        }
        AppLog.d("SPassRequest", "Body: " + obj.toString());
        return obj.toString();
    }

    /**
     * Joins items as "?name=value&…" and deletes the last "&". For example, access_token=T, uid=U
     * and reqId=R give "?access_token=T&uid=U&reqId=R". Type 1 values would be wrapped in double
     * quotes. Values are appended as they are.
     */
    private String createQueryParamString() {
        if (this.mQueryParam.isEmpty()) {
            return null;
        }
        StringBuilder paramMes = new StringBuilder();
        paramMes.append("?");
        Iterator<SPassApiRequestItem> it = this.mQueryParam.iterator();
        while (it.hasNext()) {
            SPassApiRequestItem item = it.next();
            paramMes.append(item.getName());
            paramMes.append("=");
            if (item.getDataType() == 1) {
                paramMes.append("\"");
            }
            paramMes.append(item.getValue());
            if (item.getDataType() == 1) {
                paramMes.append("\"");
            }
            paramMes.append("&");
        }
        if (paramMes.lastIndexOf("&") < 0) {
            return null;
        }
        paramMes.deleteCharAt(paramMes.lastIndexOf("&"));
        AppLog.d(TAG, "QueryParam: " + paramMes.toString());
        return paramMes.toString();
    }

    public void setAdditionalHeaders(Map<String, String> headers) {
        this.mAdditionalHeaders = headers;
    }

    /**
     * The URL is the server domain plus the prefixed path. Headers are built before the query and
     * body, so a header failure, or an earlier account lookup failure recorded in the same field,
     * returns null before either is built.
     */
    public SPassRequest toSPassRequest() {
        StringBuilder api = new StringBuilder();
        api.append(SPassApiBuilder.getInstance().getSPassServerDomain());
        api.append(this.mApi);
        buildHeaderList();
        if (this.mReqBuildException != null) {
            return null;
        }
        String queryParam = createQueryParamString();
        if (queryParam != null) {
            api.append(queryParam);
        }
        // The response handler is given this instance so the reply can be routed back to it.
        SPassRequest request = new SPassRequest(this.mMethod, api.toString(), new SPassApiRespHandler(this));
        request.addHeaders(this.mHeaders);
        request.addBody(createBodyString());
        return request;
    }

    /**
     * Parsing runs even when no listener remains. Valid JSON is loaded into mResp and passed to
     * onResponse whatever setResult returns. Unparsable text goes to onErrorResponse as a format
     * error. Clearing the listener afterwards makes any later response or error call a logged
     * no-op.
     */
    public void processResponse(String response) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
        } catch (JSONException ex) {
            AppLog.e(TAG, "server response parsing error", ex);
        }
        if (this.mListener == null) {
            AppLog.i(TAG, "processResponse fail. no app listener!");
            return;
        }
        if (jsonObject != null) {
            this.mResp.setResult(jsonObject);
            this.mListener.onResponse(this.mResp);
        } else {
            this.mListener.onErrorResponse(new SPassApiError("Invalid Response Format Error"));
        }
        this.mListener = null;
    }

    /**
     * Like processResponse, delivers at most once: the listener is cleared after use, and a second
     * call only logs.
     */
    public void processErrorResponse(SPassApiError errorResp) {
        if (this.mListener != null) {
            this.mListener.onErrorResponse(errorResp);
            this.mListener = null;
            return;
        }
        AppLog.i(TAG, "ProcessErrorResponse fail. no app listener!");
    }

    /**
     * Rereads token, uid and request id and re-adds them as type 3 query items. Because addItem
     * replaces by name, calling this again updates the three parameters rather than duplicating
     * them. A missing account makes the builder throw SPassException, which is stored so
     * toSPassRequest later returns null.
     */
    public void refreshSamsungAccountParam() {
        try {
            String token = SPassApiBuilder.getInstance().getAccessToken();
            String uid = SPassApiBuilder.getInstance().getUserId();
            this.mUUID = SPassApiBuilder.getInstance().getUUId();
            AppLog.d(TAG, "refreshSamsungAccountParam");
            addQueryParam(new SPassApiRequestItem("access_token", 3, token));
            addQueryParam(new SPassApiRequestItem("uid", 3, uid));
            addQueryParam(new SPassApiRequestItem("reqId", 3, this.mUUID));
        } catch (SPassException ex) {
            AppLog.e(TAG, "AccountNotFoundException - " + ex.getMessage());
            this.mReqBuildException = ex;
        }
    }

    public String getUUID() {
        return this.mUUID;
    }

    public String getApi() {
        return this.mApi;
    }

    @Override
    public String toString() {
        return "SPassRequest Domain: " + SPassApiBuilder.getInstance().getSPassServerDomain() + " API: " + this.mApi + " ( " + this.mMethod + " )";
    }

    public SPassException getReqBuildException() {
        return this.mReqBuildException;
    }

    /**
     * Ties a log entry to this request through the same request id sent as reqId.
     */
    public SPassApiLogger.SPassLogItem getLogItem() {
        return new SPassApiLogger.SPassLogItem(this.mUUID, this.mApi, this.mMethod);
    }

    public int getMethod() {
        return this.mMethod;
    }

    /**
     * Only stored and returned here; no method in this class reads it.
     */
    public boolean isAlwaysErrorPropagation() {
        return this.mAlwaysErrorPropagation;
    }

    public void setAlwaysErrorPropagation(boolean alwaysErrorPropagation) {
        this.mAlwaysErrorPropagation = alwaysErrorPropagation;
    }

    public BaseResp getResp() {
        return this.mResp;
    }

    public void setNotUsedHeaders(ArrayList<String> notUsedHeaders) {
        this.mNotUsedHeaders.addAll(notUsedHeaders);
    }

    /**
     * Starts at 0 and only rises through increaseRetryCount; nothing here resets it.
     */
    public int getRetryCount() {
        return this.mRetryCount;
    }

    public void increaseRetryCount() {
        this.mRetryCount++;
    }

    /**
     * Requests made from an Activity get the current top valid Activity; ones made with an
     * Application context get the application context.
     */
    public Context getContext() {
        if (this.isReqFromActivity) {
            return SPassActivityManager.getTopValidActivityContext();
        }
        return SamsungPassApplicationContext.getApplicationContext();
    }

    /**
     * One named request value. Which field holds the data depends on the type code: mValue for
     * types 1 and 3, mBoolenVal for 4, mArrayData for 2 and mJsonObject for 5.
     */
    public static class SPassApiRequestItem {
        private ArrayList<ArrayList<SPassApiRequestItem>> mArrayData;
        private boolean mBoolenVal;
        private int mDataType;
        private JSONObject mJsonObject;
        private String mName;
        private String mValue;

        /**
         * Used for string and number-as-string items (types 1 and 3); the array list and JSON
         * object stay null.
         */
        public SPassApiRequestItem(String name, int type, String value) {
            this.mName = null;
            this.mDataType = 1;
            this.mValue = null;
            this.mArrayData = null;
            this.mJsonObject = null;
            this.mBoolenVal = false;
            this.mName = name;
            this.mDataType = type;
            this.mValue = value;
        }

        /**
         * Used for boolean items (type 4); mValue stays null.
         */
        public SPassApiRequestItem(String name, int type, boolean val) {
            this.mName = null;
            this.mDataType = 1;
            this.mValue = null;
            this.mArrayData = null;
            this.mJsonObject = null;
            this.mBoolenVal = false;
            this.mName = name;
            this.mDataType = type;
            this.mBoolenVal = val;
        }

        /**
         * Creates an empty array list whatever the type, but addArrayItem only appends to it when
         * the type is 2.
         */
        public SPassApiRequestItem(String name, int type) {
            this.mName = null;
            this.mDataType = 1;
            this.mValue = null;
            this.mArrayData = null;
            this.mJsonObject = null;
            this.mBoolenVal = false;
            this.mName = name;
            this.mDataType = type;
            this.mArrayData = new ArrayList<>();
        }

        /**
         * Copies only name, type and string value; array data, the JSON object and the boolean
         * keep their defaults (null, null, false).
         */
        public SPassApiRequestItem(SPassApiRequestItem copy) {
            this.mName = null;
            this.mDataType = 1;
            this.mValue = null;
            this.mArrayData = null;
            this.mJsonObject = null;
            this.mBoolenVal = false;
            this.mName = copy.getName();
            this.mDataType = copy.getDataType();
            this.mValue = copy.getValue();
        }

        /**
         * Each call adds one inner list, which createArrayObject later turns into one JSON object;
         * on non-array items the call is logged and ignored.
         */
        public void addArrayItem(ArrayList<SPassApiRequestItem> array) {
            if (this.mDataType != 2) {
                AppLog.e(SPassApiBase.TAG, "The type of this item is not array. Skipping");
            } else {
                this.mArrayData.add(array);
            }
        }

        public ArrayList<ArrayList<SPassApiRequestItem>> getArray() {
            return this.mArrayData;
        }

        public boolean getBoolenValue() {
            return this.mBoolenVal;
        }

        public int getDataType() {
            return this.mDataType;
        }

        public JSONObject getJSONObject() {
            return this.mJsonObject;
        }

        public String getName() {
            return this.mName;
        }

        public String getValue() {
            return this.mValue;
        }

        /**
         * No constructor takes a JSON object, so type 5 items must get their value through this
         * setter before the body is built.
         */
        public void setJsonObject(JSONObject jsonObject) {
            this.mJsonObject = jsonObject;
        }
    }

    /**
     * Names the values getServerMumType returns. The private constructor throws, so the class
     * cannot be created even through reflection.
     */
    public static class ServerMumType {
        private static final int KNOX = 1;
        private static final int NORMAL = 0;
        private static final int SECURE_FOLDER = 2;

        private ServerMumType() throws IllegalAccessException {
            throw new IllegalAccessException("Do not instantiate this");
        }
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Holds the common resultCode and resultMessage fields; both read "NONE" until setResult
     * succeeds in reading them.
     */
    public static abstract class BaseResp {
        private static final String RESULT_CODE = "resultCode";
        private static final String RESULT_MESSAGE = "resultMessage";
        protected String mResultCode = "NONE";
        protected String mResultMessage = "NONE";

        /**
         * Receives the whole reply object after the common fields are read; its return value
         * becomes setResult's result.
         */
        public abstract boolean convertJSonRespToSPassResp(JSONObject jSONObject);

        public String getResultCode() {
            return this.mResultCode;
        }

        public String getResultMessage() {
            return this.mResultMessage;
        }

        /**
         * Reads resultCode first. If resultMessage is missing, the code is already updated but the
         * message keeps its old value. Either missing key skips the subclass conversion and
         * returns false.
         */
        public boolean setResult(JSONObject jsonObject) {
            try {
                this.mResultCode = jsonObject.getString(RESULT_CODE);
                this.mResultMessage = jsonObject.getString(RESULT_MESSAGE);
                return convertJSonRespToSPassResp(jsonObject);
            } catch (JSONException ex) {
                AppLog.e(SPassApiBase.TAG, "Error in getting common response\n" + ex.toString());
                return false;
            }
        }

        @Override
        public String toString() {
            return "ResultCode     ==>  " + this.mResultCode + "\nResultMessage  ==>  " + this.mResultMessage;
        }
    }
}
