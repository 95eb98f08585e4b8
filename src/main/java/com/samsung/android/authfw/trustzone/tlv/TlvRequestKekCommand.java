/*
 * Defines a command carrying a server nonce, a hashed client password, a key handle and two
 * certificates under one outer tag. The Builder takes every part at once, and build() validates
 * them before returning. The byte-array constructor reads the parts back in the order encode()
 * writes them, and it skips validation.
 */
package com.samsung.android.authfw.trustzone.tlv;

public class TlvRequestKekCommand implements Tlv {

  /**
   * Outer tag used by both encode() and the byte-array constructor.
   */
  private static final short sTag = 13583;

  private final TlvNonce tlvServerNonce;
  private final TlvSaClientHashPassword tlvSaClientHashPassword;
  private final TlvDrkKeyHandle tlvDrkKeyHandle;
  private final TlvCertificate tlvSaCertificate;
  private final TlvCertificate tlvCaCertificate;

  private TlvRequestKekCommand(Builder builder) {
    tlvServerNonce = builder.tlvServerNonce;
    tlvSaClientHashPassword = builder.tlvSaClientHashPassword;
    tlvDrkKeyHandle = builder.tlvDrkKeyHandle;
    tlvSaCertificate = builder.tlvSaCertificate;
    tlvCaCertificate = builder.tlvCaCertificate;
  }

  /**
   * The two certificates share one type, so only position tells them apart: the first certificate
   * read becomes tlvSaCertificate and the second tlvCaCertificate, matching encode().
   */
  public TlvRequestKekCommand(byte[] data) {
    TlvDecoder decoder = TlvDecoder.newDecoder(sTag, data);
    tlvServerNonce = new TlvNonce(decoder.getTlv());
    tlvSaClientHashPassword = new TlvSaClientHashPassword(decoder.getTlv());
    tlvDrkKeyHandle = new TlvDrkKeyHandle(decoder.getTlv());
    tlvSaCertificate = new TlvCertificate(decoder.getTlv());
    tlvCaCertificate = new TlvCertificate(decoder.getTlv());
  }

  /**
   * tlvSaCertificate and tlvCaCertificate have the same type, so swapping them at a call site
   * still compiles and passes validate(). Argument order alone decides which one is encoded first.
   */
  public static Builder newBuilder(TlvNonce tlvServerNonce,
                                   TlvSaClientHashPassword tlvSaClientHashPassword,
                                   TlvDrkKeyHandle tlvDrkKeyHandle,
                                   TlvCertificate tlvSaCertificate,
                                   TlvCertificate tlvCaCertificate) {
    return new Builder(tlvServerNonce,
                       tlvSaClientHashPassword,
                       tlvDrkKeyHandle,
                       tlvSaCertificate,
                       tlvCaCertificate);
  }

  @Override
  public byte[] encode() {
    // Writes the nonce, hashed password and key handle, then the two certificates, in the sequence
    // the byte-array constructor expects.
    TlvEncoder encoder = TlvEncoder.newEncoder(TlvRequestKekCommand.sTag);
    encoder.putValue(tlvServerNonce.encode());
    encoder.putValue(tlvSaClientHashPassword.encode());
    encoder.putValue(tlvDrkKeyHandle.encode());
    encoder.putValue(tlvSaCertificate.encode());
    encoder.putValue(tlvCaCertificate.encode());
    return encoder.encode();
  }

  public TlvCertificate getTlvCaCertificate() {
    return tlvCaCertificate;
  }

  public TlvDrkKeyHandle getTlvDrkKeyHandle() {
    return tlvDrkKeyHandle;
  }

  public TlvCertificate getTlvSaCertificate() {
    return tlvSaCertificate;
  }

  public TlvSaClientHashPassword getTlvSaClientHashPassword() {
    return tlvSaClientHashPassword;
  }

  public TlvNonce getTlvServerNonce() {
    return tlvServerNonce;
  }

  /**
   * Fixed placeholder keeps the password hash and certificates out of logs.
   */
  @Override
  public String toString() {
    return "hidden field";
  }

  @Override
  public void validate() {
    if (tlvServerNonce == null) {
      throw new IllegalArgumentException("tlvServerNonce is null");
    }

    tlvServerNonce.validate();

    if (tlvSaClientHashPassword == null) {
      throw new IllegalArgumentException("tlvSaClientHashPassword is null");
    }

    tlvSaClientHashPassword.validate();

    if (tlvDrkKeyHandle == null) {
      throw new IllegalArgumentException("tlvDrkKeyHandle is null");
    }

    tlvDrkKeyHandle.validate();

    if (tlvSaCertificate == null) {
      throw new IllegalArgumentException("tlvTuitlvSaCertificateState is null");
    }

    tlvSaCertificate.validate();

    if (tlvCaCertificate == null) {
      throw new IllegalArgumentException("tlvTuitlvCaCertificateState is null");
    }

    tlvCaCertificate.validate();
  }

  /**
   * Has no setters; all five parts are fixed when newBuilder() creates it.
   */
  public static final class Builder {
    private final TlvNonce tlvServerNonce;
    private final TlvSaClientHashPassword tlvSaClientHashPassword;
    private final TlvDrkKeyHandle tlvDrkKeyHandle;
    private final TlvCertificate tlvSaCertificate;
    private final TlvCertificate tlvCaCertificate;

    private  Builder(TlvNonce tlvServerNonce,
                    TlvSaClientHashPassword tlvSaClientHashPassword,
                    TlvDrkKeyHandle tlvDrkKeyHandle,
                    TlvCertificate tlvSaCertificate,
                    TlvCertificate tlvCaCertificate) {
      this.tlvServerNonce = tlvServerNonce;
      this.tlvSaClientHashPassword = tlvSaClientHashPassword;
      this.tlvDrkKeyHandle = tlvDrkKeyHandle;
      this.tlvSaCertificate = tlvSaCertificate;
      this.tlvCaCertificate = tlvCaCertificate;
    }

    public TlvRequestKekCommand build() {
      TlvRequestKekCommand command = new TlvRequestKekCommand(this);
      // A command with any null or invalid part throws here instead of being returned.
      command.validate();
      return command;
    }

  }
}
