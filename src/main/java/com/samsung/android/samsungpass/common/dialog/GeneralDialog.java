/*
 * Builds a configurable alert dialog from an arguments Bundle and reports the user's answer
 * through a DialogFactory.DialogResultListener. newInstance stores the Bundle and the listener.
 * onCreateDialog reads display keys from the Bundle, fills an AlertDialog.Builder through
 * setAlertDialog, adds optional custom views, then applies anchoring and position, and onResume
 * styles the buttons. On a button press or a cancel, the result is written into the same arguments
 * Bundle, the listener is called with it, and DialogFactory.clearDialog removes the dialog. The
 * anchor views and the delete and save flags are fields shared by creation, resume and the public
 * setters.
 */
package com.samsung.android.samsungpass.common.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import androidx.annotation.NonNull;

import androidx.core.content.ContextCompat;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.platform.SystemFeature;
import com.samsung.android.samsungpass.base.common.utils.WalletUtil;
import com.samsung.android.samsungpass.common.framework.authfw.util.SPassErrorDialogHelper;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.util.AnchorDialogUtils;
import com.samsung.android.samsungpass.common.util.FeaturedString;
import com.samsung.android.samsungpass.common.util.UiUtils;

import java.util.ArrayList;

public class GeneralDialog extends DialogFragment implements DialogInterface.OnClickListener {
    private static final String TAG = GeneralDialog.class.getSimpleName();
    /**
     * Default for every getInt lookup in setAlertDialog, so a key left out of the Bundle turns
     * that element off.
     */
    public static final int UNDEFINED = -1;
    /**
     * Markers in a format list: STRING_SP is replaced by FeaturedString.getAppName(), STRING_SA by
     * FeaturedString.getSA(), and any other value is read as a string resource ID. STRING_SP has
     * the same value, -1, as UNDEFINED.
     */
    public static final int STRING_SP = -1;
    public static final int STRING_SA = -2;

    private AlertDialog mAlertDialog;
    /**
     * Set only by newInstance and never saved in the Bundle, so a fragment the system recreates
     * has it null, and onClick and onCancel then report nothing.
     */
    private DialogFactory.DialogResultListener mInterface = null;
    private View mDialogAnchorView;
    private Preference mPrefDialogAnchorView;
    /**
     * True when the positive button is a delete or remove action, and onResume then paints it red
     * instead of the normal button color.
     */
    private Boolean mIsDeleteButton = false;
    /**
     * Read from "save_enable" in onCreateDialog. False disables the positive button in onResume.
     */
    private Boolean mIsSaveEnabled;
    /**
     * Appends the current error code in parentheses, so "Failed" with code "E1" gives "Failed
     * (E1)". An empty or absent code leaves the message unchanged, and a null message stays null.
     */
    private String appendErrorCode(String message) {
        if (message == null) {
            return null;
        }
        return message  + (TextUtils.isEmpty(SPassErrorDialogHelper.getsErrorCode())? "":
                " (" + SPassErrorDialogHelper.getsErrorCode()+")");
    }
    /**
     * Created only when "do_not_show_option" is set. Otherwise isChecked reports false.
     */
    private CheckBox mDoNotShowCheckBox;

    /**
     * Fills a format string resource with one argument per list item, in order: for [STRING_SP,
     * R.string.x] the first placeholder gets the app name and the second gets the text of
     * R.string.x. A null or empty list returns null, and that null is then set as the title or
     * message.
     */
    private String getFormattedSubstitutionString(int stringTobeFormatted, ArrayList<Integer> integerSub) {
        String formattedString = null;
        if (integerSub != null && integerSub.size() > 0) {
            String[] stringSubs = new String[integerSub.size()];
            int stringIndex = 0;
            for (Integer subItem : integerSub) {
                if (subItem == STRING_SP) {
                    stringSubs[stringIndex++] = FeaturedString.getAppName();
                } else if (subItem == STRING_SA) {
                    stringSubs[stringIndex++] = FeaturedString.getSA();
                } else {
                    stringSubs[stringIndex++] = getString(subItem);
                }
            }
            formattedString = String.format(getString(stringTobeFormatted), stringSubs);
        }
        return formattedString;
    }

