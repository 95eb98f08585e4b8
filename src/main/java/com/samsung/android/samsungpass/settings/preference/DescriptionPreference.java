/*
 * Non-selectable preference that shows its summary as plain text in its own layout and keeps the
 * list divider from appearing beneath it.
 */
package com.samsung.android.samsungpass.settings.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.samsung.android.samsungpass.R;

public class DescriptionPreference
extends Preference {
    public DescriptionPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.setLayoutResource(R.layout.preference_description);
        this.setSelectable(false);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder preferenceViewHolder) {
        super.onBindViewHolder(preferenceViewHolder);
        ((TextView)preferenceViewHolder.itemView.findViewById(R.id.text_description)).setText(this.getSummary());
        // This is set after super.onBindViewHolder, so it overrides whatever divider setting the
        // base binding applied to this row.
        preferenceViewHolder.setDividerAllowedBelow(false);
    }
}
