/*
 * Sends analytics logs over the shared Volley queue, keeps a per-day size quota in shared
 * preferences, and stores failed requests for retry. send and sendAll run a RequestTask in the
 * background, which turns each LogData into JSON with service, type, data, sid and iso, checks the
 * quota, and queues a gzip request. A response updates the quota and reports to the listener
 * controller; after the last log succeeds, previously stored failures are loaded and each is
 * re-sent as a RETRY task. Without setCommonLogData the ISO is empty, so send and sendAll report a
 * failure instead of sending.
 */
package com.samsung.android.sdk.vas.network;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.samsung.android.sdk.vas.VasException;
import com.samsung.android.sdk.vas.VasLog;
import com.samsung.android.sdk.vas.core.Constants;
import com.samsung.android.sdk.vas.core.VasListenerController;
import com.samsung.android.sdk.vas.storage.LogData;
import com.samsung.android.sdk.vas.storage.LogDbRequestHandler;
import com.samsung.android.sdk.vas.storage.LogFbData;
import com.samsung.android.sdk.vas.storage.VasDatabaseHelper;
import com.samsung.android.sdk.vas.storage.VasPrefManager;
import com.samsung.android.sdk.vas.util.DeviceInfo;

import java.text.DateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles VAS log request with quota
 *
 */
public class LogNetworkHandler {
    /**
     * Codes passed as the first execute argument: the first three pick the branch in RequestTask,
     * the last two in ResponseHandleTask.
     */
    private static final int LOG_REQ = 0;
    private static final int LOG_REQ_ALL = 1;
    private static final int RETRY = 2;
    private static final int RESP_TYPE_SUCCEED = 10;
    private static final int RESP_TYPE_ERROR = 11;

    private static final String TAG = "VasNetwork";
    private Context mContext;
    private String mServiceName = null;
    /**
     * Service name repeated by generateKey; it goes into the request params along with the device
     * id.
     */
    private String genServiceName = null;
    /**
     * Null until the first request; setSId rewrites it on each request just before the params are
     * built.
     */
    private String genSid = null;
    private String mIso = null;
    private boolean mIsTestMode = false;
    /**
     * Defaults to production; test mode sends to the dev address whatever this holds.
     */
    private VasLog.ServerLevel mServerLevel = VasLog.ServerLevel.PRD;

    public LogNetworkHandler(Context context, boolean isTestMode) {
        mContext = context;
        mIsTestMode = isTestMode;
    }

    /**
     * Sets common parameters for request, including service name
     *
     * @param serviceName service name
     */
    public void setCommonLogData(String serviceName) {

        mServiceName = serviceName;
        // A null serviceName throws NullPointerException inside generateKey, since a StringBuffer
        // cannot be built from null.
        genServiceName = generateKey(serviceName);
        mIso = DeviceInfo.getSystemISO();
    }

    /**
     * Sets common parameters for request, including service name
     *
     * @param serviceName service name
     * @param extra unused
     */
    public void setCommonLogData(String serviceName, String extra) {
        // Behaves the same as the one-argument form; extra is not read.
        mServiceName = serviceName;
        genServiceName = generateKey(serviceName);
        mIso = DeviceInfo.getSystemISO();
    }

    /**
     * Sets common parameters for request, including service name
     *
     * @param serviceName service name
     * @param iso user ISO. If this value is empty, device ISO will be set.
     * @param extra unused
     * @hide
     */
    public void setCommonLogData(String serviceName, String extra, String iso) {
        mServiceName = serviceName;
        genServiceName = generateKey(serviceName);
        mIso = iso;
        // A null or empty iso falls back to the device ISO.
        if (TextUtils.isEmpty(iso)) {
            mIso = DeviceInfo.getSystemISO();
        }
    }

    /**
     * to manage retrieving responses in asynchronous way
     */
    public class ResponseHandleTask extends AsyncTask<Object, Void, Object> {
        private ResponseHandleTask() {
        }

