/*
 * Records, as UTC timestamp strings, when user verification was registered and when it was last
 * used, for inclusion in a JSON message. The constructor formats one instant, and validate then
 * checks that both strings are non-empty and parse with the same pattern. uvis and matchScore
 * start as null, and nothing in this class sets them.
 */
package com.samsung.android.samsungpass.passservice.common.net.message;

import android.text.TextUtils;

import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class UviDetail implements Message {
    private String uvis = null;
    private Integer matchScore = null;
    private final String uviRecentDatetimeUTC;
    private final String uviRegDatetimeUTC;

    /**
     * The registration and most recent times are the same instant. Both use the pattern
     * "yyyy-MM-dd HH:mm:ss" in UTC, which gives 19 characters.
     */
    public UviDetail(long timeMillis) {
        this.uviRecentDatetimeUTC = getDateTimeString(timeMillis);
        this.uviRegDatetimeUTC = this.uviRecentDatetimeUTC;
        validate();
    }

    private String getDateTimeString(long timeMillis) {
        // Builds a new formatter on each call. The zone is fixed to UTC, so the string does not
        // depend on the device zone. Example: timeMillis 0 gives "1970-01-01 00:00:00".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(timeMillis));
    }

    private boolean isValidDateFormat(String dateTime) {
        try {
            // This parser keeps the default time zone. That does not matter here, because only
            // whether parsing succeeds is used, not the instant it yields.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(dateTime) != null;
        } catch (ParseException ignored) {
            return false;
        }
    }

    public Integer getMatchScore() {
        return this.matchScore;
    }

    public String getUvis() {
        return this.uvis;
    }

    @Override // com.sec.android.fido.uaf.message.Message
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override // com.sec.android.fido.uaf.message.Message
    public void validate() {
        Preconditions.checkArgument(!TextUtils.isEmpty(this.uviRecentDatetimeUTC), "uviRecentDatetimeUTC is null");
        Preconditions.checkArgument(isValidDateFormat(this.uviRecentDatetimeUTC), "uviRecentDatetimeUTC format is wrong");
        Preconditions.checkArgument(!TextUtils.isEmpty(this.uviRegDatetimeUTC), "uviRegDatetimeUTC is null");
        Preconditions.checkArgument(isValidDateFormat(this.uviRegDatetimeUTC), "uviRegDatetimeUTC format is wrong");
    }

    @Override // java.lang.Object
    public String toString() {
        return toJson();
    }
}
