/*
 * Detects changes to the device's own contact profile by comparing the platform profile data rows
 * with a locally stored "profile" table, and reports each difference to a caller-supplied
 * ProfileChangeAction that accumulates the outcome. compareProfile first purges local rows for any
 * of four item types whose preference is off. It then queries both sides sorted by _id and walks
 * them with a CursorJoiner: provider-only rows become inserts, local-only rows become deletions,
 * and matching rows with a newer provider data_version and differing content become changes. The
 * action object is the only state these passes share, and its result is what compareProfile
 * returns, except in the deleted-profile and null-cursor cases.
 */
package com.samsung.android.sdk.enhancedfeatures.contact.internal.sync;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorJoiner;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.samsung.android.sdk.enhancedfeatures.contact.internal.db.CAgentProvider;
import com.samsung.android.sdk.enhancedfeatures.contact.internal.util.CLog;
import com.samsung.android.sdk.enhancedfeatures.contact.internal.util.CPref;
import com.samsung.android.sdk.enhancedfeatures.contact.internal.util.Utils;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonFeature;
import com.samsung.android.sdk.ssf.contact.io.ProfileInfo;

/**
 * Holds only static methods; the comparison logic lives in compareProfile, and the caller's
 * ProfileChangeAction decides how each change is recorded.
 */
public class ProfileComparator {
    private static final String TAG = ProfileComparator.class.getSimpleName();

    /**
     * Callback sink for compareProfile: it gets one call per detected difference and per disabled
     * item type, and getResult is read once at the end to produce the returned ProfileInfo.
     */
    public interface ProfileChangeAction {
        /**
         * Called for a row present only in the provider; csc is positioned on that row.
         */
        void onInserted(Cursor csc, Cursor cso);

        /**
         * Called for a row present only in the local table; cso is positioned on that row.
         */
        void onDeleted(Cursor csc, Cursor cso);

        /**
         * Called at most once per matching _id whose provider data_version is higher and whose
         * content differs, with both cursors on that row.
         */
        void onChanged(Cursor csc, Cursor cso);

        /**
         * Reports a disabled item type; changed is true only when local rows of that mimetype were
         * actually deleted.
         */
        void addOffEntry(String mimeType, boolean changed);

        ProfileInfo getResult();

        /**
         * Set before the join pass starts, so the flag is already in place when the insert, delete
         * and change callbacks run.
         */
        void setHavePhotoDeletedMimeType(boolean value);
    }

