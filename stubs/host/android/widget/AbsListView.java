// Host stand-in: the phone maker's additions to android.widget.AbsListView, merged in at build time (build/host).
package android.widget;

public class AbsListView {
    public void semSetForcedEdgeEffectEnabled(boolean enabled) {
    }
}
