/*
 * Binds one autofill form entry to a list row and turns row gestures into navigation or
 * multi-select actions. setAutoFill stores the entry's id, and onClick later packs it into the
 * intent for the detail screen chosen by the row's view type. startMultiSelect and
 * finishMultiSelect switch a mode flag, the checkbox's visibility and the background, and share
 * one lazily built transition. While the flag is set, clicks go to the OnViewHolderListener
 * instead of opening screens. Touch and long-press events go to the same listener, and rows of
 * view types 11 and 12 are kept out of both long-press and multi-select.
 */
package com.samsung.android.samsungpass.websignin.ui.privateinfo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.transition.ChangeBounds;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.util.ClassAccessHelper;
import com.samsung.android.samsungpass.databinding.AdapterItemAutofillFormListBinding;
import com.samsung.android.samsungpass.websignin.model.AutoFillFormCardItem;
import com.samsung.android.samsungpass.websignin.model.AutoFillFormItem;
import com.samsung.android.samsungpass.websignin.model.AutoFillFormNoteItem;
import com.samsung.android.samsungpass.websignin.model.AutoFillFormUPIItem;
import com.samsung.android.samsungpass.websignin.samsungpayupi.SamsungPayUPIManager;
import com.samsung.android.samsungpass.websignin.ui.common.MultiSelectable;
import com.samsung.android.samsungpass.websignin.ui.common.OnViewHolderListener;

import interpolator.SineInOut90Interpolator;

public class AutoFillFormViewItemHolder extends RecyclerView.ViewHolder implements MultiSelectable, View.OnLongClickListener, View.OnTouchListener, View.OnClickListener {
    private static final String TAG = AutoFillFormViewItemHolder.class.getSimpleName();
    /**
     * The checkbox fade lasts 300 ms and the 400 ms bounds change lasts longer, and both start
     * together, so the checkbox settles before the row finishes resizing.
     */
    static final long ANIM_DURATION_CHECKBOX_FADE = 300;
    public static final long ANIM_DURATION_SELECT_MODE = 400;
    AdapterItemAutofillFormListBinding mBinding;
    /**
     * Id of the bound entry, set by setAutoFill or setId and read by onClick to build detail
     * intents.
     */
    private long mItemId;
    OnViewHolderListener mOnViewHolderListener;
    /**
     * True only between startMultiSelect and finishMultiSelect on this holder; rows of type 11 and
     * 12 never set it.
     */
    private boolean isMultiSelectionMode = false;
    /**
     * Built on the first animated mode change by ensureTransition and reused afterwards.
     */
    private Transition mMultiSelectionTransition = null;
    View mDivider;
    CheckBox mCheckBox;

    public static Interpolator SINE_IN_OUT_90 = new SineInOut90Interpolator();

    TextView listValue;

    /**
     * Used only by the type 12 click path, which passes the refreshed UPI row to updateUPIButton.
     */
    private AdapterNotifyDataSetChanged mAdapter;

    public AutoFillFormViewItemHolder(AdapterItemAutofillFormListBinding binding, OnViewHolderListener listener, AutoFillFormRecyclerViewAdapter adapter) {
        super(binding.getRoot());
        mAdapter = adapter;
        mBinding = binding;
        // Measures the root at its natural size with no parent limits, before any data is bound.
        mBinding.getRoot().measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);

