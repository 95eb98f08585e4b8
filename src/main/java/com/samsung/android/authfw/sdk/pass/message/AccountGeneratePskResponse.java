/*
 * Carries the result of account PSK generation and converts it to JSON through GsonHelper's shared
 * Gson, and back through fromJson. The result holds deviceKeyhandlePsk, plus an assertion, a hash
 * and a hash signature for each of ASK and PSK. It also holds a certificate list, and a signing
 * algorithm name with signed data and its signature. Creation goes through newBuilder then build,
 * or through fromJson, and both end in validate. Any returned object therefore has every field
 * present and non-empty, including each certificate.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import java.util.List;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/** Account PSK generation response message. */
public class AccountGeneratePskResponse implements Message {

  private final byte[] deviceKeyhandlePsk;
  private final byte[] askAssertion;
  private final byte[] askHash;
  private final byte[] askHashSignature;
  private final byte[] pskAssertion;
  private final byte[] pskHash;
  private final byte[] pskHashSignature;
  /**
   * Each list entry is one certificate as raw bytes. validate needs at least one entry and rejects
   * any null or empty entry.
   */
  private final List<byte[]> certificates;
  private final String signAlgorithm;
  private final byte[] signData;
  private final byte[] signature;

  private AccountGeneratePskResponse(final Builder builder) {
    this.deviceKeyhandlePsk = builder.deviceKeyhandlePsk;
    this.askAssertion = builder.askAssertion;
    this.askHash = builder.askHash;
    this.askHashSignature = builder.askHashSignature;
    this.pskAssertion = builder.pskAssertion;
    this.pskHash = builder.pskHash;
    this.pskHashSignature = builder.pskHashSignature;
    this.certificates = builder.certificates;
    this.signAlgorithm = builder.signAlgorithm;
    this.signData = builder.signData;
    this.signature = builder.signature;
  }

