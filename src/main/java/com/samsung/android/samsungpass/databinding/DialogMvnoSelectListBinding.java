package com.samsung.android.samsungpass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.samsung.android.samsungpass.R;

import d.o0_2;
import d.q0_2;

import u4.a_2;

/**
 * Holds the radio group and its three buttons from dialog_mvno_select_list. bind fills all four
 * fields or throws.
 */
public final class DialogMvnoSelectListBinding {

    @o0_2
    private final LinearLayout rootView;

    @o0_2
    public final RadioGroup mvnoRadioGroup;

    @o0_2
    public final RadioButton radioFirstItem;

    @o0_2
    public final RadioButton radioSecondItem;

    @o0_2
    public final RadioButton radioThirdItem;

    private DialogMvnoSelectListBinding(@o0_2 LinearLayout rootView,
                                        @o0_2 RadioGroup mvnoRadioGroup, @o0_2 RadioButton radioFirstItem,
                                        @o0_2 RadioButton radioSecondItem,
                                        @o0_2 RadioButton radioThirdItem) {
        this.rootView = rootView;
        this.mvnoRadioGroup = mvnoRadioGroup;
        this.radioFirstItem = radioFirstItem;
        this.radioSecondItem = radioSecondItem;
        this.radioThirdItem = radioThirdItem;
    }

    @o0_2
    public LinearLayout getRoot() {
        return rootView;
    }

    @o0_2
    public static DialogMvnoSelectListBinding inflate(@o0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @o0_2
    public static DialogMvnoSelectListBinding inflate(@o0_2 LayoutInflater inflater,
                                                      @q0_2 ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and only added to parent when asked. Passing
        // attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.dialog_mvno_select_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @o0_2
    public static DialogMvnoSelectListBinding bind(@o0_2 View rootView) {
        // Lookups run in this order: group, then the first, second and third item. When several
        // views are absent, the message names the first in that order.
        int id;
        missingId: {
            id = R.id.mvno_radio_group;
            RadioGroup mvnoRadioGroup = a_2.a(rootView, id);
            if (mvnoRadioGroup == null) {
                break missingId;
            }

            id = R.id.radio_first_item;
            RadioButton radioFirstItem = a_2.a(rootView, id);
            if (radioFirstItem == null) {
                break missingId;
            }

            id = R.id.radio_second_item;
            RadioButton radioSecondItem = a_2.a(rootView, id);
            if (radioSecondItem == null) {
                break missingId;
            }

            id = R.id.radio_third_item;
            RadioButton radioThirdItem = a_2.a(rootView, id);
            if (radioThirdItem == null) {
                break missingId;
            }

            // The layout root must be a LinearLayout, or this cast throws ClassCastException.
            return new DialogMvnoSelectListBinding((LinearLayout) rootView, mvnoRadioGroup,
                    radioFirstItem, radioSecondItem, radioThirdItem);
        }
        // getResourceName turns the numeric id into a readable "package:type/entry" name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
