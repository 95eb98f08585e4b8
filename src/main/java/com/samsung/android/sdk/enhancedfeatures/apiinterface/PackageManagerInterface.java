/*
 * Declares one package-install call that takes a package Uri, flags and an installer package name.
 */
package com.samsung.android.sdk.enhancedfeatures.apiinterface;

import android.net.Uri;

public interface PackageManagerInterface {
    void installPackage(Uri packageUri, int flags, String installerPackageName);
}
