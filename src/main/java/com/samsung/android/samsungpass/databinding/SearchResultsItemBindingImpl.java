/*
 * Binds one search-result row. A SearchItem, the installed flag and the query text are pushed into
 * the row's title, subtitle, OTP line, status label and icon frame, and a tap on the row is
 * forwarded to the SearchViewModel. Each setter stores its value, sets one bit in mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits under the instance lock and
 * updates only the views whose inputs changed. Bit 1 is the item, 2 the installed flag, 4 the
 * query text, 8 the view model and 16 a full invalidate, which every view block also reacts to;
 * higher bits are set inside executeBindings to record which branch a value took.
 */
package com.samsung.android.samsungpass.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.generated.callback.OnClickListener;
import com.samsung.android.samsungpass.main.search.SearchItem;
import com.samsung.android.samsungpass.main.search.SearchViewModel;
import com.samsung.android.samsungpass.main.search.SearchViewModelKt;

import androidx.databinding.adapters.ViewBindingAdapter;

/**
 * Implements OnClickListener.Listener so that the single row listener, created with source id 1,
 * calls back into _internalCallbackOnClick.
 */
public class SearchResultsItemBindingImpl extends SearchResultsItemBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives slots 6 to 8 of the bound-view array to the three views that have ids but no bound
     * expressions, so mapBindings can find them by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Pending-change bits, read and written only inside synchronized (this) blocks; a nonzero
     * value means a rebind is due.
     */
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * TextView in slot 4 whose visibility and bottom padding follow the item's OTP flag.
     */
    @NonNull
    private final TextView mboundView4;
    /**
     * The one click listener for the whole row, attached to the root on the first full bind.
     */
    @Nullable
    private final View.OnClickListener mCallback5;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.search_list_text_icon, 6);
        sViewsWithIds.put(R.id.search_list_favicon, 7);
        sViewsWithIds.put(R.id.search_list_divider, 8);
    }

    public SearchResultsItemBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // mapBindings walks the inflated view tree and fills a 9-slot array with the tagged bound
        // views plus the id-only views listed in sViewsWithIds.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    private SearchResultsItemBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] boundViews) {
        super(dataBindingComponent, view, 0, (TextView) boundViews[5], (FrameLayout) boundViews[1], (View) boundViews[8], (ImageView) boundViews[7], (TextView) boundViews[6], (TextView) boundViews[3], (TextView) boundViews[2]);
        // All bits stay set until invalidateAll below narrows them to 16.
        this.mDirtyFlags = -1;
        ConstraintLayout constraintLayout = (ConstraintLayout) boundViews[0];
        this.mboundView0 = constraintLayout;
        // Each bound view has its layout tag cleared once it has been captured into a field.
        constraintLayout.setTag((Object) null);
        TextView textView = (TextView) boundViews[4];
        this.mboundView4 = textView;
        textView.setTag((Object) null);
        this.partnersAppStatus.setTag((Object) null);
        this.searchIconFrame.setTag((Object) null);
        this.searchSubtitle.setTag((Object) null);
        this.searchTitle.setTag((Object) null);
        // Stores this binding on the root view so a later bind on the same view can find it.
        setRootTag(view);
        this.mCallback5 = new OnClickListener(this, 1);
        // Schedules the first full bind, which also attaches mCallback5.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the bits rather than OR-ing them in: bit 16 alone makes every view block in
            // executeBindings run, so lower bits add nothing.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Dispatches by variable id to the matching setter and returns false for an id this layout
        // does not declare; for example, 23 goes to setViewModel.
        if (17 == variableId) {
            setSearch((SearchItem) variable);
            return true;
        } else if (11 == variableId) {
            // The value is unboxed, so a null passed here throws NullPointerException.
            setIsInstalled(((Boolean) variable).booleanValue());
            return true;
        } else if (18 == variableId) {
            setSearchText((String) variable);
            return true;
        } else if (23 != variableId) {
            return false;
        } else {
            setViewModel((SearchViewModel) variable);
            return true;
        }
    }

    @Override
    public void setSearch(@Nullable SearchItem searchItem) {
        // The field is assigned before the bit is set, so any executeBindings pass that sees bit 1
        // also sees the new item.
        this.mSearch = searchItem;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // notifyPropertyChanged(17) tells this binding's listeners that the search variable
        // changed; requestRebind then schedules executeBindings.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setIsInstalled(boolean isInstalled) {
        this.mIsInstalled = isInstalled;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setSearchText(@Nullable String searchText) {
        this.mSearchText = searchText;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable SearchViewModel searchViewModel) {
        this.mViewModel = searchViewModel;
        synchronized (this) {
            // Bit 8 is not tested in executeBindings; the view model is read only when the row is
            // tapped.
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because this binding tracks no observable fields, so no field change can
        // dirty it.
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // Reads the item and the view model at tap time, so the latest values are used even if
        // they changed after the last bind; with no view model, the tap does nothing.
        SearchItem searchItem = this.mSearch;
        SearchViewModel searchViewModel = this.mViewModel;
        if (searchViewModel != null) {
            searchViewModel.onClickItem(searchItem, getRoot().getContext());
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the bits in one locked step means a setter that runs during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SearchItem searchItem = this.mSearch;
        boolean isInstalled = this.mIsInstalled;
        String searchText = this.mSearchText;
        // 21 is 1|4|16: the title and subtitle depend on the item and the query text, so any of
        // those bits recomputes them.
        long searchFlags = dirtyFlags & 21;
        int statusVisibility = 0;
        String textTitle;
        boolean titleEmpty;
        boolean isPasskey;
        int otpVisibility;
        float otpPadding;
        float subtitlePadding;
        int subtitleVisibility;
        String textSubTitle;
        if (searchFlags != 0) {
            int type;
            if (searchItem != null) {
                textTitle = searchItem.getTextTitle();
                type = searchItem.getType();
            } else {
                textTitle = null;
                // A null item is treated as type 0 with no title, so it never takes the isPasskey
                // branch.
                type = 0;
            }
            titleEmpty = TextUtils.isEmpty(textTitle);
            isPasskey = type == 4;
            if (searchFlags != 0) {
                // Records the title-empty branch in bit 1024, or 512 otherwise.
                dirtyFlags = titleEmpty ? dirtyFlags | 1024 : dirtyFlags | 512;
            }
            if ((21 & dirtyFlags) != 0) {
                // Records the type-4 branch in bit 4096, or 2048 otherwise; one of them is always
                // set here, which the 7168 test below relies on.
                dirtyFlags = isPasskey ? dirtyFlags | 4096 : dirtyFlags | 2048;
            }
            // 17 is 1|16: the OTP row, the paddings, the subtitle visibility and the icon frame
            // depend only on the item, so a change to the query text alone skips this block.
            long otpFlags = dirtyFlags & 17;
            if (otpFlags != 0) {
                boolean hasOtp;
                if (searchItem != null) {
                    hasOtp = searchItem.isHasOtp();
                    textSubTitle = searchItem.getTextSubTitle();
                } else {
                    textSubTitle = null;
                    hasOtp = false;
                }
                if (otpFlags != 0) {
                    dirtyFlags = hasOtp ? dirtyFlags | 1327104 : dirtyFlags | 663552;
                }
                // 0 and 8 are View.VISIBLE and View.GONE.
                otpVisibility = hasOtp ? 0 : 8;
                // The paddings swap. With an OTP, the OTP row gets list_top_bottom_padding and the
                // subtitle gets zero; without one, the subtitle gets the padding and the OTP row
                // is hidden.
                otpPadding = this.mboundView4.getResources().getDimension(hasOtp ? R.dimen.list_top_bottom_padding : R.dimen.zero_dimen);
                subtitlePadding = this.searchSubtitle.getResources().getDimension(hasOtp ? R.dimen.zero_dimen : R.dimen.list_top_bottom_padding);
                boolean subtitleEmpty = TextUtils.isEmpty(textSubTitle);
                if ((17 & dirtyFlags) != 0) {
                    dirtyFlags = subtitleEmpty ? dirtyFlags | 65536 : dirtyFlags | 32768;
                }
                // An empty or null subtitle is hidden rather than shown blank.
                subtitleVisibility = subtitleEmpty ? 8 : 0;
            } else {
                // Only the query text changed, so these defaults are computed but never applied,
                // because the 17-masked view block below does not run.
                textSubTitle = null;
                otpVisibility = 0;
                subtitleVisibility = 0;
                otpPadding = 0.0f;
                subtitlePadding = 0.0f;
            }
        } else {
            textTitle = null;
            textSubTitle = null;
            otpVisibility = 0;
            isPasskey = false;
            subtitleVisibility = 0;
            titleEmpty = false;
            otpPadding = 0.0f;
            subtitlePadding = 0.0f;
        }
        // 18 is 2|16: only the installed flag or a full invalidate touches the status label.
        long installedFlags = dirtyFlags & 18;
        String statusText;
        if (installedFlags != 0) {
            if (installedFlags != 0) {
                dirtyFlags = isInstalled ? dirtyFlags | 320 : dirtyFlags | 160;
            }
            // When installed, the label shows the app_installed string; otherwise its text is
            // emptied and it is hidden with GONE.
            statusText = isInstalled ? this.partnersAppStatus.getResources().getString(R.string.app_installed) : "";
            if (!isInstalled) {
                statusVisibility = 8;
            }
        } else {
            statusText = null;
        }
        String subtitleText;
        // 7168 covers bits 1024, 2048 and 4096, so this runs whenever the item block above ran.
        if ((7168 & dirtyFlags) != 0) {
            if (searchItem != null) {
                // Re-reading the subtitle matters when only the query text changed. In that case
                // the OTP block was skipped and left textSubTitle null, and the title fallback and
                // the plain subtitle below need the real value.
                textSubTitle = searchItem.getTextSubTitle();
            }
            // Passkey items show the passkey label after the subtitle
            if ((4096 & dirtyFlags) != 0) {
                // For example, subtitle "a" becomes "a", a bullet character, then the
                // passkey_title string.
                String subtitlePrefix = textSubTitle + " \u2022 ";
                subtitleText = subtitlePrefix + this.searchSubtitle.getResources().getString(R.string.passkey_title);
            } else {
                subtitleText = null;
            }
        } else {
            subtitleText = null;
        }
        long textFlags = 21 & dirtyFlags;
        String titleText;
        if (textFlags != 0) {
            // An item with an empty title shows its subtitle as the title; for example, title ""
            // and subtitle "x" puts "x" into searchTitle.
            titleText = titleEmpty ? textSubTitle : textTitle;
            if (!isPasskey) {
                // Items that are not type 4 show the plain subtitle, replacing the null left by
                // the branch above.
                subtitleText = textSubTitle;
            }
        } else {
            subtitleText = null;
            titleText = null;
        }
        if ((16 & dirtyFlags) != 0) {
            // The listener is attached only on a full invalidate, so in practice it is set once,
            // by the pass the constructor schedules.
            this.mboundView0.setOnClickListener(this.mCallback5);
        }
        if ((17 & dirtyFlags) != 0) {
            ViewBindingAdapter.setPaddingBottom(this.mboundView4, otpPadding);
            this.mboundView4.setVisibility(otpVisibility);
            // The icon frame is filled from the item by SearchViewModelKt.setSearch, which
            // receives null when no item is set.
            SearchViewModelKt.setSearch(this.searchIconFrame, searchItem);
            ViewBindingAdapter.setPaddingBottom(this.searchSubtitle, subtitlePadding);
            this.searchSubtitle.setVisibility(subtitleVisibility);
        }
        if ((18 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.partnersAppStatus, statusText);
            this.partnersAppStatus.setVisibility(statusVisibility);
        }
        if (textFlags != 0) {
            // Both text views receive the query text along with their own string, which is why a
            // change to the query text alone re-runs this block.
            SearchViewModelKt.setText(this.searchSubtitle, subtitleText, searchText);
            SearchViewModelKt.setText(this.searchTitle, titleText, searchText);
        }
    }
}
