/*
 * A settings-list card that invites the user to update the app. When the card is bound, it fills
 * in the description with the app name and wires up a close button and an update button.
 */
package com.samsung.android.samsungpass.common.preference;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.appupdate.StubUtil;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.util.FeaturedString;

public class UpdateCardPreference extends Preference {
    /**
     * This must be set before the close button is tapped, because the click handler calls it
     * without a null check.
     */
    private CloseListener closeListener;

    public interface CloseListener {
        void onClose();
    }

    public UpdateCardPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    protected void onBindView(View view) {
        ((TextView) view.findViewById(R.id.card_description)).setText(String.format(getContext().getString(R.string.update_card_description), FeaturedString.getAppName()));
        ((ImageButton) view.findViewById(R.id.card_close_button)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The listener runs first, and then the show-update-card preference is stored as
                // false, which persists the dismissal.
                UpdateCardPreference.this.closeListener.onClose();
                SPassPref.set("key_9_bool__show_update_card", false);
            }
        });
        ((Button) view.findViewById(R.id.card_update_button)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                StubUtil.moveMultipleAppUpdatePage();
            }
        });
        // The superclass binding runs only after the custom views have been wired.
        super.onBindView(view);
    }
}
