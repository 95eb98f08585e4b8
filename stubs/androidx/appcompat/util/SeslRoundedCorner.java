// Stand-in for androidx.appcompat.util.SeslRoundedCorner (the phone maker's One UI appcompat, not
// served here): the platform draws list rows square, so rows are left as they are.
package androidx.appcompat.util;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class SeslRoundedCorner {
    public SeslRoundedCorner(Context context) {
    }

    public SeslRoundedCorner(Context context, boolean isMutate) {
    }

    public void setRoundedCorners(int corners) {
    }

    public void setRoundedCornerColor(int corners, int color) {
    }

    public void drawRoundedCorner(View view, Canvas canvas) {
    }

    public void drawRoundedCorner(Canvas canvas) {
    }
}
