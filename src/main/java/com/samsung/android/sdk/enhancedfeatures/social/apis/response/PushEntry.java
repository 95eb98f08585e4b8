/*
 * Turns a push payload JSON string into a PushEntry whose public fields mirror the payload's keys,
 * and renders an entry as text. parse requires all eleven keys. If any key is missing or cannot be
 * converted, the JSONException is caught and logged and null is returned, so callers must
 * null-check the result.
 */
package com.samsung.android.sdk.enhancedfeatures.social.apis.response;

import com.samsung.android.sdk.enhancedfeatures.social.internal.util.SocialLog;

import org.json.JSONException;
import org.json.JSONObject;

public class PushEntry {
	private static final String TAG = PushEntry.class.getSimpleName();
	public String from;
	public String to;
	public String msg;
	public Integer value;
	public Integer entity;
	public Integer type;
	public String article_id;
	public String comment_id;
	public String group_id;
	public Long created_at;
	public Long updated_at;

	public static PushEntry parse(String pushData) {
		try {
			PushEntry entry = new PushEntry();
			JSONObject json = new JSONObject(pushData);
			// Logs the raw payload at error level on every parse. Because msg is read here first,
			// a missing msg fails at this point, before any field is set.
			SocialLog.e("PushEntry appData = " + pushData + ", msg = " + json.getString("msg"), TAG);
			entry.from = json.getString("from");
			entry.to = json.getString("to");
			entry.msg = json.getString("msg");
			// getInt and getLong throw when a value cannot be turned into a number, which sends
			// control to the catch block.
			entry.value = json.getInt("value");
			entry.entity = json.getInt("entity");
			entry.type = json.getInt("type");
			entry.article_id = json.getString("article_id");
			entry.comment_id = json.getString("comment_id");
			entry.group_id = json.getString("group_id");
			entry.created_at = json.getLong("created_at");
			entry.updated_at = json.getLong("updated_at");

			return entry;
		} catch (JSONException e) {
			SocialLog.e("Error parsing push entry", TAG);
			e.printStackTrace();
		}

		// Reached only after a JSONException; the partly filled entry is dropped.
		return null;
	}

	@Override
	public String toString() {
		// Fields still null, or an entry built without parse, print as "null".
		StringBuilder builder = new StringBuilder();
		builder.append("PushEntry from=").append(from)
				.append(", to=").append(to)
				.append(", msg=").append(msg)
				.append(", value=").append(value)
				.append(", enity=").append(entity)
				.append(", type=").append(type)
				.append(", article_id=").append(article_id)
				.append(", comment_id=").append(comment_id)
				.append(", group_id=").append(group_id)
				.append(", created_at=").append(created_at)
				.append(", updated_at=").append(updated_at)
				.append("]");

		return builder.toString();
	}
}
