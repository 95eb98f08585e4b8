package com.samsung.android.samsungpass.common.util;

import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

/**
 * Puts a text with one linked term on a TextView: the term is marked by the given applier (for
 * example UiTextUtils::setLinkedSpan) and a tap on the view runs the click callback.
 */
public class Flow {
    public interface LinkApplier {
        CharSequence apply(String text, String linkText, SpannableString spannableString, int flag);
    }

    private final TextView mTextView;
    private View.OnClickListener mClickCallback;
    private String mText = "";
    private String mLinkText = "";

    private Flow(TextView textView) {
        mTextView = textView;
    }

    public static Flow applyLinkOn(TextView textView) {
        return new Flow(textView);
    }

    public Flow visibleOn(boolean visible) {
        mTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public Flow clickCallback(View.OnClickListener clickCallback) {
        mClickCallback = clickCallback;
        return this;
    }

    public Flow setText(String text) {
        mText = text;
        return this;
    }

    public Flow setLinkText(String linkText) {
        mLinkText = linkText;
        return this;
    }

    public void applyUsing(LinkApplier applier) {
        mTextView.setText(applier.apply(mText, mLinkText, new SpannableString(mText), 0));
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mTextView.setOnClickListener(mClickCallback);
    }
}
