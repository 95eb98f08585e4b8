/*
 * Keeps a short in-memory history of server requests and responses for diagnostics. The single
 * instance holds a LinkedBlockingQueue of log items. addItem appends an item and trims the oldest
 * once the count passes the limit, which starts at 20. createLogSummary renders the queue in
 * insertion order between header and footer lines. Each item is a request or a response, depending
 * on which constructor built it, and formats itself with the time it was created.
 */
package com.samsung.android.samsungpass.remote.server;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

class SPassApiLogger {
    private Queue<SPassLogItem> mLogQueue;
    private int mMaxCnt;

    private static final String TYPE_REQUEST = "REQ";
    private static final String TYPE_RESPONSE = "REP";

    public static class InstanceHolder {
        private static final SPassApiLogger INSTANCE = new SPassApiLogger();

        private InstanceHolder() {
            throw new IllegalAccessError("InstanceHolder cannot be instantiated");
        }

        public static SPassApiLogger getInstance() {
            return INSTANCE;
        }
    }

    private SPassApiLogger() {
        mLogQueue = null;
        mMaxCnt = 20;
        mLogQueue = new LinkedBlockingQueue<SPassLogItem>();
    }

    public static SPassApiLogger getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Offers the item at the tail. When the queue then holds more than mMaxCnt items, it polls the
     * head off. The trim is a single step, not a loop, so lowering the limit with setMaxItem does
     * not shrink a longer queue at once.
     */
    public void addItem(@NonNull SPassLogItem item) {
        mLogQueue.offer(item);
        if (mLogQueue.size() > mMaxCnt) {
            mLogQueue.remove(mLogQueue.poll());
        }
    }

    /**
     * Returns the fixed text "No Item In the Log" when the queue is empty. Otherwise it produces
     * one line per item, oldest first, from each item's toString.
     */
    public String createLogSummary() {
        StringBuilder sb = new StringBuilder();

        if (mLogQueue.isEmpty()) {
            sb.append("No Item In the Log");
            return sb.toString();
        }

        sb.append("=============== Server LOG Summary ================\n");

        Iterator iter = mLogQueue.iterator();

        while (iter.hasNext()) {
            SPassLogItem next = (SPassLogItem) iter.next();
            if (next != null) {
                sb.append(next.toString());
                sb.append("\n");
            }
        }

        sb.append("===================================================\n");
        return sb.toString();
    }

    @Keep
    public int getSize() {
        return mLogQueue.size();
    }

    public void setMaxItem(int max) {
        mMaxCnt = max;
    }

    /**
     * One log entry, stamped with the time it was constructed. The request constructor sets uuid,
     * url and method; the response constructor sets the status code, code, message and request id.
     * mType records which constructor ran, so toString picks the matching format.
     */
    public static class SPassLogItem {
        private Calendar mEventTime;
        private String mUuid;
        private String mUrl;
        private int mMethod;
        private String mType;

        private int mResponseCode;
        private String mCode;
        private String mMsg;
        private String mReqID;

        public SPassLogItem(String uuid, String url, int method) {
            mType = TYPE_REQUEST;
            mEventTime = Calendar.getInstance();

            mUuid = uuid;
            mUrl = url;
            mMethod = method;
        }

        public SPassLogItem(int responseCode, String code, String msg, String reqID) {
            mType = TYPE_RESPONSE;
            mEventTime = Calendar.getInstance();

            mResponseCode = responseCode;
            mCode = code;
            mMsg = msg;
            mReqID = reqID;
        }

        /**
         * Uses a new SimpleDateFormat in the US locale on each call, so no formatter is shared and
         * the output does not depend on the device locale.
         */
        private String getDate(long milliSeconds, String dateFormat) {
            SimpleDateFormat formatter = new SimpleDateFormat(dateFormat, Locale.US);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(milliSeconds);

            return formatter.format(calendar.getTime());
        }

        private String getTimeOfThis() {
            // HH is a 24-hour clock, so morning and afternoon times print distinctly.
            return getDate(mEventTime.getTimeInMillis(), "dd/MM HH:mm:ss.SSS");
        }

        /**
         * Produces "[dd/MM HH:mm:ss.SSS] REQ: <url> <method>  (<uuid>)", with two spaces before
         * the parenthesis.
         */
        private String toRequestString() {
            StringBuilder sb = new StringBuilder();

            sb.append("[");
            sb.append(getTimeOfThis());
            sb.append("] ");
            sb.append(TYPE_REQUEST);
            sb.append(": ");
            sb.append(mUrl);
            sb.append(" ");
            sb.append(mMethod);
            sb.append("  ");
            sb.append("(");
            sb.append(mUuid);
            sb.append(")");

            return sb.toString();
        }

        /**
         * Produces "[time] REP:  <responseCode> <code> <msg> (<reqID>)", with two spaces after the
         * colon. Fields that were never set print as 0 or null.
         */
        private String toResponseString() {
            StringBuilder sb = new StringBuilder();

            sb.append("[");
            sb.append(getTimeOfThis());
            sb.append("] ");
            sb.append(TYPE_RESPONSE);
            sb.append(":  ");
            sb.append(mResponseCode);
            sb.append(" ");
            sb.append(mCode);
            sb.append(" ");
            sb.append(mMsg);
            sb.append(" ");
            sb.append("(");
            sb.append(mReqID);
            sb.append(")");

            return sb.toString();
        }

        @Override
        public String toString() {
            if (TYPE_REQUEST.equals(mType)) return toRequestString();
            return toResponseString();
        }
    }

}
