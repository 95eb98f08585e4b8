/*
 * Result handed to callers, in one of two forms. It is either a copy of a verified payload and
 * header, or a bare failure from a factory with result -1 and a message. Only result and
 * resultMessage have accessors; the other fields are public.
 */
package iccc;

import java.util.ArrayList;
import java.util.List;

public class IcccResult {

    public int componentType;

    public String nonce;

    public String deviceId;

    public List certChain;

    public String version;

    public String algorithm;

    public int result;

    public String resultMessage;

    public IcccResult() {
    }

    /**
     * Copies each string and builds a new chain list, so later changes to the payload do not reach
     * this result. Message, nonce, device id, chain entries, version and alg must all be non-null,
     * since new String(null) throws.
     */
    public IcccResult(IcccPayload payload, JwsHeader header) {
        this.result = payload.getResult();
        this.resultMessage = new String(payload.getResultMessage());
        this.componentType = payload.getComponentType();
        this.nonce = new String(payload.getNonce());
        this.deviceId = new String(payload.getDeviceId());
        this.certChain = new ArrayList(payload.getCertChain().size());
        for (String s : (List<String>) payload.getCertChain()) {
            this.certChain.add(new String(s));
        }
        this.version = new String(header.getVersion());
        this.algorithm = new String(header.getAlg());
    }

    /**
     * All other fields keep their defaults: null strings, a null chain and componentType 0.
     */
    public static IcccResult createInvalidComponentResult() {
        IcccResult icccResult = new IcccResult();
        icccResult.setResultMessage("Invalid Component Type.");
        icccResult.setResult(-1);
        return icccResult;
    }

    public static IcccResult createUnavailableResult() {
        IcccResult icccResult = new IcccResult();
        icccResult.setResultMessage("ICCC is not available in this device.");
        icccResult.setResult(-1);
        return icccResult;
    }

    public int getResult() {
        return this.result;
    }

    public String getResultMessage() {
        return this.resultMessage;
    }

    public final void setResult(int res) {
        this.result = res;
    }

    public final void setResultMessage(String msg) {
        this.resultMessage = msg;
    }
}
