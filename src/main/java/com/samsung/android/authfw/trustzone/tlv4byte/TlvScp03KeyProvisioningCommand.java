/*
 * Wraps a single nested TLV, the wrapped SCP03 key, inside a command element with its own tag.
 * encode places the child's full encoding as this element's value, and the decoding constructor
 * reads the first nested TLV back and parses it as the key. build() checks that the key is present
 * and then runs the key's own validate, so errors can also come from the inner object.
 */
package com.samsung.android.authfw.trustzone.tlv4byte;

public class TlvScp03KeyProvisioningCommand implements Tlv {

  private static final int sTag = 0X70001004;

  private final TlvWrappedScp03Key tlvWrappedScp03Key;

  private TlvScp03KeyProvisioningCommand(Builder builder) {
     this.tlvWrappedScp03Key = builder.tlvWrappedScp03Key;
  }

  public TlvScp03KeyProvisioningCommand(byte[] tlv) {
     TlvDecoder tlvDecoder = TlvDecoder.newDecoder(sTag, tlv);
     // Only one nested TLV is read; anything after it in the value is not looked at.
     this.tlvWrappedScp03Key = new TlvWrappedScp03Key(tlvDecoder.getTlv());
  }

  public static Builder newBuilder(TlvWrappedScp03Key tlvWrappedScp03Key) {
     return new Builder(tlvWrappedScp03Key);
  }

  @Override
  public byte[] encode() {
     TlvEncoder tlvEncoder = TlvEncoder.newEncoder(sTag);
     tlvEncoder.putValue(tlvWrappedScp03Key.encode());
     return tlvEncoder.encode();
  }

  public TlvWrappedScp03Key getTlvWrappedScp03Key() {
     return tlvWrappedScp03Key;
  }

  @Override
  public String toString() {
    /** tlvWrappedScp03Key may contain security-sensitive data. Avoid to dump value */
    return "hidden field";
  }

  @Override
  public void validate() {
    if (tlvWrappedScp03Key == null) {
       throw new IllegalArgumentException("tlvWrappedScp03Key is null");
    }
    tlvWrappedScp03Key.validate();

  }

  public static final class Builder {

    private final TlvWrappedScp03Key tlvWrappedScp03Key;

    private Builder(TlvWrappedScp03Key tlvWrappedScp03Key) {
       this.tlvWrappedScp03Key = tlvWrappedScp03Key;
    }

    public TlvScp03KeyProvisioningCommand build() {
       TlvScp03KeyProvisioningCommand tlvScp03KeyProvisioningCommand = new TlvScp03KeyProvisioningCommand(this);
       tlvScp03KeyProvisioningCommand.validate();
       return tlvScp03KeyProvisioningCommand;
    }
  }
}
