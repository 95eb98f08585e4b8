/*
 * Binds the list row that offers adding a card and shows the Samsung Pay UPI payment address in
 * one of three states. The constructor wires the views and then calls update. Update runs setView,
 * which reads the address from SamsungPayUPIManager into mUPI and lays out the row. It then
 * attaches a click listener that branches on that same field. A null address hides the UPI row, an
 * empty one shows a plus icon with a prompt, and a non-empty one shows the address and stores it
 * in SPassPref.
 */
package com.samsung.android.samsungpass.websignin.ui.privateinfo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.analytics.SamsungAnalyticsLog;
import com.samsung.android.samsungpass.base.common.utils.PackageUtil;
import com.samsung.android.samsungpass.common.DataBindingAdapter;
import com.samsung.android.samsungpass.common.activitymanager.SPassActivityManager;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.util.ClassAccessHelper;
import com.samsung.android.samsungpass.common.util.VoiceAssistantStrGenerator;
import com.samsung.android.samsungpass.websignin.model.AutoFillFormUPIItem;
import com.samsung.android.samsungpass.websignin.samsungpayupi.SamsungPayUPIManager;

public class AutoFillFormAddItemHolder extends AutoFillFormEmptyItemHolder {
    private static final String TAG = AutoFillFormAddItemHolder.class.getSimpleName();
    View addButton;
    TextView addButtonText;
    View mUpiView;
    TextView mUpiText;
    TextView mUpiSubtext;
    AppCompatImageView mUpiImage;
    /**
     * Last address read from SamsungPayUPIManager, and the value the click listener branches on,
     * so it must match what setView last drew; it starts empty and becomes null when the manager
     * returns null.
     */
    String mUPI = "";
    TextView mUpiDescription;
    CardView mUpiDescriptionHolder;
    /**
     * Caller-assigned id returned by getId; it stays 0 until setId is called.
     */
    private long mItemId;
    /**
     * Set from the adapter passed to the constructor, which therefore implements this callback
     * interface.
     */
    AdapterNotifyDataSetChanged mAdapter;

    /**
     * Every child view is looked up before update runs, since setView and the click listener
     * dereference them; the UPI text and image views are searched under mUpiView rather than the
     * whole row.
     */
    public AutoFillFormAddItemHolder(View itemView, AutoFillFormRecyclerViewAdapter adapter) {
        super(itemView);
        mAdapter = adapter;
        addButton = itemView.findViewById(R.id.dashboard_list_add_button);
        addButtonText = itemView.findViewById(R.id.dashboard_add_button_text);
        addButton.setContentDescription(VoiceAssistantStrGenerator.getButtonDescriptionForTalkback(
                R.string.button_add_card));
        mUpiView = itemView.findViewById(R.id.upi_item);
        mUpiText = mUpiView.findViewById(R.id.upi_text);
        mUpiSubtext = mUpiView.findViewById(R.id.upi_subtext);
        mUpiImage = mUpiView.findViewById(R.id.upi_item_image);
        mUpiDescription = itemView.findViewById(R.id.card_description_upi);
        // The description card starts with the no-payment text, but setView hides it in both
        // non-null address states; when the address is null its visibility is left untouched.
        mUpiDescription.setText(R.string.no_payment);
        mUpiDescriptionHolder = itemView.findViewById(R.id.cardView);
        update();

        // Opens the card OCR screen in view mode 0 and logs an analytics event; if no activity
        // resolves, the failure is only logged and the tap does nothing.
        addButton.setOnClickListener(v -> {
            Intent intent = new Intent();
            Context ct = v.getContext();
            intent.putExtra("view_mode", 0);
            intent.setClass(ct, ClassAccessHelper.getOCRActivityClass());
            SamsungAnalyticsLog.insertEvent("012", "0068");
            try {
                ct.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                AppLog.d(TAG, "Activity don't exist");
            }
        });
    }

    /**
     * Glide is given the application context, so the request is not bound to this row's activity
     * lifecycle; the Samsung Pay icon is shown as a placeholder while the app icon loads.
     */
    private void setIcon() {
        Glide.with(SamsungPassApplicationContext.getApplicationContext())
                .load(DataBindingAdapter.APP_ICON_LINK)
                .placeholder(PackageUtil.getSamsungPayIcon())
                .into(mUpiImage);
        mUpiImage.setColorFilter(
                ContextCompat.getColor(
                        mUpiImage.getContext(),
                        R.color.autofill_item_icon_tint_color), PorterDuff.Mode.DST);
    }


