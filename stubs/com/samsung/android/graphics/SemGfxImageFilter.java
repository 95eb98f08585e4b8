// Stand-in for the phone maker's graphics filter (a device's host platform): it holds the blur radius that
// View.semSetGfxImageFilter (stubs/host) is given; this host draws no filter.
package com.samsung.android.graphics;

public class SemGfxImageFilter {
    private float blurRadius;

    public void setBlurRadius(float radius) {
        blurRadius = radius;
    }
}