    /**
     * Returns the action's accumulated result, or a fresh ProfileInfo with all multi-fields set
     * when the provider profile has no rows but the local table does, or null when either query
     * returns no cursor.
     */
    public static ProfileInfo compareProfile(ProfileChangeAction profileChangeAction) {
        Cursor csc = null;
        Cursor cso = null;
        Context context = CommonApplication.getContext();
        ContentResolver resolver = context.getContentResolver();

        ProfileInfo profileInfo;

        CAgentProvider dbHelper = new CAgentProvider(context);

        // Each disabled preference deletes the matching local rows, so provider rows of that type
        // have no local match in the join below; an exception here is only logged, any later item
        // types in this sequence are skipped, and the comparison still runs.
        try {
            if (!CPref.isIndividualItemsEnabled("email_checking")) {
                int deleted = AgentQueryHelper.deleteProfileDataByMimeType(context, "vnd.android.cursor.item/email_v2");
                if (deleted > 0) {
                    CLog.i("email deleted count is " + deleted, TAG);
                    // For example, 2 deleted rows give addOffEntry(email, true) and 0 give
                    // addOffEntry(email, false), so every disabled type is reported either way.
                    profileChangeAction.addOffEntry("vnd.android.cursor.item/email_v2", true);
                } else {
                    profileChangeAction.addOffEntry("vnd.android.cursor.item/email_v2", false);
                }
            }

            if (!CPref.isIndividualItemsEnabled("organisation_checking")) {
                int deleted = AgentQueryHelper.deleteProfileDataByMimeType(context, "vnd.android.cursor.item/organization");
                if (deleted > 0) {
                    CLog.i("organization deleted count is " + deleted, TAG);
                    profileChangeAction.addOffEntry("vnd.android.cursor.item/organization", true);
                } else {
                    profileChangeAction.addOffEntry("vnd.android.cursor.item/organization", false);
                }
            }

            if (!CPref.isIndividualItemsEnabled("date_checking")) {
                int deleted = AgentQueryHelper.deleteProfileDataByMimeType(context, "vnd.android.cursor.item/contact_event");
                if (deleted > 0) {
                    CLog.i("event deleted count is " + deleted, TAG);
                    profileChangeAction.addOffEntry("vnd.android.cursor.item/contact_event", true);
                } else {
                    profileChangeAction.addOffEntry("vnd.android.cursor.item/contact_event", false);
                }
            }

            if (!CPref.isIndividualItemsEnabled("address_checking")) {
                int deleted = AgentQueryHelper.deleteProfileDataByMimeType(context, "vnd.android.cursor.item/postal-address_v2");
                if (deleted > 0) {
                    CLog.i("address deleted count is " + deleted, TAG);
                    profileChangeAction.addOffEntry("vnd.android.cursor.item/postal-address_v2", true);
                } else {
                    profileChangeAction.addOffEntry("vnd.android.cursor.item/postal-address_v2", false);
                }
            }
        } catch (Exception e) {
            CLog.e(e, TAG);
        }

        // Builds the profile's data directory URI; when CommonFeature's device check passes, the
        // profile account name and type are added as query parameters.
        Uri uri = Uri.withAppendedPath(ContactsContract.Profile.CONTENT_URI, ContactsContract.Contacts.Data.CONTENT_DIRECTORY);
        Uri.Builder builder = uri.buildUpon();

        if (CommonFeature.getIsSamsungDevice()) {
            builder.appendQueryParameter(ContactsContract.RawContacts.ACCOUNT_NAME, CommonFeature.getProfileAccountName())
                    .appendQueryParameter(ContactsContract.RawContacts.ACCOUNT_TYPE, CommonFeature.getProfileAccountType());
        }

        uri = builder.build();

        try {
            // Waits half a second before reading the provider; an interruption is printed and the
            // method carries on.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        try {
            // Both queries sort ascending by _id because CursorJoiner expects its inputs ordered
            // on the join key; one vendor sign-up mimetype is excluded from the provider side, so
            // it is never compared.
            csc = resolver.query(uri, null, "mimetype != ?", new String[]{"vnd.sec.cursor.item/samsung_easysignup"},
                    "_id ASC");
            cso = dbHelper.query("profile",
                    null,
                    null,
                    null,
                    "_id ASC"
            );
            if (csc != null && cso != null) {
                // An empty provider profile with a non-empty local table counts as a deleted
                // profile: the local table and stored status message are cleared, and a
                // ProfileInfo with all six multi-field flags set and an empty status is returned
                // without consulting the action. When both tables are empty, the code falls
                // through to a join that makes no callbacks.
                if (csc.getCount() == 0 && cso.getCount() != 0) {
                    CLog.e("Me profile is deleted", TAG);
                    QueryHelper.closeCursor(csc);
                    QueryHelper.closeCursor(cso);
                    AgentQueryHelper.clearProfileTable(context);
                    CPref.setStatusMessage("");
                    profileInfo = new ProfileInfo();
                    profileInfo.initMultiField(true, true, true, true, true, true);
                    profileInfo.setStatus("");

                    return profileInfo;
                }


                // true if a photo_deleted row exists in the profile data
                profileChangeAction.setHavePhotoDeletedMimeType(havePhotoDeletedMimeType(resolver));

                // Pairs rows by _id: LEFT is a provider-only row, RIGHT a local-only row, and BOTH
                // an _id present on each side.
                CursorJoiner joiner = new CursorJoiner(csc, new String[]{"_id"}, cso, new String[]{"_id"});

                for (CursorJoiner.Result joinerResult : joiner) {
                    switch (joinerResult) {
                        case LEFT: {
                            CLog.i("Added : id=" + csc.getLong(csc.getColumnIndex("_id"))
                                    + " mimeType= " + csc.getString(csc.getColumnIndex("mimetype")), TAG);
                            String mimeType = csc.getString(csc.getColumnIndex("mimetype"));
                            // Name-card rows are skipped in all three branches, so they never
                            // produce an insert, delete or change callback.
                            if(TextUtils.equals(mimeType, "vnd.sec.cursor.item/name_card")){
                                CLog.e("Don't share mimetype : " + "vnd.sec.cursor.item/name_card", TAG);
                                break;
                            }
                            profileChangeAction.onInserted(csc, cso);
                            break;
                        }

                        case RIGHT: {
                            CLog.i("Deleted : id=" + cso.getLong(cso.getColumnIndex("_id"))
                                    + " mimeType= " + cso.getString(cso.getColumnIndex("mimetype")), TAG);

                            String mimeType = cso.getString(cso.getColumnIndex("mimetype"));
                            if(TextUtils.equals(mimeType, "vnd.sec.cursor.item/name_card")){
                                CLog.e("Don't share mimetype : " + "vnd.sec.cursor.item/name_card", TAG);
                                break;
                            }

                            profileChangeAction.onDeleted(csc, cso);
                            break;
                        }

                        case BOTH: {
                            // A change is considered only when the provider's data_version is
                            // strictly greater than the stored one; equal or older versions are
                            // ignored.
                            int leftVersion = csc.getInt(csc.getColumnIndex("data_version"));
                            int rightVersion = cso.getInt(cso.getColumnIndex("data_version"));
                            String mimeType = csc.getString(csc.getColumnIndex("mimetype"));
                            if(TextUtils.equals(mimeType, "vnd.sec.cursor.item/name_card")){
                                CLog.e("Don't share mimetype : " + "vnd.sec.cursor.item/name_card", TAG);
                                break;
                            }

                            if (leftVersion > rightVersion) {
                                CLog.i("BOTH : dataVersion is updated", TAG);
                                // Photo rows are reported on any version increase, without
                                // comparing their data columns.
                                if(Utils.isPhotoMimeType( csc.getString(csc.getColumnIndex("mimetype")))){
                                    profileChangeAction.onChanged(csc,cso);
                                } else {
                                    // Compares data1 through data15 as strings and stops at the
                                    // first mismatch, so a row yields at most one onChanged. For
                                    // example, versions 3 vs 2 with equal data1 and a data2 of "a"
                                    // vs "b" call onChanged once; if all fifteen columns match,
                                    // the version bump alone reports nothing.
                                    for (int i = 1; i <= 15; i++) {
                                        String dataX = "data" + Integer.toString(i);
                                        if (!TextUtils.equals(csc.getString(csc.getColumnIndex(dataX)), cso.getString(cso.getColumnIndex(dataX)))) {
                                            profileChangeAction.onChanged(csc, cso);
                                            break;
                                        }
                                    }
                                }
                            }
                            break;
                        }
                    }

                }

            } else {
                // Returning null here still runs the finally block, which closes whichever cursor
                // was opened.
                CLog.e("a cursor is null", TAG);
                return null;
            }

        } catch (Exception e) {
            // A failure during the queries or the walk is logged, and the action's partial result
            // is still returned below.
            CLog.e(e, TAG);
        } finally {
            QueryHelper.closeCursor(csc);
            QueryHelper.closeCursor(cso);
        }

        return profileChangeAction.getResult();
    }

