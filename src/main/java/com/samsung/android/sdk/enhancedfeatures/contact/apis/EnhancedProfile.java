/*
 * Exposes the contact-profile features of one EnhancedFeatures session through a single shared
 * instance. It starts background sync tasks for contacts and the ME profile, sends privacy,
 * presence, profile, group, service and search requests to the server through the SSF managers,
 * and reads the locally synced agent database. Each server request is asynchronous: an SsfListener
 * turns the SsfResult into either a ProfileErrorResponse or a response object for the caller's
 * listener, while bad arguments and thrown IllegalArgumentException or SecurityException go
 * through sendProfileErrorResponse. Push, register and deregister events reach
 * enhancedFeatureInterface, which is registered in the constructor, and either go to a caller-set
 * push listener or trigger default syncs and database clearing. Callers must obtain the instance
 * through getInstance, which returns null for a null or anonymous EnhancedFeatures.
 */
package com.samsung.android.sdk.enhancedfeatures.contact.apis;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.samsung.android.sdk.enhancedfeatures.EnhancedFeatures;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.listener.BaseListener;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.listener.ContactSyncListener;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.listener.DownloadImageListener;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.listener.EnhancedProfilePushListener;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.listener.GetGroupProfileListner;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.listener.GetPresenceListener;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.listener.GetProfileListner;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.listener.GetServiceProfileListner;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.listener.ProfileSyncListener;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.listener.SearchResponseListner;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.listener.SetPresenceListener;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.listener.SetPrivacyListener;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.request.GroupProfileRequest;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.request.ServiceProfileRequest;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.response.DownloadImageResponse;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.response.GroupProfileDetails;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.response.Presence;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.response.PresenceInfo;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.response.PresenceList;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.response.PresenceResponse;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.response.ProfileBaseResponse;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.response.ProfileDetails;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.response.ProfileErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.response.ProfilePushInfo;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.response.SearchResponse;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.response.ServiceProfileDetails;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.response.ServiceProfileResponse;
import com.samsung.android.sdk.enhancedfeatures.contact.internal.db.CAgentProvider;
import com.samsung.android.sdk.enhancedfeatures.contact.internal.sync.AgentQueryHelper;
import com.samsung.android.sdk.enhancedfeatures.contact.internal.sync.ProfileSyncTask;
import com.samsung.android.sdk.enhancedfeatures.contact.internal.sync.SyncTask;
import com.samsung.android.sdk.enhancedfeatures.contact.internal.transaction.GetProfile4CallTransation;
import com.samsung.android.sdk.enhancedfeatures.contact.internal.util.CLog;
import com.samsung.android.sdk.enhancedfeatures.contact.internal.util.CPref;
import com.samsung.android.sdk.enhancedfeatures.contact.internal.util.Utils;
import com.samsung.android.sdk.enhancedfeatures.internal.EasySignUpInterface;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonFeature;
import com.samsung.android.sdk.enhancedfeatures.internal.common.EnhancedFeatureInterface;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.NumberUtils;
import com.samsung.android.sdk.ssf.SsfClient;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.contact.ContactsManager;
import com.samsung.android.sdk.ssf.contact.PresenceManager;
import com.samsung.android.sdk.ssf.contact.ProfileManager;
import com.samsung.android.sdk.ssf.contact.io.ContactRequestInfo;
import com.samsung.android.sdk.ssf.contact.io.ContactResponse;
import com.samsung.android.sdk.ssf.contact.io.ContactSearchResponse;
import com.samsung.android.sdk.ssf.contact.io.ContactsListResponse;
import com.samsung.android.sdk.ssf.contact.io.GetContactTokenResponse;
import com.samsung.android.sdk.ssf.contact.io.GetGroupProfileReqInfo;
import com.samsung.android.sdk.ssf.contact.io.GetPresenceRequestInfo;
import com.samsung.android.sdk.ssf.contact.io.GetPresenceResponseInfo;
import com.samsung.android.sdk.ssf.contact.io.GetServiceProfileRequest;
import com.samsung.android.sdk.ssf.contact.io.PresenceBody;
import com.samsung.android.sdk.ssf.contact.io.PrivacyRequestInfo;
import com.samsung.android.sdk.ssf.contact.io.ProfileNumberRequest;
import com.samsung.android.sdk.ssf.contact.io.SetPresenceRequestInfo;
import com.samsung.android.sdk.ssf.file.io.DownloadFileResponse;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The constructor is private, so the only way to create an instance is through getInstance. That
 * method keeps one instance in sInstance and replaces it whenever it is called with a different
 * EnhancedFeatures.
 */
@SuppressWarnings("ALL")
public class EnhancedProfile {

	private final static String TAG = EnhancedProfile.class.getSimpleName();
	// Token identifying the "set ME privacy" request in the response callback.
	private static final int TOKEN_SET_ME_PRIVACY = 0x0001;
	/**
	 * This is the only status that counts as success in the SsfListeners below. Any other status
	 * goes to onError, and so does a null entity in every handler except the two presence
	 * handlers.
	 */
	private static final int HTTP_STATUS_CODE_SUCCESS = 200;

	/**
	 * These are values callers can pass to getInstance(EnhancedFeatures, int), which hands the
	 * number to ContactsManager.setApiVersion. Callers can also pass them as the api_version
	 * argument of the profile queries, which forward it unchanged.
	 */
	public static final int API_VERSION_1 = 1;
	public static final int API_VERSION_2 = 2;

	/**
	 * This is the session the instance was built for. getInstance compares it with equals to
	 * decide whether to reuse sInstance, and most methods take their Context from it.
	 */
	private EnhancedFeatures mEnhancedFeatures;
	/**
	 * When this is set, push and register events are handed to it instead of running the default
	 * syncs. It is a single slot, so each call to addProfilePushListener replaces the previous
	 * listener.
	 */
	private EnhancedProfilePushListener mPushListener;
	/**
	 * Every SyncTask started through startContactSync is added here so that onDeregister can
	 * cancel the ones still running. Tasks stay in the list until a deregistration clears it,
	 * whether or not they have finished.
	 */
	private ArrayList<SyncTask> mSyncTaskArrayList;
	/**
	 * Holds the last client fetched by setPresence or getPresenceInfo. The other request methods
	 * fetch a client inline for each call and do not keep it.
	 */
	private SsfClient mSsfClient;
	/**
	 * This is the Context taken from the EnhancedFeatures at construction. The default onRegister
	 * success callback uses it to send the contact-register broadcast, and it is also passed to
	 * the CoreAppsJoinAuth and sync-agreement checks.
	 */
	private Context mContext;

	/**
	 * This field is only read and written inside the two synchronized static getInstance methods.
	 */
	private static EnhancedProfile sInstance = null;

