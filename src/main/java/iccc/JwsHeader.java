/*
 * Holds the two JWS header fields IcccClient needs: the version, checked against "1.0", and the
 * alg name, mapped to a signature algorithm.
 */
package iccc;

import org.json.JSONException;
import org.json.JSONObject;

public class JwsHeader {
    public String version;
    public String algorithm;

    /**
     * Both the "version" and "alg" keys are required. A missing key or malformed JSON becomes
     * IcccException, with the JSONException as its cause.
     */
    public static JwsHeader parseHeader(String header) throws IcccException {
        JwsHeader jwsHeader = new JwsHeader();
        try {
            JSONObject object = new JSONObject(header);
            jwsHeader.setVersion(object.getString("version"));
            jwsHeader.setAlg(object.getString("alg"));
            return jwsHeader;
        } catch (JSONException e) {
            e.printStackTrace();
            throw new IcccException("Invalid Header JSON in ICCC response.", e);
        }
    }

    public String getAlg() {
        return this.algorithm;
    }

    public String getVersion() {
        return this.version;
    }

    public void setAlg(String alg) {
        this.algorithm = alg;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
