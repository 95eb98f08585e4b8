/*
 * Payload for online Samsung Pass statistics, keyed by site id; the TXN and REQ constants are
 * values callers can pass to setValue. The setters only store values, and makePayload copies them
 * into the common JSON object.
 */
package com.samsung.android.samsungpass.passservice.common.stats;

import android.content.Context;

import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

import org.json.JSONException;

public class SamsungPassStatsOnlinePayload extends SamsungPassStatsCommonPayload {

	private static final String LOG_TYPE = "pass";
	private static final String KEY_SITE_ID = "siteId";
	private static final String KEY_EVENT_ID = "eventId";
	private static final String KEY_STA = "sta";
	private static final String KEY_VALUE = "value";
	private static final String KEY_TXCODE = "txCode";
	public static final String KEY_PASS_VALUE_TXN = "TXN";
	public static final String KEY_PASS_VALUE_REQ = "REQ";
	private static final String TAG = SamsungPassStatsOnlinePayload.class.getSimpleName();

	private String mSiteId;
	private String mEventId;
	private String mSta;
	private String mValue;
	private String mTxCode;

	public SamsungPassStatsOnlinePayload(Context context) {
		super(context);
	}

	@Override
	public String getType() {
		return LOG_TYPE;
	}

	/**
	 * Fields still null are left out, since a null value passed to JSONObject.put removes the key;
	 * a later call overwrites earlier values.
	 */
	public void makePayload() {
		try {
			put(KEY_SITE_ID, mSiteId);
			put(KEY_EVENT_ID, mEventId);
			put(KEY_STA, mSta);
			put(KEY_VALUE, mValue);
			put(KEY_TXCODE, mTxCode);

		} catch (JSONException e) {
			PSLog.e(TAG, e.getMessage());
		}
	}
	
	public void setSiteId(String siteId) {
		mSiteId = siteId;
	}

	public void setEventId(String eventId) {
		mEventId = eventId;
	}

	public void setSta(String sta) {
		mSta = sta;
	}

	public void setValue(String value) {
		mValue = value;
	}
	
	public void setTxCode(String txCode) {
		mTxCode = txCode;
	}
}
