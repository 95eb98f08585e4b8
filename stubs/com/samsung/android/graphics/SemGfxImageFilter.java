// Stand-in for the phone maker's graphics filter (a device's host platform): View.semSetGfxImageFilter (stubs/host)
// takes it; this host draws no filter, so the blur radius set on it goes nowhere.
package com.samsung.android.graphics;

public class SemGfxImageFilter {
    public void setBlurRadius(float radius) {
    }
}
