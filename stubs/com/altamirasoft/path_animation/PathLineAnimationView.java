// Stand-in for the path-line animation library's view (com.altamirasoft.path_animation), which draws an
// illustration's outline stroke by stroke; no registry serves it. Here it is a plain view that the
// screens show and hide.
package com.altamirasoft.path_animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PathLineAnimationView extends View {
    public PathLineAnimationView(Context context) {
        super(context);
    }

    public PathLineAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
