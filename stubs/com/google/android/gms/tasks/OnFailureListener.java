// Stand-in for Google Play services' tasks library (not served here): called members only.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
