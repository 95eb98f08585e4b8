/*
 * Decides which address-book phone rows must be uploaded by checking them against the contacts
 * table of the agent DB. The earlier rows are loaded into a map by contacts_id, and each phone row
 * removes its own entry as the walk goes, so the ids left over at the end are the ones that are
 * gone. Nothing is written here: every insert and delete is queued on the action, which also
 * collects the new and changed ids and the favorites flag. The returned requests hold only the
 * numbers.
 */
package com.samsung.android.sdk.enhancedfeatures.contact.internal.sync;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.samsung.android.sdk.enhancedfeatures.contact.internal.db.CAgentProvider;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CustomCPO;
import com.samsung.android.sdk.ssf.contact.io.ContactRequestInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Compares the phone numbers of the address book with those the agent DB recorded at the last
 * upload.
 */
public class ContactComparator {
    /**
     * The walk reads columns by index, so this order (id, number, name, data version, starred)
     * must be kept.
     */
    private static final String[] PROJECTION = {ContactsContract.CommonDataKinds.Phone._ID,
            ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.DATA_VERSION, ContactsContract.CommonDataKinds.Phone.STARRED};

    /**
     * The numbers to upload: on the first upload every number, else the new numbers and the changed
     * ones. Records into the action the agent DB operations for them (and for the numbers gone), the
     * new and changed ids, and whether a favorite changed.
     */
    public static List<ContactRequestInfo> compareNumber(Context context, ActionContactChanged action, boolean isFirstUpload) {
        CAgentProvider provider = new CAgentProvider(context);
        Map<String, ContentValues> known = new HashMap<>();
        if (isFirstUpload) {
            // On a first upload every stored row is queued for deletion and the map stays empty.
            // Each phone row then takes the new-number path and is uploaded, though no id is
            // reported as new.
            action.addOperation(CustomCPO.newDelete("contacts").build());
        } else {
            try (Cursor cursor = provider.query("contacts", null, null, null, null)) {
                while (cursor != null && cursor.moveToNext()) {
                    ContentValues row = new ContentValues();
                    row.put("conatct_number", cursor.getString(cursor.getColumnIndexOrThrow("conatct_number")));
                    row.put("contacts_version", cursor.getInt(cursor.getColumnIndexOrThrow("contacts_version")));
                    row.put("contacts_starred", cursor.getInt(cursor.getColumnIndexOrThrow("contacts_starred")));
                    // Keyed by contacts_id. If two rows share an id, the later one wins.
                    known.put(cursor.getString(cursor.getColumnIndexOrThrow("contacts_id")), row);
                }
            }
        }
        ArrayList<ContactRequestInfo> requests = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                PROJECTION, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String id = cursor.getString(0);
                String number = cursor.getString(1);
                ContentValues values = new ContentValues();
                values.put("contacts_id", id);
                values.put("conatct_number", number);
                values.put("conatct_display_number", number);
                values.put("contacts_name", cursor.getString(2));
                values.put("contacts_version", cursor.getInt(3));
                values.put("contacts_starred", cursor.getInt(4));
                // Removing the entry marks the id as still present. Whatever remains after the
                // loop is queued for deletion.
                ContentValues old = known.remove(id);
                if (old == null) {
                    if (!isFirstUpload) {
                        action.addNewContactId(id);
                    }
                } else if (old.getAsInteger("contacts_version") < cursor.getInt(3)) {
                    // A changed star flag marks favorites changed, whether or not the number
                    // changed.
                    if (old.getAsInteger("contacts_starred") != cursor.getInt(4)) {
                        action.setFavoritesChanged();
                    }
                    // Same number but other fields changed, for instance a rename from version 3
                    // to 4: only the stored row is rewritten and nothing is uploaded.
                    if (number.equals(old.getAsString("conatct_number"))) {
                        action.addOperation(CustomCPO.newInsert("contacts").withValues(values).build());
                        continue;
                    }
                    action.addChangedContactId(id);
                } else {
                    continue;
                }
                // A new or renumbered number that is starred also marks favorites changed.
                if (cursor.getInt(4) != 0) {
                    action.setFavoritesChanged();
                }
                ContactRequestInfo request = new ContactRequestInfo();
                request.setPhoneNumber(number);
                requests.add(request);
                action.addOperation(CustomCPO.newInsert("contacts").withValues(values).build());
            }
        }
        for (String gone : known.keySet()) {
            action.addOperation(CustomCPO.newDelete("contacts").withSelection("contacts_id = ?", new String[]{gone}).build());
        }
        return requests;
    }
}
