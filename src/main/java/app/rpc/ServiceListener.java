/*
 * Names a service type and is told whether binding to it succeeded.
 */
package app.rpc;

public interface ServiceListener {
    String getServiceType();

    void onBind(boolean bound);
}
