// Stand-in for androidx.appcompat.widget.SeslCheckedTextView (the phone maker's appcompat fork,
// not served here): a plain checked text view.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

public class SeslCheckedTextView extends CheckedTextView {
    public SeslCheckedTextView(Context context) {
        super(context);
    }

    public SeslCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeslCheckedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