        @Override
        public Object doInBackground(Object... arg) {
            // For RESP_TYPE_ERROR the error listener passes the params, address and a Long key as
            // arg[1] to arg[3].
            int type = (Integer) arg[0];
            switch (type) {
                case RESP_TYPE_SUCCEED:
                    // loads pending requests
                    List<LogFbData> requestData = VasDatabaseHelper.getInstance(mContext).getLogFbDataList();
                    // Handed to onPostExecute on the main thread, which starts one retry per
                    // entry.
                    return requestData;
                case RESP_TYPE_ERROR:
                    // saves current failed requests
                    LogRequestParams params = (LogRequestParams) arg[1];
                    String param = null;
                    String address = (String) arg[2];
                    long key = (Long) arg[3];

                    // The path param is stored when set; otherwise the device token is stored in
                    // its place.
                    if (params.getParam() != null) {
                        param = params.getParam();
                    } else {
                        param = params.getDeviceToken();
                    }

                    // Saved under the key taken when the error listener was created;
                    // doRetryLogRequest later deletes the row by that key.
                    VasDatabaseHelper.getInstance(mContext).putLogData(params.getType(), address,
                            params.getHeader(), param,
                            params.getBody(), key);
                    break;
            }
            // The error branch returns null, so onPostExecute retries nothing after a save.
            return null;
        }

        @Override
        public void onPostExecute(Object resData) {
            // retrying failed requests
            List<LogFbData> list = (List<LogFbData>) resData;
            // Each stored request gets its own RequestTask, so retries run independently of each
            // other.
            if (list != null && list.size() > 0) {
                Log.i(TAG, "Retry [" + list.size() + "] : " + list.get(0).getTime());
                Iterator<LogFbData> iterator = list.iterator();
                while (iterator.hasNext()) {
                    LogFbData data = iterator.next();
                    new RequestTask().execute(RETRY, data);
                }
            }
        }
    }

    public void restorePreviousRequests() {
        // Called after the last log of a send succeeds, so stored failures are retried at most
        // once per successful batch.
        new ResponseHandleTask().execute(RESP_TYPE_SUCCEED);
    }

    /**
     * send log
     */
    public void send(String type, String data) {
        if (!checkParams()) {
            return;
        }

        // doInBackground reads arg[1] as the log type and arg[2] as the data, so this argument
        // order must be kept.
        new RequestTask().execute(LOG_REQ, type, data);
    }

    /**
     * send all logs saved in DB
     *
     * @hide
     */
    public void sendAll() {
        if (!checkParams()) {
            return;
        }
        new RequestTask().execute(LOG_REQ_ALL);
    }

    public void setServerLevel(VasLog.ServerLevel level) {
        mServerLevel = level;
    }

    private boolean checkParams() {
        // Only the ISO is checked; a failure is reported to the listener and nothing is queued.
        if (TextUtils.isEmpty(mIso)) {
            VasListenerController.getInstance().sendLogFail(new VasException("No Country ISO",
                    VasException.REQUEST_PARAM_PARSE_ERROR));
            return false;
        }

        return true;
    }

    /**
     * makes Generated Key
     */
    private String generateKey(String key) {
        StringBuffer genKey = new StringBuffer(key);
        // Appends whole copies until the length reaches MAX_LENGTH: "pay" (3 chars) grows 6, 9,
        // 12, 15, 18 and returns "paypaypaypaypaypay". An empty key skips the loop and returns "",
        // and a key already 16 or longer comes back unchanged.
        while (key.length() > 0 && genKey.length() < Constants.MAX_LENGTH) {
            genKey.append(key);
        }

        return genKey.toString();
    }

    /**
     * make json format
     *
     * @param msg Message
     * @return JSONObject Json Object
     * @throws JSONException JSON Exception
     */
    private JSONObject makeJsonFormat(LogData msg) throws JSONException {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put(Constants.KEY_SVC, mServiceName);
        jsonObj.put(Constants.KEY_TYPE, msg.getType());
        // The data must be a JSON object string; anything else throws JSONException, which
        // requestLogAsSpecV2 reports as a request parse error.
        jsonObj.put(Constants.KEY_DATA, new JSONObject(msg.getData()));

        return jsonObj;
    }

