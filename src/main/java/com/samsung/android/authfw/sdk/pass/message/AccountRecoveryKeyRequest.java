/*
 * Carries an account recovery key request: a user id, a provisioning assertion, a wrapped key and
 * a key hash, tagged with a KeyType of ASK or PSK. Instances are made through newBuilder and
 * build, or parsed with fromJson. Both routes run validate before returning. toJson serializes the
 * fields through GsonHelper's shared Gson.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/** Account recovery key request message. */
public class AccountRecoveryKeyRequest implements Message {

  private final long userId;
  private final byte[] provisionAssertion;
  private final byte[] wrappedPkek;
  private final byte[] keyHash;
  /**
   * Must be non-null, and validate accepts either enum constant.
   */
  private final KeyType keyType;

  private AccountRecoveryKeyRequest(final Builder builder) {
    this.userId = builder.userId;
    this.provisionAssertion = builder.provisionAssertion;
    this.wrappedPkek = builder.wrappedPkek;
    this.keyHash = builder.keyHash;
    this.keyType = builder.keyType;
  }

  /**
   * Parse failures of the four caught types are rethrown as IllegalArgumentException with the
   * original cause. The parsed request is then validated.
   */
  public static AccountRecoveryKeyRequest fromJson(final String json) {
    final AccountRecoveryKeyRequest request;
    try {
      request = GsonHelper.fromJson(json, AccountRecoveryKeyRequest.class);
    } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
      throw new IllegalArgumentException(e);
    }
    request.validate();
    return request;
  }

  public static Builder newBuilder(
      @NonNull final long userId,
      @NonNull final byte[] provisionAssertion,
      @NonNull final byte[] wrappedPkek,
      @NonNull final byte[] keyHash,
      @NonNull final KeyType keyType) {
    return new Builder(userId, provisionAssertion, wrappedPkek, keyHash, keyType);
  }

  public byte[] getKeyHash() {
    return keyHash;
  }

  public KeyType getKeyType() {
    return keyType;
  }

  public byte[] getProvisionAssertion() {
    return provisionAssertion;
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
    // userId must be above zero, so 0 and negative ids are rejected. The arrays must each be
    // non-null and non-empty, and keyType only needs to be set. The checks are taken in this
    // order, and the first failing one decides the message.
    Preconditions.checkArgument(userId > 0, "userId is invalid");
    Preconditions.checkArgument(
        provisionAssertion != null && provisionAssertion.length > 0,
        "provisionAssertion is invalid");
    Preconditions.checkArgument(wrappedPkek != null && wrappedPkek.length > 0, "wrappedPkek is invalid");
    Preconditions.checkArgument(keyHash != null && keyHash.length > 0, "keyHash is invalid");
    Preconditions.checkArgument(keyType != null, "keyType is invalid");
  }

  /**
   * The two kinds a recovery key request can carry. validate checks only for null, so a new
   * constant here needs no change to validation.
   */
  public enum KeyType {
    ASK,
    PSK
  }

  public static final class Builder implements Message.Builder {

    private final long userId;
    private final byte[] provisionAssertion;
    private final byte[] wrappedPkek;
    private final byte[] keyHash;
    private final KeyType keyType;

    private Builder(
        @NonNull final long userId,
        @NonNull final byte[] provisionAssertion,
        @NonNull final byte[] wrappedPkek,
        @NonNull final byte[] keyHash,
        @NonNull final KeyType keyType) {
      this.userId = userId;
      this.provisionAssertion = provisionAssertion;
      this.wrappedPkek = wrappedPkek;
      this.keyHash = keyHash;
      this.keyType = keyType;
    }

    @Override
    public AccountRecoveryKeyRequest build() {
      // Validation happens in build, so a builder given a null keyType or an empty keyHash throws
      // here instead of returning a request.
      AccountRecoveryKeyRequest request = new AccountRecoveryKeyRequest(this);
      request.validate();
      return request;
    }
  }
}
