/*
 * Shows a RecyclerView list of WebItem entries and lets the user select several of them and delete
 * them. The "list_type" argument chooses between the app texts and analytics and the website ones.
 * The presenter must be set with setPresenter before onCreateView, which gives it the adapter, and
 * onResume starts it. A long press, a drag or the menu turns on multi-select through
 * MultiSelectionHelper and ListFragmentImpl, and each change in the selection shows or hides the
 * host's bottom menu and the list's bottom padding. Delete requests go to the presenter, and
 * showDeleteConfirmDialog calls deleteReminders once the dialog is confirmed.
 */
package com.samsung.android.samsungpass.websignin.ui.manage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.samsungpass.common.dialog.DialogFactory;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.util.UiUtils;
import com.samsung.android.samsungpass.websignin.model.WebItem;
import com.samsung.android.samsungpass.websignin.ui.common.MultiSelectable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Set;

/**
 * Handles row clicks and long presses through OnViewHolderListener; handleMessage consumes
 * nothing, so mHandler is used only to run posted tasks.
 */
public class ManageAppFragment extends Fragment implements ManageAppItemViewHolder.OnViewHolderListener, Handler.Callback {
    /**
     * The value "app" selects the app texts and analytics codes; any other value selects the
     * website ones.
     */
    private static final String ARGUMENT_LIST_TYPE = "list_type";
    static final String TAG = "ManageAppFragment";

    private Context mContext;

    /**
     * Created in onCreateView; getAdapter builds one with stable ids only if this is still null.
     */
    ManageAppListAdapter mAdapter;
    /**
     * Must be set before onCreateView and onResume, which call it without a null check.
     */
    ManageAppPresenter mPresenter;
    RecyclerView mBlockedAppRecyclerView;
    protected OnListActivityListener mOnListActivityListener;
    TextView mNoItemText;
    ConstraintLayout emptyView;
    TextView mBlockedAppGuideText;
    /**
     * Tracks multi-select for saving state; startMultiSelectionMode sets it and
     * onFinishMultiSelect clears it.
     */
    private boolean mIsMultiSelectMode = false;
    /**
     * Read back from the bundle; the saved value comes from whether dialog 57 is showing, not from
     * this field.
     */
    private boolean mIsDeleteDialogVisible = false;
    protected final MultiSelectionHelper mMultiSelectionHelper = new MultiSelectionHelper(this);

    private String mListType;
    /**
     * True while a finger is down or moving on a row; while true, onPrepareActionModeMenu does not
     * show the bottom menu.
     */
    private boolean mIsTouchingViewHolder = false;
    /**
     * Runs on the main looper, so the delayed initListComponent call touches views on the UI
     * thread.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper(), this);

    private final static String IS_DELETE_DIALOG_VISIBLE = "is_delete_dialog_visible";
    private final static String IS_MULTI_SELECT_MODE = "is_multi_select_mode";

    /**
     * Kept so onRestoreInstanceState can replay the selection later; stays null on a fresh start.
     */
    private Bundle mSavedInstanceState;

