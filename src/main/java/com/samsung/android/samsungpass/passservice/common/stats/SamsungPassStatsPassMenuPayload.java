/*
 * Payload for pass menu events that adds only sta and value to the common fields; the public
 * constants are values callers can set for them before calling makePayload.
 */
package com.samsung.android.samsungpass.passservice.common.stats;

import android.content.Context;

import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

import org.json.JSONException;

public class SamsungPassStatsPassMenuPayload extends SamsungPassStatsCommonPayload {

	private static final String LOG_TYPE = "pass";
	private static final String KEY_STA = "sta";
	private static final String KEY_VALUE = "value";
	public static final String KEY_PASS_ACTION_IDS = "IDS";
	public static final String KEY_PASS_ACTION_PIF = "PIF";
	public static final String KEY_PASS_ACTION_CRT = "CRT";
	public static final String KEY_PASS_VALUE_VIEW = "view";
	public static final String KEY_PASS_VALUE_COM = "COM";
	private static final String TAG = SamsungPassStatsPassMenuPayload.class.getSimpleName();

	private String mSta;
	private String mValue;

	public SamsungPassStatsPassMenuPayload(Context context) {
		super(context);
	}

	@Override
	public String getType() {
		return LOG_TYPE;
	}

	/**
	 * Unset fields are omitted, since null values remove keys from the JSON object.
	 */
	public void makePayload() {
		try {
			put(KEY_STA, mSta);
			put(KEY_VALUE, mValue);
		} catch (JSONException e) {
			PSLog.e(TAG, e.getMessage());
		}
	}

	public void setSta(String sta) {
		mSta = sta;
	}

	public void setValue(String value) {
		mValue = value;
	}
}
