/*
 * Represents a sign command as a tag-length-value structure that nests other TLV elements, and
 * converts it between objects and bytes in both directions. The byte-array constructor reads child
 * elements in a fixed order and takes an optional one only when the next tag matches. encode
 * writes the elements back in that same order, so the two must stay aligned. The Builder takes the
 * three mandatory elements up front and the optional ones through setters, and build then
 * constructs the object and runs validate. Getters return immutable copies of the two lists, or
 * null when a list was never set.
 */
package com.sec.android.fido.uaf.message.internal.tag.cmdtlv;

import com.google.common.collect.ImmutableList;
import com.sec.android.fido.uaf.message.internal.tag.Tlv;
import com.sec.android.fido.uaf.message.internal.tag.TlvDecoder;
import com.sec.android.fido.uaf.message.internal.tag.TlvEncoder;
import com.sec.android.fido.uaf.message.internal.tag.tlv.TlvAppId;
import com.sec.android.fido.uaf.message.internal.tag.tlv.TlvAuthenticatorIndex;
import com.sec.android.fido.uaf.message.internal.tag.tlv.TlvKeyHandle;
import com.sec.android.fido.uaf.message.internal.tag.tlv.TlvKeyHandleAccessToken;
import com.sec.android.fido.uaf.message.internal.tag.tlv.TlvTransactionContent;
import com.sec.android.fido.uaf.message.internal.tag.tlv.TlvUserVerifyToken;
import com.sec.android.fido.uaf.message.internal.tag.uafv1tlv.TlvExtension;
import com.sec.android.fido.uaf.message.internal.tag.uafv1tlv.TlvExtensionCritical;
import com.sec.android.fido.uaf.message.internal.tag.uafv1tlv.TlvExtensionNormal;
import com.sec.android.fido.uaf.message.internal.tag.uafv1tlv.TlvFinalChallenge;

