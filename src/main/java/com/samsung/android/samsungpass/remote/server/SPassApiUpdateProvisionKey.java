/*
 * Builds a POST to /users/attr/key whose body carries the device's provision key and two
 * certificates read from FrameworkUtils. The constructor hands the method, path, listener and a
 * Resp to SPassApiBase, then adds the three body items. Resp accepts a successful reply without
 * reading it.
 */
package com.samsung.android.samsungpass.remote.server;

import android.content.Context;

import com.samsung.android.samsungpass.common.framework.authfw.FrameworkUtils;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;

import java.util.List;

import org.json.JSONObject;

public class SPassApiUpdateProvisionKey extends SPassApiBase {

    /**
     * Volley's method code 1 is POST.
     */
    private static final int REQUEST_METHOD = 1;

    private static final String REQUEST_API = "/users/attr/key";

    private static final String TAG = SPassApiUpdateProvisionKey.class.getSimpleName();

    public SPassApiUpdateProvisionKey(Context context, SPassApiAppListener listener) {
        super(context, REQUEST_METHOD, REQUEST_API, listener, new Resp());

        String provisionKey = FrameworkUtils.getProvisionKey();

        String serviceKeyCert = null;
        String deviceRootKeyCert = null;

        List<byte[]> certs = FrameworkUtils.getCertifications();

        // The certificate list is read by position: index 0 is the service key certificate and
        // index 1 is the device root key certificate. When the list is null both stay null, and
        // both items are still added with null values.
        if (certs != null) {
            serviceKeyCert = FrameworkUtils.toStringType(certs.get(0));
            deviceRootKeyCert = FrameworkUtils.toStringType(certs.get(1));
        }

        addBodyItem(new SPassApiRequestItem("provisionKey", 1, provisionKey));
        addBodyItem(new SPassApiRequestItem("deviceRootKeyCert", 1, deviceRootKeyCert));
        addBodyItem(new SPassApiRequestItem("serviceKeyCert", 1, serviceKeyCert));
    }

    public static class Resp extends SPassApiBase.BaseResp {

        public Resp() {
            AppLog.d(TAG, "Resp Constructor");
        }

        @Override
        public boolean convertJSonRespToSPassResp(JSONObject jsonObject) {
            // Returns true without reading any field of the JSON, so no data from the reply is
            // copied into this object.
            return true;
        }

        @Override
        public String toString() {
            return "----------- SPassApiUpdateProvisionKey Resp -----------\n"
                    + super.toString()
                    + "\n----------------------------------------------\n";
        }
    }
}
