/*
 * Shows a multiple-choice list built from "label:id" strings and returns the IDs of the entries
 * left checked. onCreateDialog splits each entry into a label for display and an ID kept in the
 * messageId field, starts every entry checked, and sets mSelectedCount to the list size. The
 * multi-choice listener keeps mChecked and the count current and enables the positive button only
 * while at least one entry is checked. On any button, onClick nulls the IDs of unchecked entries,
 * writes them over "message_string" in the arguments Bundle and passes that Bundle to the
 * listener.
 */
package com.samsung.android.samsungpass.common.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.preference.Preference;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.util.AnchorDialogUtils;
import com.samsung.android.samsungpass.common.util.FeaturedString;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

public class MultiSelectionListDialog extends DialogFragment implements DialogInterface.OnClickListener, DialogListenerSettable, InitialisableDialog {

    private static final String SEPERATOR = ":";

    /**
     * The listener is set through DialogListenerSettable and kept only in a field, so a recreated
     * instance has none. InitialisableDialog.onCreate dismisses such an instance.
     */
    public static DialogFragment newInstance(Bundle bundle, DialogFactory.DialogResultListener listener) {
        DialogFragment fragment = new MultiSelectionListDialog();
        fragment.setArguments(bundle);
        ((DialogListenerSettable)fragment).setListener(listener);
        return fragment;
    }
    private AlertDialog mAlertDialog;
    /**
     * Holds one ID per list entry, null where the entry had no separator. onClick also sets the
     * slots of unchecked entries to null.
     */
    private ArrayList<String> messageId;
    /**
     * Created by checkList during onCreateDialog and shared with the multi-choice listener, which
     * writes each toggle into it.
     */
    private boolean[] mChecked;
    private DialogFactory.DialogResultListener mListener;
    private View mDialogAnchorView;
    private Preference mPrefDialogAnchorView;
    /**
     * Counts the checked entries. It starts at the list size because every entry starts checked.
     */
    private int mSelectedCount;

    /**
     * Calls the builder setter only when the predicate accepts the value, so a title ID of -1, for
     * example, is skipped.
     */
    private <T> void initialiseOnExpression(Predicate<T> expression, Consumer<T> builder, T param) {
        if (expression.test(param)) {
            builder.accept(param);
        }
    }

    private <T, U> void initialiseOnExpression(Predicate<T> expression, BiConsumer<T, U> builder, T param, U param2) {
        if (expression.test(param)) {
            builder.accept(param, param2);
        }
    }

    /**
     * Every entry starts checked, which matches mSelectedCount being set to the list size.
     */
    private boolean[] checkList(int listSize) {
        mChecked = new boolean[listSize];
        for (int index = 0; index < listSize; index++) {
            mChecked[index] = true;
        }
        return mChecked;
    }

    /**
     * Copies the first listSize items into an array for setMultiChoiceItems. Each item must be a
     * String, or the cast fails.
     */
    private CharSequence[] entries(List<? extends CharSequence> stringArray, int  listSize) {
        String[] CharSequences = new String[listSize];
        for (int index = 0; index < listSize; index++) {
            CharSequences[index] = (String) stringArray.get(index);
        }
        return (CharSequence[])CharSequences;
    }