	/**
	 * These callbacks are registered with EnhancedFeatures in the constructor, and
	 * EnhancedFeatures calls them for push, registration and deregistration events. They share
	 * mPushListener, mSyncTaskArrayList and mContext with the rest of the class.
	 */
	private EnhancedFeatureInterface enhancedFeatureInterface = new EnhancedFeatureInterface() {

		// If a push listener is set, the intent extras are packed into a ProfilePushInfo and
		// handed over without any sync. Otherwise a sync of the changes since the last sync
		// starts, and its listeners only log the outcome.
		@Override
		public void onPushReceive(Context context, Intent data, int mType) {

			CLog.d("Received Contact Push", TAG);
			if (mPushListener != null) {
				String mSessionInfo = data.getStringExtra("sessionInfo");
				String mAppData = data.getStringExtra("appData");
				// For type 1, timeStamp is read as a string extra and parsed. For any other type
				// it is read as a long extra, which gives -1 when the extra is absent. For
				// example, type 1 with "1500" yields 1500, while type 2 with no extra yields -1.
				Long mTimeStamp = mType == 1 ? Long.parseLong(data.getStringExtra("timeStamp")) : data.getLongExtra("timeStamp", -1);
				mPushListener.onPushReceive(new ProfilePushInfo(mType, mSessionInfo, mAppData, mTimeStamp));
			} else {
				// This is the default handling when no push listener is set. The push triggers the
				// same delta sync as syncContactSinceLastSync, and the listeners only write log
				// lines for the results and for each image download.
				syncContactSinceLastSync(new ContactSyncListener() {
					@Override
					public void onSuccess(ProfileBaseResponse response) {
						CLog.i("onReceive Contact Push syncLocalContacts success", TAG);
					}

					@Override
					public void onError(ProfileErrorResponse response) {
						CLog.i("onReceive Contact Push syncLocalContacts Errors", TAG);
					}
				}, new DownloadImageListener() {
					@Override
					public void onSuccess(DownloadImageResponse data) {
						CLog.i("onReceive Contact Push OnDownloadImageListener success : " + data.getImageLocalFilePath(), TAG);
						CLog.i("onReceive Contact Push OnDownloadImageListener success : " + data.getRawId(), TAG);
					}

					@Override
					public void onError(ProfileErrorResponse error) {
						CLog.i("onReceive Contact Push OnDownloadImageListener Errors", TAG);
					}
				});
			}
		}

		@Override
		public void onRegister() {
			// New registration - sync all contacts with the server.
			CLog.d("onRegister", TAG);
			// The clearing runs before either branch. A caller-set push listener therefore
			// receives onRegister with preferences and the local DB already cleared, and the
			// default full sync starts from an empty store.
			clearDB();
			if (mPushListener != null) {
				mPushListener.onRegister(new ProfileBaseResponse());
			} else {
				// Only this default path sends the contact-register broadcast. It is sent only
				// after the full sync reports success, and only when a Context exists.
				ContactSyncListener contactSyncListener = new ContactSyncListener() {
					@Override
					public void onSuccess(ProfileBaseResponse response) {
						CLog.i("onRegister syncLocalContacts success", TAG);
						if (mContext != null) {
							Intent it = new Intent("com.samsung.android.coreapps.contact.ACTION_CONTACT_REGISTER");
							mContext.sendBroadcast(it);
						}
					}

					@Override
					public void onError(ProfileErrorResponse response) {
						CLog.i("onRegister syncLocalContacts Errors", TAG);
					}
				};

				DownloadImageListener downloadImageListener =  new DownloadImageListener() {
					@Override
					public void onSuccess(DownloadImageResponse data) {
						CLog.i("OnDownloadImageListener success : " + data.getImageLocalFilePath(), TAG);
						CLog.i("OnDownloadImageListener success : " + data.getRawId(), TAG);
					}

					@Override
					public void onError(ProfileErrorResponse error) {
						CLog.i("OnDownloadImageListener Errors", TAG);
					}
				};

                // When CoreAppsJoinAuth is supported, the full sync runs only if the contact sync
                // agreement is true. If the agreement is false, nothing syncs and no broadcast
                // goes out. Without the feature, the sync always starts.
                if (CommonFeature.supportCoreAppsJoinAuth(mContext)) {
                    CLog.d("Support CoreAppsJoinAuth", TAG);
                    if (EasySignUpInterface.getContactSyncAgreement(mContext)) {
                        syncLocalContact(contactSyncListener, downloadImageListener);
                    }
                } else {
                    CLog.d("Not Support CoreAppsJoinAuth", TAG);
                    syncLocalContact(contactSyncListener, downloadImageListener);
                }
			}
		}

		@Override
		public void onDeregister() {
			CLog.d("onDeregister", TAG);
			// Tasks already FINISHED are skipped. For the others, cancel(true) also allows a
			// running task to be interrupted. The list is cleared afterwards whether or not each
			// cancel took effect.
			if (!mSyncTaskArrayList.isEmpty()) {
				CLog.d("onDeregister syncTaskArrayList = " + mSyncTaskArrayList.size(), TAG);
				for (SyncTask syncTask : mSyncTaskArrayList) {
					AsyncTask.Status syncTaskStatus = syncTask.getStatus();
					if (syncTaskStatus != AsyncTask.Status.FINISHED) {
						CLog.d("onDeregister syncTask cancel", TAG);
						syncTask.cancel(true);
					}
				}

				mSyncTaskArrayList.clear();
			}
			// This runs even when no task was tracked, so every deregistration wipes the
			// preferences and the local agent database.
			clearDB();
		}

	};

	private EnhancedProfile(EnhancedFeatures enhancedFeatures) {

		mEnhancedFeatures = enhancedFeatures;
		// This initialises the preference store used by setProfileSetting, setUserPrivacy, the
		// search token cache and clearDB. It has to run before any of them touches CPref.
		CPref.init(enhancedFeatures.getContext());
		mContext = enhancedFeatures.getContext();
		mSyncTaskArrayList = new ArrayList<SyncTask>();
		// All fields are assigned before registerFeature runs, so any callback that arrives
		// afterwards already sees the context and an empty task list.
		mEnhancedFeatures.registerFeature(0, enhancedFeatureInterface);
	}

	/**
	 * getInstance	- get EnhancedProfile instance.
	 * @param enhancedFeatures	- EnhancedFeatures instance.
	 * @return	EnhancedProfile instance.
	 */
	public static synchronized EnhancedProfile getInstance(EnhancedFeatures enhancedFeatures) {
		if (enhancedFeatures == null) {
			CLog.i("EnhancedFeatures instance null", TAG);
			return null;
		}

		if (enhancedFeatures.isAnonymous()) {
			CLog.i("EnhancedProfile is not available for anonymous type", TAG);
			return null;
		}

		// A different EnhancedFeatures, compared with equals, builds a fresh instance, which
		// registers its own interface again. The new instance starts with no push listener and an
		// empty task list; nothing is carried over from the one it replaces.
		if (sInstance == null
				|| !sInstance.getEnhancedFeatures().equals(enhancedFeatures)) {
			sInstance = new EnhancedProfile(enhancedFeatures);
		}
		return sInstance;
	}

	/**
	 * Performs the same checks and instance lookup as the one-argument getInstance, then passes
	 * apiversion to the static ContactsManager.setApiVersion. A null or anonymous input returns
	 * null before the version is set.
	 */
	public static synchronized EnhancedProfile getInstance(EnhancedFeatures enhancedFeatures, int apiversion) {
		if (enhancedFeatures == null) {
			CLog.i("EnhancedFeatures instance null", TAG);
			return null;
		}

		if (enhancedFeatures.isAnonymous()) {
			CLog.i("EnhancedProfile is not available for anonymous type", TAG);
			return null;
		}

		if (sInstance == null
				|| !sInstance.getEnhancedFeatures().equals(enhancedFeatures)) {
			sInstance = new EnhancedProfile(enhancedFeatures);
		}

		ContactsManager.setApiVersion(apiversion);
		return sInstance;
	}

	/**
	 * addProfilePushListener : addProfilePushListener is set to get push callback received by ProfilePushListener canceled the default push processing.
	 * @param profileListener
	 */
	public void addProfilePushListener(EnhancedProfilePushListener profileListener) {
		// This replaces any previous listener. Passing null brings back the default sync handling
		// in onPushReceive and onRegister.
		mPushListener = profileListener;
	}