    /**
     * Handles network request here
     *
     */
    public class RequestTask extends AsyncTask<Object, Void, Void> {
        private static final long CONVERT_QUOTA_MB = 1024 * 1024; // 1 MB
        /**
         * Used for quotas below 1: 1000 × 1024 gives 1,024,000 bytes per unit, while the MB factor
         * gives 1,048,576.
         */
        private static final long CONVERT_QUOTA_KB = 1000 * 1024;
        private static final long DEFAULT_QUOTA = CONVERT_QUOTA_MB;
        /**
         * Each body counts at 60% of its character length toward the daily size.
         */
        private static final double CHANGE_PERCENT = 0.6;

        private RequestTask() {
        }

        private void doLogRequest(LogData data) {
            doLogRequest(data, true);
        }

        private void doLogRequest(LogData data, boolean isLastOne) {
            // isLastOne decides whether the server response reaches the listener and starts the
            // retry of stored failures.
            requestLogAsSpecV2(data, isLastOne);
        }

        @Override
        public Void doInBackground(Object... arg) {
            int type = (Integer) arg[0];
            switch (type) {
                case LOG_REQ:
                    String data = (String) arg[2];
                    String logType = (String) arg[1];
                    LogData logData = new LogData(logType, data);
                    doLogRequest(logData);
                    break;

                case LOG_REQ_ALL:
                    // A null list ends the task with no request and no listener call; an empty
                    // list does the same through the loop below.
                    List<LogData> logDataList = VasDatabaseHelper.getInstance(mContext).getLogDataList();
                    if (logDataList == null) {
                        return null;
                    }

                    for (int i = 0; i < logDataList.size(); i++) {
                        LogData fileData = logDataList.get(i);
                        // Only the last entry reports the server response, so a batch of n logs
                        // gives one success or failure from that entry; over-quota and parse-error
                        // paths still report for every entry.
                        if (i == logDataList.size() - 1) {
                            // notice the last one
                            doLogRequest(fileData, true);
                        } else {
                            doLogRequest(fileData, false);
                        }
                    }
                    break;

                case RETRY:
                    doRetryLogRequest(arg);
                    break;

                default:
                    break;
            }
            return null;
        }