    /**
     * Builds the items array with arrayFunction and the checked array with listFunction, then
     * hands both, together with param2, to the builder. Here those are entries, checkList and the
     * click listener, so for three entries the dialog gets three labels, all checked.
     */
    private <T, U, V, W, Array>void initialiseMultiChoice(Predicate<T> expression, TriConsumer<Array , U, W> builder, T param, BiFunction<T, V, Array> arrayFunction, Function <V, U> listFunction, V arrayParameter, W param2) {
        if (expression.test(param)) {
            builder.accept(arrayFunction.apply(param, arrayParameter), listFunction.apply(arrayParameter), param2);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (mListener != null && getArguments() != null) {
            // messageId holds one slot per entry, null where the entry had no ":", so it lines
            // up with mChecked. The loop stops at the shorter of the two.
            for (int index =0 ; index < mChecked.length && messageId.size() > index; index++) {
                if (!mChecked[index]) {
                    // For entries ["Card:42", "Note:7"] with the second one unchecked, the result
                    // list is ["42", null].
                    messageId.set(index, null);
                }
            }
            Bundle resultBundle = getArguments();
            resultBundle.putInt("result_code", which);
            // Overwrites the labels passed in under this key with the ID list, in the same Bundle
            // the listener receives.
            resultBundle.putStringArrayList("message_string", messageId);
            mListener.onDialogResult(this, getArguments());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dismisses a restored instance, whose listener was not restored.
        InitialisableDialog.super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder mAlertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.GeneralDialogTheme);
        mSelectedCount = 0;
        int titleId = getArguments().getInt("title_id", -1);
        String titleString = getArguments().getString("title_string", null);
        int messageId = getArguments().getInt("message_id", -1);
        int positiveBtnId = getArguments().getInt("positive_btn_id", -1);
        int negetiveBtnId = getArguments().getInt("negative_btn_id", -1);
        int neutralBtnId = getArguments().getInt("neutral_btn_id", -1);
        // Each entry has the form "label:id"; "Card:42" shows "Card" and returns "42". An entry
        // without ":" still shows and holds null in place of an ID. For "a:b:c", "b" is taken.
        ArrayList<String> messageString = getArguments().getStringArrayList("message_string");
        if (messageString == null) {
            messageString = new ArrayList<>();
        }
        // The field is reached through this because the local int messageId shadows it.
        this.messageId = new ArrayList<>();
        if (!messageString.isEmpty()) {
            messageString.forEach((String item) -> {
                if (item != null && item.contains(":")) {
                    this.messageId.add(item.split(":")[1]);
                } else {
                    this.messageId.add(null);
                }});
        }
        // This runs after the IDs are taken, since it overwrites each entry with its label.
        for (int index =0 ; index <messageString.size() ; index++) {
            if (messageString.get(index) != null) {
                messageString.set(index, messageString.get(index).split(":")[0]);
            }
        }
        if (!messageString.isEmpty() ) {
            mSelectedCount = messageString.size();
        }

        // The title layout is inflated with the application context, not with the activity.
        View titleView = LayoutInflater.from(SamsungPassApplicationContext.getApplicationContext()).inflate(R.layout.dialog_vault_import, null);
        boolean mIsCancelable = getArguments().getBoolean("cancelable", true);
        int customTitleResourceID = getArguments().getInt("custom_title_resource_id", -1);
        int subtitlesourceId = getArguments().getInt("custom_subtitle_resource_id", -1);
        // Both the custom title and the subtitle resources are formatted with this title string,
        // which FeaturedString.FLAG_SUPPORT_JPN_GALAXY chooses.
        String jpntitle = getResources().getString(FeaturedString.FLAG_SUPPORT_JPN_GALAXY ? R.string.samsung_checkout_vault_title_jp : R.string.samsung_checkout_vault_title);
        TextView custSub = titleView.findViewById(R.id.alertTitle);
        if (customTitleResourceID != -1) {
            custSub.setText(getResources().getString(customTitleResourceID, jpntitle));
            custSub.setVisibility(View.VISIBLE);
        } else {
            custSub.setVisibility(View.GONE);
        }
        TextView custSubTitile = titleView.findViewById(R.id.alertSubTitle);
        // The subtitle is looked up whatever the arguments say, so "custom_subtitle_resource_id"
        // must name a valid string.
        custSubTitile.setText(getResources().getString(subtitlesourceId, jpntitle));
        initialiseOnExpression((Integer integer) -> integer != -1 , mAlertDialogBuilder::setTitle, titleId);
        initialiseOnExpression(Objects::nonNull, mAlertDialogBuilder::setTitle, titleString);
        // titleView is never null, so the custom title is always set, and AlertDialog shows it in
        // place of any plain title set above.
        initialiseOnExpression(Objects::nonNull, mAlertDialogBuilder::setCustomTitle, titleView);
        initialiseOnExpression((Integer integer) -> integer != -1, mAlertDialogBuilder::setMessage, messageId);
        // The positive label is read before the null check, so "positive_btn_id" must name a valid
        // string.
        initialiseOnExpression(Objects::nonNull, mAlertDialogBuilder::setPositiveButton, getResources().getString(positiveBtnId), this);
        initialiseOnExpression((Integer integer) -> integer != -1, mAlertDialogBuilder::setNegativeButton, negetiveBtnId, this);
        initialiseOnExpression((Integer integer) -> integer != -1, mAlertDialogBuilder::setNeutralButton, neutralBtnId, this);
        initialiseMultiChoice(Objects::nonNull, mAlertDialogBuilder::setMultiChoiceItems, messageString, this::entries
                        , this::checkList, messageString.size(), (DialogInterface.OnMultiChoiceClickListener) (DialogInterface dialog, int which, boolean isChecked) -> {
                    // Keeps mChecked in step with the list, so onClick knows which IDs to drop.
                    mChecked[which] = isChecked;
                    if (isChecked) {
                        mSelectedCount++;
                    } else {
                        mSelectedCount--;
                    }
                    AlertDialog mDialog = (AlertDialog) dialog;
                    // Unchecking the last checked entry drops the count to 0 and disables the
                    // positive button. Checking any entry enables it again.
                    mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(mSelectedCount > 0);
                    });

        mAlertDialogBuilder.setCancelable(mIsCancelable);

        mAlertDialog = mAlertDialogBuilder.create();
        // Uses the anchors stored by setAnchorViews before creation.
        AnchorDialogUtils.setDialogAnchor(mAlertDialog, mPrefDialogAnchorView, mDialogAnchorView);
        return mAlertDialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getShowsDialog() && mAlertDialog != null) {
            mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setBackground(getResources().getDrawable(R.drawable.general_dialog_ripple_bottom_bar, null));
            mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setBackground(getResources().getDrawable(R.drawable.general_dialog_ripple_bottom_bar, null));
            mAlertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setBackground(getResources().getDrawable(R.drawable.general_dialog_ripple_bottom_bar, null));
        }
    }

    /*
     * Stores the anchor views and, if requested, applies them to the
     * already created dialog right away.
     * */
    public void setAnchorViews(View dialogAnchorView, Preference prefDialogAnchorView, boolean shouldSetNow) {
        // onCreateDialog also applies these stored values when it builds the dialog.
        mDialogAnchorView = dialogAnchorView;
        mPrefDialogAnchorView = prefDialogAnchorView;
        if (shouldSetNow) {
            AnchorDialogUtils.setDialogAnchor(mAlertDialog, mPrefDialogAnchorView, mDialogAnchorView);
        }
    }

    @Override
    public void setListener(DialogFactory.DialogResultListener dialogResultListener) {
        mListener = dialogResultListener;
    }

    /**
     * A three-argument counterpart of BiConsumer, so setMultiChoiceItems(items, checked, listener)
     * can be passed to initialiseMultiChoice as a method reference.
     */
    public interface TriConsumer<T, U,V> {
        void accept(T t, U u,V v);
    }
}
