// Host stand-in: the phone maker's additions to android.telephony.TelephonyManager, merged in at build time (build/host).
package android.telephony;

public class TelephonyManager {
    public String semGetSimOperator(int subscriptionId) {
        return getSimOperator();
    }

    public int semGetSimState(int slot) {
        return getSimState(slot);
    }

    public int semGetServiceState(int subscriptionId) {
        ServiceState state = getServiceState();
        return state == null ? ServiceState.STATE_OUT_OF_SERVICE : state.getState();
    }

    public native String getSimOperator();

    public native int getSimState(int slot);

    public native ServiceState getServiceState();
}
