// Stand-in for Firebase's app holder (not served here): called members only.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp sApp;

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (sApp == null) {
            sApp = new FirebaseApp();
        }
        return sApp;
    }
}
