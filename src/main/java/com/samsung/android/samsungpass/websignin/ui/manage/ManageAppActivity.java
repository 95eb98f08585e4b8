/*
 * Hosts the screen that lists excluded apps or websites, chosen by the "block_list_type" intent
 * extra, and pairs a ManageAppFragment with a ManageAppPresenter that it creates. The delete item
 * in the options menu switches the fragment into multi-selection mode. The activity then slides a
 * select-all checkbox in beside the toolbar with a fade and bounds transition, shows the selected
 * count as the title, and reveals a bottom bar whose delete button calls the presenter. When the
 * support action mode finishes, the saved display options and list title are restored. Click
 * subscriptions live in a CompositeDisposable that onDestroy clears.
 */
package com.samsung.android.samsungpass.websignin.ui.manage;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.ChangeBounds;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.samsungpass.base.common.device.DeviceFeature;
import com.samsung.android.samsungpass.common.activity.SPassLockBaseActivity;
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.util.RxUtils;
import com.samsung.android.samsungpass.common.util.UiUtils;

import com.jakewharton.rxbinding4.view.RxView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import androidx.appcompat.view.ActionMode;

/**
 * Gets list callbacks through OnListActivityListener (title, selected count, select-all state,
 * bottom bar) and handles clicks on the select-all row as a View.OnClickListener.
 */
public class ManageAppActivity extends SPassLockBaseActivity implements OnListActivityListener, View.OnClickListener {

    private AppBarLayout mAppbar;
    private LinearLayout mViewBottomNavigationBar;
    private TextView mBottomDeleteTextView;
    private Toolbar mToolbar;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    /**
     * Saved by startActionMode and restored by onSupportActionModeFinished; null after a restore,
     * so a second finish does not overwrite the title.
     */
    private CharSequence mPreviousTitle = null;
    private int mPreviousDisplayOption = 0;
    private View mSelectAllContainer;
    private CheckBox mSelectAllCheckBox;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Kept apart from the composite so ensureBottomBarComponents can remove the previous delete
     * subscription before adding a new one, leaving only one handler per button.
     */
    private Disposable mDeleteClickDisposable;
    /**
     * Built once in ensureToolbarComponents and reused for every show and hide of the selection
     * toolbar.
     */
    private Transition mToolbarTransition = null;
    ManageAppFragment mManageAppFragment;
    /**
     * "app" selects the apps title and analytics events; any other non-null value is treated as
     * the websites list.
     */
    String mListType;
    Menu mMenu;
    ManageAppPresenter mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        mListType = intent.getStringExtra("block_list_type");

        // for safety, check type
        if (mListType == null) {
            // Finishes before setContentView, so every later method can rely on mListType being
            // non-null.
            finish();
            return;
        }

