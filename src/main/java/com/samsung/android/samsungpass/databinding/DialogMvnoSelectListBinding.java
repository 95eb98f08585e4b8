/*
 * Binds the dialog_mvno_select_list layout to typed fields: a LinearLayout root, one RadioGroup
 * and three RadioButtons. inflate builds the views and passes the root to bind. bind checks the
 * group first, then the first, second and third buttons, and throws as soon as one id is not
 * found. All fields are final and set once in the private constructor, so a binding either holds
 * all four views or is never created.
 */
package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.samsung.android.samsungpass.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class DialogMvnoSelectListBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RadioGroup mvnoRadioGroup;

    @NonNull
    public final RadioButton radioFirstItem;

    @NonNull
    public final RadioButton radioSecondItem;

    @NonNull
    public final RadioButton radioThirdItem;

    private DialogMvnoSelectListBinding(@NonNull LinearLayout rootView,
                                        @NonNull RadioGroup mvnoRadioGroup, @NonNull RadioButton radioFirstItem,
                                        @NonNull RadioButton radioSecondItem,
                                        @NonNull RadioButton radioThirdItem) {
        this.rootView = rootView;
        this.mvnoRadioGroup = mvnoRadioGroup;
        this.radioFirstItem = radioFirstItem;
        this.radioSecondItem = radioSecondItem;
        this.radioThirdItem = radioThirdItem;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMvnoSelectListBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the returned root stands alone until the
        // caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMvnoSelectListBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and then calling addView keeps the binding's root
        // equal to the inflated view itself. With a parent, inflate would otherwise return that
        // parent instead. attachToParent true therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_mvno_select_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMvnoSelectListBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path with id still
        // holding the failed id.
        missingId: {
            id = R.id.mvno_radio_group;
            RadioGroup mvnoRadioGroup = ViewBindings.findChildViewById(rootView, id);
            if (mvnoRadioGroup == null) {
                break missingId;
            }

            id = R.id.radio_first_item;
            RadioButton radioFirstItem = ViewBindings.findChildViewById(rootView, id);
            if (radioFirstItem == null) {
                break missingId;
            }

            id = R.id.radio_second_item;
            RadioButton radioSecondItem = ViewBindings.findChildViewById(rootView, id);
            if (radioSecondItem == null) {
                break missingId;
            }

            id = R.id.radio_third_item;
            RadioButton radioThirdItem = ViewBindings.findChildViewById(rootView, id);
            if (radioThirdItem == null) {
                break missingId;
            }

            // Reached only when all four lookups succeeded. The root must really be a LinearLayout
            // or the cast throws ClassCastException.
            return new DialogMvnoSelectListBinding((LinearLayout) rootView, mvnoRadioGroup,
                    radioFirstItem, radioSecondItem, radioThirdItem);
        }
        // For example, if the group is found but radio_second_item is not, id still holds
        // R.id.radio_second_item and its full name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