import java.util.ArrayList;
import java.util.List;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public final class TlvSignCommand extends Tlv
{
  /**
   * Outer tag given to both TlvDecoder and TlvEncoder, so decoding expects the same value that
   * encoding writes.
   */
  private static final short sTag = 13315;

  /**
   * Authenticator index, final challenge and key handle access token are mandatory. They are
   * final, required by newBuilder, read unconditionally when decoding, and checked for null in
   * validate.
   */
  private final TlvAuthenticatorIndex mTlvAuthenticatorIndex;

  private final TlvFinalChallenge mTlvFinalChallenge;

  private final TlvKeyHandleAccessToken mTlvKeyHandleAccessToken;

  /**
   * The optional elements below stay null when absent. encode and validate skip a null one, and
   * decoding leaves one null unless its tag comes next.
   */
  private TlvAppId mTlvAppId;

  private List<TlvExtension> mTlvExtensionList;

  private List<TlvKeyHandle> mTlvKeyHandleList;

  private TlvTransactionContent mTlvTransactionContent;

  private TlvUserVerifyToken mTlvUserVerifyToken;

  /**
   * Takes references from the builder as they are; the builder's list setters already hold their
   * own copies, and build calls validate after this returns.
   */
  private TlvSignCommand( TlvSignCommand.Builder builder )
  {
    super( sTag );

    this.mTlvAuthenticatorIndex = builder.mTlvAuthenticatorIndex;
    this.mTlvAppId = builder.mTlvAppId;
    this.mTlvFinalChallenge = builder.mTlvFinalChallenge;
    this.mTlvTransactionContent = builder.mTlvTransactionContent;
    this.mTlvKeyHandleAccessToken = builder.mTlvKeyHandleAccessToken;
    this.mTlvUserVerifyToken = builder.mTlvUserVerifyToken;
    this.mTlvKeyHandleList = builder.mTlvKeyHandleList;
    this.mTlvExtensionList = builder.mTlvExtensionList;
  }

  /**
   * Parses, in order: authenticator index, optional app ID, final challenge, optional transaction
   * content, access token, optional verify token, any key handles, then any extensions. For
   * example, if data holds no app ID, the tag check fails, mTlvAppId stays null, and the next
   * element is read as the final challenge. This path does not call validate.
   */
  public TlvSignCommand( byte[] data )
  {
    super( sTag );

    TlvDecoder decoder = TlvDecoder.newDecoder( sTag, data );

    this.mTlvAuthenticatorIndex =
        new TlvAuthenticatorIndex( decoder.getTlv() );

    if ( decoder.isTag( (short) 10244 ) )
    {
      this.mTlvAppId = new TlvAppId( decoder.getTlv() );
    }

    this.mTlvFinalChallenge = new TlvFinalChallenge( decoder.getTlv() );

    if ( decoder.isTag( (short) 10256 ) )
    {
      this.mTlvTransactionContent =
          new TlvTransactionContent( decoder.getTlv() );
    }

    this.mTlvKeyHandleAccessToken =
        new TlvKeyHandleAccessToken( decoder.getTlv() );

    if ( decoder.isTag( (short) 10243 ) )
    {
      this.mTlvUserVerifyToken =
          new TlvUserVerifyToken( decoder.getTlv() );
    }

    // Key handles are gathered while the next tag keeps matching. The list is created only when at
    // least one handle is present, so it is null rather than empty when none were sent.
    if ( decoder.isTag( (short) 10241 ) )
    {
      this.mTlvKeyHandleList = new ArrayList<TlvKeyHandle>();

      do
      {
        this.mTlvKeyHandleList.add( new TlvKeyHandle( decoder.getTlv() ) );
      }
      while ( decoder.isTag( (short) 10241 ) );
    }

    // extensions: 15889 is critical, 15890 is normal
    if ( decoder.isTag( (short) 15889 )
        || decoder.isTag( (short) 15890 ) )
    {
      this.mTlvExtensionList = new ArrayList<TlvExtension>();

      // Each extension is typed by its own tag and keeps its position in the data. For example, a
      // critical, a normal and a critical tag yield a three-item list of TlvExtensionCritical,
      // TlvExtensionNormal and TlvExtensionCritical.
      do
      {
        if ( decoder.isTag( (short) 15889 ) )
        {
          this.mTlvExtensionList.add(
              new TlvExtensionCritical( decoder.getTlv() ) );
        }
        else
        {
          this.mTlvExtensionList.add(
              new TlvExtensionNormal( decoder.getTlv() ) );
        }
      }
      while ( decoder.isTag( (short) 15889 )
          || decoder.isTag( (short) 15890 ) );
    }
  }

  /**
   * Starts a builder holding the mandatory elements; they are not checked until build runs
   * validate.
   */
  public static TlvSignCommand.Builder newBuilder( TlvAuthenticatorIndex tlvAuthenticatorIndex, TlvFinalChallenge tlvFinalChallenge, TlvKeyHandleAccessToken tlvKeyHandleAccessToken )
  {
    return new TlvSignCommand.Builder( tlvAuthenticatorIndex,
                                       tlvFinalChallenge,
                                       tlvKeyHandleAccessToken );
  }

  /**
   * Writes each child's own encoding inside the outer tag, in the order the byte-array constructor
   * reads them. It skips null optional elements, so decoding the result gives back the same
   * fields.
   */
  @Override
  public byte[] encode()
  {
    TlvEncoder encoder = TlvEncoder.newEncoder( sTag );

    { // mTlvAuthenticatorIndex
      encoder.putValue( this.mTlvAuthenticatorIndex.encode() );
    }

    if ( null != this.mTlvAppId )
    { // mTlvAppId
      encoder.putValue( this.mTlvAppId.encode() );
    }

    { // mTlvFinalChallenge
      encoder.putValue( this.mTlvFinalChallenge.encode() );
    }

    if ( null != this.mTlvTransactionContent )
    { // mTlvTransactionContent
      encoder.putValue( this.mTlvTransactionContent.encode() );
    }

    { // mTlvKeyHandleAccessToken
      encoder.putValue( this.mTlvKeyHandleAccessToken.encode() );
    }

    if ( null != this.mTlvUserVerifyToken )
    { // mTlvUserVerifyToken
      encoder.putValue( this.mTlvUserVerifyToken.encode() );
    }

    if ( null != this.mTlvKeyHandleList )
    { // mTlvKeyHandleList
      for ( TlvKeyHandle keyhandle : this.mTlvKeyHandleList )
      {
        encoder.putValue( keyhandle.encode() );
      }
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

  public TlvAppId getTlvAppId()
  {
    return this.mTlvAppId;
  }

  public TlvAuthenticatorIndex getTlvAuthenticatorIndex()
  {
    return this.mTlvAuthenticatorIndex;
  }

  /**
   * Returns an immutable copy so callers cannot change the command's list; null, not an empty
   * list, means no extensions were set or decoded.
   */
  public List<TlvExtension> getTlvExtensionList()
  {
    if ( null == this.mTlvExtensionList )
    {
      return null;
    }

    return ImmutableList.copyOf( this.mTlvExtensionList );
  }

  public TlvFinalChallenge getTlvFinalChallenge()
  {
    return this.mTlvFinalChallenge;
  }

  public TlvKeyHandleAccessToken getTlvKeyHandleAccessToken()
  {
    return this.mTlvKeyHandleAccessToken;
  }

  /**
   * Same copy-on-read rule as the extension getter; null means no key handles.
   */
  public List<TlvKeyHandle> getTlvKeyHandleList()
  {
    if ( null == this.mTlvKeyHandleList )
    {
      return null;
    }

    return ImmutableList.copyOf( this.mTlvKeyHandleList );
  }

  public TlvTransactionContent getTlvTransactionContent()
  {
    return this.mTlvTransactionContent;
  }

  public TlvUserVerifyToken getTlvUserVerifyToken()
  {
    return this.mTlvUserVerifyToken;
  }

  @Override
  public String toString()
  {
    return "TlvSignCommand { sTag = " + sTag
        + ", mTlvAuthenticatorIndex = " + this.mTlvAuthenticatorIndex
        + ", mTlvAppId = " + this.mTlvAppId
        + ", mTlvFinalChallenge = " + this.mTlvFinalChallenge
        + ", mTlvTransactionContent = " + this.mTlvTransactionContent
        + ", mTlvKeyHandleAccessToken = " + this.mTlvKeyHandleAccessToken
        + ", mTlvUserVerifyToken = " + this.mTlvUserVerifyToken
        + ", mTlvKeyHandleList = " + this.mTlvKeyHandleList
        + " mTlvExtensionList = " + this.mTlvExtensionList
        + " }";
  }

  /**
   * Checks that the mandatory elements exist, then validates every present child in encode order.
   * Each list entry must be non-null before it is validated.
   */
  @Override
  public void validate()
  {
    Preconditions.checkNotNull( this.mTlvAuthenticatorIndex, "mTlvAuthenticatorIndex is NULL" );
    this.mTlvAuthenticatorIndex.validate();

    if ( null != this.mTlvAppId )
    {
      this.mTlvAppId.validate();
    }

    Preconditions.checkNotNull( this.mTlvFinalChallenge, "mTlvFinalChallenge is NULL" );
    this.mTlvFinalChallenge.validate();

    if ( null != this.mTlvTransactionContent )
    {
      this.mTlvTransactionContent.validate();
    }

    Preconditions.checkNotNull( this.mTlvKeyHandleAccessToken, "mTlvKeyHandleAccessToken is NULL" );
    this.mTlvKeyHandleAccessToken.validate();

    if ( null != this.mTlvUserVerifyToken )
    {
      this.mTlvUserVerifyToken.validate();
    }

    if ( null != this.mTlvKeyHandleList )
    {
      for ( TlvKeyHandle keyhandle : this.mTlvKeyHandleList )
      {
        Preconditions.checkNotNull( keyhandle, "tlvKeyHandle is NULL" );
        keyhandle.validate();
      }
    }

    if ( null != this.mTlvExtensionList )
    {
      for ( TlvExtension extension : this.mTlvExtensionList )
      {
        Preconditions.checkNotNull( extension, "tlvExtension is NULL" );
        extension.validate();
      }
    }
  }

  public static final class Builder extends Tlv.Builder
  {
    private final TlvAuthenticatorIndex mTlvAuthenticatorIndex;

    private final TlvFinalChallenge mTlvFinalChallenge;

    private final TlvKeyHandleAccessToken mTlvKeyHandleAccessToken;

    private TlvAppId mTlvAppId;

    private List<TlvExtension> mTlvExtensionList;

    private List<TlvKeyHandle> mTlvKeyHandleList;

    private TlvTransactionContent mTlvTransactionContent;

    private TlvUserVerifyToken mTlvUserVerifyToken;

    private Builder( TlvAuthenticatorIndex tlvAuthenticatorIndex, TlvFinalChallenge tlvFinalChallenge, TlvKeyHandleAccessToken tlvKeyHandleAccessToken )
    {
      this.mTlvAuthenticatorIndex = tlvAuthenticatorIndex;
      this.mTlvFinalChallenge = tlvFinalChallenge;
      this.mTlvKeyHandleAccessToken = tlvKeyHandleAccessToken;
    }

    /**
     * Validation runs on the finished object, so a missing mandatory element passed to newBuilder
     * is reported here rather than earlier.
     */
    @Override
    public TlvSignCommand build()
    {
      TlvSignCommand message = new TlvSignCommand( this );
      message.validate();
      return message;
    }

    public TlvSignCommand.Builder setTlvAppId( TlvAppId tlvAppId )
    {
      this.mTlvAppId = tlvAppId;
      return this;
    }

    /**
     * Stores a copy so later changes to the caller's list do not reach the command; a null
     * argument leaves any earlier list in place.
     */
    public TlvSignCommand.Builder setTlvExtensionList( List<TlvExtension> tlvExtensionList )
    {
      if ( null != tlvExtensionList )
      {
        this.mTlvExtensionList = new ArrayList<TlvExtension>( tlvExtensionList );
      }
      return this;
    }

    /**
     * Same copy and null handling as setTlvExtensionList.
     */
    public TlvSignCommand.Builder setTlvKeyHandleList( List<TlvKeyHandle> tlvKeyHandleList )
    {
      if ( null != tlvKeyHandleList )
      {
        this.mTlvKeyHandleList = new ArrayList<TlvKeyHandle>( tlvKeyHandleList );
      }
      return this;
    }

    public TlvSignCommand.Builder setTlvTransactionContent( TlvTransactionContent tlvTransactionContent )
    {
      this.mTlvTransactionContent = tlvTransactionContent;
      return this;
    }

    public TlvSignCommand.Builder setTlvUserVerifyToken( TlvUserVerifyToken tlvUserVerifyToken )
    {
      this.mTlvUserVerifyToken = tlvUserVerifyToken;
      return this;
    }
  }
}