        mDivider = mBinding.autofillFormListItemDivider;
        listValue = mBinding.autofillFormListValue;
        mCheckBox = mBinding.webListCheckbox;
        mOnViewHolderListener = listener;
        // The holder itself listens for clicks, long clicks and touches on the whole row.
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
        itemView.setOnTouchListener(this);
    }


    private void ensureTransition() {
        // Created once per holder; both animated mode changes call this before
        // beginDelayedTransition.
        if (mMultiSelectionTransition == null) {
            Transition itemTransition = new ChangeBounds().setDuration(ANIM_DURATION_SELECT_MODE).setInterpolator(SINE_IN_OUT_90);
            Transition chkTransition = new Fade().addTarget(mCheckBox)
                    .setDuration(ANIM_DURATION_CHECKBOX_FADE)
                    .setInterpolator(SINE_IN_OUT_90);
            mMultiSelectionTransition = new TransitionSet()
                    .addTransition(itemTransition)
                    .addTransition(chkTransition)
                    .setOrdering(TransitionSet.ORDERING_TOGETHER);
        }
    }

    public void changeBackground(boolean check) {
        if (check) {
            itemView.setBackgroundResource(R.color.multiselected_list_background);
            // Keeps only the night bits of uiMode. Drawable alpha runs from 0 to 255, so 20 is
            // about 8 percent and 51 is exactly 20 percent opacity. Any night value other than NO
            // or YES leaves the alpha as setBackgroundResource set it.
            int nightMode = itemView.getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK;
            switch (nightMode) {
                case Configuration.UI_MODE_NIGHT_NO:
                    itemView.getBackground().setAlpha(20);
                    break;
                case Configuration.UI_MODE_NIGHT_YES:
                    itemView.getBackground().setAlpha(51);
                    break;
            }
        } else {
            itemView.setBackgroundResource(R.color.list_item_background_color);
        }
    }
    /**
     * Same disabled color that startMultiSelect applies to rows of type 11 and 12.
     */
    public void changeUPIBackground() {
        itemView.setBackgroundResource(R.color.upi_disable_color);
    }

    @Override
    public void finishMultiSelect(boolean animate) {
        isMultiSelectionMode = false;
        // beginDelayedTransition must run before the visibility change below so the transition
        // captures the old layout and animates to the new one; without animate the change happens
        // at once.
        if (animate) {
            ensureTransition();
            TransitionManager.beginDelayedTransition((ViewGroup) itemView, mMultiSelectionTransition);
        }
        mCheckBox.setVisibility(View.GONE);
        mCheckBox.setChecked(false);
        // Skips the checkbox's own state animation, so a later startMultiSelect shows it unchecked
        // at once.
        mCheckBox.jumpDrawablesToCurrentState();

        // Sets the same color changeBackground(false) would set.
        itemView.setBackgroundResource(R.color.list_item_background_color);

    }

    public long getId() {
        return mItemId;
    }

    @Override
    public boolean isChecked() {
        return mCheckBox.isChecked();
    }

    @Override
    public void onClick(View view) {

        // In multi-select mode every tap goes to the listener and no screen is opened.
        if(mOnViewHolderListener != null && isMultiSelectionMode) {
            mOnViewHolderListener.onViewHolderClick(this, view);
            return;
        }

        Intent intent = new Intent();
        Context context = view.getContext();
        int viewType = getItemViewType();
        AppLog.i(TAG, "onClick - viewType" + viewType);
        // Each case fills the shared intent that is started at the end. Cases 2, 3 and 8 differ in
        // how the id is passed: as a raw long under "itemID" for the address activity class, or
        // wrapped in a detail item under "detail_item".
        switch (viewType) {
            case 2:
                intent.putExtra("view_mode", 1); // ViewMode.VIEW
                intent.putExtra("itemID", mItemId);
                intent.setClass(context, ClassAccessHelper.getAddressActivityClass());
                break;
            case 3:
                intent.putExtra("view_mode", 1); // ViewMode.VIEW
                intent.putExtra("detail_item", new AutoFillFormCardItem(mItemId));
                intent.setClass(context, ClassAccessHelper.getCardActivityClass());
                break;
            case 8:
                intent.putExtra("view_mode", 1); // ViewMode.VIEW
                intent.putExtra("detail_item", new AutoFillFormNoteItem(mItemId));
                intent.setClass(context, ClassAccessHelper.getNoteActivityClass());
                break;
            case 11:
                // Opens AutoFillFormSamsungPayActivity only when the listener exists and reports
                // no multi-selection. This check matters because startMultiSelect never sets this
                // holder's own flag for type 11.
                if (mOnViewHolderListener != null && !mOnViewHolderListener.isMultiSelection()) {
                    intent.putExtra("detail_item", new AutoFillFormUPIItem());
                    intent.setClass(context, AutoFillFormSamsungPayActivity.class);
                }
                break;
            case 12:

                if (mOnViewHolderListener != null && !mOnViewHolderListener.isMultiSelection()) {
                    // Refreshes the VPA status with false before reading the UPI address from
                    // SamsungPayUPIManager.
                    SamsungPayUPIManager.getInstance().updateVPAStatus(false);
                    String vpaAddress = SamsungPayUPIManager.getUPI();
                    // A non-empty address is saved under the preference key. It is then shown by
                    // rebuilding the row as a type 11 item with id -5 and handing that item to the
                    // adapter's updateUPIButton.
                    if (!TextUtils.isEmpty(vpaAddress)) {

                        SPassPref.set("key_41_string__upi_address", vpaAddress);
                        AutoFillFormItem mItem = new AutoFillFormItem(
                                -5L,
                                SamsungPassApplicationContext.getApplicationContext().getString(R.string.upi_payment_address),
                                vpaAddress,
                                11);
                        mAdapter.updateUPIButton(mItem);
                    } else {
                        // With no address, the manager's deep link is launched instead; the return
                        // below keeps the shared startActivity at the end from running a second
                        // time.
                        intent.setData(Uri.parse(SamsungPayUPIManager.getDeepLink()));
                        try {
                            AppLog.i(TAG, "start spay.");
                            context.startActivity(intent);
                            // Reached only after startActivity succeeds; if the target is missing,
                            // the failure is logged and this call is skipped.
                            SPassActivityManager.forceLockedScreen(true);
                        } catch (ActivityNotFoundException e) {
                            AppLog.e(TAG, "Activity don't exist");
                        }
                        return;
                    }

                }
                break;
            default:
                break;
        }

        // Shared launch for every path that did not return early; a missing target activity is
        // logged instead of crashing.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppLog.e(TAG, "Activity don't exist");
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // A negative adapter position, such as NO_POSITION while the row is being removed, means
        // the row has no current item, so the long press is not consumed.
        if (getAdapterPosition() < 0) {
            return false;
        }
        // Rows of types 11 and 12 cannot enter multi-select by long press.
        if (getItemViewType() == 11 || getItemViewType() == 12)
            return false;

        if (mOnViewHolderListener != null) {
            return mOnViewHolderListener.onViewHolderLongClick(this, v);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event is forwarded, and returning false leaves it unconsumed, so the row's click
        // and long-click listeners still fire.
        if (mOnViewHolderListener != null) {
            mOnViewHolderListener.onUpdateViewHolderTouchState(this, event);
        }

        return false;
    }

    public void setAutoFill(AutoFillFormItem item) {
        mBinding.setAutoFill(item);
        // The id is kept in its own field because onClick builds intents from it, not from the
        // bound item.
        mItemId = item.getId();

        // Whether the value view is shown depends on whether the item's title is empty, not on its
        // value.
        if (TextUtils.isEmpty(item.getTextTitle())) {
            listValue.setVisibility(View.GONE);
        } else {
            listValue.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        mCheckBox.setChecked(checked);
        // The background follows the new check state; see changeBackground.
        changeBackground(checked);
        // A visible divider is moved to the end of its parent's child order, so it draws over its
        // siblings after the background change.
        if(mDivider.getVisibility() == View.VISIBLE) {
            mDivider.bringToFront();
        }
    }

    public void setId(long itemId){
        mItemId = itemId;
    }

    @Override
    public void startMultiSelect(boolean animate, boolean initialChkState) {

        // Rows of type 12 and 11 get only the disabled color and return early, so they get no
        // checkbox, no mode flag and no selection background.
        if (getItemViewType() == 12 ||
        getItemViewType() == 11) {
            itemView.setBackgroundResource(R.color.upi_disable_color);

            return;
        }

        // The checkbox is touched only when its state differs, and jumpDrawablesToCurrentState
        // makes the restored state show without animating.
        if (mCheckBox.isChecked() != initialChkState) {
            mCheckBox.setChecked(initialChkState);
            mCheckBox.jumpDrawablesToCurrentState();
        }
        changeBackground(initialChkState);
        isMultiSelectionMode = true;
        if (animate) {
            ensureTransition();
            TransitionManager.beginDelayedTransition((ViewGroup) itemView, mMultiSelectionTransition);
        }
        mCheckBox.setVisibility(View.VISIBLE);
        // Clears any pressed highlight on the row as the mode starts.
        itemView.setPressed(false);

    }

    @Override
    public void toggle() {
        // Goes through setChecked so the background and divider follow the new state.
        setChecked(!isChecked());
    }
}
