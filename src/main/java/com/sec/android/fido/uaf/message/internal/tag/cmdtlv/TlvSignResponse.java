/*
 * Represents the response to a sign command as a TLV structure whose status code decides which
 * other elements exist. Decoding reads the status first, reads further elements only when the
 * status is zero, and then validates. Encoding writes the status, then at most one of a list of
 * user-name-and-key-handle entries or a single authenticator assertion, then any extensions. The
 * Builder takes the status up front, collects the rest through setters, and build validates the
 * result.
 */
package com.sec.android.fido.uaf.message.internal.tag.cmdtlv;

import com.google.common.collect.ImmutableList;
import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;
import com.sec.android.fido.uaf.message.internal.tag.tlv.TlvAuthenticatorAssertion;
import com.sec.android.fido.uaf.message.internal.tag.tlv.TlvStatusCode;
import com.sec.android.fido.uaf.message.internal.tag.tlv.TlvUserNameAndKeyHandle;
import com.sec.android.fido.uaf.message.internal.tag.uafv1tlv.TlvExtension;
import com.sec.android.fido.uaf.message.internal.tag.uafv1tlv.TlvExtensionCritical;
import com.sec.android.fido.uaf.message.internal.tag.uafv1tlv.TlvExtensionNormal;

import java.util.ArrayList;
import java.util.List;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public final class TlvSignResponse extends Tlv
{
  private static final short sTag = 13827;

  /**
   * The only mandatory element; every other field may be null, and after decoding a non-zero
   * status all of them stay null.
   */
  private final TlvStatusCode mTlvStatusCode;

  private TlvAuthenticatorAssertion mTlvAuthenticatorAssertion;

  private List<TlvExtension> mTlvExtensionList;

  private List<TlvUserNameAndKeyHandle> mTlvUserNameAndKeyHandleList;

  private TlvSignResponse( TlvSignResponse.Builder builder )
  {
    super( sTag );

    this.mTlvStatusCode = builder.mTlvStatusCode;
    this.mTlvUserNameAndKeyHandleList =
        builder.mTlvUserNameAndKeyHandleList;
    this.mTlvAuthenticatorAssertion =
        builder.mTlvAuthenticatorAssertion;
    this.mTlvExtensionList = builder.mTlvExtensionList;
  }

  public TlvSignResponse( byte[] data )
  {
    super( sTag );

    TlvDecoder decoder = TlvDecoder.newDecoder( sTag, data );

    // The status is read first because its value decides whether anything after it is parsed.
    this.mTlvStatusCode = new TlvStatusCode( decoder.getTlv() );

    // the remaining fields are only present on success (status 0)
    if ( 0 == this.mTlvStatusCode.getValue() )
    {
      // The entry list and the assertion are alternatives: whichever tag comes first decides, and
      // the other field is set to null explicitly. If neither tag is next, both stay null and
      // decoding goes on to the extensions.
      if ( decoder.isTag( (short) 14338 ) )
      {
        this.mTlvUserNameAndKeyHandleList = new ArrayList<TlvUserNameAndKeyHandle>();

        do
        {
          this.mTlvUserNameAndKeyHandleList.add( new TlvUserNameAndKeyHandle( decoder.getTlv() ) );
        }
        while ( decoder.isTag( (short) 14338 ) );

        this.mTlvAuthenticatorAssertion = null;
      }
      else if ( decoder.isTag( (short) 10255 ) )
      {
        this.mTlvUserNameAndKeyHandleList = null;

        this.mTlvAuthenticatorAssertion = new TlvAuthenticatorAssertion( decoder.getTlv() );
      }
      else
      {
        this.mTlvUserNameAndKeyHandleList = null;
        this.mTlvAuthenticatorAssertion = null;
      }

      // extensions: 15889 is critical, 15890 is normal
      if ( decoder.isTag( (short) 15889 )
          || decoder.isTag( (short) 15890 ) )
      {
        // Extensions keep their position in the data and are typed by tag, each tag choosing its
        // own subclass.
        this.mTlvExtensionList = new ArrayList<TlvExtension>();

        do
        {
          if ( decoder.isTag( (short) 15889 ) )
          {
            this.mTlvExtensionList.add( new TlvExtensionCritical( decoder.getTlv() ) );
          }
          else
          {
            this.mTlvExtensionList.add( new TlvExtensionNormal( decoder.getTlv() ) );
          }
        }
        while ( decoder.isTag( (short) 15889 )
            || decoder.isTag( (short) 15890 ) );
      }
    }

    // Validation runs at the end of decoding, so a status outside the accepted set, or a bad child
    // element, is rejected here.
    this.validate();
  }

  public static TlvSignResponse.Builder newBuilder( TlvStatusCode tlvStatusCode )
  {
    return new TlvSignResponse.Builder( tlvStatusCode );
  }

  /**
   * Chooses what to write from which of the two alternative fields is set. Setting both raises
   * IllegalStateException, and setting neither is accepted. The status value itself is not
   * consulted here.
   */
  @Override
  public byte[] encode()
  {
    TlvEncoder encoder = TlvEncoder.newEncoder( sTag );

    { // mTlvStatusCode
      encoder.putValue( this.mTlvStatusCode.encode() );
    }

    if ( null != this.mTlvUserNameAndKeyHandleList
        && null == this.mTlvAuthenticatorAssertion )
    { // mTlvUserNameAndKeyHandleList
      for ( TlvUserNameAndKeyHandle userNameAndKeyHandle : this.mTlvUserNameAndKeyHandleList )
      {
        encoder.putValue( userNameAndKeyHandle.encode() );
      }
    }
    else if ( null == this.mTlvUserNameAndKeyHandleList
        && null != this.mTlvAuthenticatorAssertion )
    { // mTlvAuthenticatorAssertion
      encoder.putValue( this.mTlvAuthenticatorAssertion.encode() );
    }
    else if ( null == this.mTlvUserNameAndKeyHandleList
        && null == this.mTlvAuthenticatorAssertion )
    { // no option
    }
    else
    { // invalid
      throw new IllegalStateException(
          "either mTlvUserNameAndKeyHandleList or mTlvAuthenticatorAssertion should be available" );
    }

    if ( null != this.mTlvExtensionList )
    { // mTlvExtensionList
      for ( Tlv extension : this.mTlvExtensionList )
      {
        encoder.putValue( extension.encode() );
      }
    }

    return encoder.encode();
  }

  public TlvAuthenticatorAssertion getTlvAuthenticatorAssertion()
  {
    return this.mTlvAuthenticatorAssertion;
  }

  public List<TlvExtension> getTlvExtensionList()
  {
    if ( null == this.mTlvExtensionList )
    {
      return null;
    }

    // Immutable copy so callers cannot change the response's list; null means no extensions.
    return ImmutableList.copyOf( this.mTlvExtensionList );
  }

  public TlvStatusCode getTlvStatusCode()
  {
    return this.mTlvStatusCode;
  }

  public List<TlvUserNameAndKeyHandle> getTlvUserNameAndKeyHandleList()
  {
    if ( null == this.mTlvUserNameAndKeyHandleList )
    {
      return null;
    }

    // Same copy-on-read rule; null means the entry list was not chosen or not present.
    return ImmutableList.copyOf( this.mTlvUserNameAndKeyHandleList );
  }

  @Override
  public String toString()
  {
    // The user-name-and-key-handle list is printed under the label mTlvChoice.
    return "TlvSignResponse { sTag = " + sTag
        + ", mTlvStatusCode = " + this.mTlvStatusCode
        + ", mTlvChoice = " + this.mTlvUserNameAndKeyHandleList
        + ", mTlvAuthenticatorAssertion = " + this.mTlvAuthenticatorAssertion
        + " mTlvExtensionList = " + this.mTlvExtensionList
        + " }";
  }

  /**
   * The checks on the alternatives and the extensions run only for status 0. For example, status 3
   * with an assertion set passes without the assertion being validated, while status 0 with both
   * alternatives set throws IllegalStateException.
   */
  @Override
  public void validate()
  {
    Preconditions.checkNotNull( this.mTlvStatusCode, "mTlvStatusCode is NULL" );
    this.mTlvStatusCode.validate();
    { // only status codes 0 to 5 are accepted
      short value = this.mTlvStatusCode.getValue();
      Preconditions.checkState( 0 == value
          || 2 == value
          || 3 == value
          || 5 == value
          || 4 == value
          || 1 == value,
          "mTlvStatusCode is INVALID" );
    }

    if ( 0 == this.mTlvStatusCode.getValue() )
    {
      if ( null != this.mTlvUserNameAndKeyHandleList
          && null == this.mTlvAuthenticatorAssertion )
      { // mTlvUserNameAndKeyHandleList
        for ( TlvUserNameAndKeyHandle userNameAndKeyHandle : this.mTlvUserNameAndKeyHandleList )
        {
          Preconditions.checkNotNull( userNameAndKeyHandle, "tlvUserNameAndKeyHandle is NULL" );
          userNameAndKeyHandle.validate();
        }
      }
      else if ( null == this.mTlvUserNameAndKeyHandleList
          && null != this.mTlvAuthenticatorAssertion )
      { // mTlvAuthenticatorAssertion
        this.mTlvAuthenticatorAssertion.validate();
      }
      else if ( null == this.mTlvUserNameAndKeyHandleList
          && null == this.mTlvAuthenticatorAssertion )
      { // no option
      }
      else
      { // invalid
        throw new IllegalStateException(
            "either mTlvUserNameAndKeyHandleList or mTlvAuthenticatorAssertion should be available" );
      }

      if ( null != this.mTlvExtensionList )
      { // mTlvExtensionList
        for ( TlvExtension extension : this.mTlvExtensionList )
        {
          Preconditions.checkNotNull( extension, "tlvExtension is NULL" );
          extension.validate();
        }
      }
    }
  }

  public static final class Builder extends Tlv.Builder
  {
    private final TlvStatusCode mTlvStatusCode;

    private TlvAuthenticatorAssertion mTlvAuthenticatorAssertion;

    private List<TlvExtension> mTlvExtensionList;

    private List<TlvUserNameAndKeyHandle> mTlvUserNameAndKeyHandleList;

    /**
     * The status is not checked until build calls validate.
     */
    private Builder( TlvStatusCode tlvStatusCode )
    {
      this.mTlvStatusCode = tlvStatusCode;
    }

    @Override
    public TlvSignResponse build()
    {
      TlvSignResponse authenticatorResponse = new TlvSignResponse( this );
      authenticatorResponse.validate();
      return authenticatorResponse;
    }

    /**
     * The builder does not stop both alternatives from being set; with status 0, build then fails
     * in validate.
     */
    public TlvSignResponse.Builder setTlvAuthenticatorAssertion( TlvAuthenticatorAssertion tlvAuthenticatorAssertion )
    {
      this.mTlvAuthenticatorAssertion = tlvAuthenticatorAssertion;
      return this;
    }

    public TlvSignResponse.Builder setTlvExtensionList( List<TlvExtension> tlvExtensionList )
    {
      if ( null != tlvExtensionList )
      {
        this.mTlvExtensionList = new ArrayList<TlvExtension>( tlvExtensionList );
      }
      return this;
    }

    /**
     * Copies the given list into a new ArrayList so later changes by the caller do not reach the
     * response.
     */
    public TlvSignResponse.Builder setTlvUserNameAndKeyHandleList( List<TlvUserNameAndKeyHandle> tlvUserNameAndKeyhandleList )
    {
      this.mTlvUserNameAndKeyHandleList = new ArrayList<TlvUserNameAndKeyHandle>( tlvUserNameAndKeyhandleList );
      return this;
    }
  }
}
