/*
 * Records MDL events as rows in a database log table, each with a timestamp, an event-type string
 * and an optional Gson JSON payload. Every public log method builds its payload and passes it to
 * insertLog, which stamps the time and queues the DAO insert on a thread pool. A log call
 * therefore returns before its row exists, and inserts can run at the same time on different
 * threads. Reads go through getAllLogs, which hands back the DAO's LiveData.
 */
package com.samsung.android.samsungpass.passservice.mdl.database;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.mdl.CryptoLibException;
import com.samsung.android.samsungpass.passservice.mdl.attributes.AttributeScope;
import com.samsung.android.samsungpass.passservice.mdl.attributes.MDLAttribute;
import com.samsung.android.samsungpass.passservice.mdl.crypto.MDLSettings;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.threeten.bp.OffsetDateTime;

public class MDLLogRepository {

    private static final String ATTR_VALUE = "value";
    private static final String DOC_TYPE = "docType";
    private static final String SCOPE_NAME = "scopeName";
    private final static String TAG = "MDLLogRepository";

    private MDLAppDatabase mdlDB;
    /**
     * A cached pool runs each queued insert on an idle or new thread, so several inserts may run
     * at once and may finish out of call order.
     */
    private Executor executor = Executors.newCachedThreadPool();

    /**
     * Any CryptoLibException from getting the database is passed on to the caller, and no
     * repository is built.
     */
    public MDLLogRepository(Context context, MDLSettings settings) throws CryptoLibException {
        this.mdlDB = MDLAppDatabase.getInstance(context, settings);
    }

    /**
     * This constructor is used by the unit test.
     */
    @VisibleForTesting
    public MDLLogRepository(MDLAppDatabase db) {
        this.mdlDB = db;
    }

    /**
     * Creates a repository bound to the already created database.
     *
     * @return an instance of MDLLogRepository or null in case no database exists.
     */
    @Nullable
    public static MDLLogRepository getWithExistingDB() {
        // The no-argument getInstance has no context or settings, so a null result gives back null
        // here instead of creating a database.
        MDLAppDatabase db = MDLAppDatabase.getInstance();

        if (db == null) {
            return null;
        }

        return new MDLLogRepository(db);
    }

    private void insertLog(String type, JsonElement data) {
        PSLog.i(TAG, "inserting log eventType: " + type);
        // The timestamp is taken before the task is queued, so it records when the log method was
        // called, not when the worker runs.
        OffsetDateTime timestamp = OffsetDateTime.now();
        // The lambda captures timestamp, type and data; data is null for events that carry no
        // payload.
        executor.execute(() -> mdlDB.logDao().insertLog(new LogEntity(timestamp, type, data)));
    }

    public LiveData getAllLogs() {
        return mdlDB.logDao().getAll();
    }

    public void logAccountCreated() {
        insertLog("accountCreated", null);
    }

    public void logAuthenticationResult(boolean success) {
        if (success) {
            insertLog("authenticationSuccess", null);
        } else {
            insertLog("authenticationFailed", null);
        }
    }

    /**
     * Stores only the client id, under the event type detailsSharedWithRP.
     */
    public void logBeforeForwardSPAuthNRes(String spClientId) {
        JsonObject data = new JsonObject();
        data.addProperty("spClientId", spClientId);

        insertLog("detailsSharedWithRP", data);
    }

    public void logBeforeSendingSPAuthNResToFH(
            List<String> spRequestedAttributes,
            String spClientId,
            Map<String, MDLAttribute> mdlAttributes
    ) {
        JsonObject data = new JsonObject();
        data.addProperty("spClientId", spClientId);

        JsonArray scopes = new JsonArray();

        // Each entry must look like "scope:docType", and only the text before the first ':' is
        // kept as the scope name, so "age_over_18:DL" gives "age_over_18". An entry with no ':'
        // makes indexOf return -1, and substring then throws.
        spRequestedAttributes.stream().forEach(scopeWithDocType -> {
            String scopeStr = scopeWithDocType.substring(0, scopeWithDocType.indexOf(':'));
            JsonObject scope = new JsonObject();
            scope.addProperty("scope", scopeStr);

            // The value is looked up by the full entry, doc type suffix included. If that key is
            // absent, get returns null and getContent throws a NullPointerException.
            scope.add(ATTR_VALUE, mdlAttributes.get(scopeWithDocType).getContent());

            scopes.add(scope);
        });

        data.add("scopes", scopes);

        insertLog("detailsSharedWithMDL", data);
    }

    public void logOnboardingFailed() {
        insertLog("onboardingFailed", null);
    }

    /**
     * Each attribute becomes an object with docType, scopeName and value. An empty list still
     * logs, with an empty attributes array.
     */
    public void logStoredAttributes(List<MDLAttribute> addedAttributes) {
        JsonArray array = new JsonArray();
        addedAttributes.forEach(mdlAttribute -> {
            JsonObject jo = new JsonObject();
            AttributeScope attributeScope = mdlAttribute.getAttributeScope();
            jo.addProperty(DOC_TYPE, attributeScope.getDocType());
            jo.addProperty(SCOPE_NAME, attributeScope.getAttributeName());
            jo.add(ATTR_VALUE, mdlAttribute.getContent());
            array.add(jo);
        });
        JsonObject jo = new JsonObject();
        jo.add("attributes", array);

        insertLog("attributesOnboarded", jo);
    }

    /**
     * Creates an entry that contains information about mdl type that has just been stored in MDL app database.
     *
     * @param addedAttributes Attributes of added document. All of them should have same DocType.
     */
    public void logStoredDocType(List<MDLAttribute> addedAttributes) {
        // The doc type comes from the first attribute only, and the others are not checked. An
        // empty list throws IndexOutOfBoundsException here.
        String docType = addedAttributes.get(0).getAttributeScope().getDocType();

        JsonArray attributesData = new JsonArray();
        addedAttributes.forEach(addedAttribute -> {
            JsonObject data = new JsonObject();
            data.addProperty(SCOPE_NAME, addedAttribute.getAttributeScope().getAttributeName());
            data.add(ATTR_VALUE, addedAttribute.getContent());

            attributesData.add(data);
        });


        String eventType;
        // Only PP, DL and SA map to an event type. Any other doc type returns without logging, and
        // the array built above is dropped.
        switch (docType) {
            case "PP":
                eventType = "ppAdded";
                break;
            case "DL":
                eventType = "dlAdded";
                break;
            case "SA":
                eventType = "saAdded";
                break;
            default:
                return;
        }
        JsonObject data = new JsonObject();
        data.add("attributes", attributesData);


        insertLog(eventType, data);
    }
}
