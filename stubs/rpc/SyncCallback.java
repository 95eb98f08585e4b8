// Stand-in for the Samsung Cloud sync library's callback handed to a settings provider's
// startSync (the library is not served). The callers only create and pass it on.
package rpc;

public interface SyncCallback {
}
