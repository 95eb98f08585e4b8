/*
 * Holds a location string and a two-digit location-source code, serialized by toJson, which
 * toString also returns.
 */
package com.samsung.android.samsungpass.passservice.common.net.message;

import android.text.TextUtils;

import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import java.util.Locale;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class LocationDetail implements Message {

    public enum LocationSrcType {
        GPS, WIFI, SIM;

        public String getValue() {
            // Codes follow declaration order, one-based and zero-padded: GPS gives "01", WIFI "02"
            // and SIM "03". Reordering or inserting constants changes the codes sent.
            return String.format(Locale.US, "%02d", ordinal() + 1);
        }
    }

    private final String location;
    private final String locationSrc;

    /**
     * Fixes the location to a constant string and the source to GPS ("01"), then validates the
     * result.
     */
    public LocationDetail() {
        location = "dummy-location";
        locationSrc = LocationSrcType.GPS.getValue();
        validate();
    }

    public String getLocation() {
        return location;
    }

    public String getLocationSrc() {
        return locationSrc;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public String toString() {
        return toJson();
    }

    @Override
    public void validate() {
        Preconditions.checkArgument(!TextUtils.isEmpty(location), "Location is empty");
        Preconditions.checkArgument(!TextUtils.isEmpty(locationSrc), "locationSrc is empty");
    }
}
