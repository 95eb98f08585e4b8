/*
 * Converts OffsetDateTime values to ISO-8601 offset text and back for Room columns, passing null
 * through unchanged in both directions.
 */
package com.samsung.android.samsungpass.passservice.mdl.database;

import androidx.room.TypeConverter;

import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public class DateConverter {

    private static final DateTimeFormatter formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME;

    private DateConverter() { }

    @TypeConverter
    public static String fromOffsetDateTime(OffsetDateTime date) {
        return date == null ? null : date.format(formatter);
    }

    @TypeConverter
    public static OffsetDateTime toOffsetDateTime(String json) {
        // Text without an offset, or otherwise malformed, makes parse throw
        // DateTimeParseException.
        return json == null ? null : formatter.parse(json, OffsetDateTime::from);
    }
}
