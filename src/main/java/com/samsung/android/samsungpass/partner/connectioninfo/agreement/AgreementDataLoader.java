/*
 * Fetches a terms document as a string and parses its "content" array into AgreementItems keyed by
 * their "type", in the order they appear in the document. The listener's onLoaded receives the
 * parsed map, or null when the request fails, when there is no "content" array, or when the JSON
 * is malformed.
 */
package com.samsung.android.samsungpass.partner.connectioninfo.agreement;

import android.app.Activity;

import com.samsung.android.samsungpass.common.network.RequestError;
import com.samsung.android.samsungpass.common.network.RequestManager2;
import com.samsung.android.samsungpass.common.network.ResponseListener2;
import com.samsung.android.samsungpass.common.network.StringRequest;
import com.samsung.android.samsungpass.common.tnc.data.AgreementItem;
import com.samsung.android.samsungpass.common.tnc.data.AgreementLoadListener;
import com.samsung.android.samsungpass.common.util.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads a terms document: {"content": [{"type": "ci_tnc_1", "title", "details", "detailType"}, ...]},
 * into its items by type, in the document's order.
 */
public final class AgreementDataLoader {
    private static final String TAG = "AgreementDataLoader";
    private static final AgreementDataLoader INSTANCE = new AgreementDataLoader();

    private AgreementDataLoader() {
    }

    public static AgreementDataLoader getInstance() {
        return INSTANCE;
    }

    public void loadAgreementData(Activity activity, String url, final AgreementLoadListener listener) {
        RequestManager2.getInstance().addRequest(new StringRequest(url, new ResponseListener2<String>() {
            @Override
            public void onSuccess(String response) {
                listener.onLoaded(parse(response));
            }

            @Override
            public void onError(RequestError error) {
                Logger2.info(TAG, "loadAgreementData - " + error);
                listener.onLoaded(null);
            }
        }));
    }

    private static Map<String, AgreementItem> parse(String document) {
        try {
            // optJSONArray returns null instead of throwing when "content" is missing or is not an
            // array, and the check below turns that into a null result.
            JSONArray content = new JSONObject(document).optJSONArray("content");
            if (content == null) {
                return null;
            }
            // LinkedHashMap keeps the document's order; if a type repeats, the later item replaces
            // the earlier value but keeps the first one's position.
            Map<String, AgreementItem> items = new LinkedHashMap<>();
            for (int i = 0; i < content.length(); i++) {
                JSONObject data = content.getJSONObject(i);
                // optString turns missing string fields into empty strings instead of errors; only
                // an array entry that is not an object makes getJSONObject throw.
                String type = data.optString("type");
                items.put(type, new AgreementItem(type, data.optString("title"), data.optString("detailType"),
                        data.optString("details")));
            }
            return items;
        } catch (JSONException e) {
            Logger2.info(TAG, "loadAgreementData - " + e);
            return null;
        }
    }
}
