/*
 * Looks up accessories on the server, optionally narrowed by attribute filters, and hands the
 * results back as public response types. start copies the request's resource id and filter pairs
 * into the SSF request form. It then calls the accessory manager with the application version,
 * request id and user data. The inner callback either builds an error reply from a non-200 status
 * or converts each returned accessory record, its custom info and its status pairs into response
 * objects before calling onSuccess.
 */
package com.samsung.android.sdk.enhancedfeatures.mate.internal.transaction;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.CpCustom;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.EnhancedMate;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.listener.GetAccessoryListener;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.request.GetAccessoryRequest;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.request.StatusFilter;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.response.AccessoryDetails;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.response.GetAccessoryResponse;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.accessory.AccessoryManager;
import com.samsung.android.sdk.ssf.accessory.io.AccessoryInfo;
import com.samsung.android.sdk.ssf.accessory.io.GetAccessoryReq;
import com.samsung.android.sdk.ssf.accessory.io.GetAccessoryResp;
import com.samsung.android.sdk.ssf.accessory.io.ResourceStatusInfo;

import java.util.ArrayList;
import java.util.List;

public class GetAccessoryTransaction extends Transaction {

    private GetAccessoryListener mListener;
    private GetAccessoryRequest mRequest;
    /**
     * Turns the server reply into a single listener call, using the listener stored by the
     * three-argument start.
     */
    private SsfListener mSsfListener = new SsfListener() {
        @Override
        public void onProgress(int requestId, int progress, Object userData) {

        }

        @Override
        public void onResponse(int requestId, Object data, SsfResult result, Object userData) {

            // Any status but 200 is an error; the server error code and message are passed through
            // as given.
            if (result.httpStatusCode != 200) {
                ErrorResponse response = new ErrorResponse();

                response.setReqId(requestId);
                response.setUserData(userData);

                response.setResultCode(result.httpStatusCode);
                response.setServerErrorCode(result.serverErrorCode);
                response.setServerErrorMessage(result.serverErrorMsg);


                mListener.onError(response);

            } else {

                GetAccessoryResponse response = new GetAccessoryResponse();
                // The cast happens before the null check. A null body passes, but a body of any
                // other type would throw a ClassCastException here.
                GetAccessoryResp obj = (GetAccessoryResp) data;
                response.setReqId(requestId);
                response.setUserData(userData);

                // A missing body, a missing list or an empty list all leave the accessory list
                // null, yet onSuccess is still called. A reply with two records gives a list of
                // two details in the same order.
                if (obj != null && obj.getAccessoryInfo() != null) {
                    if (obj.getAccessoryInfo().size() > 0) {
                        List<AccessoryDetails> ad = new ArrayList<AccessoryDetails>();
                        for (AccessoryInfo ac : obj.getAccessoryInfo()) {
                            AccessoryDetails accessoryDetails = new AccessoryDetails();
                            accessoryDetails.setResourceId(ac.getResourceId());
                            accessoryDetails.setServiceId(ac.getServiceId());
                            accessoryDetails.setSerialNo(ac.getSerialNo());
                            // Only the custom text is copied, into a new custom object; without
                            // custom info the field stays null.
                            if (ac.getCpCustomInfo() != null) {
                                CpCustom cp = new CpCustom();
                                cp.setCpCustomText(ac.getCpCustomInfo().getCpCustomText());
                                accessoryDetails.setCpCustomInfo(cp);

                            }

                            // Status pairs are copied into new filter objects. A null or empty
                            // status list leaves the details' status null rather than an empty
                            // list.
                            if (ac.getResourceStatus() != null && ac.getResourceStatus().size() > 0) {
                                List<StatusFilter> sf = new ArrayList<StatusFilter>();
                                for (ResourceStatusInfo rs : ac.getResourceStatus()) {
                                    StatusFilter status = new StatusFilter();
                                    status.setAttributeName(rs.getAttributeName());
                                    status.setAttributeValue(rs.getAttributeValue());

                                    sf.add(status);
                                }
                                accessoryDetails.setResourceStatus(sf);
                            }
                            ad.add(accessoryDetails);

                        }
                        response.setAccessoryDetails(ad);
                    }
                }
                // Reached for every 200 reply, whether or not any accessories were found.
                mListener.onSuccess(response);

            }

        }
    };


    public GetAccessoryTransaction(Context pContext) {
        super(pContext);
    }

    /**
     * Stores the listener and request before start, since both start and the callback read them.
     */
    public void start(EnhancedMate mEnhancedMate, GetAccessoryRequest pRequest, GetAccessoryListener pListener) {
        super.mListener = pListener;
        mListener = pListener;
        mRequest = pRequest;
        start();
    }

    public void start() {
        GetAccessoryReq getAccessoryReq = new GetAccessoryReq();
        getAccessoryReq.setResourceId(mRequest.getResourceId());
        // Filters are sent only when present. Two filters yield two name and value entries in the
        // same order, while a null or empty list sets no filter on the request.
        if (mRequest.getStatusFilter() != null && mRequest.getStatusFilter().size() > 0) {
            List<ResourceStatusInfo> r = new ArrayList<ResourceStatusInfo>();

            for (StatusFilter f : mRequest.getStatusFilter()) {
                ResourceStatusInfo resourceStatusInfo = new ResourceStatusInfo();
                resourceStatusInfo.setAttributeName(f.getAttributeName());
                resourceStatusInfo.setAttributeValue(f.getAttributeValue());
                r.add(resourceStatusInfo);
            }
            getAccessoryReq.setStatusFilter(r);

        }


        // The application version goes as a separate argument, not inside the request object.
        AccessoryManager.getAccessory(CommonApplication.getSsfClient(null),
                getAccessoryReq, mRequest.getApplicationVersion(), mRequest.getReqId(), mRequest.getUserData(), mSsfListener);
    }
}