    /**
     * The Bundle carries both the display keys read in setAlertDialog and the request code. The
     * listener is kept only in a field.
     */
    public static GeneralDialog newInstance(Bundle bundle, DialogFactory.DialogResultListener dialogResultListener) {
        GeneralDialog fragment = new GeneralDialog();
        fragment.setArguments(bundle);
        fragment.setListener(dialogResultListener);
        return fragment;
    }

    /**
     * For each element, the sources are checked in a fixed order and the first one present wins.
     */
    private void setAlertDialog(AlertDialog.Builder dialog) {
        int titleID = getArguments().getInt("title_id", UNDEFINED);
        String titleString = getArguments().getString("title_string", null);
        int titleStringPlural = getArguments().getInt("title_string_integer_substitution", UNDEFINED);
        int messageID = getArguments().getInt("message_id", UNDEFINED);
        int positiveBtnID = getArguments().getInt("positive_btn_id", UNDEFINED);
        String positiveBtnString = getArguments().getString("positive_btn_string", null);
        int negativeBtnID = getArguments().getInt("negative_btn_id", UNDEFINED);
        String negativeBtnString = getArguments().getString("negative_btn_string", null);
        int neutralBtnID = getArguments().getInt("neutral_btn_id", UNDEFINED);
        String messageString =
                appendErrorCode(getArguments().getString("message_string", null));
        int customTitleResourceID = getArguments().getInt("custom_title_resource_id", UNDEFINED);
        int customViewResourceID = getArguments().getInt("custom_view_resource_id", UNDEFINED);
        boolean iconVisible = getArguments().getBoolean("show_icon", false);
        ArrayList<Integer> messageSubIntegers = getArguments().getIntegerArrayList("format_message_strings");
        ArrayList<Integer> titleSubIntegers = getArguments().getIntegerArrayList("format_title_strings");
        // Only these two positive labels count as destructive.
        if (positiveBtnID == R.string.action_delete || positiveBtnID == R.string.devices_btn_remove) {
            mIsDeleteButton = true;
        }
        // This title view is used only for a plain title ID, so a long title wraps to at most
        // three lines and ends in an ellipsis.
        ContextThemeWrapper themeWrapper = new ContextThemeWrapper(getContext(), R.style.GeneralDialogCustomTitleStyle);
        TextView textView = new TextView(themeWrapper, null, 0);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(3);

        // A plural count ignores the text of titleID and uses the fixed plural resource. The count
        // serves as both the quantity and the format argument, so 3 selects the form for three and
        // prints 3.
        if (titleID != UNDEFINED && titleStringPlural != UNDEFINED) {
            dialog.setTitle(getActivity().getResources().getQuantityString(R.plurals.plural_app_list_delete_dialog,
                    titleStringPlural, titleStringPlural));
        } else if (titleID != UNDEFINED && titleSubIntegers != null) {
            dialog.setTitle(getFormattedSubstitutionString(titleID, titleSubIntegers));
        } else if (titleID != UNDEFINED) {
            textView.setText(titleID);
            dialog.setCustomTitle(textView);
        } else if (titleString != null) {
            dialog.setTitle(titleString);
        }
        // A custom title layout overrides whichever title was set above, and the plain title is
        // cleared first.
        if (customTitleResourceID != UNDEFINED) {
            dialog.setTitle(null);
            dialog.setCustomTitle(getActivity().getLayoutInflater().inflate(customTitleResourceID, null));
        }
        if (customViewResourceID != UNDEFINED) {
            dialog.setView(customViewResourceID);
        }
        // Message order: a formatted resource, then a plain resource, then the raw string with any
        // error code appended.
        if (messageID != UNDEFINED && messageSubIntegers != null) {
            dialog.setMessage(getFormattedSubstitutionString(messageID, messageSubIntegers));
        } else if (messageID != UNDEFINED) {
            dialog.setMessage(messageID);
        } else if (messageString != null) {
            dialog.setMessage(messageString);
        }
        // For each button a resource ID takes priority over a string, and the neutral button can
        // only be given by ID. All buttons report to onClick.
        if (positiveBtnID != UNDEFINED) {
            dialog.setPositiveButton(positiveBtnID, this);
        } else if (positiveBtnString != null) {
            dialog.setPositiveButton(positiveBtnString, this);
        }
        if (negativeBtnID != UNDEFINED) {
            dialog.setNegativeButton(negativeBtnID, this);
        } else if (negativeBtnString != null) {
            dialog.setNegativeButton(negativeBtnString, this);
        }
        if (neutralBtnID != UNDEFINED) {
            dialog.setNeutralButton(neutralBtnID, this);
        }
        // The icon is always the fingerprint help drawable, whatever the dialog content.
        if (iconVisible) {
            dialog.setIcon(UiUtils.getFingerprintHelpDrawable("Fingerprint"));
        }
    }

