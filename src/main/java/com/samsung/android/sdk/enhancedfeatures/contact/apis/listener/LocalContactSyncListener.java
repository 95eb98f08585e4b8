package com.samsung.android.sdk.enhancedfeatures.contact.apis.listener;

import android.os.Bundle;

import com.samsung.android.sdk.enhancedfeatures.contact.apis.response.LocalContactSyncResponse;
import com.samsung.android.sdk.enhancedfeatures.contact.apis.response.ProfileDetails;
import com.samsung.android.sdk.enhancedfeatures.contact.internal.sync.data.ImageMetaList;

/************************************************************************
 *
 * This class will be used to get the status of local profile sync with platform server.
 *
 ************************************************************************/

public interface LocalContactSyncListener extends ContactSyncListener {

  /** Below callback method provides notification about Profile to be added in Local Address Book **/
  public ImageMetaList onInsertContact(LocalContactSyncResponse profile);

  /** Below callback method provides notification about Profile to be deleted from Local Address Book **/
  public void onDeleteContact(ProfileDetails profile);

  /** Below callback method provides notification about Duplicate  Profile to be added in Local Address Book **/
  public void onInsertContactForDuplicateNumber(ProfileDetails profile);

  /** Below callback method provides notification about Profile sync done with the platform **/
  public void localContactSyncDone(Bundle bundle);

}
