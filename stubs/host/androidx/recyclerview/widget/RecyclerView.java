// Host stand-in: the phone maker's additions to androidx.recyclerview.widget.RecyclerView (its SESL build), merged in at build time (build/host).
package androidx.recyclerview.widget;

import android.graphics.Canvas;
import android.view.View;

public class RecyclerView {
    public void seslSetFastScrollerEnabled(boolean enabled) {
    }

    public void seslSetGoToTopEnabled(boolean enabled) {
    }

    public void seslSetLastRoundedCorner(boolean enabled) {
    }

    public void seslSetFillBottomEnabled(boolean enabled) {
    }

    /** The nearest child under the point: the child there, as far as this host tells. */
    public View seslFindNearChildViewUnder(float x, float y) {
        return findChildViewUnder(x, y);
    }

    public void seslSetLongPressMultiSelectionListener(SeslLongPressMultiSelectionListener listener) {
    }

    public void seslSetOnMultiSelectedListener(SeslOnMultiSelectedListener listener) {
    }

    public void seslStartLongPressMultiSelection() {
    }

    public native View findChildViewUnder(float x, float y);

    public interface SeslOnMultiSelectedListener {
        void onMultiSelected(RecyclerView parent, View view, int position, long id);

        void onMultiSelectStart(int x, int y);

        void onMultiSelectStop(int x, int y);
    }

    public interface SeslLongPressMultiSelectionListener {
        void onItemSelected(RecyclerView parent, View view, int position, long id);

        void onLongPressMultiSelectionStarted(int x, int y);

        void onLongPressMultiSelectionEnded(int x, int y);
    }

    public static class State {
    }

    public abstract static class ItemDecoration {
        public void seslOnDispatchDraw(Canvas canvas, RecyclerView parent, State state) {
        }
    }
}
