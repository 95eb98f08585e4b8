package com.samsung.android.sdk.enhancedfeatures.contact.internal.sync;

import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.text.TextUtils;

import com.samsung.android.sdk.enhancedfeatures.contact.apis.listener.LocalContactSyncListener;
import com.samsung.android.sdk.enhancedfeatures.contact.internal.db.CAgentProvider;
import com.samsung.android.sdk.enhancedfeatures.contact.internal.sync.data.ImageMetaInfo;
import com.samsung.android.sdk.enhancedfeatures.contact.internal.sync.data.ImageMetaList;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CustomCPO;
import com.samsung.android.sdk.ssf.contact.io.ContactResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The changes of the address book found by one sync: the agent DB operations that record them
 * (applied once the server took the upload), the ids of the new and changed contacts, and whether
 * the favorites changed.
 */
public class ActionContactChanged {
    private final ArrayList<CustomCPO> mOperations = new ArrayList<>();
    private final ArrayList<String> mNewContactIds = new ArrayList<>();
    private final ArrayList<String> mChangedContactIds = new ArrayList<>();
    private boolean mFavoritesChanged;
    LocalContactSyncListener mSyncListener;

    public void setSyncListener(LocalContactSyncListener listener) {
        mSyncListener = listener;
    }

    void addOperation(CustomCPO operation) {
        mOperations.add(operation);
    }

    void addNewContactId(String id) {
        mNewContactIds.add(id);
    }

    void addChangedContactId(String id) {
        mChangedContactIds.add(id);
    }

    void setFavoritesChanged() {
        mFavoritesChanged = true;
    }

    public boolean ifOrNotUploadFavorites() {
        return mFavoritesChanged;
    }

    /** Records the changes in the agent DB (declared as a provider batch is). */
    public void applyBatch() throws RemoteException, OperationApplicationException {
        new CAgentProvider(CommonApplication.getContext()).applyBatch(mOperations);
        mOperations.clear();
    }

    public String getNewContactIds() {
        return TextUtils.join(",", mNewContactIds);
    }

    public String getChangedContactIds() {
        return TextUtils.join(",", mChangedContactIds);
    }

    /**
     * Records the users of the service the server answered with (number and unique device id; a
     * full sync replaces all of them, and drops the images and presence kept by their ids) and
     * returns the profile images to download: those whose address is not the one kept.
     */
    public static ImageMetaList insertCoreAppsContact(List<ContactResponse> list, boolean isFullSync) {
        Context context = CommonApplication.getContext();
        CAgentProvider provider = new CAgentProvider(context);
        ImageMetaList images = new ImageMetaList();
        if (isFullSync) {
            provider.delete("sync_data", "mimetype IN (?, ?)", new String[]{
                    String.valueOf(AgentQueryHelper.MIMETYPE_IMAGE), String.valueOf(AgentQueryHelper.MIMETYPE_PRESENCE)});
            provider.delete("sync_raw_contacts", null, null);
        }
        for (ContactResponse contact : list) {
            String number = contact.getMsisdn() != null ? contact.getMsisdn() : contact.getPhoneNumber();
            if (TextUtils.isEmpty(contact.getDeviceuniqueId()) || TextUtils.isEmpty(number)) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put("raw_contact_number", number);
            values.put("raw_contact_duid", contact.getDeviceuniqueId());
            provider.execute(CustomCPO.newInsert("sync_raw_contacts").withValues(values)
                    .withSelection("raw_contact_duid = ?", new String[]{contact.getDeviceuniqueId()}).build());
            String rawId = AgentQueryHelper.getCoreAppsContactRawIdByDUID(context, contact.getDeviceuniqueId());
            if (!TextUtils.isEmpty(contact.getImage())
                    && !contact.getImage().equals(AgentQueryHelper.getProfileImageUrl(context, rawId, 0))) {
                images.addImageMeta(new ImageMetaInfo(rawId, 0, contact.getImage()));
            }
        }
        return images;
    }
}