    private void setListener(DialogFactory.DialogResultListener dialogResultListener) {
        mInterface = dialogResultListener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (mInterface != null && getArguments() != null) {
            AppLog.i(TAG, "onCancel");
            // The result goes into the arguments Bundle itself, so the listener receives the
            // request code and every original key alongside the result keys.
            Bundle bundle = getArguments();
            // A cancel is reported as a button result: -3 (BUTTON_NEUTRAL) for request codes 37
            // and 45, otherwise -2 (BUTTON_NEGATIVE). The "on_cancel" flag lets the listener tell
            // a cancel from a real tap.
            if (bundle.getInt("request_code") == 37
                || bundle.getInt("request_code") == 45) {
                bundle.putInt("result_code", -3);
            } else {
                bundle.putInt("result_code", -2);
            }
            bundle.putBoolean("result_do_not_show_checked", isChecked());
            bundle.putBoolean("on_cancel", true);
            // The listener runs before clearDialog, while the fragment is still held by its
            // manager.
            mInterface.onDialogResult(this, getArguments());
            DialogFactory.clearDialog(getFragmentManager(), TAG, bundle.getInt("request_code"));
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (mInterface != null && getArguments() != null) {
            AppLog.i(TAG, "onClick - which : " + which + " request code : " + getArguments().getInt("request_code", UNDEFINED));
            Bundle bundle = getArguments();
            // The value of which is the DialogInterface button constant: -1 for positive, -2 for
            // negative, -3 for neutral.
            bundle.putInt("result_code", which);
            bundle.putBoolean("result_do_not_show_checked", isChecked());
            mInterface.onDialogResult(this, getArguments());
            DialogFactory.clearDialog(getFragmentManager(), TAG, bundle.getInt("request_code"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance is dismissed right away.
        if (savedInstanceState != null) {
            // Without this step a recreated dialog would stay on screen with a null mInterface, so
            // its buttons would report nothing.
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This local value drives both the dialog's and the fragment's cancel behaviour below.
        boolean mIsCancelable = getArguments().getBoolean("cancelable", true);
        boolean mDoNotShowOption = getArguments().getBoolean("do_not_show_option", false);
        String message = getArguments().getString("dex_alert_message", null);
        mIsSaveEnabled = getArguments().getBoolean("save_enable", true);
        AlertDialog.Builder mAlertDialogBuilder = new AlertDialog.Builder(requireActivity(), R.style.GeneralDialogTheme);
        setAlertDialog(mAlertDialogBuilder);

        // A Dex alert message replaces the content with a layout that shows the text and the
        // wallet logo, plus the multi-auth image when "dex_alert_multi_auth" is set.
        if (message != null) {
            boolean needMultiFpDesc = getArguments().getBoolean("dex_alert_multi_auth", false);
            View customView = requireActivity().getLayoutInflater().inflate(R.layout.dialog_dex_alert, null);
            TextView errorAlert = customView.findViewById(R.id.dialog_alert_text);
            errorAlert.setText(message);
            ImageView logoImageView = customView.findViewById(R.id.dialog_logo);
            WalletUtil.updateLogoImage(requireActivity(), logoImageView, false);
            if (needMultiFpDesc) {
                LinearLayout multiAuthImage = customView.findViewById(R.id.multi_auth_image);
                multiAuthImage.setVisibility(View.VISIBLE);
            }
            mAlertDialogBuilder.setView(customView);

        }

        // The builder keeps only the last view it is given, so the checkbox layout replaces the
        // Dex layout or a "custom_view_resource_id" view when both are requested.
        if (mDoNotShowOption) {
            LayoutInflater inflater = requireActivity().getLayoutInflater();
            View customViewForDoNotShowOption = inflater.inflate(R.layout.do_not_show_checkbox, null);
            mDoNotShowCheckBox = customViewForDoNotShowOption.findViewById(R.id.do_not_show_again);
            mAlertDialogBuilder.setView(customViewForDoNotShowOption);
        }
        mAlertDialog = mAlertDialogBuilder.create();
        // Applies whatever anchors setAnchorViews stored before creation. Both may still be null
        // here.
        AnchorDialogUtils.setDialogAnchor(mAlertDialog, mPrefDialogAnchorView, mDialogAnchorView);
        // Touches outside the dialog never cancel it, whatever "cancelable" says.
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setCancelable(mIsCancelable);
        setCancelable(mIsCancelable);

        int requestCode = getArguments().getInt("request_code");
        // Request codes 9 and 18 place the dialog at the bottom. On non-tablets the dialog is also
        // lifted by the sum of two dimensions, because with bottom gravity y is the offset from
        // the bottom edge.
        if (requestCode == 9 || requestCode == 18) {
            mAlertDialog.getWindow().setGravity(Gravity.BOTTOM);
            if (!SystemFeature.isTabletDevice(getContext())) {
                WindowManager.LayoutParams params = mAlertDialog.getWindow().getAttributes();
                params.y = getContext().getResources().getDimensionPixelSize(R.dimen.fingerprint_dialog_bottom_margin)
                        + getContext().getResources().getDimensionPixelSize(R.dimen.fingerprint_dialog_konx_icon_top_margin);
                mAlertDialog.getWindow().setAttributes(params);
            }
        }

        return mAlertDialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        if (getShowsDialog() && mAlertDialog != null && activity != null) {
            int BUTTON_COLOR = ContextCompat.getColor(activity, R.color.dialog_button_color);
            int DELETE_BUTTON_COLOR = ContextCompat.getColor(activity, R.color.functional_red_text);

            // When save is disabled, the positive button is both disabled and dimmed to 60%
            // opacity.
            mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setAlpha(mIsSaveEnabled ? 1.0f : 0.6f);
            mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(mIsSaveEnabled);
            mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(BUTTON_COLOR);
            mAlertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(BUTTON_COLOR);
            mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mIsDeleteButton ? DELETE_BUTTON_COLOR : BUTTON_COLOR);

            TextView message = (TextView) mAlertDialog.findViewById(android.R.id.message);
            if (message != null) {
                // setTextSize(float) takes sp, so the message is set to 14sp.
                message.setTextSize(14);
            }
        }
    }

    /*
     * Stores the anchor views and, if requested, applies them to the
     * already created dialog right away.
     * */
    public void setAnchorViews(View dialogAnchorView, Preference prefDialogAnchorView, boolean shouldSetNow) {
        // onCreateDialog also reads these fields, so passing shouldSetNow as false before the
        // dialog is created is enough for them to take effect.
        mDialogAnchorView = dialogAnchorView;
        mPrefDialogAnchorView = prefDialogAnchorView;
        if (shouldSetNow) {
            AnchorDialogUtils.setDialogAnchor(mAlertDialog, mPrefDialogAnchorView, mDialogAnchorView);
        }
    }

    /**
     * Requires onCreateDialog to have run, since mAlertDialog is assigned there.
     */
    public void updateMessage(String message) {
        mAlertDialog.setMessage(message);
    }

    /**
     * Reads the checkbox when a result is built. With no checkbox the answer is false.
     */
    private boolean isChecked() {
        boolean mIsChecked = false;
        if (mDoNotShowCheckBox != null && mDoNotShowCheckBox.isChecked()) {
            mIsChecked = true;
        }
        return mIsChecked;
    }
}