        setContentView(R.layout.manage_app_act);
        initActionBar();
        // The delete lambda reads mPresenter only when clicked, so wiring the button before the
        // presenter is assigned below is harmless.
        ensureBottomBarComponents();
        mManageAppFragment = (ManageAppFragment) getSupportFragmentManager().findFragmentById(R.id.preset_contentFrame);
        // After recreation the framework restores the fragment into the container; adding one only
        // when none is found avoids stacking a duplicate.
        if (mManageAppFragment == null) {
            mManageAppFragment = ManageAppFragment.newInstance(mListType);
            getSupportFragmentManager().beginTransaction().add(R.id.preset_contentFrame, mManageAppFragment).commit();
        }
        // A new presenter is built on every onCreate, even when the restored fragment is reused,
        // and is handed to that fragment.
        mPresenter = new ManageAppPresenter(getApplicationContext(), mManageAppFragment, mListType);
        mManageAppFragment.setPresenter(mPresenter);
        UiUtils.changeLayoutWidthForTablet(this, findViewById(R.id.container));
        mAppbar = findViewById(R.id.app_bar);
        mAppbar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // The offset equals the total scroll range only when the app bar is fully collapsed
            // (e.g. range 300, offset -300), so go-to-top and the fast scroller are enabled only
            // then; the empty layout is recalculated on every offset change.
            if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                mManageAppFragment.setGotoTopAndFastScroller(Boolean.TRUE);
            } else {
                mManageAppFragment.setGotoTopAndFastScroller(Boolean.FALSE);
            }
            mManageAppFragment.calculateEmptyLayout();
        });
    }

    private void initActionBar() {
        mCollapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        mToolbar = findViewById(R.id.toolbar);
        int title = mListType.equals("app") ?
                R.string.websignin_excluded_apps_title : R.string.excluded_websites;
        mCollapsingToolbarLayout.setTitle(getResources().getString(title));
        mToolbar.setTitle(getResources().getString(title));
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final View view = findViewById(R.id.container);
        // Reapplies the tablet width limit, since the available width can change with the new
        // configuration.
        UiUtils.changeLayoutWidthForTablet(this, view);
    }

    @Override
    public void onResume() {
        // Refreshes the list and requests a menu rebuild before the base class resumes.
        mManageAppFragment.getAdapter().notifyDataSetChanged();
        invalidateOptionsMenu();
        // When the referrer's host equals the autofill package name, the locked-screen flag is
        // cleared before the base onResume runs.
        if (getReferrer() != null && (DeviceFeature.getAutofillPackageName().equals(getReferrer().getHost()))) {
            SPassActivityManager.forceLockedScreen(false);
        }
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_delete_app_list, menu);
        mMenu = menu;
        // Hides delete on an empty list; the fragment restores its saved state only here, once
        // mMenu exists for it to update.
        setMenuVisibility(mManageAppFragment.getBlockedListedItemCount() != 0);
        mManageAppFragment.onRestoreInstanceState();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Delete appears only when there is at least one item and selection mode is not already
        // active.
        menu.findItem(R.id.list_action_delete).setVisible(
                mManageAppFragment.getBlockedListedItemCount() > 0
                        && !mManageAppFragment.mMultiSelectionHelper.isMultiSelectMode());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        // Does nothing until onCreateOptionsMenu has stored the menu.
        if (mMenu != null) {
            mMenu.findItem(R.id.list_action_delete).setVisible(visible);
        }
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            int res;
            if (mListType.equals("app")) {
                res = R.string.websignin_excluded_apps_title;
            } else {
                res = R.string.excluded_websites;
            }
            // Saves the list title from resources rather than the current toolbar title, which may
            // already show a count.
            mPreviousTitle = getResources().getString(res);
            mPreviousDisplayOption = actionBar.getDisplayOptions();
            // Keeps only the title flag, dropping home-as-up while selecting.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE);
        }

        if (mSelectAllCheckBox != null) {
            mSelectAllCheckBox.setChecked(false);
            // Skips the checkbox animation so the box appears unchecked at once.
            mSelectAllCheckBox.jumpDrawablesToCurrentState();
        }
        showMultiSelectionToolbar(true);
        return startSupportActionMode(callback);
    }

    @Override
    public void onSupportActionModeFinished(@NonNull ActionMode mode) {
        super.onSupportActionModeFinished(mode);
        // Reverses the toolbar change and hides the bottom bar; the second argument is passed
        // through to animateShowingBottomBar.
        showMultiSelectionToolbar(false);
        showBottomMenuView(false, true);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(mPreviousDisplayOption);
        }

        if (!TextUtils.isEmpty(mPreviousTitle)) {
            updateTitle(mPreviousTitle);
            mPreviousTitle = null;
        }
        mMenu.findItem(R.id.list_action_delete).setVisible(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCompositeDisposable.clear();
    }

    @Override
    public void updateTitle(CharSequence title) {
        mToolbar.setTitle(title);
        mCollapsingToolbarLayout.setTitle(title);
    }

    @Override
    public void showBottomMenuView(boolean isVisibleBtmbar, boolean isAnimated) {
        animateShowingBottomBar(isVisibleBtmbar, isAnimated);
    }

    @Override
    public void inflateMenu(int menuId) {
        // The menu id is ignored; only the bottom bar is rewired.
        ensureBottomBarComponents();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();

        if (itemId == android.R.id.home) {
            if (mListType.equals("app")) {
                SamsungAnalyticsLog.insertEvent("005", "0031");
            } else {
                SamsungAnalyticsLog.insertEvent("043", "0292");
            }
            finish();
        } else if (itemId == R.id.list_action_delete) {
            if (mListType.equals("app")) {
                SamsungAnalyticsLog.insertEvent("005", "0032");
            } else {
                SamsungAnalyticsLog.insertEvent("043", "0293");
            }
            // Starts selection mode. With exactly one item (count 1) everything is selected at
            // once, and the select-all views are created before the delete item is hidden.
            mManageAppFragment.startMultiSelectionModeByMenu();
            if (mManageAppFragment.getBlockedListedItemCount() == 1) {
                mManageAppFragment.mMultiSelectionHelper.handleSelectAllClicked(true);
            }
            ensureToolbarComponents();
            item.setVisible(false);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void updateSelectedCount(int selectedCount) {
        ensureToolbarComponents();
        // selectedCount picks the plural form and fills the format argument, e.g. 3 gives the
        // plural form formatted with 3; the delete menu item is then hidden.
        updateTitleInternal(getResources().getQuantityString(R.plurals.plural_app_list_item_selected,
                selectedCount, selectedCount));
        setMenuVisibility(false);
    }

    private void updateTitleInternal(CharSequence title) {
        mToolbar.setTitle(title);
        // Unlike updateTitle, the toolbar background is also made transparent.
        mToolbar.setBackgroundColor(Color.TRANSPARENT);
        mCollapsingToolbarLayout.setTitle(title);
    }

    private void ensureToolbarComponents() {
        // Inflates the select-all stub only once, guarded by the null container; the accessibility
        // delegate adds a click action labelled "All" to the row.
        if (mSelectAllContainer == null) {
            ConstraintLayout stub = (ConstraintLayout) ((ViewStub) findViewById(R.id.viewstub_select_all)).inflate();
            if (stub == null) {
                return;
            }
            mSelectAllContainer = findViewById(R.id.select_all_container);
            mSelectAllCheckBox = mSelectAllContainer.findViewById(R.id.select_all_checkbox);
            mSelectAllContainer.setOnClickListener(this);
            mSelectAllContainer.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.addAction(new AccessibilityNodeInfo.AccessibilityAction(
                            AccessibilityNodeInfo.ACTION_CLICK, "All")
                    );
                }
            });
        }
        // Fades the select-all row and animates the toolbar bounds together, each over 400 ms with
        // the same interpolator.
        if (mToolbarTransition == null) {
            final Transition fadeTransition = new Fade()
                    .addTarget(mSelectAllContainer)
                    .setDuration(400L)
                    .setInterpolator(ManageAppItemViewHolder.SINE_IN_OUT_90);
            final Transition changeBoundsTransition = new ChangeBounds()
                    .addTarget(mToolbar)
                    .setDuration(400L)
                    .setInterpolator(ManageAppItemViewHolder.SINE_IN_OUT_90);
            mToolbarTransition = new TransitionSet()
                    .addTransition(changeBoundsTransition)
                    .addTransition(fadeTransition)
                    .setOrdering(TransitionSet.ORDERING_TOGETHER);
        }
    }

    private void updateToolbarInset(boolean inMultiSelection) {
        int start = getResources().getDimensionPixelOffset(inMultiSelection ?
                R.dimen.list_card_multi_selection_toolbar_inset_start : R.dimen.list_card_toolbar_inset_start);
        // Sets the inset only when it differs, sparing an extra layout pass.
        if (mToolbar.getContentInsetStart() != start) {
            mToolbar.setContentInsetsRelative(start, 0);
        }
    }

    private void updateToolbarConstraints(boolean inMultiSelection) {
        if (mToolbar.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams toolbarLayoutParams = (ConstraintLayout.LayoutParams) mToolbar.getLayoutParams();
            if (inMultiSelection) {
                // In selection mode the toolbar starts at the end of the select-all container;
                // otherwise it starts at the parent (0 is ConstraintLayout.LayoutParams.PARENT_ID,
                // -1 is UNSET).
                toolbarLayoutParams.startToStart = -1;
                toolbarLayoutParams.startToEnd = mSelectAllContainer.getId();
            } else {
                toolbarLayoutParams.startToStart = 0;
                toolbarLayoutParams.startToEnd = -1;
            }
            mToolbar.setLayoutParams(toolbarLayoutParams);
        }
    }

    private void showMultiSelectionToolbar(boolean show) {
        ensureToolbarComponents();
        updateToolbarConstraints(show);
        updateToolbarInset(show);
        // beginDelayedTransition records the bounds before the next layout pass, so both the
        // pending constraint change and the visibility change below are animated.
        TransitionManager.beginDelayedTransition((ViewGroup) findViewById(R.id.toolbar_parent), mToolbarTransition);
        mSelectAllContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSelectAllChecked(boolean checked) {
        // Logs the checked state under the event for the current list type.
        if (mListType.equals("app")) {
            SamsungAnalyticsLog.insertEvent("005", "0034", checked);
        } else {
            SamsungAnalyticsLog.insertEvent("044", "0299", checked);
        }

        ensureToolbarComponents();
        if (checked) {
            mBottomDeleteTextView.setText(R.string.action_delete_all);
        } else {
            // When unchecked, the label goes back to "delete" only while some items remain
            // selected; with zero selected it keeps its previous text.
            if (mManageAppFragment.mMultiSelectionHelper.getSelectedCount() != 0) {
                mBottomDeleteTextView.setText(R.string.action_delete);
            }
        }
        // The checkbox is updated on a later pass and only if its state differs, so a call that
        // came from the checkbox itself changes nothing.
        mSelectAllCheckBox.post(() -> {
            if (mSelectAllCheckBox.isChecked() != checked) {
                mSelectAllCheckBox.setChecked(checked);
            }
        });
    }

    /**
     * Runs on every call: finds the views again, hides the edit item and swaps the delete
     * subscription for a fresh one.
     */
    private void ensureBottomBarComponents() {
        mViewBottomNavigationBar = findViewById(R.id.bottom_bar_view);
        LinearLayout actionEdit = findViewById(R.id.action_edit);
        actionEdit.setVisibility(View.GONE);
        LinearLayout deleteBtmBarItem = findViewById(R.id.action_delete);
        mBottomDeleteTextView = findViewById(R.id.action_delete_textview);
        mBottomDeleteTextView.semSetButtonShapeEnabled(true);
        if (deleteBtmBarItem != null) {
            if (mDeleteClickDisposable != null) {
                mCompositeDisposable.remove(mDeleteClickDisposable);
            }
            // Clicks pass through RxUtils.preventContinueClickEvent(300L) before the presenter is
            // asked to delete.
            mDeleteClickDisposable = RxView.clicks(deleteBtmBarItem)
                    .compose(RxUtils.preventContinueClickEvent(300L))
                    .subscribe(voidValue -> mPresenter.requestDeleteReminders());
            mCompositeDisposable.add(mDeleteClickDisposable);
            deleteBtmBarItem.requestFocus();
        }
    }

    public void animateShowingBottomBar(boolean showing, boolean isUpdate) {
        final View contentView = findViewById(R.id.preset_contentFrame);
        ensureBottomBarComponents();
        // When showing, the content gets a margin equal to the bottom bar height so the bar does
        // not cover the list; the hide branch sets no margin here.
        if (showing) {
            ListAnimatorUtils.showBottomBar(mViewBottomNavigationBar, contentView, isUpdate);
            ListAnimatorUtils.updateLayoutMargin(contentView,
                    getResources().getDimensionPixelOffset(R.dimen.list_bottom_bar_height));
        } else {
            ListAnimatorUtils.hideBottomBar(mViewBottomNavigationBar, contentView, isUpdate);
        }
    }

    @Override
    public void onClick(View v) {
        // Both reads happen before setChecked, so the fragment and the checkbox get the same
        // flipped value.
        mManageAppFragment.performSelectAllClicked(!mSelectAllCheckBox.isChecked());
        mSelectAllCheckBox.setChecked(!mSelectAllCheckBox.isChecked());
    }
}
