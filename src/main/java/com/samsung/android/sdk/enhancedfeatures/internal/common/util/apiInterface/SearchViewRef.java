/*
 * Wraps a single SearchView in a SEM or SDL implementation so callers can reach its auto-complete
 * view and enable action-mode menu items.
 */
package com.samsung.android.sdk.enhancedfeatures.internal.common.util.apiInterface;

import android.util.Log;
import android.view.View;
import android.widget.SearchView;

import com.samsung.android.sdk.enhancedfeatures.apiinterface.SearchViewInterface;
import com.samsung.android.sdk.enhancedfeatures.sdl.SdlSearchViewRef;
import com.samsung.android.sdk.enhancedfeatures.sem.SemSearchViewRef;

public class SearchViewRef {

    private static final String TAG = SearchViewRef.class.getSimpleName();
    /**
     * Holds only the view passed to the most recent init; a second init replaces it for every
     * caller.
     */
    private static SearchViewInterface mSearchViewInstance = null;

    /**
     * @brief                       Call SearchViewSem or SdlSearchViewSem constructor
     * SearchViewSem, SearchViewSdl instance is created
     * @param mSearchView
     */
    public static void init(SearchView mSearchView) {
        Log.d("Interface SE-SDL", "SearchView");
        if(ApiInterface.isSemAvailable()) {
            mSearchViewInstance = SemSearchViewRef.getInstance(mSearchView);
        } else {
            mSearchViewInstance = SdlSearchViewRef.getInstance(mSearchView);
        }
    }

    /**
     * init(SearchView) must run first, because both methods read the instance set there and do not
     * check it for null.
     */
    public static View getAutoCompleteView() {
        return mSearchViewInstance.getAutoCompleteView();
    }

    public static void setActionModeMenuItemEnabled() {
        mSearchViewInstance.setActionModeMenuItemEnabled();
    }
}
