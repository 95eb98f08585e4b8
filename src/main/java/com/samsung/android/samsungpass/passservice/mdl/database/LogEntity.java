/*
 * Holds one mdl_logs row, an integer key, an OffsetDateTime, an event-type string and JSON
 * content, plus a helper that pulls a client id out of that content.
 */
package com.samsung.android.samsungpass.passservice.mdl.database;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import androidx.annotation.NonNull;

import org.threeten.bp.OffsetDateTime;

@Entity
public class LogEntity {
    /**
     * Key looked up inside eventContent by getClientId.
     */
    private static final String CLIENT_ID = "spClientId";

    @PrimaryKey
    private int id;
    @ColumnInfo
    @NonNull
    private OffsetDateTime date;
    @ColumnInfo
    @NonNull
    private String eventType;
    @ColumnInfo
    private JsonElement eventContent;

    /**
     * Leaves id at 0 for new entries; on insert LogDao_Impl maps 0 to NULL so the database assigns
     * the key.
     */
    @Ignore
    public LogEntity(OffsetDateTime date, String eventType, JsonElement eventContent) {
        this.date = date;
        this.eventType = eventType;
        this.eventContent = eventContent;
    }

    public LogEntity(int id, OffsetDateTime date, String eventType, JsonElement eventContent) {
        this.id = id;
        this.date = date;
        this.eventType = eventType;
        this.eventContent = eventContent;
    }

    public String getClientId() {
        // eventContent must be a non-null JSON object; Gson's getAsJsonObject throws
        // IllegalStateException for arrays and primitives.
        JsonObject object = this.eventContent.getAsJsonObject();
        // A missing key and an explicit JSON null both give an empty string, e.g.
        // {"spClientId":null} returns "".
        return !object.has(CLIENT_ID) || object.get(CLIENT_ID).isJsonNull() ? "" : object.get(CLIENT_ID).getAsString();
    }

    public OffsetDateTime getDate() {
        return this.date;
    }

    public JsonElement getEventContent() {
        return this.eventContent;
    }

    public String getEventType() {
        return this.eventType;
    }

    public int getId() {
        return this.id;
    }

    public void setDate(OffsetDateTime date) {
        this.date = date;
    }

    public void setEventContent(JsonElement eventContent) {
        this.eventContent = eventContent;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    @Override
    public String toString() {
        return "LogEntity{id=" + this.id  + ", date=" + this.date  + ", eventType='" + this.eventType  + '\'' + ", eventContent=" + this.eventContent  + "}";
    }
}
