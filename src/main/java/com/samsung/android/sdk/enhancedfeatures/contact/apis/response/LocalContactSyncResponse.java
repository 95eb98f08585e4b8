package com.samsung.android.sdk.enhancedfeatures.contact.apis.response;

/**
 * The profile of a contact that the server found to use the service, handed to the app to add to
 * its address book.
 */
public class LocalContactSyncResponse extends ProfileDetails {
}
