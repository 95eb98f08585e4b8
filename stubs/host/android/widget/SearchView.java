// Host stand-in: the phone maker's additions to android.widget.SearchView, merged in at build time (build/host).
package android.widget;

import android.content.Context;

public class SearchView {
    SearchAutoComplete mSearchSrcTextView;

    public AutoCompleteTextView semGetAutoCompleteView() {
        return mSearchSrcTextView;
    }

    public static class SearchAutoComplete extends AutoCompleteTextView {
        public SearchAutoComplete(Context context) {
            super(context);
        }
    }
}
