/*
 * Captures two facts about the device clock for a request body: the UTC offset in effect at a
 * given instant, and whether the clock is set automatically. The constructor computes both and
 * then validates them, so construction fails unless timezone has 9 characters, such as
 * "UTC+09:00", and settingType has 2. Reading the setting needs the application context from
 * SamsungPassApplicationContext.
 */
package com.samsung.android.samsungpass.passservice.common.net.message;

import android.content.ContentResolver;
import android.provider.Settings;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class TimezoneDetail implements Message {
    private final String timezone;
    private final String settingType;

    public TimezoneDetail(long timeMillis) {
        this.timezone = getTimeZone(timeMillis);
        this.settingType = getTimeSettingType();
        validate();
    }

    // "01" when the clock is set automatically, "02" otherwise.
    private String getTimeSettingType() {
        ContentResolver contentResolver = SamsungPassApplicationContext.getApplicationContext().getContentResolver();
        // A missing setting comes back as null, which does not equal "1" and so yields "02".
        String autoTime = Settings.Global.getString(contentResolver, "auto_time");
        if ("1".equals(autoTime)) {
            return "01";
        }
        return "02";
    }

    private String getTimeZone(long timeMillis) {
        Date date = new Date(timeMillis);
        // The offset is taken in the default time zone at the given instant, so a daylight saving
        // shift in effect at that time is included. Example: a zone 5 hours 30 minutes ahead gives
        // "+05:30", and then "UTC+05:30".
        String format = new SimpleDateFormat("XXX", Locale.US).format(date);
        // Pattern XXX prints "Z" for a zero offset. Mapping it to "+00:00" keeps the result at the
        // 9 characters validate demands, where "UTCZ" would fail.
        if (format.equals("Z")) {
            format = "+00:00";
        }
        return "UTC" + format;
    }

    public String getSettingType() {
        return this.settingType;
    }

    public String getTimezone() {
        return this.timezone;
    }

    @Override // com.sec.android.fido.uaf.message.Message
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override // com.sec.android.fido.uaf.message.Message
    public void validate() {
        Preconditions.checkArgument(this.timezone != null && this.timezone.length() == 9, "Timezone is invalid {" + this.timezone + "}");
        Preconditions.checkArgument(this.settingType != null && this.settingType.length() == 2, "SettingType is invalid {" + this.settingType + "}");
    }

    @Override // java.lang.Object
    public String toString() {
        return toJson();
    }
}
