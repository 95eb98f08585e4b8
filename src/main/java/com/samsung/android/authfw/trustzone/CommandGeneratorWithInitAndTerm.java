/*
 * Declares initialize and terminate hooks, plus getRequest, and process, which maps a response to
 * a byte array.
 */
package com.samsung.android.authfw.trustzone;

import androidx.annotation.NonNull;

public interface CommandGeneratorWithInitAndTerm {
  @NonNull
  boolean initialize();

  @NonNull
  byte[] getRequest();

  @NonNull
  byte[] process(byte[] response);

  @NonNull
  boolean terminate();
}
