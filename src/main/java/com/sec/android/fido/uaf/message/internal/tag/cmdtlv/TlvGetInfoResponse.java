package com.sec.android.fido.uaf.message.internal.tag.cmdtlv;

import com.google.common.collect.ImmutableList;
import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;
import com.sec.android.fido.uaf.message.internal.tag.tlv.TlvApiVersion;
import com.sec.android.fido.uaf.message.internal.tag.tlv.TlvAuthenticatorInfo;
import com.sec.android.fido.uaf.message.internal.tag.tlv.TlvStatusCode;
import com.sec.android.fido.uaf.message.internal.tag.uafv1tlv.TlvExtension;
import com.sec.android.fido.uaf.message.internal.tag.uafv1tlv.TlvExtensionCritical;
import com.sec.android.fido.uaf.message.internal.tag.uafv1tlv.TlvExtensionNormal;

import java.util.ArrayList;
import java.util.List;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * GetInfo response TLV.
 */
public final class TlvGetInfoResponse extends Tlv {
  
  /** The tag. */
  private static final short sTag = 0x3601;
  
  /** The status code. */
  private final TlvStatusCode mTlvStatusCode;

  /** The api version. */
  private TlvApiVersion mTlvApiVersion;
  
  /** The authenticator info tag list. */
  private List<TlvAuthenticatorInfo> mTlvAuthenticatorInfoList;
  
  /** The tag extension list. */
  private List<TlvExtension> mTlvExtensionList;
  
  /**
   * Instantiates a new tlv get info response.
   *
   * @param builder the builder
   */
  private TlvGetInfoResponse(Builder builder) {
    super(sTag);
    
    mTlvStatusCode = builder.mTlvStatusCode;
    mTlvApiVersion = builder.mApiVersion;
    mTlvAuthenticatorInfoList = builder.mTlvAuthenticatorInfoList;
    mTlvExtensionList = builder.mTlvExtensionList;
  }
  
  /**
   * Instantiates a new TlvGetInfoResponse.
   *
   * @param valueBytes the value bytes
   */
  public TlvGetInfoResponse(byte[] valueBytes) {
    super(sTag);

    TlvDecoder tlvDecoder = TlvDecoder.newDecoder(sTag, valueBytes);

    // The status code is always the first nested TLV, and what is read after it depends on its
    // value.
    mTlvStatusCode = new TlvStatusCode(tlvDecoder.getTlv());

    // Only status 0x00 carries a body. For any other status the remaining bytes are not read, and
    // the version and both lists stay null.
    if (mTlvStatusCode.getValue() == 0x00) {
      // The API version must come directly after the status code.
      mTlvApiVersion = new TlvApiVersion(tlvDecoder.getTlv());
               
      // Created even when no entry follows. Validate then rejects the empty list, so a 0x00
      // response needs at least one tag 14353 entry.
      mTlvAuthenticatorInfoList = new ArrayList<TlvAuthenticatorInfo>();
      
      while (tlvDecoder.isTag((short) 14353)) {
        mTlvAuthenticatorInfoList.add(new TlvAuthenticatorInfo(tlvDecoder.getTlv()));
      }
      
      // Extensions follow all authenticator infos. 15889 is read as critical and 15890 as normal,
      // and the list stays null when neither is present.
      if (tlvDecoder.isTag((short) 15889) 
          || tlvDecoder.isTag((short) 15890)) {
        mTlvExtensionList = new ArrayList<TlvExtension>();
        
        // Stops at the first tag outside the two extension tags, and later bytes are left unread.
        while (tlvDecoder.isTag((short) 15889) 
            || tlvDecoder.isTag((short) 15890)){
          Tlv tlvTagExtension;
          
          if (tlvDecoder.isTag((short) 15889)) {                  
            tlvTagExtension = new TlvExtensionCritical(tlvDecoder.getTlv());
          } else {
            tlvTagExtension = new TlvExtensionNormal(tlvDecoder.getTlv());
          }

          mTlvExtensionList.add((TlvExtension) tlvTagExtension);
        }
      }
    }
    
    // Validating here makes a malformed or out-of-range response throw from the constructor rather
    // than at first use.
    validate();
  }

  /**
   * Instance builder.
   *
   * @param tlvStatusCode the tlv status code
   */
  public static Builder newBuilder(TlvStatusCode tlvStatusCode) {
    return new Builder(tlvStatusCode);
  }
  
  /**
   * Encodes.
   */
  @Override
  public byte[] encode() {
    TlvEncoder tlvEncoder = TlvEncoder.newEncoder(sTag);

    // Nested TLVs are written in the order the byte constructor reads them: status, version,
    // authenticator infos, then extensions.
    tlvEncoder.putValue(mTlvStatusCode.encode());
    if (mTlvApiVersion != null) {
      tlvEncoder.putValue(mTlvApiVersion.encode());
    }

    if (mTlvAuthenticatorInfoList != null) {
      for (TlvAuthenticatorInfo tlvAuthenticatorInfo : mTlvAuthenticatorInfoList) {
        tlvEncoder.putValue(tlvAuthenticatorInfo.encode());
      }
    }

    if (mTlvExtensionList != null) {
      for (Tlv tlvExtension : mTlvExtensionList) {
        tlvEncoder.putValue(tlvExtension.encode());
      }
    }

    return tlvEncoder.encode();
  }
  
  /**
   * Gets the api version.
   *
   * @return the api version
   */
  public TlvApiVersion getTlvApiVersion() {
    return mTlvApiVersion;
  }

