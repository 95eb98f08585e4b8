package com.samsung.android.sdk.enhancedfeatures.contact.internal.util;

import com.samsung.android.sdk.enhancedfeatures.contact.apis.response.ProfileDetails;
import com.samsung.android.sdk.ssf.contact.io.ContactResponse;

/**
 * Conversions of the contact client.
 */
public class Utils {

    /** The profile of a contact as the server answered it. */
    public static ProfileDetails contactResponseToProfileDetails(ContactResponse response) {
        ProfileDetails details = new ProfileDetails();
        details.setPhoneNumber(response.getPhoneNumber());
        details.setDeviceUniqueId(response.getDeviceuniqueId());
        details.setMsisdn(response.getMsisdn());
        details.setServiceId(response.getServiceId());
        details.setName(response.getName());
        details.setStatus(response.getStatus());
        details.setImage(response.getImage());
        return details;
    }

    /** Whether a contacts data row of this mimetype holds a photo. */
    public static boolean isPhotoMimeType(String mimeType) {
        return "vnd.android.cursor.item/photo".equals(mimeType);
    }
}
