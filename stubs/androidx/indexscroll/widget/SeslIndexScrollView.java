// Stand-in for androidx.indexscroll.widget.SeslIndexScrollView (the phone maker's One UI index bar,
// not served here): it keeps the indexer, the list it scrolls and the bar listener that its callers
// hand in; the platform draws no index bar, so the bar shows nothing and sends no events.
package androidx.indexscroll.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public class SeslIndexScrollView extends FrameLayout {
    private RecyclerView recyclerView;
    private SeslCursorIndexer indexer;
    private h_2 listener;
    private int gravity;

    public SeslIndexScrollView(Context context) {
        super(context);
    }

    public SeslIndexScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The list that the bar scrolls. */
    public void p(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void q(boolean enabled) {
    }

    public void setIndexBarTextMode(boolean textMode) {
    }

    public void setIndexer(SeslCursorIndexer indexer) {
        this.indexer = indexer;
    }

    /** Index titles of a simple bar, with its width. */
    public void x(String[] titles, int width) {
    }

    public void setIndexBarGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setOnIndexBarEventListener(h_2 listener) {
        this.listener = listener;
    }

    /** Events of the index bar. */
    public interface h_2 {
        void onIndexChanged(int sectionIndex);

        void onPressed(float posY);

        void onReleased(float posY);
    }
}
