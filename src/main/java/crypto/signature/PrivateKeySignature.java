/*
 * Signs data with a java.security.PrivateKey through a SignatureBase. engineInit checks the key
 * against the configured signature algorithm, obtains the SignatureBase and calls initSign. After
 * that, engineUpdate feeds data and engineSign returns the signature. Each step turns checked
 * failures into SigningException with a message code.
 */
package crypto.signature;

import java.security.InvalidKeyException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.SignatureException;

import app.cert.PrivateKeyHolder;
import crypto.SignerSpi;
import errors.SigningException;
import pki.SecurePrivateKey;
import logging.Logger;
import logging.LoggerFactory;
import zenvetia.core.javax.crypto.SignatureBase;

/**
 * Signs with a PrivateKey through a SignatureBase from provider "ZenveTia_advance". engineInit
 * must succeed before engineUpdate or engineSign, because until then signer is null.
 */
public class PrivateKeySignature extends SignerSpi
{
  public static Logger logger = LoggerFactory.getInstance().getLogger(PrivateKeySignature.class);
  public SignatureBase signer = null;
  public String algorithm;
  
  @Override
  public void engineInit(SecurePrivateKey key)
    throws SigningException
  {
    // Only PrivateKeyHolder instances are accepted; their wrapped PrivateKey goes to the overload
    // below.
    if (!(key instanceof PrivateKeyHolder)) {
      throw new SigningException("invalid PrivateKey Object keyType: " + key.getKeyType());
    }
    PrivateKeyHolder priKey = (PrivateKeyHolder)key;
    engineInit(priKey.getPrivateKey());
  }
  
  public void engineInit(PrivateKey key)
    throws SigningException
  {
    SignatureBase _sign = null;
    
    // Runs before any provider lookup, so a mismatched key fails with IllegalArgumentException
    // rather than SigningException.
    checkAlgorithm(key);
    try
    {
      this.signer = (_sign = SignatureBase.getInstance(this.algorithm, "ZenveTia_advance"));
    }
    catch (NoSuchProviderException nspe)
    {
      throw new SigningException("sg.common.noSuchProvider", nspe);
    }
    catch (Exception e)
    {
      throw new SigningException("sg.common.noSuchAlgorithm", new NoSuchProviderException("cannot find algorithm '" + this.algorithm + "' with provider '" + "ZenveTia_advance" + "'."));
    }
    try{
    	_sign.initSign(key);
    }
    catch (InvalidKeyException e){
    	   throw new SigningException("sg.common.invalidKey", e);
    }  
  }
  
  public PrivateKeySignature(String algorithm)
  {
    this.algorithm = algorithm;
  }
  
  /**
   * This is a substring test, not equality: "SHA256withRSA" contains key algorithm "RSA" at index
   * 10, so that key passes, and a "DSA" key likewise passes for "SHA256withECDSA".
   */
  private void checkAlgorithm(PrivateKey key)
  {
    if ((this.algorithm == null) || (this.algorithm.length() < 1)) {
      throw new IllegalArgumentException("illegal signature algorithm!");
    }
    if (this.algorithm.indexOf(key.getAlgorithm()) == -1) {
      throw new IllegalArgumentException("'" + this.algorithm + "' algorithm is not matched" + " with private key algorithm '" + key.getAlgorithm() + "'.");
    }
  }
  
  @Override
  public void engineUpdate(byte[] data)
    throws SigningException
  {
    try
    {
      this.signer.update(data);
    }
    catch (SignatureException e)
    {
      throw new SigningException("sg.signer.failUpdate", e);
    }
    catch (Exception e)
    {
      throw new SigningException(e);
    }
  }
  
  @Override
  public byte[] engineSign()
    throws SigningException
  {
    try
    {
      return this.signer.sign();
    }
    catch (SignatureException e)
    {
      throw new SigningException("sg.signer.failSign", e);
    }
    catch (Exception e)
    {
      throw new SigningException(e);
    }
  }
}
