/*
 * Holds a key handle and an assertion for an account PIN confirmation, with the same two creation
 * paths as the request: newBuilder then build, or fromJson. Each path finishes with validate.
 * toJson serializes the fields through the shared Gson instance from GsonHelper.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/** Account PIN confirmation response message. */
public class AccountConfirmPinResponse implements Message {

  private final byte[] keyHandle;
  private final byte[] assertion;

  private AccountConfirmPinResponse(final Builder builder) {
    this.keyHandle = builder.keyHandle;
    this.assertion = builder.assertion;
  }

  /**
   * Parse errors of the four caught kinds become IllegalArgumentException with the original as
   * cause. Content checks follow in validate, so well-formed JSON with an empty field is still
   * rejected.
   */
  public static AccountConfirmPinResponse fromJson(final String json) {
    final AccountConfirmPinResponse response;
    try {
      response = GsonHelper.fromJson(json, AccountConfirmPinResponse.class);
    } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
      throw new IllegalArgumentException(e);
    }
    response.validate();
    return response;
  }

  public static Builder newBuilder(@NonNull byte[] keyHandle, @NonNull byte[] assertion) {
    return new Builder(keyHandle, assertion);
  }

  public byte[] getAssertion() {
    return assertion;
  }

  public byte[] getKeyHandle() {
    return keyHandle;
  }

  @Override
  public String toJson() {
    return GsonHelper.getGson().toJson(this);
  }

  @Override
  public void validate() {
    // keyHandle is checked before assertion, so when both are empty the message names keyHandle. A
    // zero-length array fails just as null does.
    Preconditions.checkArgument(keyHandle != null && keyHandle.length > 0, "keyHandle is invalid");
    Preconditions.checkArgument(assertion != null && assertion.length > 0, "assertion is invalid");
  }

  public static final class Builder implements Message.Builder {

    private final byte[] keyHandle;
    private final byte[] assertion;

    private Builder(@NonNull final byte[] keyHandle, @NonNull final byte[] assertion) {
      this.keyHandle = keyHandle;
      this.assertion = assertion;
    }

    @Override
    public AccountConfirmPinResponse build() {
      // build validates the new object before returning it, so a response built from an empty
      // assertion throws instead of being handed out.
      AccountConfirmPinResponse response = new AccountConfirmPinResponse(this);
      response.validate();
      return response;
    }
  }
}