        private void checkQuota(String data) {
            try {

                if (data == null || data.length() == 0) {
                    return;
                }

                JSONObject jsonObj = new JSONObject(data);
                // optString gives an empty string when the field is absent; parsing it throws
                // NumberFormatException, which is caught, so the stored quota stays as it was.
                String msg = jsonObj.optString(Constants.MSG_QUOTA);

                Long quota = null;
                if (msg != null) {
                    double dquota = Double.parseDouble(msg);

                    /**
                     * If quota is under than 1, it will be converted MB to KB
                     */
                    if (dquota < 1) {
                        // Example: "0.5" becomes 0.5 × 1,024,000 = 512,000, while "2" becomes 2 ×
                        // 1,048,576 = 2,097,152.
                        quota = (long)(dquota * CONVERT_QUOTA_KB);
                    } else {
                        quota = (long)(dquota * CONVERT_QUOTA_MB);
                    }
                    VasPrefManager.getInstance(mContext).putLong(Constants.PREF_QUOTA, quota);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }


        private void doRetryLogRequest(Object[] arg) {
            LogFbData fbData = (LogFbData) arg[1];
            final long dbKey = fbData.getTime();
            // With a null log type, isOverTodayQuota only rolls the date and returns false, so a
            // stored request is always sent again.
            if (!isOverTodayQuota(null, fbData.getBody())) {
                final StringGzipUtf8Request request = new StringGzipUtf8Request(fbData.getMethod(), fbData.getAddress(),
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {
                                // Only success removes the row; on error it stays for the next
                                // restore.
                                VasDatabaseHelper.getInstance(mContext).removeLogFbData(dbKey);
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }

                });

                request.setHeader(fbData.getHeader());
                request.setBody(fbData.getBody());
                request.setShouldCache(false);

                HttpQueueManager.getInstance(mContext).addToRequeustQueue(request);
            } else {
                // if it's over quota, remove data in DB
                VasDatabaseHelper.getInstance(mContext).removeLogFbData(dbKey);
            }

        }

        private String getRequestAddress(LogRequestParams param) {
            // The URL is the base address, then LOG_URI, then the device token if set, or else the
            // path param.
            String address = VasLog.ServerLevel.DEV == mServerLevel ? Constants.LOGFB_URL_DEV : Constants.LOGFB_URL_PRD;
            // Test mode forces the dev address even when the level is PRD.
            if (mIsTestMode) {
                address = Constants.LOGFB_URL_DEV;
            }
            StringBuilder url = new StringBuilder(address);
            url.append(Constants.LOG_URI);
            if (param.getDeviceToken() != null) {
                url.append(param.getDeviceToken());
            } else {
                url.append(param.getParam());
            }
            return url.toString();
        }

        /**
         * Checks Quota
         */
        private boolean isOverTodayQuota(String logType, String address) {
            VasPrefManager pref = VasPrefManager.getInstance(mContext);
            long quota = pref.getLong(Constants.PREF_QUOTA, DEFAULT_QUOTA);
            long currentSize = pref.getLong(Constants.PREF_CURRENT_SIZE, 0l);
            String date = pref.getString(Constants.PREF_DATE, null);

            DateFormat dateFormat = DateFormat.getDateInstance();
            String currentDate = dateFormat.format(new Date(System.currentTimeMillis()));

            // The date strings come from the default locale's date format, and any difference
            // resets the day's size to zero.
            if (date != null) {
                if (!date.equalsIgnoreCase(currentDate)) {
                    currentSize = 0;
                    pref.putLong(Constants.PREF_CURRENT_SIZE, 0L);
                    pref.putString(Constants.PREF_DATE, currentDate);
                }
            } else {
                pref.putString(Constants.PREF_DATE, currentDate);
            }


            boolean isOverQuota = false;

            // Other types are never over quota and add nothing to the stored size.
            if (logType != null && (Constants.LOG_TYPE_APPEX.equals(logType) || Constants.LOG_TYPE_APPLN.equals(logType))) {

                if (address != null) {
                    // Example: with a stored size of 1,048,000 and a 1,000-character body, temp =
                    // 1,048,000 + 600 = 1,048,600, which exceeds the default 1,048,576.
                    long temp = (long) (currentSize + (address.length() * CHANGE_PERCENT));
                    if (temp > quota) {
                        isOverQuota = true;
                    }
                    // The grown size is saved even when over quota, so the day stays over until
                    // the date changes.
                    pref.putLong(Constants.PREF_CURRENT_SIZE, temp);
                } else {
                    // A counted type with a null body is treated as over quota.
                    isOverQuota = true;
                }
            }
            return isOverQuota;
        }

        private void requestLog(final LogData data, LogRequestParams params, final boolean isLastOne) {
            if (!isOverTodayQuota(data.getType(), params.getBody())) {
                StringGzipUtf8Request request = new StringGzipUtf8Request(params.getType(),
                        getRequestAddress(params), new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                    	// If log has unique key from DB, delete this data.
                    	if(data.getId() != -1){
                    		new LogDbRequestHandler(mContext).deleteData(data);
                    	}

                    	// If data is last one, notice to result listener
                    	if (isLastOne) {
                    		// Retrying stored failures only after the last success keeps the
                    		// retries to one pass per batch.
                    		VasListenerController.getInstance().sendLogSuccess();
                    		restorePreviousRequests();
                    	}

                    	// The quota from this response applies to later size checks.
                    	checkQuota(response);

                    }

                }, new LogErrResponse(mContext, data.getType(), getRequestAddress(params), params) {

                    // This LogErrResponse took its key and address when the request was built, and
                    // those are what a stored failure keeps.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // an error code from 400 to 500 means that
                        // there's something wrong in SDK or client

                        int errorCode = 0;
                        // Without a network response, as after a timeout or lost connection, the
                        // code stays 0 and is reported as a network error.
                        if (error.networkResponse != null) {
                            errorCode = error.networkResponse.statusCode;
                        }

                        // The log row is deleted on every error, so a failed sendAll entry is not
                        // sent from the log table again; only a stored copy made below can be
                        // retried.
                        if(data.getId() != -1){
                            // If log has unique key from DB, delete this data.
                            new LogDbRequestHandler(mContext).deleteData(data);
                        }

                        // 4xx responses are neither stored nor retried, and they are reported only
                        // for the last log.
                        if (errorCode >= 400 && errorCode < 500) {
                            if (isLastOne) {
                                VasListenerController.getInstance().sendLogFail(
                                        new VasException("SDK or CLIENT ERROR", errorCode));
                            }
                            return;
                        }


                        // appln and appex logs are not saved for retry
                        if (getLogType() == null || (!Constants.LOG_TYPE_APPLN.equals(getLogType()) && !Constants.LOG_TYPE_APPEX.equals(getLogType()))) {
                            // Other types, including a null type, are saved by ResponseHandleTask
                            // with their params, address and key.
                            new ResponseHandleTask().execute(RESP_TYPE_ERROR, getParam(), getAddress(), getKey());
                        }


                        if (isLastOne) {
                            // Example: a 503 is reported as SERVER_ERROR with type 503, while code
                            // 0 becomes NETWORK_ERROR with type 404.
                            if (errorCode == 0) {
                                VasListenerController.getInstance().sendLogFail(
                                        new VasException("NETWORK_ERROR", VasException.SERVER_ERROR_NOT_FOUND));
                            } else {
                                VasListenerController.getInstance().sendLogFail(
                                        new VasException("SERVER_ERROR", errorCode));
                            }
                        }

                    }
                });