    /**
     * Built in onCreateView; supplies the long-press listeners and the pending-finish flag.
     */
    private ListFragmentImpl mListFragmentImpl;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.manage_app_frag, container, false);
        mContext = getContext();

        mBlockedAppGuideText = view.findViewById(R.id.manage_app_viewholder_current_condition);
        mBlockedAppRecyclerView = view.findViewById(R.id.preset_list);
        mNoItemText = view.findViewById(R.id.no_item_text);

        // Missing arguments or a missing key both fall back to "app".
        Bundle args = getArguments();
        if (args != null) {
            mListType = args.getString(ARGUMENT_LIST_TYPE, "app");
        } else {
            mListType = "app";
        }

        if (mListType.equals("app")) {
            mBlockedAppGuideText.setText(R.string.sign_in_apps_management_header);
            mNoItemText.setText(R.string.no_apps_guide_text);
        } else {
            mBlockedAppGuideText.setText(R.string.sign_in_websites_management_header);
            mNoItemText.setText(R.string.no_excluded_web);
        }

        mAdapter = new ManageAppListAdapter(mContext, this);
        // This line needs mPresenter to be non-null already.
        mPresenter.setAdapter(mAdapter);
        mBlockedAppRecyclerView.setAdapter(mAdapter);

        attachAdapter();
        mBlockedAppRecyclerView.seslSetLastRoundedCorner(false);

        // The lambda runs 500 ms later, after mListFragmentImpl below has been assigned, so
        // initListComponent can read its listeners.
        mHandler.postDelayed(() -> ManageAppFragment.this.initListComponent(), 500);

        // getAdapter() returns the mAdapter made above, because it is no longer null.
        mListFragmentImpl = new ListFragmentImpl(getContext(), mBlockedAppRecyclerView, getAdapter(), mMultiSelectionHelper, mMultiSelectionActionListener);

        emptyView = view.findViewById(R.id.empty_view);

        // Only the flags are read back here; multi-select and the dialog are restored when
        // onRestoreInstanceState is called.
        if (savedInstanceState != null) {
            mIsMultiSelectMode = savedInstanceState.getBoolean(IS_MULTI_SELECT_MODE, false);
            mIsDeleteDialogVisible = savedInstanceState.getBoolean(IS_DELETE_DIALOG_VISIBLE, false);
            mSavedInstanceState = savedInstanceState;
        }
        if (mListType.equals("app")) {
            SamsungAnalyticsLog.insertScreenView("005");
        } else {
            SamsungAnalyticsLog.insertScreenView("043");
        }
        // Counts items at view creation, so the event is logged only if the adapter already holds
        // rows.
        if (mBlockedAppRecyclerView.getAdapter().getItemCount() > 0) {
            if (mListType.equals("app")) {
                SamsungAnalyticsLog.insertEvent("005", "0033");
            } else {
                SamsungAnalyticsLog.insertEvent("043", "0294");
            }
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is set only when the host implements OnListActivityListener;
        // setNoItemVisibility, onFinishMultiSelect and onViewHolderLongClick call it without a
        // null check, so they need such a host.
        if (context instanceof OnListActivityListener) {
            mOnListActivityListener = (OnListActivityListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mOnListActivityListener = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(IS_MULTI_SELECT_MODE, mIsMultiSelectMode);
        // Saves whether the "GeneralDialog" with id 57 is open, so onRestoreInstanceState can
        // request the deletion again after the fragment is recreated.
        outState.putBoolean(IS_DELETE_DIALOG_VISIBLE, DialogFactory.isDialogVisible(getActivity().getSupportFragmentManager(), "GeneralDialog", 57));
        mMultiSelectionHelper.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the helper's all-checked state before the presenter starts loading.
        mMultiSelectionHelper.setAllChecked();
        mPresenter.start();
    }

    public void setGotoTopAndFastScroller(Boolean enable) {
        // Changes nothing while the list sits at the top (offset 0).
        if (mBlockedAppRecyclerView.computeVerticalScrollOffset() > 0) {
            mBlockedAppRecyclerView.seslSetFastScrollerEnabled(enable);
            mBlockedAppRecyclerView.seslSetGoToTopEnabled(enable);
        }
    }

    public int getBlockedListedItemCount() {
        return getAdapter().getItemCount();
    }

    public boolean getPendingFinishMultiSelect() {
        return mListFragmentImpl.getPendingFinishMultiSelect();
    }

    public void setPendingFinishMultiSelect(boolean value) {
        mListFragmentImpl.setPendingFinishMultiSelect(value);
    }

    public boolean isCheckedInMultiSelection(WebItem allowedApp) {
        return mMultiSelectionHelper.contains(allowedApp);
    }

    public boolean isMultiSelection() {
        return mMultiSelectionHelper.isMultiSelectMode();
    }

    public void onUpdateViewHolderTouchState(RecyclerView.ViewHolder viewHolder, MotionEvent event) {
        int action = event.getActionMasked();
        // Any other action, such as UP or CANCEL, clears the flag.
        mIsTouchingViewHolder = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
    }

    public void performSelectAllClicked(boolean isSelectAllChecked) {
        // Ignored outside multi-select, so a select-all tap cannot select anything while the list
        // is not in that mode.
        if (mMultiSelectionHelper.isMultiSelectMode()) {
            mMultiSelectionHelper.handleSelectAllClicked(isSelectAllChecked);
        }
    }

    public void setPresenter(ManageAppPresenter presenter) {
        mPresenter = presenter;
    }

    public void startMultiSelectionModeByMenu() {
        startMultiSelectionMode();
        // With exactly one row, that row is selected at once; with 0 or 2 or more rows, nothing is
        // preselected.
        if (mAdapter.getItemCount() == 1) {
            mMultiSelectionHelper.handleSelectAllClicked(true);
        }
    }

    /**
     * The host must call this after onCreateView. Multi-select is started before the helper
     * restores its selection, and the delete request uses that restored set.
     */
    public void onRestoreInstanceState() {
        if (mSavedInstanceState != null) {
            if (mIsMultiSelectMode) {
                setMenuVisibility(false);
                startMultiSelectionMode();
                mMultiSelectionHelper.onRestoreInstanceState(mSavedInstanceState);
            }
            if (mIsDeleteDialogVisible) {
                mPresenter.requestDeleteReminders(mMultiSelectionHelper.getBlockedListApps());
            }
        }
    }
    public void attachAdapter() {
        LinearLayoutManager linearLayoutManager;
        // Returns early when the view has not been created yet.
        if (mBlockedAppRecyclerView == null) {
            return;
        }
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mBlockedAppRecyclerView.setLayoutManager(linearLayoutManager);
    }

    public void calculateEmptyLayout() {
        Rect localVisibleRect = new Rect();
        emptyView.getLocalVisibleRect(localVisibleRect);
        // A visible rect with bottom 0 means the empty view is not on screen, so the constraints
        // are left unchanged.
        if (localVisibleRect.bottom == 0) {
            return;
        }

        // Offset the guide view's top from the parent's top by the visible height of the empty view
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(emptyView);
        // For example, a visible bottom of 600 px places the guide's top 600 px below the parent's
        // top; clearing the bottom constraint below keeps the guide from being centred.
        constraintSet.connect(R.id.empty_guide_view, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, localVisibleRect.bottom);
        constraintSet.clear(R.id.empty_guide_view, ConstraintSet.BOTTOM);
        constraintSet.applyTo(emptyView);
    }

    @Override
    public void onViewHolderClick(RecyclerView.ViewHolder holder, View view) {
        int adapterPosition = holder.getAdapterPosition();
        // A position of -1 means the holder is not bound to an item; outside multi-select, a click
        // does nothing.
        if (adapterPosition > -1) {
            WebItem item = getAdapter().getItem(adapterPosition);
            if (mMultiSelectionHelper.isMultiSelectMode()) {
                handleItemClickedOnMultiSelect(holder, item);
            }
        }
    }

    /**
     * Updates the helper first and then flips the row's check. Returns the row's new checked
     * state, or false when the holder is not MultiSelectable, for example null from a drag on a
     * row that is off screen, although the helper is still updated.
     */
    public boolean handleItemClickedOnMultiSelect(RecyclerView.ViewHolder viewHolder, WebItem allowedApp) {
        mMultiSelectionHelper.handleAppItemSelected(allowedApp);
        if (viewHolder instanceof MultiSelectable) {
            MultiSelectable multiSelectable = (MultiSelectable) viewHolder;
            multiSelectable.toggle();
            SamsungAnalyticsLog.insertEvent("005", "0036", multiSelectable.isChecked());
            return multiSelectable.isChecked();
        }
        return false;
    }

    /**
     * Only attached, visible children are animated; the row whose adapter position equals
     * rightClickItemScrollPosition gets true as its second argument, and -1 matches no row.
     */
    public static void animateMultiSelect(RecyclerView recyclerView, int rightClickItemScrollPosition) {
        int chdlidCount = recyclerView.getChildCount();
        for (int i = 0; i < chdlidCount; i++) {
            View chdlidView = recyclerView.getChildAt(i);
            if (chdlidView != null) {
                RecyclerView.ViewHolder viewHolder = recyclerView.findContainingViewHolder(chdlidView);
                if (viewHolder instanceof ManageAppItemViewHolder) {
                    ManageAppItemViewHolder itemViewHolder = (ManageAppItemViewHolder) viewHolder;
                    itemViewHolder.startMultiSelect(true, viewHolder.getAdapterPosition() == rightClickItemScrollPosition);
                }
            }
        }
    }

    /**
     * Only rows currently attached to the RecyclerView are animated out of multi-select.
     */
    public static void animateCancelMultiSelect(RecyclerView recyclerView) {
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = recyclerView.getChildAt(i);
            if (childView != null) {
                RecyclerView.ViewHolder viewHolder = recyclerView.findContainingViewHolder(childView);
                if (viewHolder instanceof ManageAppItemViewHolder) {
                    ((ManageAppItemViewHolder) viewHolder).finishMultiSelect(true);
                }
            }
        }
    }

    private void initListComponent() {
        // When the list is already at offset 0, it is pinned to the first row before the listeners
        // are attached.
        if (mBlockedAppRecyclerView.computeVerticalScrollOffset() == 0) {
            mBlockedAppRecyclerView.scrollToPosition(0);
        }
        mBlockedAppRecyclerView.seslSetLongPressMultiSelectionListener(mListFragmentImpl.mLongPressMultiSelectionListener);
        mBlockedAppRecyclerView.seslSetOnMultiSelectedListener(mListFragmentImpl.mOnMultiSelectedListener);
    }

    /**
     * Static entry used by the anonymous action listener to reach the private method.
     */
    public static void updateListBottomMargin(ManageAppFragment manageAppFragment, boolean add) {
        manageAppFragment.addListBottomMargin(add);
    }

    /**
     * When true, adds bottom padding equal to the bottom bar height and turns clipping off so the
     * last row can scroll above the bar; when false, removes both.
     */
    private void addListBottomMargin(boolean add) {
        if (add) {
            mBlockedAppRecyclerView.setPadding(0, 0, 0, getContext().getResources().getDimensionPixelSize(R.dimen.list_bottom_bar_height));
            mBlockedAppRecyclerView.setClipToPadding(false);
            return;
        }
        mBlockedAppRecyclerView.setPadding(0, 0, 0, 0);
        mBlockedAppRecyclerView.setClipToPadding(true);
    }

    /**
     * With a non-empty selection, shows the bar and padding unless a row is being touched, then
     * inflates the delete menu. With an empty selection, hides both. Does nothing when no host
     * listener is attached.
     */
    public void onPrepareActionModeMenu(Set<WebItem> blockedListApps) {
        if (mOnListActivityListener != null) {
            if (blockedListApps.size() > 0) {
                if (!mIsTouchingViewHolder) {
                    mOnListActivityListener.showBottomMenuView(true, true);
                    addListBottomMargin(true);
                }
                mOnListActivityListener.inflateMenu(R.menu.menu_delete_app_list_bottomsheet);
            }
            else {
                mOnListActivityListener.showBottomMenuView(false, true);
                addListBottomMargin(false);
            }
        }
    }

    /**
     * Returns false for any id other than the bottom delete action so the caller can handle it;
     * deletion goes through the presenter, not straight to the dialog.
     */
    public boolean onActionItemClicked(@IdRes int i, Set<WebItem> blockedListApps) {
        if (i != R.id.list_action_delete_bottom) {
            return false;
        }
        if (mListType.equals("app")) {
            SamsungAnalyticsLog.insertEvent("005",
                    "0037");
        } else {
            SamsungAnalyticsLog.insertEvent("043",
                    "0300");
        }
        mPresenter.requestDeleteReminders(blockedListApps);
        return true;
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        // Acts only when something is selected, but always reports the item as consumed.
        if (mMultiSelectionHelper.getSelectedCount() > 0) {
            onActionItemClicked(item.getItemId(), mMultiSelectionHelper.getBlockedListApps());
        }
        return true;
    }

    @Override
    public boolean onViewHolderLongClick(RecyclerView.ViewHolder holder, View view) {
        if (holder instanceof MultiSelectable) {
            int i = holder.getAdapterPosition();
            WebItem item = getAdapter().getItem(i);
            // If already in multi-select, the long-pressed row is toggled; otherwise multi-select
            // starts with that item and position, and the host menu is hidden.
            mBlockedAppRecyclerView.seslStartLongPressMultiSelection();
            if (mMultiSelectionHelper.isMultiSelectMode()) {
                handleItemClickedOnMultiSelect(holder, item);
            } else {
                startMultiSelectionMode(item, i);
                mOnListActivityListener.setMenuVisibility(false);
            }
            return true;
        }
        return false;
    }

    public void postFinishMultiSelectAfterAnimation() {
        // Only flags a pending finish; nothing happens outside multi-select.
        if (mMultiSelectionHelper.isMultiSelectMode()) {
            setPendingFinishMultiSelect(true);
        }
    }

    private void startMultiSelectionMode() {
        startMultiSelectionMode(null, -1);
    }

    /**
     * The fragment flag is always set, but the helper start and the entry animation run only when
     * the helper is not yet in multi-select mode; any pending finish is cancelled.
     */
    private void startMultiSelectionMode(@Nullable WebItem allowedApp, int position) {
        mIsMultiSelectMode = true;
        if (!mMultiSelectionHelper.isMultiSelectMode()) {
            mMultiSelectionHelper.start(allowedApp);
            animateMultiSelect(mBlockedAppRecyclerView, position);
        }
        setPendingFinishMultiSelect(false);
    }

    public void onFinishMultiSelect() {
        // Undoes startMultiSelectionMode in this view: menu shown, rows animated back, bottom
        // padding removed.
        mOnListActivityListener.setMenuVisibility(true);
        animateCancelMultiSelect(mBlockedAppRecyclerView);
        mIsMultiSelectMode = false;
        addListBottomMargin(false);
    }

    private void handleItemDragSelected(RecyclerView recyclerView, int position) {
        if (mMultiSelectionHelper.isMultiSelectMode()) {
            // findViewHolderForAdapterPosition returns null for rows that are not laid out; the
            // helper is then updated without toggling a row.
            handleItemClickedOnMultiSelect(recyclerView.findViewHolderForAdapterPosition(position), getAdapter().getItem(position));
        }
    }

    public void onStartMultiSelect() {
        setMenuVisibility(false);
        // Logs the current item count as a status value when multi-select starts.
        SamsungAnalyticsLog.insertStatus(mContext, "0035", mBlockedAppRecyclerView.getAdapter().getItemCount());
    }

    /**
     * itemCount is an item count. Any positive value shows the list, and zero or less shows the
     * empty view and hides the menu.
     */
    public void setNoItemVisibility(int itemCount) {
        if (itemCount > 0) {
            mBlockedAppGuideText.setVisibility(View.VISIBLE);
            mBlockedAppRecyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            mNoItemText.setVisibility(View.GONE);
            mOnListActivityListener.setMenuVisibility(true);
            return;
        }
        mBlockedAppGuideText.setVisibility(View.GONE);
        mBlockedAppRecyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        mNoItemText.setVisibility(View.VISIBLE);
        mOnListActivityListener.setMenuVisibility(false);
        // Runs after the empty view is made visible so its visible rect can be measured.
        calculateEmptyLayout();
    }

    public void showDeleteConfirmDialog(final Set<WebItem> blockedListApps) {
        // Returns early if dialog 57 is already showing, so a second request cannot stack another
        // dialog.
        if (DialogFactory.isDialogVisible(requireActivity().getSupportFragmentManager(), "GeneralDialog", 57)) {
            return;
        }
        if (mListType.equals("app")) {
            SamsungAnalyticsLog.insertEvent("005",
                    "0037");
        } else {
            SamsungAnalyticsLog.insertEvent("043",
                    "0300");
        }
        // The plural message is chosen by the selected count and shows that count, for example 3
        // selected gives the form for 3 with "3" filled in.
        Bundle createDialogBundle = DialogFactory.createDialogBundle(
                57,
                -1,
                null,
                getResources().getQuantityString(R.plurals.plural_app_list_delete_dialog, blockedListApps.size(), blockedListApps.size()),
                R.string.cancel,
                R.string.action_delete
        );
        DialogFactory.show(getParentFragmentManager(),
                "GeneralDialog",
                createDialogBundle,
                (dialog, result) -> {
                    // A null result is logged and nothing is deleted.
                    if (result == null) {
                        AppLog.e(TAG, "onDialogResult bundle is null");
                        return;
                    }
                    int resultCode = result.getInt("result_code");
                    // Only result code -1 deletes the captured set and announces it to TalkBack;
                    // any other code leaves the items as they are.
                    if (resultCode == -1) {
                        mPresenter.deleteReminders(blockedListApps);
                        UiUtils.sendTalkback(getContext(), getContext().getString(R.string.talkback_deleted));
                    }
                });
    }

    /**
     * Connects ListFragmentImpl's drag, start and bottom-bar callbacks to this fragment.
     */
    private ListFragmentImpl.MultiSelectionActionListener mMultiSelectionActionListener = new ListFragmentImpl.MultiSelectionActionListener() {
        public void onHandleItemDragSelected(int position) {
            ManageAppFragment.this.handleItemDragSelected(ManageAppFragment.this.mBlockedAppRecyclerView, position);
        }

        public void onStartMultiSelectionMode() {
            ManageAppFragment.this.startMultiSelectionMode();
        }

        public void onUpdateBottomView() {
            if (mOnListActivityListener != null) {
                // True when at least one item is selected; this value both shows the bottom bar
                // and adds the list padding, and false hides and removes them.
                boolean orientation = mMultiSelectionHelper.getSelectedCount() > 0;
                mOnListActivityListener.showBottomMenuView(orientation, true);
                ManageAppFragment.updateListBottomMargin(ManageAppFragment.this, orientation);
            }
        }
    };

    /**
     * Returns false, so no message is marked as handled.
     */
    @Override
    public boolean handleMessage(@NonNull Message message) {
        return false;
    }

    /**
     * Creates the adapter lazily with stable ids when called before onCreateView has assigned one.
     */
    public ManageAppListAdapter getAdapter() {
        if (mAdapter == null) {
            mAdapter = new ManageAppListAdapter(mContext, this);
            mAdapter.setHasStableIds(true);
        }
        return mAdapter;
    }

    /**
     * The parameter is stored as the list type, so "app" gives the app list and any other string
     * gives the website list.
     */
    public static ManageAppFragment newInstance(String url) {
        ManageAppFragment manageAppFragment = new ManageAppFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT_LIST_TYPE, url);
        manageAppFragment.setArguments(bundle);
        return manageAppFragment;
    }
}
