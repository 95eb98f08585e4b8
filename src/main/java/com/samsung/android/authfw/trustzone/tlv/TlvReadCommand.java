/*
 * Defines a command message that wraps six nested TLV elements under one outer tag, either
 * assembled through a Builder or parsed from bytes. The Builder takes every part at once, and
 * build() runs validate() before returning, so a built command has all six parts non-null and
 * validated. The byte-array constructor does no such check. encode() writes the parts in the same
 * order that constructor reads them.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvReadCommand implements Tlv {
  /**
   * Outer tag shared by encode() and the byte-array constructor, so both directions of the round
   * trip use the same wrapper.
   */
  private static final short sTag = 13606;

  private final TlvMapKey tlvMapKey;
  private final TlvEncryptedData tlvEncryptedData;
  private final TlvAccessToken tlvDkAccessToken;
  private final TlvDeviceKeyKeyHandle tlvDeviceKeyKeyHandle;
  private final TlvNonce tlvAvtNonce;
  private final TlvAuthVerifyToken tlvAuthVerifyToken;


  private TlvReadCommand(Builder builder) {
    tlvMapKey = builder.tlvMapKey;
    tlvEncryptedData = builder.tlvEncryptedData;
    tlvDkAccessToken = builder.tlvDkAccessToken;
    tlvDeviceKeyKeyHandle = builder.tlvDeviceKeyKeyHandle;
    tlvAvtNonce = builder.tlvAvtNonce;
    tlvAuthVerifyToken = builder.tlvAuthVerifyToken;
  }

  /**
   * Each getTlv() result goes to the next element in the order encode() writes them; reordering
   * these lines would hand one element's bytes to another element's constructor. No validate()
   * runs here, so a parsed command is checked only if the caller asks.
   */
  public TlvReadCommand(byte[] data) {
    TlvDecoder decoder = TlvDecoder.newDecoder(sTag, data);
    tlvMapKey = new TlvMapKey(decoder.getTlv());
    tlvEncryptedData = new TlvEncryptedData(decoder.getTlv());
    tlvDkAccessToken = new TlvAccessToken(decoder.getTlv());
    tlvDeviceKeyKeyHandle = new TlvDeviceKeyKeyHandle(decoder.getTlv());
    tlvAvtNonce = new TlvNonce(decoder.getTlv());
    tlvAuthVerifyToken = new TlvAuthVerifyToken(decoder.getTlv());
  }

  /**
   * The Builder has no setters, so all six parts must be supplied here; nulls are rejected later
   * by build().
   */
  public static Builder newBuilder(TlvMapKey tlvMapKey,
                                   TlvEncryptedData tlvEncryptedData,
                                   TlvAccessToken tlvAccessToken,
                                   TlvDeviceKeyKeyHandle tlvDeviceKeyKeyHandle,
                                   TlvNonce tlvAvtNonce,
                                   TlvAuthVerifyToken tlvAuthVerifyToken) {
    return new Builder(tlvMapKey,
                       tlvEncryptedData,
                       tlvAccessToken,
                       tlvDeviceKeyKeyHandle,
                       tlvAvtNonce,
                       tlvAuthVerifyToken);
  }

  @Override
  public byte[] encode() {
    // The order is map key, encrypted data, access token, key handle, nonce, then auth verify
    // token.
    TlvEncoder encoder = TlvEncoder.newEncoder(sTag);
    encoder.putValue(tlvMapKey.encode());
    encoder.putValue(tlvEncryptedData.encode());
    encoder.putValue(tlvDkAccessToken.encode());
    encoder.putValue(tlvDeviceKeyKeyHandle.encode());
    encoder.putValue(tlvAvtNonce.encode());
    encoder.putValue(tlvAuthVerifyToken.encode());
    return encoder.encode();
  }

  public TlvAuthVerifyToken getTlvAuthVerifyToken() {
    return tlvAuthVerifyToken;
  }

  public TlvNonce getTlvAvtNonce() {
    return tlvAvtNonce;
  }

  public TlvDeviceKeyKeyHandle getTlvDeviceKeyKeyHandle() {
    return tlvDeviceKeyKeyHandle;
  }

  public TlvAccessToken getTlvDkAccessToken() {
    return tlvDkAccessToken;
  }

  public TlvEncryptedData getTlvEncryptedData() {
    return tlvEncryptedData;
  }

  public TlvMapKey getTlvMapKey() {
    return tlvMapKey;
  }

  /**
   * Returns a fixed placeholder so that logging the command does not print its tokens or key
   * handle.
   */
  @Override
  public String toString() {
    return "hidden field";
  }

  @Override
  public void validate() {
    if (tlvMapKey == null) {
      throw new IllegalArgumentException("tlvAccessToken is null");
    }

    tlvMapKey.validate();

    if (tlvEncryptedData == null) {
      throw new IllegalArgumentException("tlvEncryptedData is null");
    }

    tlvEncryptedData.validate();

    if (tlvDkAccessToken == null) {
      throw new IllegalArgumentException("tlvDkAccessToken is null");
    }

    tlvDkAccessToken.validate();

    if (tlvDeviceKeyKeyHandle == null) {
      throw new IllegalArgumentException("tlvDeviceKeyKeyHandle is null");
    }

    tlvDeviceKeyKeyHandle.validate();

    if (tlvAuthVerifyToken == null) {
      throw new IllegalArgumentException("tlvAuthVerifyToken is null");
    }

    tlvAuthVerifyToken.validate();

    if (tlvAvtNonce == null) {
      throw new IllegalArgumentException("tlvAvtNonce is null");
    }

    tlvAvtNonce.validate();
  }

  public static final class Builder {
    private final TlvMapKey tlvMapKey;
    private final TlvEncryptedData tlvEncryptedData;
    private final TlvAccessToken tlvDkAccessToken;
    private final TlvDeviceKeyKeyHandle tlvDeviceKeyKeyHandle;
    private final TlvNonce tlvAvtNonce;
    private final TlvAuthVerifyToken tlvAuthVerifyToken;

    private Builder(TlvMapKey tlvMapKey,
                    TlvEncryptedData tlvEncryptedData,
                    TlvAccessToken tlvDkAccessToken,
                    TlvDeviceKeyKeyHandle tlvDeviceKeyKeyHandle,
                    TlvNonce tlvAvtNonce,
                    TlvAuthVerifyToken tlvAuthVerifyToken) {
      this.tlvMapKey = tlvMapKey;
      this.tlvEncryptedData = tlvEncryptedData;
      this.tlvDkAccessToken = tlvDkAccessToken;
      this.tlvDeviceKeyKeyHandle = tlvDeviceKeyKeyHandle;
      this.tlvAvtNonce = tlvAvtNonce;
      this.tlvAuthVerifyToken = tlvAuthVerifyToken;
    }

    public TlvReadCommand build() {
      TlvReadCommand command = new TlvReadCommand(this);
      // Validation runs on the finished command, so an invalid part throws here and no command is
      // returned.
      command.validate();
      return command;
    }

  }
}