    /**
     * Re-reads the address and picks a state. Null hides the whole UPI row. Empty shows the plus
     * icon and the manager's sub-text and hides the description card. Anything else shows the
     * address as sub-text, loads the app icon and saves the address to SPassPref. For example, an
     * address of abc@bank lands in the third branch and is both displayed and persisted.
     */
    private void setView() {
        mUPI = SamsungPayUPIManager.getUPI();
        if (mUPI == null) {
            mUpiView.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(mUPI)) {
                mUpiView.setVisibility(View.VISIBLE);
                mUpiText.setVisibility(View.VISIBLE);
                mUpiSubtext.setVisibility(View.VISIBLE);
                mUpiImage.setImageResource(R.drawable.upi_list_plus_icon);
                mUpiImage.setVisibility(View.VISIBLE);
                mUpiDescriptionHolder.setVisibility(View.GONE);
                mUpiText.setText(SamsungPassApplicationContext.getApplicationContext()
                        .getString(R.string.upi_payment_address));
                mUpiSubtext.setText(SamsungPayUPIManager.getUPISubText());
                // Both visible states indent the title and sub-text by the same left padding, and
                // the title's bottom padding is zeroed so it sits directly above the sub-text.
                mUpiText.setPadding(SamsungPassApplicationContext.getApplicationContext().getResources()
                                .getDimensionPixelOffset(R.dimen.verifier_dialog_fingerprint_bottom_margin),
                        mUpiText.getPaddingTop(),
                        mUpiText.getPaddingRight(),
                        0);
                mUpiSubtext.setPadding(SamsungPassApplicationContext.getApplicationContext().getResources()
                                .getDimensionPixelOffset(R.dimen.verifier_dialog_fingerprint_bottom_margin),
                        mUpiSubtext.getPaddingTop(),
                        mUpiSubtext.getPaddingRight(),
                        mUpiSubtext.getPaddingBottom());
            } else {
                mUpiView.setVisibility(View.VISIBLE);
                mUpiText.setVisibility(View.VISIBLE);
                mUpiSubtext.setVisibility(View.VISIBLE);
                mUpiImage.setVisibility(View.VISIBLE);
                mUpiDescriptionHolder.setVisibility(View.GONE);
                mUpiText.setText(SamsungPassApplicationContext.getApplicationContext()
                        .getString(R.string.upi_payment_address));
                mUpiSubtext.setText(mUPI);
                mUpiText.setPadding(SamsungPassApplicationContext.getApplicationContext().getResources()
                                .getDimensionPixelOffset(R.dimen.verifier_dialog_fingerprint_bottom_margin),
                        mUpiText.getPaddingTop(),
                        mUpiText.getPaddingRight(),
                        0);
                mUpiSubtext.setPadding(SamsungPassApplicationContext.getApplicationContext().getResources()
                                .getDimensionPixelOffset(R.dimen.verifier_dialog_fingerprint_bottom_margin),
                        mUpiSubtext.getPaddingTop(),
                        mUpiSubtext.getPaddingRight(),
                        mUpiSubtext.getPaddingBottom());
                setIcon();
                SPassPref.set("key_41_string__upi_address", mUPI);
            }
        }

    }

    public long getId() {
        return mItemId;
    }

    public void setId(long itemId) {
        mItemId = itemId;
    }


    /**
     * Rebinds the row by re-running setView and setting a new click listener, which replaces the
     * previous one, so repeated calls do not stack handlers.
     */
    public void update() {
        AppLog.i(TAG, "update");
        setView();
        mUpiView.setOnClickListener(v -> {
            if (TextUtils.isEmpty(mUPI)) {
                // No address yet: refresh it, then show it or open Samsung Pay to register one
                Intent intent = new Intent();
                Context context = v.getContext();
                // The address is refreshed and then read again at once; if it is already
                // non-empty, the row is redrawn in place and the user stays on this screen.
                SamsungPayUPIManager.getInstance().updateVPAStatus(false);
                mUPI = SamsungPayUPIManager.getUPI();
                if (!TextUtils.isEmpty(mUPI)) {
                    // Mirrors the non-empty branch of setView, except that mUpiView's visibility
                    // is not set, because the row must already be visible to be tapped.
                    SPassPref.set("key_41_string__upi_address", mUPI);
                    mUpiText.setText(SamsungPassApplicationContext.getApplicationContext()
                            .getString(R.string.upi_payment_address));
                    mUpiSubtext.setText(mUPI);
                    mUpiText.setVisibility(View.VISIBLE);
                    mUpiImage.setVisibility(View.VISIBLE);
                    mUpiSubtext.setVisibility(View.VISIBLE);
                    mUpiDescriptionHolder.setVisibility(View.GONE);
                    mUpiText.setPadding(SamsungPassApplicationContext.getApplicationContext().getResources()
                                    .getDimensionPixelOffset(R.dimen.verifier_dialog_fingerprint_bottom_margin),
                            mUpiText.getPaddingTop(),
                            mUpiText.getPaddingRight(),
                            0);
                    mUpiSubtext.setPadding(SamsungPassApplicationContext.getApplicationContext().getResources()
                                    .getDimensionPixelOffset(R.dimen.verifier_dialog_fingerprint_bottom_margin),
                            mUpiSubtext.getPaddingTop(),
                            mUpiSubtext.getPaddingRight(),
                            mUpiSubtext.getPaddingBottom());
                    setIcon();
                } else {
                    // Still empty after the refresh, so the manager's deep link is opened with an
                    // implicit intent.
                    intent.setData(Uri.parse(SamsungPayUPIManager.getDeepLink()));
                    try {
                        context.startActivity(intent);
                        // Reached only if startActivity did not throw, so a failed launch leaves
                        // the locked-screen flag unchanged.
                        SPassActivityManager.forceLockedScreen(true);
                    } catch (ActivityNotFoundException e) {
                        AppLog.e(TAG, "Activity don't exist");
                    }
                }
            } else {
                Intent intent = new Intent();
                Context context = v.getContext();
                // The detail screen receives a newly constructed item; nothing from mUPI is copied
                // into it here.
                AutoFillFormUPIItem item = new AutoFillFormUPIItem();
                intent.putExtra("detail_item", item);
                intent.setClass(context, AutoFillFormSamsungPayActivity.class);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    AppLog.e(TAG, "Activity don't exist");
                }
            }
        });
    }
}
