// Stand-in for androidx.preference.SeslSwitchPreferenceScreen (the phone maker's One UI preference
// library, not served here): a switch row, here the plain SwitchPreferenceCompat.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

public class SeslSwitchPreferenceScreen extends SwitchPreferenceCompat {
    public SeslSwitchPreferenceScreen(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public SeslSwitchPreferenceScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SeslSwitchPreferenceScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeslSwitchPreferenceScreen(Context context) {
        super(context);
    }
}
