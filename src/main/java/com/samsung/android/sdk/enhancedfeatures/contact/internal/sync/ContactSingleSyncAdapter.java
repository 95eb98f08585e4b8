/*
 * Runs one contact sync pass chosen by boolean flags in the extras Bundle, and reports the outcome
 * as a ContactSyncResponse code: 0 for success, -1 for a failed server step, and -2, -4, 30011 or
 * 30012 for exceptions. ContactComparator.compareNumber finds the local delta, sends it to the
 * server through ContactsManager, and queues local database operations on an ActionContactChanged.
 * Those operations are applied only after an HTTP 200 reply. Contacts returned by the server go
 * through insertCoreAppsInfoToContactDB, which either starts image downloads or tells
 * mSyncListener that local sync is done. CPref holds the shared first-upload flag. That flag picks
 * create or update, decides whether the server timestamp is stored, and decides whether listeners
 * get a full-sync bundle.
 */
package com.samsung.android.sdk.enhancedfeatures.contact.internal.sync;

import android.content.Context;
import android.content.OperationApplicationException;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;

import com.samsung.android.sdk.enhancedfeatures.contact.apis.EnhancedProfile;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.listener.DownloadImageListener;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.response.ProfileErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.contact.internal.response.ContactSyncResponse;
import com.samsung.android.sdk.enhancedfeatures.contact.internal.sync.data.ImageMetaList;
import com.samsung.android.sdk.enhancedfeatures.contact.internal.transaction.ToastMsgManager;
import com.samsung.android.sdk.enhancedfeatures.contact.internal.util.CLog;
import com.samsung.android.sdk.enhancedfeatures.contact.internal.util.CPref;
import com.samsung.android.sdk.enhancedfeatures.internal.EasySignUpInterface;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.ssf.common.ConnectTimeout;
import com.samsung.android.sdk.ssf.contact.ContactsManager;
import com.samsung.android.sdk.ssf.contact.io.ContactReadResponse;
import com.samsung.android.sdk.ssf.contact.io.ContactResponse;
import com.samsung.android.sdk.ssf.contact.io.ContactsListResponse;
import com.samsung.android.sdk.ssf.contact.server.ContactException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * mContext and mSyncListener come from ContactSyncAdapter. The sync listener is null-checked
 * before each use here, so this adapter runs without one.
 */
public class ContactSingleSyncAdapter extends ContactSyncAdapter {
    private static final String TAG = ContactSingleSyncAdapter.class.getSimpleName();

    /**
     * Passed through to every insertCoreAppsInfoToContactDB call for image downloads. The
     * constructor does not check it for null.
     */
    private DownloadImageListener listener;

