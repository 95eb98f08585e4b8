/*
 * Exposes the query text field of a SearchView through a singleton that is rebound to the
 * SearchView passed to the latest getInstance call. getAutoCompleteView returns the view's
 * mQueryTextView field. setActionModeMenuItemEnabled calls setNewActionPopupMenu on that field
 * twice, with ids 5 and 9, each time with false.
 */
package com.samsung.android.sdk.enhancedfeatures.sdl;

import android.view.View;
import android.widget.SearchView;

import com.samsung.android.sdk.enhancedfeatures.apiinterface.SearchViewInterface;
import com.samsung.android.sdk.enhancedfeatures.common.SdlLog;

public class SdlSearchViewRef implements SearchViewInterface {
    private static final String TAG = SdlSearchViewRef.class.getSimpleName();

    private static SdlSearchViewRef mSdlSearchViewRef = null;
    /**
     * Static and shared, so a caller that got the instance earlier acts on whatever SearchView a
     * later getInstance call supplied.
     */
    private static SearchView mSearchView = null;

    private SdlSearchViewRef(SearchView searchView) {
        mSearchView = searchView;
    }

    /**
     * The instance is created on the first call; every call binds it to the SearchView passed in.
     */
    public static SdlSearchViewRef getInstance(SearchView searchView) {
        if (mSdlSearchViewRef == null) {
            mSdlSearchViewRef = new SdlSearchViewRef(searchView);
        }
        mSearchView = searchView;
        return mSdlSearchViewRef;
    }

    @Override
    public View getAutoCompleteView() {
        SdlLog.d("getSutoCompleteView", TAG);
        return mSearchView.mQueryTextView;
    }

    @Override
    public void setActionModeMenuItemEnabled() {
        mSearchView.mQueryTextView.setNewActionPopupMenu(5, false);
        mSearchView.mQueryTextView.setNewActionPopupMenu(9, false);
    }

}
