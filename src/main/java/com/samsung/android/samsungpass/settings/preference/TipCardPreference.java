/*
 * Renders a tip card with a title, description, action button and a "not now" button, all filled
 * from values given through the setters. Taps on either button go to an OnButtonClickListener.
 * Both handlers call it directly, so it must be set before the card can be tapped.
 */
package com.samsung.android.samsungpass.settings.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.util.DeviceUtils;

public class TipCardPreference
extends Preference {
    private static final int DELAY_DEFAULT_BUTTON = 1000;
    private OnButtonClickListener mButtonClickListener;
    private String mButtonText;
    private String mDescription;
    private TextView notNowButton;
    private String mTitle;

    public TipCardPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * The views are looked up and refilled on every bind, so values changed through the setters
     * appear only after the preference is bound again.
     */
    @Override
    public void onBindViewHolder(PreferenceViewHolder preferenceViewHolder) {
        ((TextView)preferenceViewHolder.itemView.findViewById(R.id.card_title)).setText(this.mTitle);
        ((TextView)preferenceViewHolder.itemView.findViewById(R.id.card_description)).setText(this.mDescription);
        // Kept in a field, but each bind replaces it with the view from the current holder.
        this.notNowButton = (TextView)preferenceViewHolder.itemView.findViewById(R.id.not_now_button);
        this.notNowButton.setOnClickListener(view -> this.mButtonClickListener.onCloseButtonClicked());
        TextView textView = (TextView)preferenceViewHolder.itemView.findViewById(R.id.card_action_button);
        textView.setText(this.mButtonText);
        // The action button stays disabled for a second after a click to block repeated taps
        textView.setOnClickListener(view -> {
            view.setEnabled(false);
            view.postDelayed(() -> view.setEnabled(true), 1000L);
            this.mButtonClickListener.onActionButtonClicked();
        });
        // When isEnabledShowButtonBG reports true, both buttons get the highlight background and
        // text colour; otherwise they keep the layout's own styling.
        if (DeviceUtils.isEnabledShowButtonBG()) {
            this.notNowButton.setBackgroundResource(R.drawable.show_highlight_button_background);
            this.notNowButton.setTextColor(this.getContext().getColor(R.color.hightlight_text_color));
            textView.setBackgroundResource(R.drawable.show_highlight_button_background);
            textView.setTextColor(this.getContext().getColor(R.color.hightlight_text_color));
        }
        super.onBindViewHolder(preferenceViewHolder);
    }

    public void setButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.mButtonClickListener = onButtonClickListener;
    }

    public void setButtonText(String buttonText) {
        this.mButtonText = buttonText;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    /**
     * Callbacks for the card's two buttons: the action button and the "not now" close button.
     */
    public static interface OnButtonClickListener {
        public void onActionButtonClicked();

        public void onCloseButtonClicked();
    }
}
