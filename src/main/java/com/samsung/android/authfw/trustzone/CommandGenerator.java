/*
 * A single method turns an AuthnrManager and an input buffer into a non-null command byte array.
 */
package com.samsung.android.authfw.trustzone;

import androidx.annotation.NonNull;

import auth.client.AuthnrManager;

public interface CommandGenerator {
  @NonNull
  byte[] getCommand(AuthnrManager authnrManager, byte[] buf);
}
