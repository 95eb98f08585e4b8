/*
 * Runs the profile part of a sync and holds helpers that subclasses call during the contact sync.
 * onPerformSync first checks registration and then, if the extras ask for it, uploads the user's
 * own profile. For that upload, ProfileRows receives ProfileComparator's callbacks and turns them
 * into the changed-field flags of a ProfileInfo plus queued profile-table writes. Those writes are
 * applied only after the server accepts the profile. Each server call uses
 * CommonApplication.getSsfClient(null), and its exceptions are logged rather than thrown.
 */
package com.samsung.android.sdk.enhancedfeatures.contact.internal.sync;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;

import com.samsung.android.sdk.enhancedfeatures.contact.apis.PrivacyConstants;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.listener.ContactSyncListener;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.listener.DownloadImageListener;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.listener.LocalContactSyncListener;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.response.LocalContactSyncResponse;
import com.samsung.android.sdk.enhancedfeatures.contact.internal.db.CAgentProvider;
import com.samsung.android.sdk.enhancedfeatures.contact.internal.response.ContactSyncResponse;
import com.samsung.android.sdk.enhancedfeatures.contact.internal.sync.data.ImageMetaInfo;
import com.samsung.android.sdk.enhancedfeatures.contact.internal.sync.data.ImageMetaList;
import com.samsung.android.sdk.enhancedfeatures.contact.internal.transaction.DownloadImageTransaction;
import com.samsung.android.sdk.enhancedfeatures.contact.internal.util.CLog;
import com.samsung.android.sdk.enhancedfeatures.contact.internal.util.CPref;
import com.samsung.android.sdk.enhancedfeatures.internal.EasySignUpInterface;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CustomCPO;
import com.samsung.android.sdk.ssf.contact.ProfileManager;
import com.samsung.android.sdk.ssf.contact.io.ContactRequestInfo;
import com.samsung.android.sdk.ssf.contact.io.ContactResponse;
import com.samsung.android.sdk.ssf.contact.io.PrivacyRequestInfo;
import com.samsung.android.sdk.ssf.contact.io.PrivacyResponse;
import com.samsung.android.sdk.ssf.contact.io.ProfileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The sync of the user's own profile (and the steps the contact sync shares): a sync runs only for
 * a registered user; the profile is uploaded when its rows changed since the last upload.
 */
public class ContactSyncAdapter {
    private static final String TAG = ContactSyncAdapter.class.getSimpleName();

    protected final Context mContext;
    /** The caller's listener when it takes the address-book callbacks, else null. */
    protected LocalContactSyncListener mSyncListener;

    public ContactSyncAdapter(Context context) {
        mContext = context;
    }

    public void setSyncListener(ContactSyncListener listener) {
        // A listener that is not a LocalContactSyncListener is kept as null, which makes
        // notifyReponseToSyncListener return null.
        mSyncListener = listener instanceof LocalContactSyncListener ? (LocalContactSyncListener) listener : null;
    }

    /** Marks the request to exit when the user is not registered; uploads the profile when asked. */
    public ContactSyncResponse onPerformSync(Bundle extras) {
        if (!EasySignUpInterface.isAuth(mContext)) {
            // Written into the caller's own bundle, so the caller can see that the sync should
            // stop.
            extras.putBoolean("extra_exit_sync", true);
            return new ContactSyncResponse(-1, "Service not registered");
        }
        // The upload runs only when the extra is set; it defaults to false.
        if (extras.getBoolean("extra_action_upload_profile_on", false) && !uploadMeProfile()) {
            return new ContactSyncResponse(-1, "Profile upload fails");
        }
        return new ContactSyncResponse(0, "Success");
    }

    /** Uploads the profile when its rows changed, and records them once the server took it. */
    protected boolean uploadMeProfile() {
        // A fresh collector on each call, so writes queued by an earlier failed attempt are never
        // applied.
        ProfileRows rows = new ProfileRows();
        ProfileInfo info = ProfileComparator.compareProfile(rows);
        if (info == null) {
            return false;
        }
        // No changed rows: success without any server call.
        if (!rows.mChanged) {
            return true;
        }
        try {
            if (ProfileManager.updateProfileInfo(CommonApplication.getSsfClient(null), info)) {
                // The profile table changes only after the server returned true. On false or an
                // exception nothing is recorded and false is returned.
                new CAgentProvider(mContext).applyBatch(rows.mOperations);
                return true;
            }
        } catch (Exception e) {
            CLog.e(e, TAG);
        }
        return false;
    }

    /** Keeps the privacy level the server holds for the profile. */
    protected void syncMePrivacy() {
        try {
            PrivacyResponse privacy = ProfileManager.readPrivacy(CommonApplication.getSsfClient(null));
            // A null response or a null level leaves the saved privacy as it was.
            if (privacy != null && privacy.level != null) {
                CPref.setPrivacy(PrivacyConstants.fromString(privacy.level));
            }
        } catch (Exception e) {
            CLog.e(e, TAG);
        }
    }

