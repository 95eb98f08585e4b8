/*
 * Package-private contract for objects that supply a graphics Path.
 */
package com.samsung.android.samsungpass.view;

import android.graphics.Path;

interface PathProvider {
    Path getPath();
}
