/*
 * Adds the list of accessories found by a lookup to the base reply. The list stays null, not
 * empty, when none came back.
 */
package com.samsung.android.sdk.enhancedfeatures.mate.apis.response;

import java.util.List;

public class GetAccessoryResponse extends BaseResponse {
    protected List<AccessoryDetails> rsrc;

    public List<AccessoryDetails> getAccessoryDetails() {
        return rsrc;
    }

    public void setAccessoryDetails(List<AccessoryDetails> pAccessorydetails) {
        this.rsrc = pAccessorydetails;
    }
}