  /**
   * Gets the tlv authenticator info list.
   *
   * @return the tlv authenticator info list
   */
  public List<TlvAuthenticatorInfo> getTlvAuthenticatorInfoList() {
    // Call only when the status is 0x00, because the list is null for any other status.
    return ImmutableList.copyOf(mTlvAuthenticatorInfoList);
  }

  /**
   * Gets the tag extension list.
   *
   * @return the tag extension list
   */
  public List<TlvExtension> getTlvExtensionList() {
    // Null when no extensions were decoded or set.
    return (mTlvExtensionList == null) ? null : ImmutableList.copyOf(mTlvExtensionList);
  }

  /**
   * Gets the status code.
   *
   * @return the status code
   */
  public TlvStatusCode getTlvStatusCode() {
    return mTlvStatusCode;
  }

  /**
   * To string.
   *
   * @return the string
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder(100);
    
    sb.append("TlvGetInfoResponse { ");
    
    sb.append("sTag = ").append(sTag).append(", ");
    
    sb.append("mApiVersion = ").append(mTlvApiVersion).append(", ");
    
    sb.append("mAuthenticatorInfoTagList = ").append(mTlvAuthenticatorInfoList);
    
    sb.append(" mTlvExtensionList = ").append(mTlvExtensionList);
    
    sb.append(" }");
    
    return sb.toString();
  }

  /**
   * Validates.
   */
  @Override
  public void validate() {
    Preconditions.checkNotNull(mTlvStatusCode, "mTlvStatusCode is NULL");
    mTlvStatusCode.validate();

    short statusCode = mTlvStatusCode.getValue();

    // Only statuses 0x00 and 0x01 are accepted, and any other value throws.
    Preconditions.checkArgument((statusCode == (short)0x00)
        || ((short)0x01 == statusCode), "mTlvStatusCode is INVALID");

    // Body fields are required and checked only for status 0x00. With status 0x01 they are not
    // inspected.
    if (mTlvStatusCode.getValue() == 0x00) {            
      Preconditions.checkNotNull(mTlvApiVersion, "mTlvApiVersion is NULL");
      mTlvApiVersion.validate();
      
      Preconditions.checkNotNull(mTlvAuthenticatorInfoList, "mTlvAuthenticatorInfoList is NULL");
      // A 0x00 response must list at least one authenticator.
      Preconditions.checkArgument(!mTlvAuthenticatorInfoList.isEmpty(), "mTlvAuthenticatorInfoList is EMPTY");
      for (TlvAuthenticatorInfo tlvAuthenticatorInfo : mTlvAuthenticatorInfoList) {
        Preconditions.checkNotNull(tlvAuthenticatorInfo, "tlvAuthenticatorInfo is NULL");
        tlvAuthenticatorInfo.validate();
      }
      
      if (mTlvExtensionList != null) {
        for (Tlv tlvExtension : mTlvExtensionList) {
          Preconditions.checkNotNull(tlvExtension, "tlvExtension is NULL");
          tlvExtension.validate();
        }
      }
    }
  }
  
  /**
   * Builder to instantiate TlvGetInfoResponse.
   */
  public static final class Builder extends Tlv.Builder {
    
    /** The status code. */
    private TlvStatusCode mTlvStatusCode;

    /** The api version. */
    private TlvApiVersion mApiVersion;

    /** The authenticator info tag list. */
    private List<TlvAuthenticatorInfo> mTlvAuthenticatorInfoList;
    
    /** The tag extension list. */
    private List<TlvExtension> mTlvExtensionList;
    
    /**
     * Instantiates a new builder.
     */
    private Builder(TlvStatusCode tlvStatusCode) {
      // The status code is fixed here, and a null one is rejected when build runs validate.
      mTlvStatusCode = tlvStatusCode;
    }
    
    /**
     * Instance of TlvGetInfoResponse.
     *
     * @return the TlvGetInfoResponse
     */
    @Override
    public TlvGetInfoResponse build() {
      TlvGetInfoResponse tlvGetInfoResponse = new TlvGetInfoResponse(this);

      tlvGetInfoResponse.validate();

      return tlvGetInfoResponse;
    }

    /**
     * Sets the api version.
     *
     * @param apiVersion the api version
     * @return the builder
     */
    public Builder setApiVersion(TlvApiVersion apiVersion) {
      mApiVersion = apiVersion;

      return this;
    }

    /**
     * Sets the tlv authenticator info list.
     *
     * @param tlvAuthenticatorInfoList the tlv authenticator info list
     */
    public Builder setTlvAuthenticatorInfoList(List<TlvAuthenticatorInfo> tlvAuthenticatorInfoList) {
      if (tlvAuthenticatorInfoList != null) {
        // Copied so later changes to the caller's list do not reach the response. Passing null
        // keeps any list set earlier.
        mTlvAuthenticatorInfoList = new ArrayList<TlvAuthenticatorInfo>(tlvAuthenticatorInfoList);
      }

      return this;
    }

    /**
     * Sets the tag extension list.
     *
     * @param tlvExtensionList the tag extension list
     * @return the builder
     */
    public Builder setTlvExtensionList(List<TlvExtension> tlvExtensionList) {
      if (tlvExtensionList != null) {
        // Copied for the same reason. Null leaves an earlier list in place.
        mTlvExtensionList = new ArrayList<TlvExtension>(tlvExtensionList);
      }

      return this;
    }
    
  }
}
