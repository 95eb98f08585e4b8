/*
 * Maps the agent DB's tables onto small lookups and writes, each call opening its own
 * CAgentProvider and holding no state between calls. A synced user's _id in sync_raw_contacts,
 * found by unique device id or by number, is the contact_id that ties that user's sync_data rows
 * to it. In sync_data the integer mimetype tells image rows from presence rows, and the data
 * columns change meaning with it. Image writes and reads share one selection: contact_id, mimetype
 * and image number. Presence is replaced as a whole per user in a single batch.
 */
package com.samsung.android.sdk.enhancedfeatures.contact.internal.sync;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.samsung.android.sdk.enhancedfeatures.contact.internal.db.CAgentProvider;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CustomCPO;
import com.samsung.android.sdk.ssf.contact.io.PresenceBody;
import com.samsung.android.sdk.ssf.contact.io.PresenceList;

import java.util.ArrayList;

/**
 * Reads and writes the contact agent DB: the synced users of the service (sync_raw_contacts: their
 * number and unique device id) and their data rows (sync_data, by mimetype: profile images with
 * their number, address and saved file; presence values per service; app services), and the
 * user's own profile rows (profile).
 */
public class AgentQueryHelper {
    /**
     * Stored as integers in the mimetype column, but passed to selections through String.valueOf.
     */
    static final int MIMETYPE_IMAGE = 1;
    static final int MIMETYPE_PRESENCE = 2;

    public static void clearLocalDB(Context context) {
        CAgentProvider provider = new CAgentProvider(context);
        // A null selection deletes every row. Once the contacts table is empty, a later non-first
        // comparison finds no known ids and treats every address-book number as new.
        for (String table : new String[]{"contacts", "profile", "sync_raw_contacts", "sync_data"}) {
            provider.delete(table, null, null);
        }
    }

    public static void clearProfileTable(Context context) {
        new CAgentProvider(context).delete("profile", null, null);
    }

    /**
     * Only profile rows of that one mimetype go; the result is whatever the provider's delete
     * returns.
     */
    public static int deleteProfileDataByMimeType(Context context, String mimeType) {
        return new CAgentProvider(context).delete("profile", "mimetype = ?", new String[]{mimeType});
    }

    public static String getCoreAppsContactRawIdByDUID(Context context, String duid) {
        // Returns the _id of the first match, or null when no user has that id.
        return firstString(context, "sync_raw_contacts", "_id", "raw_contact_duid = ?", new String[]{duid});
    }

    public static String getCoreAppsContactRawIdByMSISDN(Context context, String msisdn) {
        return firstString(context, "sync_raw_contacts", "_id", "raw_contact_number = ?", new String[]{msisdn});
    }

    /** The saved file of a synced user's profile image, or null. */
    public static String getProfileImage(Context context, String rawId, int imageNumber) {
        // For image rows, data1 is the image number as a string, data2 the address and data3 the
        // saved file.
        return firstString(context, "sync_data", "data3", "contact_id = ? AND mimetype = ? AND data1 = ?",
                new String[]{rawId, String.valueOf(MIMETYPE_IMAGE), String.valueOf(imageNumber)});
    }

    /** The address of a synced user's profile image, or null. */
    public static String getProfileImageUrl(Context context, String rawId, int imageNumber) {
        return firstString(context, "sync_data", "data2", "contact_id = ? AND mimetype = ? AND data1 = ?",
                new String[]{rawId, String.valueOf(MIMETYPE_IMAGE), String.valueOf(imageNumber)});
    }

    public static int getProfileImageNumber(Context context, String rawId) {
        try (Cursor cursor = new CAgentProvider(context).query("sync_data", new String[]{"_id"},
                "contact_id = ? AND mimetype = ?", new String[]{rawId, String.valueOf(MIMETYPE_IMAGE)}, null)) {
            // A null cursor counts as no images. A null resource in try-with-resources is skipped
            // on close.
            return cursor == null ? 0 : cursor.getCount();
        }
    }

    /** Keeps a downloaded profile image of a synced user: its number, address and saved file. */
    public static void insertOrUpdateProfileImageInfo(Context context, String rawId, int imageNumber, String url,
            String path, byte[] image) {
        ContentValues values = new ContentValues();
        values.put("contact_id", rawId);
        values.put("mimetype", MIMETYPE_IMAGE);
        // Set to the time of this write, not the download's time.
        values.put("timestamp", System.currentTimeMillis());
        // Stored as a string so the string argument in the selection matches it.
        values.put("data1", String.valueOf(imageNumber));
        values.put("data2", url);
        values.put("data3", path);
        // The insert carries the same selection the two image getters use, so the row is keyed
        // exactly as they look it up.
        new CAgentProvider(context).execute(CustomCPO.newInsert("sync_data").withValues(values)
                .withSelection("contact_id = ? AND mimetype = ? AND data1 = ?",
                        new String[]{rawId, String.valueOf(MIMETYPE_IMAGE), String.valueOf(imageNumber)}).build());
    }

    /** Replaces the presence values kept for each synced user the server answered for; users not synced are skipped. */
    public static void insertOrUpdatePresenceDetails(Context context, ArrayList<PresenceList> presenceLists) {
        // Every user's operations go into one list, applied by a single applyBatch at the end.
        ArrayList<CustomCPO> operations = new ArrayList<>();
        for (PresenceList user : presenceLists) {
            String rawId = getCoreAppsContactRawIdByDUID(context, user.duid);
            // A user the server answered for but who has no row in sync_raw_contacts gets no
            // operations.
            if (rawId == null) {
                continue;
            }
            // The delete is queued before that user's inserts, so the old presence rows go first.
            // A user with no presence values ends up with none kept.
            operations.add(CustomCPO.newDelete("sync_data").withSelection("contact_id = ? AND mimetype = ?",
                    new String[]{rawId, String.valueOf(MIMETYPE_PRESENCE)}).build());
            for (PresenceList.Service service : user.svcList) {
                for (PresenceBody presence : service.prsc) {
                    ContentValues values = new ContentValues();
                    values.put("contact_id", rawId);
                    values.put("mimetype", MIMETYPE_PRESENCE);
                    // For presence rows, data1 is the service id, data2 the presence id, data3 its
                    // value and data4 its message.
                    values.put("data1", String.valueOf(service.sid));
                    values.put("data2", presence.id);
                    values.put("data3", presence.val);
                    values.put("data4", presence.msg);
                    operations.add(CustomCPO.newInsert("sync_data").withValues(values).build());
                }
            }
        }
        // Runs even when every user was skipped and the list is empty.
        new CAgentProvider(context).applyBatch(operations);
    }

    private static String firstString(Context context, String table, String column, String selection, String[] args) {
        try (Cursor cursor = new CAgentProvider(context).query(table, new String[]{column}, selection, args, null)) {
            // Null for a null cursor or no rows; otherwise the single projected column of the
            // first row.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