    /**
     * Queries the same profile data URI for rows of the photo_deleted mimetype, fetching only _id.
     * It returns true when at least one such row exists, and false for none, a null cursor or any
     * exception; try-with-resources closes the cursor.
     */
    private static boolean havePhotoDeletedMimeType(ContentResolver resolver) {
        Uri uri = Uri.withAppendedPath(ContactsContract.Profile.CONTENT_URI, ContactsContract.Contacts.Data.CONTENT_DIRECTORY);
        Uri.Builder builder = uri.buildUpon();

        if (CommonFeature.getIsSamsungDevice()) {
            builder.appendQueryParameter(ContactsContract.RawContacts.ACCOUNT_NAME, CommonFeature.getProfileAccountName())
                    .appendQueryParameter(ContactsContract.RawContacts.ACCOUNT_TYPE, CommonFeature.getProfileAccountType());
        }

        uri = builder.build();
        boolean havePhotoDeletedType = false;

        try (Cursor cursor = resolver.query(uri, new String[]{"_id"},
                ContactsContract.Data.MIMETYPE + " = ?", new String[]{"vnd.android.cursor.item/photo_deleted"}, null)) {
            if (cursor != null && cursor.getCount() > 0) {
                havePhotoDeletedType = true;
            }
        } catch (Exception e) {
            CLog.e(e, TAG);
        }

        return havePhotoDeletedType;
    }
}
