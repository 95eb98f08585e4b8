package com.samsung.android.sdk.enhancedfeatures.apiinterface;

import android.view.View;

/**
 * The platform's additions to a SearchView: its text field, and turning the action-mode menu on.
 */
public interface SearchViewInterface {
    View getAutoCompleteView();

    void setActionModeMenuItemEnabled();
}
