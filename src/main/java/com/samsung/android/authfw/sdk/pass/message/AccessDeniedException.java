package com.samsung.android.authfw.sdk.pass.message;

/** Thrown when access is denied. */
public class AccessDeniedException extends PassOperationException {

  /**
   * The message is handed to PassOperationException unchanged.
   */
  public AccessDeniedException(final String message) {
    super(message);
  }
}