  /**
   * The four caught parse exception types are rethrown as IllegalArgumentException. Then validate
   * applies the same checks the builder uses.
   */
  public static AccountGeneratePskResponse fromJson(final String json) {
    final AccountGeneratePskResponse response;
    try {
      response = GsonHelper.fromJson(json, AccountGeneratePskResponse.class);
    } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
      throw new IllegalArgumentException(e);
    }
    response.validate();
    return response;
  }

  /**
   * All eleven values are required and passed by position. The builder keeps them as given, and
   * nothing is checked until build calls validate.
   */
  public static Builder newBuilder(
      @NonNull byte[] deviceKeyhandlePsk,
      @NonNull byte[] askAssertion,
      @NonNull byte[] askHash,
      @NonNull byte[] askHashSignature,
      @NonNull byte[] pskAssertion,
      @NonNull byte[] pskHash,
      @NonNull byte[] pskHashSignature,
      @NonNull List<byte[]> certificates,
      @NonNull String signAlgorithm,
      @NonNull byte[] signData,
      @NonNull byte[] signature) {
    return new Builder(
        deviceKeyhandlePsk,
        askAssertion,
        askHash,
        askHashSignature,
        pskAssertion,
        pskHash,
        pskHashSignature,
        certificates,
        signAlgorithm,
        signData,
        signature);
  }

  public byte[] getAskAssertion() {
    return askAssertion;
  }

  public byte[] getAskHash() {
    return askHash;
  }

  public byte[] getAskHashSignature() {
    return askHashSignature;
  }

  /**
   * Returns the stored list itself, which is the list the builder received. A caller that changes
   * it changes what this object holds and what later toJson calls write.
   */
  public List<byte[]> getCertificates() {
    return certificates;
  }

  public byte[] getDeviceKeyhandlePsk() {
    return deviceKeyhandlePsk;
  }

  public byte[] getPskAssertion() {
    return pskAssertion;
  }

  public byte[] getPskHash() {
    return pskHash;
  }

  public byte[] getPskHashSignature() {
    return pskHashSignature;
  }

  public String getSignAlgorithm() {
    return signAlgorithm;
  }

  public byte[] getSignData() {
    return signData;
  }

  public byte[] getSignature() {
    return signature;
  }

  @Override
  public String toJson() {
    return GsonHelper.getGson().toJson(this);
  }

  @Override
  public void validate() {
    // Checks run in declaration order and stop at the first failure, so the message names the
    // earliest bad field. Every byte array must be non-null with a length above zero.
    Preconditions.checkArgument(
        deviceKeyhandlePsk != null && deviceKeyhandlePsk.length > 0, "deviceKeyhandlePsk is invalid");
    Preconditions.checkArgument(askAssertion != null && askAssertion.length > 0, "askAssertion is invalid");
    Preconditions.checkArgument(askHash != null && askHash.length > 0, "askHash is invalid");
    Preconditions.checkArgument(
        askHashSignature != null && askHashSignature.length > 0, "askHashSignature is invalid");
    Preconditions.checkArgument(pskAssertion != null && pskAssertion.length > 0, "pskAssertion is invalid");
    Preconditions.checkArgument(pskHash != null && pskHash.length > 0, "pskHash is invalid");
    Preconditions.checkArgument(
        pskHashSignature != null && pskHashSignature.length > 0, "pskHashSignature is invalid");
    // These checks throw IllegalArgumentException directly. A null or empty list gives
    // "certificates is invalid". Otherwise each entry is inspected, so a list of two where the
    // second is a zero-length array fails with "cert is invalid".
    if (certificates == null || certificates.size() == 0) {
      throw new IllegalArgumentException("certificates is invalid");
    }
    for (byte[] cert : certificates) {
      if (cert == null || cert.length == 0) {
        throw new IllegalArgumentException("cert is invalid");
      }
    }
    // Only the length of signAlgorithm is tested, so any non-empty string, even a single space,
    // passes. Its value is not compared against any set of algorithms.
    Preconditions.checkArgument(
        signAlgorithm != null && signAlgorithm.length() > 0, "signAlgorithm is invalid");
    Preconditions.checkArgument(signData != null && signData.length > 0, "signData is invalid");
    Preconditions.checkArgument(signature != null && signature.length > 0, "signature is invalid");
  }

  public static final class Builder implements Message.Builder {

    private final byte[] deviceKeyhandlePsk;
    private final byte[] askAssertion;
    private final byte[] askHash;
    private final byte[] askHashSignature;
    private final byte[] pskAssertion;
    private final byte[] pskHash;
    private final byte[] pskHashSignature;
    private final List<byte[]> certificates;
    private final String signAlgorithm;
    private final byte[] signData;
    private final byte[] signature;

    private Builder(
        @NonNull final byte[] deviceKeyhandlePsk,
        @NonNull final byte[] askAssertion,
        @NonNull final byte[] askHash,
        @NonNull final byte[] askHashSignature,
        @NonNull final byte[] pskAssertion,
        @NonNull final byte[] pskHash,
        @NonNull final byte[] pskHashSignature,
        @NonNull final List<byte[]> certificates,
        @NonNull final String signAlgorithm,
        @NonNull final byte[] signData,
        @NonNull final byte[] signature) {
      this.deviceKeyhandlePsk = deviceKeyhandlePsk;
      this.askAssertion = askAssertion;
      this.askHash = askHash;
      this.askHashSignature = askHashSignature;
      this.pskAssertion = pskAssertion;
      this.pskHash = pskHash;
      this.pskHashSignature = pskHashSignature;
      this.certificates = certificates;
      this.signAlgorithm = signAlgorithm;
      this.signData = signData;
      this.signature = signature;
    }

    @Override
    public AccountGeneratePskResponse build() {
      // build validates before returning, so a builder given an empty certificate list throws here
      // rather than yielding a response.
      AccountGeneratePskResponse response = new AccountGeneratePskResponse(this);
      response.validate();
      return response;
    }
  }
}