    /**
     * API level 26 is Android O. The me profile is uploaded only on lower levels.
     */
    private static final int BUILD_VERSION_O_OS = 26;
    public ContactSingleSyncAdapter(Context context, DownloadImageListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public ContactSyncResponse onPerformSync(Bundle extras) {

        // Recovery is checked before super.onPerformSync, so it skips the base-class work. It
        // returns success even if recovery threw, because recoveryAgentDB catches its own
        // exceptions.
        if (extras.getBoolean("extra_recovery_agent_db", false)) {
            recoveryAgentDB();

            ContactSyncResponse response = new ContactSyncResponse(0, "Success");

            return response;
        }

        super.onPerformSync(extras);

        // The flags are tested in this order and only the first true one acts. For example, with
        // both extra_set_contact and extra_get_contact set, only the upload runs.
        if (extras.getBoolean("extra_exit_sync", false)) {
            return new ContactSyncResponse(-1, "Service not registered");
        } else if (extras.getBoolean("extra_set_contact", false)) {
            try {
                CLog.i("This device cannot support multi sim", TAG);

                ActionContactChanged networkAction = new ActionContactChanged();

                // Upload only, with no server read. The action has no sync listener attached,
                // unlike the agent path.
                if(syncContactList(networkAction, listener)) {
                    return new ContactSyncResponse(0, "Set Contact Success");
                } else {
                    return new ContactSyncResponse(-2, "Set Contact Fails");
                }
            } catch (Exception ex) {
                CLog.e(ex, TAG);
                return new ContactSyncResponse(-2, ex.toString());

            } finally {
                CLog.i("onPerformSync - exited", TAG);
            }
        } else if (extras.getBoolean("extra_get_contact", false)) {
            try {
                // Non-polling read with isServiceOn false. Listeners get changed or new ids unless
                // this is still the first upload.
                if (getContactFromServer(false, false, listener)) {
                    CLog.i("Get Contact from server - success getContactFromServer", TAG);
                    return new ContactSyncResponse(0, "Success");
                }

                CLog.i("Get Contact from server - error from getContactFromServer", TAG);
                return new ContactSyncResponse(-1, "getContact - error from getContactFromServer");

            } catch (Exception ex) {
                CLog.e(ex, TAG);
                return new ContactSyncResponse(-2, ex.toString());

            } finally {
                CLog.i("onPerformSync - exited", TAG);
            }
        } else if (extras.getBoolean("extra_is_agent", false)) {
            return performSyncAgent(extras);
        } else {

            // The default path reads from the server and then uploads the local delta. The upload
            // runs even if the read failed, and the result is 0 only when both succeeded.
            try {
                CLog.i("This device cannot support multi sim", TAG);

                ActionContactChanged networkAction = new ActionContactChanged();

                boolean getContactFromServer = getContactFromServer(extras.getBoolean("extra_get_polling", false), false, listener);
                if(!getContactFromServer) {
                    CLog.i("onPerformSync - error from getContactFromServer", TAG);
                }

                boolean syncContactList = syncContactList(networkAction, listener);
                if(!syncContactList) {
                    CLog.i("onPerformSync - error from syncContactList", TAG);
                }

                // The me profile is uploaded only when the contact service status is non-zero, the
                // agent status is not 1, and the SDK level is below 26.
                if (EnhancedProfile.isContactServiceEnabled(mContext) != 0) {
                    boolean isAgentServiceOn = EasySignUpInterface.getAgentServiceStatus(mContext, 0) == 1;

                    if(isAgentServiceOn) {
                        CLog.i("Sync contacts - upload me profile by agent", TAG);
                    } else {
                        if (Build.VERSION.SDK_INT < BUILD_VERSION_O_OS) {
                            uploadMeProfile();
                        } else {
                            CLog.i("Sync contacts - don't upload me profile above N OS.", TAG);
                        }
                    }
                } else {
                    CLog.i("Sync contacts - contact service is off", TAG);
                }

                if(getContactFromServer && syncContactList) {
                    return new ContactSyncResponse(0, "Success");
                } else {
                    return new ContactSyncResponse(-1, "Error");
                }
            }
            catch (RemoteException e) {
                CLog.e(e, TAG);
                return new ContactSyncResponse(-2, e.toString());
            }
            catch (OperationApplicationException e) {
                CLog.e(e, TAG);
                return new ContactSyncResponse(-2, e.toString());
            }
            catch (IllegalArgumentException e) {
                CLog.e(e, TAG);
                return new ContactSyncResponse(30012, e.toString());
            }
            catch (SecurityException e) {
                CLog.e(e, TAG);
                return new ContactSyncResponse(30011, e.toString());
            }
            catch (InterruptedException | IllegalStateException e) {
                CLog.e(e, TAG);
                return new ContactSyncResponse(-4, e.toString());
            } finally {
                CLog.i("onPerformSync - exited", TAG);
            }
        }
    }
    /**
     * Handles the agent flag in one of two modes. One mode reads changed contacts from the server,
     * first uploading everything if this is the first upload. The other mode only uploads the
     * local delta. Any exception becomes -2.
     */
    private ContactSyncResponse performSyncAgent(Bundle extras) {

        try {
            if (extras.getBoolean("extra_get_contact_from_server", false)) {
                CLog.i("only get changed contacts infos", TAG);

                // On a first upload, privacy settings are synced before the list upload. Favorites
                // are uploaded only if the list upload succeeded and the action asks for it.
                if(CPref.isFirstUpload()){
                    CLog.i("onPerformSync - isFirstUpload : true", TAG);
                    syncMePrivacy();

                    ActionContactChanged networkAction = new ActionContactChanged();
                    networkAction.setSyncListener(mSyncListener);

                    if(syncContactList(networkAction, listener)) {
                        if(networkAction.ifOrNotUploadFavorites()) {
                            uploadFavorites();
                        }
                    }
                }
                // Only a failed server read yields -1 here. A failed list upload in this branch
                // still ends in success.
                if(!getContactFromServer(extras.getBoolean("extra_get_polling", false), extras.getBoolean("extra_action_service_on", false), listener)) {
                    CLog.i("onPerformSync - error from getContactFromServer", TAG);
                    return new ContactSyncResponse(-1, "onPerformSync - error from getContactFromServer");
                }

            } else {
                CLog.i("Run sync contact lists", TAG);
                // syncMePrivacy runs before compareNumber, as in the branch above, and only while
                // the first-upload flag is set.
                if(CPref.isFirstUpload()) {
                    CLog.d("contactSingleSyncAdapter syncMePrivacy();", TAG);

                    syncMePrivacy();
                }

                ActionContactChanged networkAction = new ActionContactChanged();
                networkAction.setSyncListener(mSyncListener);

                // In this mode a failed upload gives -1. That differs from the branch above, where
                // only the server read decides the result.
                if(syncContactList(networkAction, listener)) {
                    if(networkAction.ifOrNotUploadFavorites()) {
                        uploadFavorites();
                    }
                } else {
                    CLog.i("onPerformSync - error from syncContactList", TAG);
                    return new ContactSyncResponse(-1, "onPerformSync - error from syncContactList");
                }
            }

            return new ContactSyncResponse(0, "Success");

        } catch (Exception ex) {
            CLog.e(ex, TAG);
            return new ContactSyncResponse(-2, ex.toString());

        } finally {
            CLog.i("onPerformSync - exited", TAG);
        }
    }
    /**
     * Rebuilds local contact state without contacting the server. It computes the delta and
     * applies the queued operations locally, then clears the first-upload flag, so later uploads
     * use updateContactList. If applyBatch throws, the flag stays set.
     */
    private void recoveryAgentDB() {
        ActionContactChanged networkAction = new ActionContactChanged();
        networkAction.setSyncListener(mSyncListener);
        ArrayList contactsRequestList = null;

        try {
            // The flag is read before it is cleared. On a first run, compareNumber therefore sees
            // true.
            contactsRequestList = (ArrayList) ContactComparator.compareNumber(mContext, networkAction, CPref.isFirstUpload());
            networkAction.applyBatch();
            CPref.setFirstUpload(false);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }

        if (contactsRequestList != null) {
            CLog.i("Delta Contacts size: " + contactsRequestList.size(), TAG);
        }
    }

    /**
     * Shows a toast for any read failure. The response is null when the request threw, and in that
     * case only the toast happens. Server result code 30002 also reports error 12001 to the sync
     * listener.
     */
    private void notyfyNetworkError(final ContactReadResponse response){
        CLog.e("network error occured", TAG);

        ToastMsgManager.getInstance().showToastMsg(0, null, null);

        if(response != null){
            if(response.resultCode == 30002){	//If the error is caused by Bad AccessToken
                CLog.e("This error is occured by bad access token. So request re-login", TAG);
                sendBadAccessTokenErrorResponse();
            }
        }
    }

    /**
     * Returns false when the request threw or the status is not 200, after notifying through
     * notyfyNetworkError. Returns true on any 200, even when the reply holds no contact list.
     * Exceptions from local writes propagate to the caller.
     */
    private boolean getContactFromServer(boolean isPolling, boolean isServiceOn, DownloadImageListener listener) throws RemoteException, OperationApplicationException, InterruptedException {
        if(isPolling) {
            CLog.i("This is polling contact", TAG);
        }
        Long timeStamp = 0L;

        CLog.e("getContactFromServer timeStamp = " + timeStamp + ", isServiceOn = " + isServiceOn, TAG);

        ContactReadResponse response=null;

        try{
            // ContactException and ExecutionException are only logged, which leaves the response
            // null. The check below then treats that as a network error.
            response = ContactsManager.readContactList(CommonApplication.getSsfClient(null), isPolling, timeStamp);

        } catch (ContactException | ExecutionException e) {
            CLog.e("Exception" + e.toString(), TAG);

        }

        if(response == null || response.httpStatusCode != 200){
            notyfyNetworkError(response);
            return false;
        }

        CLog.i("GetContactsInfo : SUCCESS", TAG);
        // Only a successful read clears the stacked-push flag and stores the server timestamp.
        CPref.setStackedPush(false);
        CPref.setTimeStamp(response.getTimeStamp());

        List<ContactResponse> responseList = response.getContactsList();

        if(responseList != null) {
            CLog.i("getContactsList size: " + responseList.size() + " getContactsList : " + responseList, TAG);

            // A fresh action is used because no local delta was queued on it. Its changed and new
            // ids are what insertCoreAppsInfoToContactDB reports when the sync is neither
            // first-upload nor service-on.
            ActionContactChanged new_networkAction = new ActionContactChanged();
            new_networkAction.setSyncListener(mSyncListener);
            insertCoreAppsInfoToContactDB(response.getContactsList(), new_networkAction, true, isServiceOn, listener);
        } else {
            CLog.e("getContactsList size is null !!", TAG);
        }

        return true;
    }

    private boolean syncContactList(ActionContactChanged networkAction, DownloadImageListener listener) throws RemoteException, OperationApplicationException, InterruptedException {
        CLog.i("Contact sync - entered", TAG);

        ConnectTimeout timeout = new ConnectTimeout(10 * 1000, 1, 1);

        ContactsListResponse response = null;
        // compareNumber both returns the request list and queues local operations on
        // networkAction. A failed request returns before applyBatch, so those operations are
        // dropped.
        ArrayList contactsRequestList = (ArrayList) ContactComparator.compareNumber(mContext, networkAction, CPref.isFirstUpload());
        if (contactsRequestList != null) {
            CLog.e("Delta Contacts size: " + contactsRequestList.size(), TAG);
        }
        try {
            // On a first upload the whole list is sent with createContactList. Otherwise an empty,
            // non-null delta returns true with no request and no applyBatch.
            if (CPref.isFirstUpload()) {
                response = ContactsManager.createContactList(CommonApplication.getSsfClient(null), contactsRequestList, timeout);
            } else {
                if (contactsRequestList != null && contactsRequestList.size() <= 0) {
                    return true;
                }

                response = ContactsManager.updateContactList(CommonApplication.getSsfClient(null), contactsRequestList, timeout);
            }
        } catch (ContactException | ExecutionException e) {
            CLog.e("Exception" + e.toString(), TAG);

        }

        // Same handling as notyfyNetworkError, but without the toast.
        if(response == null || (response != null && response.httpStatusCode != 200)){
            CLog.e("network error occured", TAG);

            if(response != null){
                if(response.resultCode == 30002){	//If the error is caused by Bad AccessToken
                    CLog.e("This error is occured by bad access token. So request re-login", TAG);
                    sendBadAccessTokenErrorResponse();
                }
            }
            return false;
        }

        // This check holds whenever it is reached, because every failure returned above.
        if(response.httpStatusCode == 200) {
            // The server timestamp is stored here only for a first upload. Later updates keep the
            // timestamp stored by the last server read.
            if(CPref.isFirstUpload() == true) {
                CLog.e("syncContactList response tt = " + response.getTimeStamp(), TAG);
                CPref.setTimeStamp(response.getTimeStamp());
            }

            // Local changes are committed only after the server has accepted the upload.
            networkAction.applyBatch();

            CLog.i("syncContactList : SUCCESS getContactsList : " + response.getContactsList(), TAG);
            if(response.getContactsList() != null) {
                CLog.i("syncContactList size: " + response.getContactsList().size(), TAG);
                // The call passes isFullSync false and isServiceOn false. The first-upload flag is
                // cleared only after it, so on a first upload the listener bundle still gets
                // full_sync true.
                insertCoreAppsInfoToContactDB(response.getContactsList(), networkAction, false, false, listener);

            } else {
                CLog.e("getContactsList size is null !!", TAG);
            }
            CPref.setFirstUpload(false);
        }

        CLog.i("Contact sync - ended", TAG);

        return true;
    }
    /**
     * Turns server result 30002 into listener error 12001. Does nothing without a listener.
     */
    private void sendBadAccessTokenErrorResponse(){
        if(mSyncListener != null){
            mSyncListener.onError(new ProfileErrorResponse(12001, "Server Bad Access Token"));
        }
    }

    /**
     * Writes server contacts into the local contact DB. It reports the response to the listener
     * and builds the bundle that describes the change. Then it either starts image downloads or
     * signals completion directly.
     */
    private void insertCoreAppsInfoToContactDB(List<ContactResponse> list, ActionContactChanged networkAction, boolean isFullSync, boolean isServiceOn, DownloadImageListener listener) {
        ImageMetaList contactsImageList = notifyReponseToSyncListener(list);
        ActionContactChanged action = networkAction;
        // The image list from this insert decides between downloading and finishing. The list from
        // the listener notification is passed along as a second list, or null.
        ImageMetaList imagemetaList = ActionContactChanged.insertCoreAppsContact(list, isFullSync);
        Bundle bundle = new Bundle();

        // The bundle is filled only when a listener exists, so without one an empty bundle reaches
        // downloadContactImage. It carries full_sync on a first upload or when the service-on flag
        // is set, and the changed and new contact ids otherwise.
        if (mSyncListener != null) {
            if (CPref.isFirstUpload() || isServiceOn) {
                bundle.putBoolean("full_sync", true);
            } else {
                bundle.putString("changed_contact_id", action.getChangedContactIds());
                bundle.putString("new_contact_id", action.getNewContactIds());

            }
        }

        // If there are images, the bundle goes to downloadContactImage instead of being sent here.
        // Without images, localContactSyncDone is called right away when a listener exists.
        if(imagemetaList.getImageList() != null && imagemetaList.getImageList().size() > 0) {

            downloadContactImage(imagemetaList.getImageList(), contactsImageList != null ? contactsImageList.getImageList() : null, listener, mSyncListener, bundle);
        } else {

            if (mSyncListener != null) {
                mSyncListener.localContactSyncDone(bundle);
            }

        }

    }
}
