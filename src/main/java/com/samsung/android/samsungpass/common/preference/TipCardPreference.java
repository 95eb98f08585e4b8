/*
 * Shows a tip card inside a preference screen, with a title, a description, a close button and an
 * action button. The caller fills in the text through the setters before the view is bound and
 * supplies an ActionListener. onBindView reapplies the text each time the view is bound and
 * forwards button clicks to that listener.
 */
package com.samsung.android.samsungpass.common.preference;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.util.DeviceInfo;

public class TipCardPreference extends Preference {

    private String title;
    private String description;
    private String actionText;
    private ActionListener listener;

    public TipCardPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both click handlers call this listener, so it needs to be set before the card can be tapped.
     */
    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    @Override
    protected void onBindView(View view) {
        ((TextView) view.findViewById(R.id.card_title)).setText(this.title);
        ((TextView) view.findViewById(R.id.card_description)).setText(this.description);

        // The layout must contain card_title, card_description, card_close_button and
        // card_action_button.
        final ImageButton closeButton = (ImageButton) view.findViewById(R.id.card_close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCloseClicked();
            }
        });

        final TextView actionButton = (TextView) view.findViewById(R.id.card_action_button);
        actionButton.setText(this.actionText);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action button is disabled for 350 ms so that rapid repeated taps fire
                // onActionClicked only once. postDelayed on the button itself re-enables it.
                actionButton.setEnabled(false);
                actionButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        actionButton.setEnabled(true);
                    }
                }, 350);
                listener.onActionClicked();
            }
        });

        // When DeviceInfo reports the button-background setting, both buttons get the same
        // drawable background.
        if (DeviceInfo.isShowButtonBackgroundEnabled()) {
            closeButton.setBackgroundResource(R.drawable.show_button_background);
            actionButton.setBackgroundResource(R.drawable.show_button_background);
        }

        super.onBindView(view);
    }

    /**
     * Receives the card's two user actions: dismissing the card and tapping its action.
     */
    public interface ActionListener {
        void onCloseClicked();
        void onActionClicked();
    }
}
