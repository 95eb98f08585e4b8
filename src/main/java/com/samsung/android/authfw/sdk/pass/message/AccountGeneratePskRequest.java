/*
 * Carries user and device identifiers plus two byte arrays for an account PSK generation request,
 * and converts the request to and from JSON via GsonHelper. Objects are created through newBuilder
 * and build, or through fromJson. Both routes call validate before returning, so every instance
 * they yield has positive ids and non-empty arrays.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/** Account PSK generation request message. */
public class AccountGeneratePskRequest implements Message {

  private final long userId;
  private final long deviceId;
  private final byte[] wrappedPkek;
  private final byte[] deviceKeyhandle;

  private AccountGeneratePskRequest(final Builder builder) {
    this.userId = builder.userId;
    this.deviceId = builder.deviceId;
    this.wrappedPkek = builder.wrappedPkek;
    this.deviceKeyhandle = builder.deviceKeyhandle;
  }

  /**
   * Any of the four caught parse exceptions is rewrapped as IllegalArgumentException. The parsed
   * object then goes through the same validate as a built one.
   */
  public static AccountGeneratePskRequest fromJson(final String json) {
    final AccountGeneratePskRequest request;
    try {
      request = GsonHelper.fromJson(json, AccountGeneratePskRequest.class);
    } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
      throw new IllegalArgumentException(e);
    }
    request.validate();
    return request;
  }

  /**
   * The ids are primitive longs, so they can never be null despite the annotations. The range
   * check in validate is what constrains them.
   */
  public static Builder newBuilder(
      @NonNull long userId,
      @NonNull long deviceId,
      @NonNull byte[] wrappedPkek,
      @NonNull byte[] deviceKeyhandle) {
    return new Builder(userId, deviceId, wrappedPkek, deviceKeyhandle);
  }

  public long getDeviceId() {
    return deviceId;
  }

  public byte[] getDeviceKeyhandle() {
    return deviceKeyhandle;
  }

  public long getUserId() {
    return userId;
  }

  public byte[] getWrappedPkek() {
    return wrappedPkek;
  }

  @Override
  public String toJson() {
    return GsonHelper.getGson().toJson(this);
  }

  @Override
  public void validate() {
    // Ids must be strictly positive: a userId of 0 or -1 fails with "userId is invalid", while 1
    // passes. Checks run top to bottom and stop at the first failure, so a userId problem is
    // reported before any deviceId or array problem.
    Preconditions.checkArgument(userId > 0, "userId is invalid");
    Preconditions.checkArgument(deviceId > 0, "deviceId is invalid");
    Preconditions.checkArgument(wrappedPkek != null && wrappedPkek.length > 0, "wrappedPkek is invalid");
    Preconditions.checkArgument(
        deviceKeyhandle != null && deviceKeyhandle.length > 0, "deviceKeyhandle is invalid");
  }

  public static final class Builder implements Message.Builder {

    private final long userId;
    private final long deviceId;
    private final byte[] wrappedPkek;
    private final byte[] deviceKeyhandle;

    private Builder(
        @NonNull final long userId,
        @NonNull final long deviceId,
        @NonNull final byte[] wrappedPkek,
        @NonNull final byte[] deviceKeyhandle) {
      this.userId = userId;
      this.deviceId = deviceId;
      this.wrappedPkek = wrappedPkek;
      this.deviceKeyhandle = deviceKeyhandle;
    }

    @Override
    public AccountGeneratePskRequest build() {
      // Validating inside build means a builder holding deviceId 0 throws at build time rather
      // than producing a request.
      AccountGeneratePskRequest request = new AccountGeneratePskRequest(this);
      request.validate();
      return request;
    }
  }
}
