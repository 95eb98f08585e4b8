// Stand-in for the cursor indexer of the phone maker's One UI index bar (not served here): it keeps
// the cursor of section titles and the counts of items outside the lettered sections that its
// callers hand in, for the stand-in SeslIndexScrollView.
package androidx.indexscroll.widget;

import android.database.Cursor;

public class SeslCursorIndexer {
    private final Cursor cursor;
    private final int columnIndex;
    private final String[] titles;
    private int miscItemsCount;
    private int favoriteItemsCount;

    public SeslCursorIndexer(Cursor cursor, int columnIndex, String[] titles, int profileItemsCount) {
        this.cursor = cursor;
        this.columnIndex = columnIndex;
        this.titles = titles;
    }

    /** Items placed outside the lettered sections. */
    public void v(int count) {
        miscItemsCount = count;
    }

    /** Favorite items (with their header) that lead the list. */
    public void u(int count) {
        favoriteItemsCount = count;
    }
}
