/*
 * Holds the decoded JWS payload fields and builds them from JSON text. parsePayload reads six
 * keys, and a missing key, a certChain that isn't an array, or malformed JSON raises
 * JSONException. That exception is rewrapped as IcccException with the cause kept, so a payload is
 * either complete or not returned.
 */
package iccc;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IcccPayload {
    public int componentType;

    public String nonce;

    public String deviceId;

    /**
     * Base64url-encoded certificate strings in JSON order; IcccClient decodes and parses them
     * later in parseCertChain.
     */
    public List certChain;

    /**
     * Copied unchanged into IcccResult; IcccClient does not check it.
     */
    public int result;

    public String resultMessage;

    /**
     * Fills the fields through the setters in a fixed order, but returns the object only after
     * every key has been read.
     */
    public static IcccPayload parsePayload(String version, String payload) throws IcccException {
        IcccPayload icccPayload = new IcccPayload();
        try {
            JSONObject payloadJson = new JSONObject(payload);
            JSONArray jsonArray = payloadJson.getJSONArray("certChain");
            ArrayList certs = new ArrayList();
            // Copies the array entries in order; an empty array yields an empty list, which
            // parseCertChain later rejects.
            for (int i = 0; i < jsonArray.length(); i++) {
                certs.add(jsonArray.getString(i));
            }
            icccPayload.setCertChain(certs);
            icccPayload.setComponentType(payloadJson.getInt("componentType"));
            icccPayload.setDeviceId(payloadJson.getString("deviceId"));
            icccPayload.setNonce(payloadJson.getString("nonce"));
            icccPayload.setResult(payloadJson.getInt("result"));
            icccPayload.setResultMessage(payloadJson.getString("resultMessage"));
            return icccPayload;
        } catch (JSONException e) {
            e.printStackTrace();
            throw new IcccException("Invalid JSON in ICCC response.", e);
        }
    }

    public List getCertChain() {
        return this.certChain;
    }

    public int getComponentType() {
        return this.componentType;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getNonce() {
        return this.nonce;
    }

    public int getResult() {
        return this.result;
    }

    public String getResultMessage() {
        return this.resultMessage;
    }

    public final void setCertChain(List certs) {
        this.certChain = certs;
    }

    public final void setComponentType(int type) {
        this.componentType = type;
    }

    public final void setDeviceId(String id) {
        this.deviceId = id;
    }

    public final void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public final void setResult(int res) {
        this.result = res;
    }

    public final void setResultMessage(String msg) {
        this.resultMessage = msg;
    }
}
