package com.samsung.android.samsungpass.common.util;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Marks a linked term in a text built by UiTextUtils.setLinkedSpan. The text view's own click
 * callback opens the target, so a tap on the span itself does nothing more; colour and typeface
 * come from the spans set beside it.
 */
class TOSClickableSpan extends ClickableSpan {
    TOSClickableSpan(int flag, Context context) {
        this(flag, context, false);
    }

    TOSClickableSpan(int flag, Context context, boolean paymentTerms) {
    }

    @Override
    public void onClick(View widget) {
    }
}