                request.setHeader(params.getHeader());
                request.setBody(params.getBody());
                request.setShouldCache(false);

                // Test mode also logs each outgoing LogData.
                if (DeviceInfo.sIsTestMode) {
                    Log.i(TAG, data.toString());
                }

                HttpQueueManager.getInstance(mContext).addToRequeustQueue(request);
            } else {
                // if it's over quota, the log is not sent and success is reported
                VasListenerController.getInstance().sendLogSuccess();
            }
        }

        private void requestLogAsSpecV2(LogData data, boolean isLastOne) {
            try {
                JSONObject jsonObject = makeJsonFormat(data);
                // setSId must run before the builder so that setGenSid gets the key made from this
                // request's device id.
                String odc = DeviceInfo.getDeviceIDbySelf(mContext);
                setSId(jsonObject, odc);
                jsonObject.put(Constants.KEY_ISO, mIso);

                LogRequestParams params = new LogRequestParams.Builder()
                        .setParam(odc, genServiceName)
                        .setGenSid(genSid)
                        .setHeader(new CommonHeader.Builder()
                        .putCustomString(Constants.HEADER_ACCEPT_ENCODING, Constants.ENCODING_GZIP).build())
                        .setBody(jsonObject).build();

                requestLog(data, params, isLastOne);

            } catch (JSONException e) {
                // A parse error is reported for every log, whatever isLastOne is, and nothing is
                // queued.
                VasListenerController.getInstance().sendLogFail(
                        new VasException("REQUEST_PARSING_ERROR", VasException.REQUEST_PARAM_PARSE_ERROR));
            }
        }

        private void setSId(JSONObject jsonObject, String odc) throws JSONException {
            // The body carries the raw device id as sid, with sidopt fixed to "s", while the
            // repeated key goes into the shared genSid field.
            genSid = generateKey(odc);
            jsonObject.put(Constants.KEY_SID, odc);
            jsonObject.put(Constants.KEY_SIDOPT, "s");
        }
    }
}
