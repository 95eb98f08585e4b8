/*
 * Carries three byte arrays for an account PIN confirmation and converts them to and from JSON
 * through GsonHelper. Instances come either from newBuilder followed by build, or from fromJson.
 * Both paths end in validate, so any object they return has passed its checks. The builder hands
 * its array references straight to the private constructor, so the message and the builder share
 * the same arrays.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/** Account PIN confirmation request message. */
public class AccountConfirmPinRequest implements Message {

  private final byte[] pinCode;
  private final byte[] pinDSK;
  private final byte[] wrappedKEK;

  private AccountConfirmPinRequest(final Builder builder) {
    this.pinCode = builder.pinCode;
    this.pinDSK = builder.pinDSK;
    this.wrappedKEK = builder.wrappedKEK;
  }

  /**
   * The four caught parse exception types are rethrown as IllegalArgumentException wrapping the
   * original, so callers handle one exception type for malformed input. The parsed object is then
   * validated exactly like a built one.
   */
  public static AccountConfirmPinRequest fromJson(final String json) {
    final AccountConfirmPinRequest request;
    try {
      request = GsonHelper.fromJson(json, AccountConfirmPinRequest.class);
    } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
      throw new IllegalArgumentException(e);
    }
    request.validate();
    return request;
  }

  public static Builder newBuilder(
      @NonNull byte[] pinCode, @NonNull byte[] pinDSK, @NonNull byte[] wrappedKEK) {
    return new Builder(pinCode, pinDSK, wrappedKEK);
  }

  public byte[] getPinCode() {
    return pinCode;
  }

  public byte[] getPinDSK() {
    return pinDSK;
  }

  public byte[] getWrappedKEK() {
    return wrappedKEK;
  }

  @Override
  public String toJson() {
    return GsonHelper.getGson().toJson(this);
  }

  @Override
  public void validate() {
    // Checks run in field order and each needs a non-null, non-empty array. The first failing
    // check supplies the message, so an empty pinCode together with a null pinDSK reports "pinCode
    // is invalid".
    Preconditions.checkArgument(pinCode != null && pinCode.length > 0, "pinCode is invalid");
    Preconditions.checkArgument(pinDSK != null && pinDSK.length > 0, "pinDSK is invalid");
    Preconditions.checkArgument(wrappedKEK != null && wrappedKEK.length > 0, "wrappedKEK is invalid");
  }

  public static final class Builder implements Message.Builder {

    private final byte[] pinCode;
    private final byte[] pinDSK;
    private final byte[] wrappedKEK;

    private Builder(
        @NonNull final byte[] pinCode,
        @NonNull final byte[] pinDSK,
        @NonNull final byte[] wrappedKEK) {
      this.pinCode = pinCode;
      this.pinDSK = pinDSK;
      this.wrappedKEK = wrappedKEK;
    }

    @Override
    public AccountConfirmPinRequest build() {
      // Validation runs right after construction, so build never returns a request holding an
      // empty array. The @NonNull hints alone would not stop a zero-length array.
      final AccountConfirmPinRequest request = new AccountConfirmPinRequest(this);
      request.validate();
      return request;
    }
  }
}
