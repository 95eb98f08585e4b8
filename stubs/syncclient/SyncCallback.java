// Stand-in for the cloud service's sync SDK (not served here): the callback that the cloud app
// hands to SyncClient.setData. The app's clients answer through setData's result.
package syncclient;

public interface SyncCallback {
}
