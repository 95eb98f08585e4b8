package com.samsung.android.sdk.enhancedfeatures.sem;

import android.view.View;
import android.widget.SearchView;

import com.samsung.android.sdk.enhancedfeatures.apiinterface.SearchViewInterface;
import com.samsung.android.sdk.enhancedfeatures.common.SemLog;

// Start SEM References

public class SemSearchViewRef implements SearchViewInterface {
    private static final String TAG = SemSearchViewRef.class.getSimpleName();
    private static SemSearchViewRef mSemSearchViewRef = null;

    private static SearchView mSearchView = null;

    /**
     * A single instance is shared. Each call binds that instance to the SearchView it passes.
     */
    public static SemSearchViewRef getInstance(SearchView v) {
        if (mSemSearchViewRef == null) {
            mSemSearchViewRef = new SemSearchViewRef(v);
        }
        mSearchView = v;
        return mSemSearchViewRef;
    }

    /**
     * Constructor
     * 
     * @param v
     *            the SearchView
     */
    private SemSearchViewRef(SearchView v) {
        mSearchView = v;
    }

    /**
     * This method returns the autocomplete text view used by SearchView
     * 
     * @return Autocomplete
     *            view
     */

    public View getAutoCompleteView() {
        SemLog.d("getAutoCompleteView", TAG);
        return mSearchView.semGetAutoCompleteView();
    }

    /**
     * This method disables two action mode menu items of the autocomplete view
     */
    public void setActionModeMenuItemEnabled() {
        // Both item ids are turned off. Each call fetches the autocomplete view again from the
        // stored SearchView.
        mSearchView.semGetAutoCompleteView().semSetActionModeMenuItemEnabled(4096, false);
        mSearchView.semGetAutoCompleteView().semSetActionModeMenuItemEnabled(32768, false);
    }

}
// End SEM References