    /** With the favorites privacy level, sends the current favorites as its members. */
    protected void uploadFavorites() {
        PrivacyResponse privacy;
        try {
            privacy = ProfileManager.readPrivacy(CommonApplication.getSsfClient(null));
            if (privacy == null || PrivacyConstants.fromString(privacy.level) != PrivacyConstants.PRIVACY_FAVORITES) {
                return;
            }
            ArrayList<ContactRequestInfo> favorites = new ArrayList<>();
            try (Cursor cursor = mContext.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                    ContactsContract.CommonDataKinds.Phone.STARRED + " = ?", new String[]{"1"}, null)) {
                while (cursor != null && cursor.moveToNext()) {
                    ContactRequestInfo favorite = new ContactRequestInfo();
                    favorite.setPhoneNumber(cursor.getString(0));
                    favorites.add(favorite);
                }
            }
            // The level read above is sent back unchanged with the list. The list is empty when
            // nothing is starred.
            ProfileManager.updatePrivacy(CommonApplication.getSsfClient(null),
                    new PrivacyRequestInfo(privacy.level, favorites));
        } catch (Exception e) {
            CLog.e(e, TAG);
        }
    }

    /** Hands each user found to the listener to add; returns the images the listener asks for. */
    protected ImageMetaList notifyReponseToSyncListener(List<ContactResponse> list) {
        // Null means there is no listener; an empty list means the listener asked for no images.
        if (mSyncListener == null) {
            return null;
        }
        ImageMetaList images = new ImageMetaList();
        for (ContactResponse contact : list) {
            LocalContactSyncResponse profile = new LocalContactSyncResponse();
            profile.setPhoneNumber(contact.getPhoneNumber());
            profile.setDeviceUniqueId(contact.getDeviceuniqueId());
            profile.setMsisdn(contact.getMsisdn());
            profile.setServiceId(contact.getServiceId());
            profile.setName(contact.getName());
            profile.setStatus(contact.getStatus());
            profile.setImage(contact.getImage());
            // Each found user is handed over one at a time, and the images the listener returns
            // are merged in order.
            ImageMetaList asked = mSyncListener.onInsertContact(profile);
            if (asked != null && asked.getImageList() != null) {
                for (ImageMetaInfo image : asked.getImageList()) {
                    images.addImageMeta(image);
                }
            }
        }
        return images;
    }

    protected void downloadContactImage(ArrayList<ImageMetaInfo> images, ArrayList<ImageMetaInfo> agentImages,
            DownloadImageListener listener, LocalContactSyncListener syncListener, Bundle changedContactIds) {
        // A null agent list is replaced with an empty one before the transaction starts.
        new DownloadImageTransaction(mContext, 0, images, agentImages != null ? agentImages : new ArrayList<>(),
                listener, syncListener, changedContactIds).start();
    }

    /** Gathers the changed rows of the profile into what is uploaded and what the agent DB records. */
    private static class ProfileRows implements ProfileComparator.ProfileChangeAction {
        private final ProfileInfo mInfo = new ProfileInfo();
        /**
         * One flag per field, in the order of the mimetype list in mark; getResult passes them on
         * in the same order.
         */
        private final boolean[] mFields = new boolean[6];
        private final ArrayList<CustomCPO> mOperations = new ArrayList<>();
        /**
         * True once any row was marked, even for a mimetype outside the six fields.
         */
        private boolean mChanged;

        private void mark(String mimeType) {
            // Index i here sets mFields[i]; for example, a postal-address_v2 row sets mFields[3].
            String[] fields = {"vnd.android.cursor.item/email_v2", "vnd.android.cursor.item/organization",
                    "vnd.android.cursor.item/contact_event", "vnd.android.cursor.item/postal-address_v2",
                    "vnd.android.cursor.item/photo", "vnd.android.cursor.item/phone_v2"};
            for (int i = 0; i < fields.length; i++) {
                if (fields[i].equals(mimeType)) {
                    mFields[i] = true;
                }
            }
            mChanged = true;
        }

        private void keep(Cursor csc) {
            ContentValues values = new ContentValues();
            values.put("_id", csc.getLong(csc.getColumnIndex("_id")));
            values.put("data_version", csc.getInt(csc.getColumnIndex("data_version")));
            values.put("mimetype", csc.getString(csc.getColumnIndex("mimetype")));
            // Copies data1 through data15 as strings, along with the _id, data version and
            // mimetype.
            for (int i = 1; i <= 15; i++) {
                values.put("data" + i, csc.getString(csc.getColumnIndex("data" + i)));
            }
            mOperations.add(CustomCPO.newInsert("profile").withValues(values).build());
            mark(values.getAsString("mimetype"));
        }

        @Override
        public void onInserted(Cursor csc, Cursor cso) {
            // Both inserted and changed rows are recorded from the current cursor, csc.
            keep(csc);
        }

        @Override
        public void onChanged(Cursor csc, Cursor cso) {
            keep(csc);
        }

        @Override
        public void onDeleted(Cursor csc, Cursor cso) {
            // A deleted row exists only in the old cursor, cso, so both its _id and its mimetype
            // come from there.
            mOperations.add(CustomCPO.newDelete("profile").withSelection("_id = ?",
                    new String[]{cso.getString(cso.getColumnIndex("_id"))}).build());
            mark(cso.getString(cso.getColumnIndex("mimetype")));
        }

        @Override
        public void addOffEntry(String mimeType, boolean changed) {
            // An entry that did not change marks nothing.
            if (changed) {
                mark(mimeType);
            }
        }

        @Override
        public void setHavePhotoDeletedMimeType(boolean value) {
            // A removed photo marks the photo field, even though there is no row to delete.
            if (value) {
                mark("vnd.android.cursor.item/photo");
            }
        }

        @Override
        public ProfileInfo getResult() {
            // The flags are applied to the info only here, so getResult must come after every
            // callback.
            mInfo.initMultiField(mFields[0], mFields[1], mFields[2], mFields[3], mFields[4], mFields[5]);
            return mInfo;
        }
    }
}