	/**
	 * startContactSync		: Start Contact Sync async task.
	 * @param context			: context.
	 * @param bundle			: Bundle contains Sync mode (Manual / Auto).
	 * @param listener			: contact Sync listener.
	 */
	private void startContactSync(Context context, Bundle bundle, ContactSyncListener listener, DownloadImageListener downloadImgListener) {
		// A null context or bundle is only logged. No task is created and the listener is never
		// called, so the caller gets no callback in this case.
		if (context == null || bundle == null) {
			CLog.e("startContactSync() context is null - return", TAG);
			return;
		}

		// The task runs on the shared AsyncTask thread-pool executor. Several syncs can therefore
		// run in parallel instead of queuing one after another on the serial default executor.
		SyncTask syncTask = new SyncTask(context, listener, downloadImgListener);
		// The task is added to the list before it executes, so onDeregister can cancel it even
		// while it is still starting.
		mSyncTaskArrayList.add(syncTask);
		syncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bundle);
	}

	private void startProfileSync(Context context, Bundle bundle, ProfileSyncListener listener) {
		if (context == null || bundle == null) {
			CLog.e("startProfileSync() context is null - return", TAG);
			return;
		}

		// Profile sync tasks are not added to mSyncTaskArrayList, so onDeregister does not cancel
		// them.
		ProfileSyncTask profileTask = new ProfileSyncTask(context, listener);
		profileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bundle);
	}

	/**
	 * setProfileSetting	: Set setting for Profile sync - Email, Address, Date, Organization.
	 * @param isEmail			: Email setting.
	 * @param isAddress			: Address setting.
	 * @param isEvent			: Date - Events setting.
	 * @param isOrganization	: Organization setting.
	 */
	public void setProfileSetting(boolean isEmail, boolean isAddress, boolean isEvent, boolean isOrganization) {
		// Each flag is 1 when its argument is true and -1 otherwise, and a -1 is skipped below.
		// Only true arguments are written, and a false argument leaves the stored value unchanged.
		// For example, (true, false, false, true) writes 1 to email_checking and
		// organisation_checking and leaves address_checking and date_checking as they were.
		int isEmailFlag = isEmail ? 1 : -1;
		int isOrganizationFlag = isOrganization ? 1 : -1;
		int isAddressFlag = isAddress ? 1 : -1;
		int isEventFlag = isEvent ? 1 : -1;

		if (isEmailFlag != -1) {
			CPref.setContactAgentIndividualItemsEnabled("email_checking", isEmailFlag);
		}
		if (isOrganizationFlag != -1) {
			CPref.setContactAgentIndividualItemsEnabled("organisation_checking", isOrganizationFlag);
		}
		if (isAddressFlag != -1) {
			CPref.setContactAgentIndividualItemsEnabled("address_checking", isAddressFlag);
		}
		if (isEventFlag != -1) {
			CPref.setContactAgentIndividualItemsEnabled("date_checking", isEventFlag);
		}
	}


    /**
     * syncProfile : Upload the ME profile to the server.
     * @param profileSyncListner
     */
    public void syncProfile(ProfileSyncListener profileSyncListner) {
        CLog.d("Sync Profile - Profile Sync", TAG);

        // The bundle holds a single option asking ProfileSyncTask to upload the ME profile. The
        // result comes back through profileSyncListner, and a null context only logs.
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_action_upload_profile_on", true);
        startProfileSync(mEnhancedFeatures.getContext(), bundle, profileSyncListner);
    }


    /**
     * syncLocalContact		: Sync Local Native Contact to servers - manual Sync.
     * @param contactSyncListener	- ContactSyncListener
     */
	public void syncLocalContact(ContactSyncListener contactSyncListener, DownloadImageListener downloadImageListener) {

		CLog.d("Sync contacts - syncLocalContacts", TAG);
		// These are the full-sync options: manual mode, fetch contacts from the server, and
		// polling off. syncContactSinceLastSync differs by turning polling on and leaving out the
		// server-fetch flag.
		Bundle bundle = new Bundle();
		bundle.putBoolean("extra_manual_contact_sync", true);
		bundle.putBoolean("extra_get_contact_from_server", true);
		bundle.putBoolean("extra_get_polling", false);

		syncLocalContact(bundle, contactSyncListener, downloadImageListener);
	}
	/**
	 *
	 * @param bundle        Sync options passed to the sync task
	 * @param contactSyncListener   - ContactSyncListener
	 * @param downloadImageListener
	 */
    public void syncLocalContact(Bundle bundle, ContactSyncListener contactSyncListener, DownloadImageListener downloadImageListener) {
		// This overload lets callers supply their own option bundle. A null bundle is dropped by
		// startContactSync, and no callback follows.
		CLog.d("Sync contacts - syncLocalContacts", TAG);
		startContactSync(mEnhancedFeatures.getContext(), bundle, contactSyncListener, downloadImageListener);
	}

	/**
	 * syncContactSinceLastSync : Sync Native contacts (Changes since last Sync) to servers - manual Sync.
	 * @param contactSyncListener	- ContactSyncListener
	 */
	public void syncContactSinceLastSync(ContactSyncListener contactSyncListener, DownloadImageListener downloadImageListener) {
		CLog.d("Sync contacts - syncContactsSinceLastSync", TAG);
		// The options are manual mode with polling on and no server-fetch flag. The default push
		// handler in onPushReceive uses this same combination.
		Bundle bundle = new Bundle();
		bundle.putBoolean("extra_manual_contact_sync", true);
		bundle.putBoolean("extra_get_polling", true);
		startContactSync(mEnhancedFeatures.getContext(), bundle, contactSyncListener, downloadImageListener);
	}

	/**
	 * setContact		: Sync Local AgentProvider DB table contact to Server - manual set.
	 * @param contactSyncListener	- ContactSyncListener
	 */
	public void setContacts(ContactSyncListener contactSyncListener, DownloadImageListener downloadImageListener) {
		CLog.d("Sync native contacts to server.", TAG);
		Bundle bundle = new Bundle();
		// This is the only key in the bundle. SyncTask reads it to run the upload to the server,
		// and no polling flag is sent.
		bundle.putBoolean("extra_set_contact", true);
		startContactSync(mEnhancedFeatures.getContext(), bundle, contactSyncListener, downloadImageListener);
	}

	/**
	 * getContact		: Retrieve sync the server contact list to Local AgentProvider DB Table - manual get.
	 * @param contactSyncListener	- ContactSyncListener
	 */
	public void getContacts(ContactSyncListener contactSyncListener, DownloadImageListener downloadImageListener) {
		CLog.d("Get contact details from server.", TAG);
		Bundle bundle = new Bundle();
		// The get flag is paired with polling on. setContacts, by contrast, sends only its own
		// flag.
		bundle.putBoolean("extra_get_contact", true);
		bundle.putBoolean("extra_get_polling", true);
		startContactSync(mEnhancedFeatures.getContext(), bundle, contactSyncListener, downloadImageListener);
	}

	public static int isContactServiceEnabled(Context context) {
		// The int status from EasySignUpInterface.getServiceStatus is returned unchanged, and
		// callers interpret the code themselves. Being static, this method works without
		// getInstance.
		return EasySignUpInterface.getServiceStatus(context, 0);
	}

	/**
	 * setUserPrivacy	: set Privacy Setting for user.
	 * @param privacyType		: Privacy Level to set.
	 * @param selectedMembers	: Members for selected privacy level.
	 * @param privacyListener	: PrivacyListener for Json Response.
	 */
	public void setUserPrivacy(PrivacyConstants privacyType, ArrayList<String> selectedMembers, final SetPrivacyListener privacyListener) {

		// The Favorites and Selected levels need a member list. For any other level,
		// selectedMembers is ignored and may be null. An empty list passes the check for both
		// levels.
		final int privacyLevel = privacyType.getValue();
		if ((privacyLevel == PrivacyConstants.PRIVACY_FAVORITES.getValue() || privacyLevel == PrivacyConstants.PRIVACY_SELECTED.getValue()) && selectedMembers == null) {
			CLog.d("selectedMembers cannot be null for 'Selected' or 'Favourites' privacy level", TAG);
			if (privacyListener != null) {
				// The error is posted through sendProfileErrorResponse, so this validation failure
				// reaches the listener by the same route as the other argument errors.
				sendProfileErrorResponse(privacyListener, 30012, "selectedMembers cannot be null for 'Selected' or 'Favourites' privacy level");
			}
			return;
		}

		final ArrayList<ContactRequestInfo> selectedMembersPrivacyReq = new ArrayList<ContactRequestInfo>();

		// When the device check in CommonFeature returns false, the requested level is saved
		// locally right away, before any server reply. On every device, the success callback below
		// stores the level again through CPref.setPrivacy.
		if (!CommonFeature.getIsSupportedSamsungDevice()) {
			CPref.setContactAgentPrivacySettings(String.valueOf(privacyLevel));
		}

		// Each number becomes a ContactRequestInfo with only its phone number set. Numbers are
		// sent in order, as given, and duplicates are kept.
		if (privacyLevel == PrivacyConstants.PRIVACY_FAVORITES.getValue() || privacyLevel == PrivacyConstants.PRIVACY_SELECTED.getValue()) {
			for (String contactNumber : selectedMembers) {
				ContactRequestInfo con = new ContactRequestInfo();
				con.setPhoneNumber(contactNumber);
				selectedMembersPrivacyReq.add(con);
			}
		}

		// The variable is final because the callback reads its level back to store the privacy the
		// server confirmed.
		final PrivacyRequestInfo entry = new PrivacyRequestInfo(String.valueOf(privacyLevel), selectedMembersPrivacyReq);
		SsfListener ssfListener = new SsfListener() {

			@Override
			public void onResponse(int token, Object entity, SsfResult ssfResult, Object closure) {
				// A null entity or a non-200 status ends the handler here. The HTTP status becomes
				// the error code, and postErrorDetails turns the SSF resultCode into the message.
				if (entity == null || ssfResult.httpStatusCode != HTTP_STATUS_CODE_SUCCESS) {
					if (privacyListener != null) {
						privacyListener.onError(new ProfileErrorResponse(ssfResult.httpStatusCode, postErrorDetails(ssfResult)));
					}
					return;
				}

				// TOKEN_SET_ME_PRIVACY is the token given to updatePrivacy below. Any other token
				// is ignored, and in that case the listener gets no callback.
				switch (token) {
				case TOKEN_SET_ME_PRIVACY:
					if (ssfResult.httpStatusCode == HTTP_STATUS_CODE_SUCCESS) {
						// The stored privacy changes only after the server confirms.
						// PrivacyConstants.fromString converts the level string back into the
						// constant.
						CPref.setPrivacy(PrivacyConstants.fromString(entry.getLevel()));
						CLog.i("ME Privacy successfully updated.", TAG);
						if (privacyListener != null) {
							privacyListener.onSuccess(new ProfileBaseResponse());
						}
					}
					break;
				default:
					break;
				}

			}

			@Override
			public void onProgress(int progress, int total, Object closure) {
				// Not Using this method.
			}

		};

		try {
			// Exceptions thrown while sending are turned into error callbacks:
			// IllegalArgumentException becomes 30012 and SecurityException becomes 30011. Every
			// request method in this class uses the same pairing.
			ProfileManager.updatePrivacy(CommonApplication.getSsfClient(null), entry, TOKEN_SET_ME_PRIVACY, ssfListener);
		} catch (IllegalArgumentException e) {
			sendProfileErrorResponse(privacyListener, 30012, e.toString());
		} catch (SecurityException e) {
			sendProfileErrorResponse(privacyListener, 30011, e.toString());
		}
	}

    public void setPresence(ArrayList<Presence> presences, final SetPresenceListener setPresenceListener) {
        // This overload sends the presence under the session's own service id, taken from
        // EnhancedFeatures.
        setPresence(mEnhancedFeatures.getServiceId(), presences, setPresenceListener);
    }

	/**
	 * setPresence		: Set presence for a service (logged in).
	 * @param serviceId			: Service id the presence belongs to.
	 * @param presences			: List of presence for service.
	 * @param setPresenceListener	: Json response.
	 */
	public void setPresence(int serviceId, ArrayList<Presence> presences, final SetPresenceListener setPresenceListener) {
		// A null or empty list is rejected before any request is built, with error 30012.
		if (presences == null || presences.size() <= 0) {
			if (setPresenceListener != null) {
				sendProfileErrorResponse(setPresenceListener, 30012, "Presence list cannot be empty");
			}
			return;
		}

		ArrayList<PresenceBody> presenceList = new ArrayList<PresenceBody>();
		// id, val, msg and expr_hh are copied from each Presence into the SSF PresenceBody type,
		// keeping the order of the list.
		for (int index = 0; index < presences.size(); index++) {
			Presence presence = presences.get(index);
			PresenceBody req = new PresenceBody();
			req.id = presence.id;
			req.val = presence.val;
			req.msg = presence.msg;
			req.expr_hh = presence.expr_hh;
			presenceList.add(req);
		}

		SetPresenceRequestInfo setPresenceRequestInfo = new SetPresenceRequestInfo();
		setPresenceRequestInfo.presences = presenceList;
		SsfListener ssfListener = new SsfListener() {
			@Override
			public void onProgress(int progress, int total, Object closure) {

			}

			@Override
			public void onResponse(int token, Object entity, SsfResult ssfResult, Object closure) {
				// Only the HTTP status is checked here. A 200 counts as success even with a null
				// entity, and no response data is passed on.
				if (ssfResult.httpStatusCode != HTTP_STATUS_CODE_SUCCESS) {
					setPresenceListener.onError(new ProfileErrorResponse(ssfResult.httpStatusCode, postErrorDetails(ssfResult)));
					return;
				}
				setPresenceListener.onSuccess(new ProfileBaseResponse());
			}
		};

		try {
			// The fetched client is kept in mSsfClient. The request targets the serviceId
			// argument, so the two-argument overload always targets the session's own service.
			mSsfClient = CommonApplication.getSsfClient(null);
			PresenceManager.setPresence(mSsfClient, setPresenceRequestInfo, serviceId, 0, ssfListener);
		} catch (IllegalArgumentException e) {
			sendProfileErrorResponse(setPresenceListener, 30012, e.toString());
		} catch (SecurityException e) {
			sendProfileErrorResponse(setPresenceListener, 30011, e.toString());
		}
	}

	/**
	 * getPresenceInfo 	: Get presence information for logged in buddies.
	 * @param list  				: list of buddies.
	 * @param getPresenceListener	: Json response - list of<Buddies contain set of services> with presence details.
	 */
	public void getPresenceInfo(ArrayList<String> list, final GetPresenceListener getPresenceListener) {
		// A null or empty duid list is rejected before any request, with error 30012.
		if (list == null || list.size() <= 0) {
			if (getPresenceListener != null) {
				sendProfileErrorResponse(getPresenceListener, 30012, "Duid list cannot be empty");
			}
			return;
		}

		GetPresenceRequestInfo getPresenceRequestInfo = new GetPresenceRequestInfo();
		getPresenceRequestInfo.duidList = list;

		SsfListener ssfListener = new SsfListener() {

			@Override
			public void onResponse(int token, Object entity, SsfResult ssfResult, Object closure) {
				// As in setPresence, only the status is checked before the entity is used.
				if (ssfResult.httpStatusCode != HTTP_STATUS_CODE_SUCCESS) {
					getPresenceListener.onError(new ProfileErrorResponse(ssfResult.httpStatusCode, postErrorDetails(ssfResult)));
					return;
				}

				PresenceResponse presenceResponse = new PresenceResponse();
				ArrayList<PresenceList> tmpPresenceList = presenceResponse.prscList = new ArrayList<PresenceList>();
				// The entity is cast without a type check, so a 200 response here is expected to
				// carry a GetPresenceResponseInfo.
				ArrayList<com.samsung.android.sdk.ssf.contact.io.PresenceList> getPresenceList = ((GetPresenceResponseInfo) entity).prscList;
				// The raw server lists are written to the local agent DB before conversion. The
				// local presence data is therefore already refreshed by the time the caller's
				// onSuccess runs.
				AgentQueryHelper.insertOrUpdatePresenceDetails(mEnhancedFeatures.getContext(), getPresenceList);
				// Three nested loops rebuild the tree of duid, then services, then presences in
				// the public API types, keeping the order. For example, one duid with two services
				// of three presences each yields one PresenceList holding two PresenceInfo entries
				// of three Presence objects each. expr_hh is not copied back.
				for (int index = 0; index < getPresenceList.size(); index++) {
					PresenceList presenceList = new PresenceList();
					presenceList.duid = getPresenceList.get(index).duid;
					ArrayList<PresenceInfo> tmpServiceList = new ArrayList<PresenceInfo>();
					for (int svcNum = 0; svcNum < getPresenceList.get(index).svcList.size(); svcNum++) {
						PresenceInfo presenceInfo = new PresenceInfo();
						presenceInfo.sid = getPresenceList.get(index).svcList.get(svcNum).sid;
						ArrayList<Presence> tmpPresenceInfo = new ArrayList<Presence>();
						for (int prscList = 0; prscList < getPresenceList.get(index).svcList.get(svcNum).prsc.size(); prscList++) {
							Presence presence = new Presence();
							presence.id = getPresenceList.get(index).svcList.get(svcNum).prsc.get(prscList).id;
							presence.val = getPresenceList.get(index).svcList.get(svcNum).prsc.get(prscList).val;
							presence.msg = getPresenceList.get(index).svcList.get(svcNum).prsc.get(prscList).msg;
							tmpPresenceInfo.add(presence);
						}
						presenceInfo.prsc = tmpPresenceInfo;
						tmpServiceList.add(presenceInfo);
					}
					presenceList.svcList = tmpServiceList;
					tmpPresenceList.add(presenceList);
				}
				getPresenceListener.onSuccess(presenceResponse);
			}

			@Override
			public void onProgress(int progress, int total, Object closure) {
			}
		};

		try {
			mSsfClient = CommonApplication.getSsfClient(null);
			PresenceManager.getPresence(mSsfClient, getPresenceRequestInfo, 0, ssfListener);
		} catch (IllegalArgumentException e) {
			sendProfileErrorResponse(getPresenceListener, 30012, e.toString());
		} catch (SecurityException e) {
			sendProfileErrorResponse(getPresenceListener, 30011, e.toString());
		}
	}

	/**
	 * getUserProfile : Get user profile from the server for the requested msisdn.
	 * @param msisdn 				: MSISDN
	 * @param api_version			: api_version
	 * @param getProfilelistener	: Json response.
	 */
	public void getUserProfile(String msisdn, final int api_version,  final GetProfileListner getProfilelistener) {
		// TextUtils.isEmpty treats both null and an empty string as missing.
		if (TextUtils.isEmpty(msisdn)) {
			CLog.d("msisdn cannot be Empty ", TAG);
			if (getProfilelistener != null) {
				sendProfileErrorResponse(getProfilelistener, 30012, "msisdn cannot be null");
			}
			return;
		}

		SsfListener ssfListener = new SsfListener() {
			@Override
			public void onProgress(int progress, int total, Object closure) {
				// Not Using this method.
			}

			@Override
			public void onResponse(int token, Object entity, SsfResult ssfResult, Object closure) {
				// Same guard as the other profile requests: a null entity or a non-200 status goes
				// to onError when a listener is set.
				if (entity == null || ssfResult.httpStatusCode != HTTP_STATUS_CODE_SUCCESS) {
					if (getProfilelistener != null) {
						getProfilelistener.onError(new ProfileErrorResponse(ssfResult.httpStatusCode, postErrorDetails(ssfResult)));
					}
					return;
				}

				if (ssfResult.httpStatusCode == HTTP_STATUS_CODE_SUCCESS) {
					CLog.i("Profile details success.", TAG);
					ProfileDetails profileDetails = null;
					ContactResponse response = null;
					// A ClassCastException is only logged. The listener then gets onSuccess with
					// null details instead of onError.
					try {
						response = (ContactResponse) entity;
					} catch (ClassCastException classCastException) {
						CLog.e(" ClassCastException " + classCastException.toString(), TAG);
					}
					if (response != null) {
						profileDetails = Utils.contactResponseToProfileDetails(response);
					}
					if (getProfilelistener != null) {
						getProfilelistener.onSuccess(profileDetails);
					}
				}
			}
		};

		try {
			// The msisdn goes to the server as given, without the NumberUtils normalisation that
			// getBuddyInfo applies.
			ProfileManager.getProfile(CommonApplication.getSsfClient(null), msisdn, api_version,  ssfListener);
		} catch (IllegalArgumentException e) {
			sendProfileErrorResponse(getProfilelistener, 30012, e.toString());
		} catch (SecurityException e) {
			sendProfileErrorResponse(getProfilelistener, 30011, e.toString());
		}

	}

	/**
	 * getGroupProfileInfo : Get Group profile details from the server for the requested duid list.
	 * @param getGroupProfileReq 				: getGroupProfileReq
	 * @param api_version						: api_version
	 */
	public void getGroupProfileInfo(GroupProfileRequest getGroupProfileReq, final int api_version, final GetGroupProfileListner getGroupProfilelistener) {
		// A null request, a null duid list and an empty list are all rejected with the same
		// message and error 30012.
		if (getGroupProfileReq == null || getGroupProfileReq.getDuidList() == null ||  getGroupProfileReq.getDuidList().size() <= 0) {
			CLog.d("GetGroupProfileReq cannot be null ", TAG);
			if (getGroupProfilelistener != null) {
				sendProfileErrorResponse(getGroupProfilelistener, 30012, "GetGroupProfileReq cannot be null");
			}
			return;
		}

		GetGroupProfileReqInfo  getGroupProfileReqInfo = new GetGroupProfileReqInfo();
		// The type and duid list are copied into the SSF request object.
		getGroupProfileReqInfo.setType(getGroupProfileReq.getType());
		getGroupProfileReqInfo.setDuidList(getGroupProfileReq.getDuidList());

		SsfListener ssfListener = new SsfListener() {
			@Override
			public void onProgress(int progress, int total, Object closure) {
				// Not Using this method.
			}

			@Override
			public void onResponse(int token, Object entity, SsfResult ssfResult, Object closure) {
				if (entity == null || ssfResult.httpStatusCode != HTTP_STATUS_CODE_SUCCESS) {
					if (getGroupProfilelistener != null) {
						getGroupProfilelistener.onError(new ProfileErrorResponse(ssfResult.httpStatusCode, postErrorDetails(ssfResult)));
					}
					return;
				}

				if (ssfResult.httpStatusCode == HTTP_STATUS_CODE_SUCCESS) {
					CLog.i("getGroupProfileInfo successfully updated.", TAG);
					// The result object is created before parsing. A wrong entity type or an empty
					// contacts list therefore still yields onSuccess, with a GroupProfileDetails
					// whose cts was never set.
					GroupProfileDetails groupProfileDetails = new GroupProfileDetails();
					ContactsListResponse contactList = null;
					try {
						contactList = (ContactsListResponse) entity;
					} catch (ClassCastException classCastException) {
						CLog.e(" ClassCastException " + classCastException.toString(), TAG);
					}

					if (contactList != null && contactList.getContactsList() != null) {

						if (contactList.getContactsList().size() > 0) {
							ArrayList<ProfileDetails> profileDetails = new ArrayList<>();
							for (int index_1 = 0; index_1 < contactList.getContactsList().size(); index_1++) {
								// Each element is cast to ContactResponse, and null entries are
								// skipped. The result can therefore hold fewer profiles than the
								// server list; for example, three entries with one null give two
								// ProfileDetails.
								ContactResponse contactResponse = (ContactResponse) contactList.getContactsList().get(index_1);
								if (contactResponse != null) {
									profileDetails.add(Utils.contactResponseToProfileDetails(contactResponse));
								}
							}
							groupProfileDetails.setCts(profileDetails);
						}
					}

					if (getGroupProfilelistener != null) {
						getGroupProfilelistener.onSuccess(groupProfileDetails);
					}
				}
			}
		};

		try {
			ProfileManager.getProfileForGroup(CommonApplication.getSsfClient(null), getGroupProfileReqInfo, api_version, ssfListener);
		} catch (IllegalArgumentException e) {
			sendProfileErrorResponse(getGroupProfilelistener, 30012, e.toString());
		} catch (SecurityException e) {
			sendProfileErrorResponse(getGroupProfilelistener, 30011, e.toString());
		}

	}


	/**
	 * getServiceProfileInfo : Get Service profile details
	 * @param serviceProfileReq 				: ServiceProfileRequest
	 * @param api_version						: api_version
	 */
	public void getServiceProfileInfo(ServiceProfileRequest serviceProfileReq, final int api_version, final GetServiceProfileListner getServiceProfileListner) {
		// A null request, a null msisdn list and an empty list are rejected alike with error
		// 30012.
		if (serviceProfileReq == null || serviceProfileReq.getMsisdnList() == null ||  serviceProfileReq.getMsisdnList().size() <= 0) {
			CLog.d("ServiceProfileRequest cannot be null ", TAG);
			if (getServiceProfileListner != null) {
				sendProfileErrorResponse(getServiceProfileListner, 30012, "ServiceProfileRequest cannot be null");
			}
			return;
		}

        GetServiceProfileRequest serviceProfileRequest = new GetServiceProfileRequest();
        // Only the msisdn list is copied into the SSF request.
        serviceProfileRequest.setMsisdnList(serviceProfileReq.getMsisdnList());

		SsfListener ssfListener = new SsfListener() {
			@Override
			public void onProgress(int progress, int total, Object closure) {
				// Not Using this method.
			}

			@Override
			public void onResponse(int token, Object entity, SsfResult ssfResult, Object closure) {
                if (entity == null || ssfResult.httpStatusCode != HTTP_STATUS_CODE_SUCCESS) {
                    if (getServiceProfileListner != null) {
                        getServiceProfileListner.onError(new ProfileErrorResponse(ssfResult.httpStatusCode, postErrorDetails(ssfResult)));
                    }
                    return;
                }

				if (ssfResult.httpStatusCode == HTTP_STATUS_CODE_SUCCESS) {
					CLog.i("GetServiceProfileRequest successfully updated.", TAG);
                    // As with the group query, a wrong entity type or an empty list still ends in
                    // onSuccess, with a response whose contact list was never set.
                    ServiceProfileResponse serviceProfileResponse = new ServiceProfileResponse();
                    ContactsListResponse contactList = null;
                    try {
                        contactList = (ContactsListResponse) entity;
                    } catch (ClassCastException classCastException) {
                        CLog.e(" ClassCastException " + classCastException.toString(), TAG);
                    }

                    if (contactList != null && contactList.getContactsList() != null) {
                        if (contactList.getContactsList().size() > 0) {
                            ArrayList<ServiceProfileDetails> serviceProfileDetailsArrayList = new ArrayList<>();
                            for (int i = 0; i < contactList.getContactsList().size(); i++) {
                                ContactResponse contactResponse = (ContactResponse) contactList.getContactsList().get(i);
                                if (contactResponse != null) {
                                    // Only duid, msisdn and service id are kept from each
                                    // ContactResponse, and null entries are skipped.
                                    ServiceProfileDetails serviceProfileDetails = new ServiceProfileDetails();
                                    serviceProfileDetails.setDuid(contactResponse.getDeviceuniqueId());
                                    serviceProfileDetails.setMsisdn(contactResponse.getMsisdn());
                                    serviceProfileDetails.setServiceId(contactResponse.getServiceId());
                                    serviceProfileDetailsArrayList.add(serviceProfileDetails);
                                }
                            }
                            serviceProfileResponse.setContactList(serviceProfileDetailsArrayList);
                        }
                    }

                    if (getServiceProfileListner != null) {
                        getServiceProfileListner.onSuccess(serviceProfileResponse);
                    }
				}
			}
		};

		try {
			ProfileManager.getProfileForService(CommonApplication.getSsfClient(null), serviceProfileRequest, api_version, ssfListener);
		} catch (IllegalArgumentException e) {
			sendProfileErrorResponse(getServiceProfileListner, 30012, e.toString());
		} catch (SecurityException e) {
			sendProfileErrorResponse(getServiceProfileListner, 30011, e.toString());
		}

	}


	public void clearDB() {
		// This clears the CPref preferences and then the local agent database. onRegister and
		// onDeregister both call it, and callers may also call it directly.
		CPref.clearAllPreference();
		AgentQueryHelper.clearLocalDB(mEnhancedFeatures.getContext());
		CLog.i("Cleared local Data files", TAG);

	}

	/**
	 * readContactList : Query method to get synced contact list.
	 * @param projection	: null -> return all columns. otherwise you can specify [data1, mimetype, ...]
	 * @param selection		: null -> where is not used. otherwise you can specify [data1 = +1555575151 ...]
	 * @param selectionArgs	: selectionArg to be used.
	 * @param sortOrder		: sort order of the result.
	 * @return				: Cursor containing the result.
	 */
	public Cursor readContactList(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Each call builds a new CAgentProvider and queries the sync_data table. The caller owns
		// the returned Cursor and must close it, and the Cursor may be null.
		Cursor cursor = new CAgentProvider(mEnhancedFeatures.getContext()).query("sync_data", projection, selection, selectionArgs, sortOrder);
		if (cursor != null) {
			CLog.d("readContactList - cursor count : " + cursor.getCount(), TAG);
		} else {
			CLog.d("readContactList - cursor is null", TAG);
		}
		return cursor;
	}

	/**
	 * getBuddyInfo : Read Data table for input msisdn and MimeType.
	 * @param msisdn	: MSISDN to be searched for.
	 * @param mimetype	: MimeType to be searched for.
	 * @return			Cursor containing the result for input information.
	 */
	public Cursor getBuddyInfo(String msisdn, int mimetype) {
		final StringBuilder selection = new StringBuilder();

		String data = null;
		// A null or empty msisdn returns null without any query.
		if (!TextUtils.isEmpty(msisdn)) {

			CLog.d("getBuddyInfo : " + msisdn, TAG);
			// The number is normalised with NumberUtils and bound as data1, while the mimetype int
			// is written into the selection text. For example, mimetype 6 gives "data1 = ? and
			// mimetype = 6".
			data = NumberUtils.normalizeNumber(msisdn);

			selection.append("data1")
					.append(" = ? and ");
			selection.append("mimetype")
					.append(" = ").append(Integer.toString(mimetype) + "");
			return readContactList(null, selection.toString(), new String[]{data}, null);
		}

		return null;
	}

	/**
	 * getProfileImageByMsisdn : Get profile image file path.
	 * @param msisdn				: MSISDN
	 * @param imageNumber			: profileImageNumber.
	 */
	public String getProfileImageByMsisdn(String msisdn, int imageNumber) {
		String imagePath = null;

		if (!TextUtils.isEmpty(msisdn)) {
			// This takes two lookups: the msisdn gives a raw contact id, then that id and
			// imageNumber give a file path. The result is null when the msisdn is empty or no raw
			// id is found.
			String coreAppsRawId = AgentQueryHelper.getCoreAppsContactRawIdByMSISDN(mEnhancedFeatures.getContext(), msisdn);
			if (coreAppsRawId != null) {
				imagePath = AgentQueryHelper.getProfileImage(mEnhancedFeatures.getContext(), coreAppsRawId, imageNumber);
			}
		} else {
			imagePath = null;
		}

		return imagePath;
	}

	/**
	 * getProfileImageByDuid :  Get profile image file path.
	 * @param duid : DUID
	 * @param imageNumber : profileImageNumber.
	 */
	public String getProfileImageByDuid(String duid, int imageNumber) {
		String imagePath = null;

		if (!TextUtils.isEmpty(duid)) {
			// This is the same two-step lookup as getProfileImageByMsisdn, keyed by duid instead.
			String coreAppsRawId = AgentQueryHelper.getCoreAppsContactRawIdByDUID(mEnhancedFeatures.getContext(), duid);
			if (coreAppsRawId != null) {
				imagePath = AgentQueryHelper.getProfileImage(mEnhancedFeatures.getContext(), coreAppsRawId, imageNumber);
			}
		} else {
			imagePath = null;
		}

		return imagePath;
	}

	/**
	 * getProfileImageNumberByMsisdn : Get profile image number for the input MSISDN.
	 * @param msisdn 			: MSISDN
	 * @return					: image number, 0 if no synced contact is found, -1 for an empty msisdn.
	 */
	public int getProfileImageNumberByMsisdn(String msisdn) {
		int count = -1;

		if (TextUtils.isEmpty(msisdn)) {
			count = -1;
		} else {
			// The raw id lookup receives the msisdn as given. A raw id found here is then asked
			// for its image number.
			String coreAppsRawId = AgentQueryHelper.getCoreAppsContactRawIdByMSISDN(mEnhancedFeatures.getContext(), msisdn);
			if (coreAppsRawId != null) {
				count = AgentQueryHelper.getProfileImageNumber(mEnhancedFeatures.getContext(), coreAppsRawId);
			} else {
				count = 0;
			}
		}

		return count;
	}
	/**
	 * getProfileImageNumberByDuid : Get profile image number for the input Duid.
	 * @param duid : DUID
	 * @return	 : image number, 0 if no synced contact is found, -1 for an empty duid.
	 */
	public int getProfileImageNumberByDuid(String duid) {
		int count = -1;

		if (TextUtils.isEmpty(duid)) {
			count = -1;
		} else {
			// This is the same lookup and return values as getProfileImageNumberByMsisdn, keyed by
			// duid.
			String coreAppsRawId = AgentQueryHelper.getCoreAppsContactRawIdByDUID(mEnhancedFeatures.getContext(), duid);
			if (coreAppsRawId != null) {
				count = AgentQueryHelper.getProfileImageNumber(mEnhancedFeatures.getContext(), coreAppsRawId);
			} else {
				count = 0;
			}
		}

		return count;
	}


	/**
	 * isCoreAppsUser : Check whether the input msisdn belongs to a synced CoreApps contact.
	 *
	 * @param msisdn : MSISDN
	 */
	public boolean isCoreAppsUser(String msisdn) {

		String coreAppsRawId = null;
		boolean isAgentUser = false;
		if (!TextUtils.isEmpty(msisdn)) {
			coreAppsRawId = AgentQueryHelper.getCoreAppsContactRawIdByMSISDN(mEnhancedFeatures.getContext(), msisdn);
			// Unlike the image lookups, an empty raw id also counts as not found here. An empty
			// msisdn returns false without any query.
			if (coreAppsRawId != null && !coreAppsRawId.isEmpty()) {
				isAgentUser = true;
			} else {
				isAgentUser = false;
			}

		}

		return isAgentUser;
	}

	/**
	 * searchContact : Search the contacts of a device. Uses a cached contact token, or first requests one from the server, then queries the devices of the specific DUID.
	 * @param duid - duid of friend
	 * @param query- keyword of nickname or displayname
	 * @param listener - receives SearchResponse - result_count, List<ProfileDetails>
	 */
	public void searchContact(final String duid, final String query, final SearchResponseListner listener) {
		if (TextUtils.isEmpty(duid) || TextUtils.isEmpty(query)) {
			if (listener != null) {
				sendProfileErrorResponse(listener, 30012, "Duid or keyword cannot be empty");
			}
			return;
		}

		// This is the final callback, which turns a ContactSearchResponse into a SearchResponse.
		// It is reached either directly with a cached token or from tokenListner once a fresh
		// token arrives.
		SsfListener listner = new SsfListener() {

			@Override
			public void onResponse(int token, Object entity, SsfResult ssfResult, Object closure) {
				if (entity == null || ssfResult.httpStatusCode != HTTP_STATUS_CODE_SUCCESS) {
					if (listener != null) {
						listener.onError(new ProfileErrorResponse(ssfResult.httpStatusCode, postErrorDetails(ssfResult)));
					}
					return;
				}
				if (ssfResult.httpStatusCode == HTTP_STATUS_CODE_SUCCESS) {
					CLog.i("searchContact successfully updated.", TAG);
					SearchResponse searchResponse = new SearchResponse();
					ContactSearchResponse response = null;
					try {
						response = (ContactSearchResponse) entity;
					} catch (ClassCastException classCastException) {
						CLog.e(" ClassCastException " + classCastException.toString(), TAG);
					}
					ArrayList<ProfileDetails> profilDetails = null;
					if (response != null && response.getResult() != null) {
						// A zero count sets the result to null. Otherwise the count is copied from
						// the server and null entries are skipped, so the count can exceed the
						// list size. For example, count 3 with one null entry yields result_count
						// 3 and two ProfileDetails.
						if (response.getResult_count() == 0) {
							searchResponse.setResult_count(0);
							searchResponse.setResult(null);
						} else {
							searchResponse.setResult_count(response.getResult_count());
							profilDetails = new ArrayList<ProfileDetails>();
							for (int index_1 = 0; index_1 < response.getResult().size(); index_1++) {
								ContactResponse contactResponse = response.getResult().get(index_1);
								if (contactResponse == null) {
									continue;
								}
								profilDetails.add(Utils.contactResponseToProfileDetails(contactResponse));
							}
							searchResponse.setResult(profilDetails);
						}
					}
					// When the entity is not a ContactSearchResponse or has no result list,
					// onSuccess still fires with a SearchResponse that was never filled.
					if (listener != null) {
						listener.onSuccess(searchResponse);
					}
				}
			}

			@Override
			public void onProgress(int progress, int total, Object closure) {
				// Not Using this method.
			}
		};

		// This runs only when no usable cached token exists. It saves the new token with its
		// expire time, then issues the search with that token.
		SsfListener tokenListner = new SsfListener() {
			@Override
			public void onResponse(int token, Object entity, SsfResult ssfResult, Object closure) {
				if (entity == null || ssfResult.httpStatusCode != HTTP_STATUS_CODE_SUCCESS) {
					if (listener != null) {
						listener.onError(new ProfileErrorResponse(ssfResult.httpStatusCode, postErrorDetails(ssfResult)));
					}
					return;
				}
				if (ssfResult.httpStatusCode == HTTP_STATUS_CODE_SUCCESS) {
					CLog.i("Get Contact Token success", TAG);
					GetContactTokenResponse response = null;
					try {
						response = (GetContactTokenResponse) entity;
					} catch (ClassCastException classCastException) {
						CLog.e(" ClassCastException " + classCastException.toString(), TAG);
					}
					if (response != null) {
						if (!TextUtils.isEmpty(response.contact_token)) {
							// Caching the token before searching lets later calls reuse it through
							// CPref.getContactToken and skip the token request.
							CPref.setContactToken(response.expire_time, response.contact_token);
							try {
								ContactsManager.searchContact(CommonApplication.getSsfClient(null), duid, query, response.contact_token, 1, listner);
							} catch (IllegalArgumentException e) {
								sendProfileErrorResponse(listener, 30012, e.toString());
							} catch (SecurityException e) {
								sendProfileErrorResponse(listener, 30011, e.toString());
							}
						}
					}
				}
			}

			@Override
			public void onProgress(int progress, int total, Object closure) {
				// Not Using this method.
			}
		};

		Long currentTimeStamp = System.currentTimeMillis();
		CLog.e("currentTimeStamp = " + currentTimeStamp, TAG);

		// CPref.getContactToken is asked for a token using the current time in milliseconds. A
		// null or empty answer counts as having no usable token and leads to a token request.
		String savedToken = CPref.getContactToken(currentTimeStamp);
		if (!TextUtils.isEmpty(savedToken)) {
			try {
				ContactsManager.searchContact(CommonApplication.getSsfClient(null), duid, query, savedToken, 1, listner);
			} catch (IllegalArgumentException e) {
				sendProfileErrorResponse(listener, 30012, e.toString());
			} catch (SecurityException e) {
				sendProfileErrorResponse(listener, 30011, e.toString());
			}
		} else {
			try {
				// The reply to the token request goes to tokenListner, which then performs the
				// search. Exceptions here use the usual 30012 and 30011 mapping.
				ContactsManager.getContactToken(CommonApplication.getSsfClient(null), 2, 1, tokenListner);
			} catch (IllegalArgumentException e) {
				sendProfileErrorResponse(listener, 30012, e.toString());
			} catch (SecurityException e) {
				sendProfileErrorResponse(listener, 30011, e.toString());
			}
		}

	}

	/**
	 * searchProfile : Search profiles on the server matching the keyword, using a cached or newly requested contact token.
	 * param searchKey	 - keyword of nickname or displayname
	 */
	public void searchProfile(final String searchKey, final SearchResponseListner listener) {

		// This follows the same token flow as searchContact, but the search itself is
		// ProfileManager.searchProfile, by keyword only.
		if (TextUtils.isEmpty(searchKey)) {
			if (listener != null) {
				sendProfileErrorResponse(listener, 30012, "Keyword cannot be empty");
			}
			return;
		}

		SsfListener listner = new SsfListener() {

			@Override
			public void onResponse(int token, Object entity, SsfResult ssfResult, Object closure) {
				if (entity == null || ssfResult.httpStatusCode != HTTP_STATUS_CODE_SUCCESS) {
					if (listener != null) {
						listener.onError(new ProfileErrorResponse(ssfResult.httpStatusCode, postErrorDetails(ssfResult)));
					}
					return;
				}
				if (ssfResult.httpStatusCode == HTTP_STATUS_CODE_SUCCESS) {
					CLog.i("searchProfile successfully updated.", TAG);
					SearchResponse searchResponse = new SearchResponse();
					ContactSearchResponse response = null;
					try {
						response = (ContactSearchResponse) entity;
					} catch (ClassCastException classCastException) {
						CLog.e(" ClassCastException " + classCastException.toString(), TAG);
					}
					ArrayList<ProfileDetails> profilDetails = null;
					// The conversion is the same as in searchContact: a zero count gives a null
					// result, otherwise null entries are skipped and the server's count is kept.
					if (response != null && response.getResult() != null) {
						if (response.getResult_count() == 0) {
							searchResponse.setResult_count(0);
							searchResponse.setResult(null);
						} else {
							searchResponse.setResult_count(response.getResult_count());
							profilDetails = new ArrayList<ProfileDetails>();
							for (int index_1 = 0; index_1 < response.getResult().size(); index_1++) {
								ContactResponse contactResponse = response.getResult().get(index_1);
								if (contactResponse == null) {
									continue;
								}
								profilDetails.add(Utils.contactResponseToProfileDetails(contactResponse));
							}
							searchResponse.setResult(profilDetails);
						}
					}
					if (listener != null) {
						listener.onSuccess(searchResponse);
					}
				}
			}

			@Override
			public void onProgress(int progress, int total, Object closure) {
				// Not Using this method.
			}
		};

		SsfListener tokenListner = new SsfListener() {
			@Override
			public void onResponse(int token, Object entity, SsfResult ssfResult, Object closure) {
				if (entity == null || ssfResult.httpStatusCode != HTTP_STATUS_CODE_SUCCESS) {
					if (listener != null) {
						listener.onError(new ProfileErrorResponse(ssfResult.httpStatusCode, postErrorDetails(ssfResult)));
					}
					return;
				}
				if (ssfResult.httpStatusCode == HTTP_STATUS_CODE_SUCCESS) {
					CLog.i("Get Contact Token success", TAG);
					GetContactTokenResponse response = null;
					try {
						response = (GetContactTokenResponse) entity;
					} catch (ClassCastException classCastException) {
						CLog.e(" ClassCastException " + classCastException.toString(), TAG);
					}
					if (response != null) {
						if (!TextUtils.isEmpty(response.contact_token)) {
							// The token is cached with its expire time before the profile search
							// is sent with it.
							CPref.setContactToken(response.expire_time, response.contact_token);
							try {
								ProfileManager.searchProfile(CommonApplication.getSsfClient(null), searchKey, response.contact_token, 1, listner);
							} catch (IllegalArgumentException e) {
								sendProfileErrorResponse(listener, 30012, e.toString());
							} catch (SecurityException e) {
								sendProfileErrorResponse(listener, 30011, e.toString());
							}
						}
					}
				}
			}

			@Override
			public void onProgress(int progress, int total, Object closure) {
				// Not Using this method.
			}
		};

		Long currentTimeStamp = System.currentTimeMillis();

		// The cached-token check is the same as in searchContact, without the timestamp log line.
		String savedToken = CPref.getContactToken(currentTimeStamp);
		if (!TextUtils.isEmpty(savedToken)) {
			try {
				ProfileManager.searchProfile(CommonApplication.getSsfClient(null), searchKey, savedToken, 1, listner);
			} catch (IllegalArgumentException e) {
				sendProfileErrorResponse(listener, 30012, e.toString());
			} catch (SecurityException e) {
				sendProfileErrorResponse(listener, 30011, e.toString());
			}
		} else {
			try {
				ContactsManager.getContactToken(CommonApplication.getSsfClient(null), 2, 1, tokenListner);
			} catch (IllegalArgumentException e) {
				sendProfileErrorResponse(listener, 30012, e.toString());
			} catch (SecurityException e) {
				sendProfileErrorResponse(listener, 30011, e.toString());
			}
		}
	}

	/**
	 * Get EnhancedFeatures
	 * @return  EnhancedFeatures
	 */
	private EnhancedFeatures getEnhancedFeatures() {
		// getInstance calls this to compare the held session with the one it was given.
		return mEnhancedFeatures;
	}

	/**
	 * setMeProfileNumber : This API can allow user to set selected number as their profile number to few or all devices.
	 * @param msisdn 			: Profile number of the device
	 * @param duidList 			: List of duid of devices to be changed.
	 * @param contactSyncListener 	: Json Response.
	 */
	public void setMeProfileNumber(String msisdn, ArrayList<String> duidList, final ProfileSyncListener contactSyncListener) {

		SsfListener profileNumberListener = new SsfListener() {
			@Override
			public void onResponse(int token, Object entity, SsfResult ssfResult, Object closure) {

				// Success carries no data. The listener only learns that the server returned 200
				// with a non-null entity.
				if (entity == null || ssfResult.httpStatusCode != HTTP_STATUS_CODE_SUCCESS) {
					CLog.i("setMeProfileNumber network error occured : ", TAG);
					if (contactSyncListener != null) {
						contactSyncListener.onError(new ProfileErrorResponse(ssfResult.httpStatusCode, postErrorDetails(ssfResult)));
					}
					return;
				}
				if (ssfResult.httpStatusCode == HTTP_STATUS_CODE_SUCCESS) {
					CLog.i("setMeProfileNumber success : ", TAG);
					if (contactSyncListener != null) {
						contactSyncListener.onSuccess(new ProfileBaseResponse());
					}
				}
			}

			@Override
			public void onProgress(int progress, int total, Object closure) {
				// Not Using this method.
			}
		};
		// There are no argument checks here. msisdn and duidList go into the ProfileNumberRequest
		// as given, and any rejection by the server comes back through onError.
		ProfileNumberRequest profileNumberRequest = new ProfileNumberRequest();
		profileNumberRequest.setMsisdn(msisdn);
		profileNumberRequest.setDuidList(duidList);
		try {
			// Exceptions thrown while sending use the same 30012 and 30011 mapping as the other
			// requests.
			ProfileManager.changeMeProfileNumber(CommonApplication.getSsfClient(null), 0, profileNumberRequest, profileNumberListener, null);
		} catch (IllegalArgumentException e) {
			sendProfileErrorResponse(contactSyncListener, 30012, e.toString());
		} catch (SecurityException e) {
			sendProfileErrorResponse(contactSyncListener, 30011, e.toString());
		}
	}

	public void getProfile4Call(final String deviceId, final String msisdn, final String notiTime, final DownloadImageListener downloadImageListener) {
		// The transaction starts right away and this method returns at once. Its outcome is
		// reported to downloadImageListener by GetProfile4CallTransation.
		new GetProfile4CallTransation(deviceId, msisdn, notiTime, downloadImageListener).start();
	}

	public byte[] downLoadProfileImage(String fileUrl_) {
		byte[] imageResponse = null;
		DownloadFileResponse profileImageResponse = null;
		try {
			// This is the blocking download variant, so the calling thread waits for it to finish;
			// keep it off the main thread. Every exception is logged and leaves the response null.
			profileImageResponse = ProfileManager.downloadProfileImageBlocking(CommonApplication.getSsfClient(null), null, fileUrl_, null);
		} catch (IllegalArgumentException e) {
			CLog.e("IllegalArgumentException =" + e.toString(), TAG);
		} catch(IOException exception) {
			CLog.e("IOException =" + exception.toString(), TAG);
		} catch (RuntimeException runtimeException) {
			CLog.e("RuntimeException =" + runtimeException.toString(), TAG);
		} catch (Exception e) {
			CLog.e("Exception =" + e.toString(), TAG);
		}

		if (profileImageResponse != null) {
			// A zero httpStatusCode is the only case that returns bytes. Any other status yields
			// null, just as an exception does.
			if (profileImageResponse.httpStatusCode == 0) {
				imageResponse = profileImageResponse.getResponse();
			}
		}
		return imageResponse;
	}

	public Cursor readAgentContactTable(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// This works like readContactList but queries the contacts table. The caller closes the
		// Cursor.
		return new CAgentProvider(mEnhancedFeatures.getContext()).query("contacts", projection, selection, selectionArgs, sortOrder);
	}


	public long insertContactImageUrl(String msisdn, String fileUrl, int imageNum) {
		// The row stores the msisdn in contact_id, the URL in data1, mimetype 6 and the image
		// number in data3. The method returns whatever CAgentProvider.insert returns.
		final ContentValues cv = new ContentValues();
		cv.put("contact_id", msisdn);
		cv.put("data1", fileUrl);
		cv.put("mimetype", 6);
		cv.put("data3", imageNum);

		return new CAgentProvider(mEnhancedFeatures.getContext()).insert("sync_data", cv);
	}

	public String getProfileImageUrlByDuid(String duid, int imageNumber) {
		String imagePath = null;

		// This resolves the duid to a raw id, then reads the stored image URL rather than a file
		// path. Empty input or a missing raw id gives null.
		if (!TextUtils.isEmpty(duid)) {
			String coreAppsRawId = AgentQueryHelper.getCoreAppsContactRawIdByDUID(mEnhancedFeatures.getContext(), duid);
			if (coreAppsRawId != null) {
				imagePath = AgentQueryHelper.getProfileImageUrl(mEnhancedFeatures.getContext(), coreAppsRawId, imageNumber);
			}
		} else {
			imagePath = null;
		}

		return imagePath;
	}

    public boolean isAppUser(String msisdn, String packagename) {
        boolean returnValue = false;
        if (!TextUtils.isEmpty(msisdn) && !TextUtils.isEmpty(packagename)) {

            String coreAppsRawId = AgentQueryHelper.getCoreAppsContactRawIdByMSISDN(mEnhancedFeatures.getContext(), msisdn);
            if (coreAppsRawId != null) {
                String[] projection = {"data2"};
                String selection = "contact_id = ? AND mimetype = ? AND data1 = ? ";

                // Matching needs a sync_data row with the contact's raw id, mimetype 8 and data1
                // equal to packagename. Only the row count matters, and data2 is projected but
                // never read.
                String[] selectionArgs = {coreAppsRawId, String.valueOf(8), packagename};

                Cursor cursor = new CAgentProvider(mEnhancedFeatures.getContext()).query("sync_data", projection, selection, selectionArgs, null);

                if (cursor != null) {
                    returnValue = cursor.getCount() > 0;
                    // The cursor is closed here, because only its count was needed.
                    cursor.close();
                }
            }
        }

        return returnValue;
    }
    /**
     * @param result SsfResult
     * @return server error message
     */
	private String postErrorDetails(SsfResult result) {
 		// This maps the SSF resultCode, not the HTTP status, to a fixed message. Any code not
 		// listed gives "Undefined error"; for example, 30011 is not listed and maps to that.
 		int errorCode = result.resultCode;
		if (errorCode == 11000) {
            return "Network Error";
        } else if (errorCode == 11001) {
            return "Network Timeout";
        } else if (errorCode == 11002) {
			return "Network No Connection";
		} else if (errorCode == 11003) {
 			return "Network IO Error";
		} else if (errorCode == 12000) {
 			return "Server Errors";
		} else if (errorCode == 12001) {
			return "Server Bad Access Token";
		} else if (errorCode == 12002) {
			return "Server Invalid Response";
        } else if (errorCode == 30001) {
            return "Main Thread Not Allowed";
        } else if (errorCode == 30002) {
			return "Contact Bad Access Token";
		} else if (errorCode == 30010) {
			return "Contact No Contents";
		} else {
			return "Undefined error";
		}
	}

	private void sendProfileErrorResponse(final BaseListener listener, final int errorEvent, final String errorReason) {
		// The callback is handed to CommonApplication.post rather than onError being called
		// inline. errorEvent becomes the ProfileErrorResponse code and errorReason its message.
		// The listener is dereferenced when the Runnable runs, and the argument checks test it for
		// null before calling here.
		CommonApplication.post(new Runnable() {
			@Override
			public void run() {
				listener.onError(new ProfileErrorResponse(errorEvent, errorReason));
			}
		});
	}

}
