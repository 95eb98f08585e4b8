/*
 * Abstract drawable whose path provider method returns a new empty Path on each call.
 */
package com.samsung.android.samsungpass.view;

import android.graphics.Path;
import android.graphics.drawable.Drawable;

public abstract class PathDrawable extends Drawable implements PathProvider {
    @Override
    public Path getPath() {
        return new Path();
    }
}
