package com.samsung.android.samsungpass.push.inbox;

import com.samsung.android.samsungpass.common.inbox.PcPartnerAuthInboxMsg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A partner's login request that came by push, as the simple-login screen reads it: the program's
 * stored inbox message (PcPartnerAuthInboxMsg) under the older screen's names.
 */
public class InboxMessage {
    private final PcPartnerAuthInboxMsg msg;

    InboxMessage(PcPartnerAuthInboxMsg msg) {
        this.msg = msg;
    }

    public String getCallbackUrl() {
        return msg.getCallBackUrl();
    }

    public String getUseCi() {
        return msg.getUseCI();
    }

    /** The authenticator the partner asked for: "Fingerprint" (2), "Iris" (64), else "None". */
    public String getAuthnrType() {
        String type;
        try {
            type = new JSONObject(msg.getContent()).optString("authnrType", "");
        } catch (JSONException e) {
            type = "";
        }
        return "2".equals(type) ? "Fingerprint" : "64".equals(type) ? "Iris" : "None";
    }

    public boolean isExpired() {
        return msg.hasExpired();
    }

    public String getSiteId() {
        return msg.getSiteId();
    }

    public String getTitle() {
        return msg.getSiteTitle();
    }

    public String getContent() {
        return msg.getSiteUrl();
    }

    public String getServiceName() {
        return msg.getSiteTitle();
    }

    /** When the request expires (epoch ms). */
    public long getTimestamp() {
        return msg.getTimeToExpire();
    }
}
