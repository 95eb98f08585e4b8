/*
 * Wraps a BaseCipher chosen from an "algorithm/mode/padding" transformation string and exposes it
 * as an Encryptor.BlockCipher. The constructor parses the string, creates and configures the
 * cipher and caches its block size. update then initializes that single cipher with the key and
 * optional IV from CipherParams, and encrypt runs one doFinal. So update must come before encrypt,
 * and every call shares the same cipher instance.
 */
package crypto.signature;

import java.util.StringTokenizer;

import cipher.AesCipher;
import cipher.BaseCipher;
import cipher.DesCipher;
import cipher.DesedeCipher;
import cipher.Rc2Cipher;
import cipher.Rc4Cipher;
import crypto.CipherParams;
import crypto.Encryptor;
import errors.SigningException;
import logging.Logger;
import logging.LoggerFactory;

import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class BlockCipherModule
  implements Encryptor.BlockCipher
{
  public static Logger logger = LoggerFactory.getInstance().getLogger(Encryptor.class);
  public String transformation;
  /**
   * Overwritten during parsing by the algorithm part of the transformation.
   */
  public String algorithm = "AES";
  public BaseCipher cipher = null;
  /**
   * Cached at construction; it is 0 only when the cipher reported no positive size.
   */
  public int blockSize = 0;
  
  public BlockCipherModule(String transformation)
  {
    this.transformation = transformation;
    parseTransformation();
  }
  
  private void checkInitialized()
  {
    if (this.cipher == null) {
      throw new IllegalStateException("not initialized!!");
    }
  }
  
  /**
   * Splits on the first two slashes. Example: "AES/CBC/PKCS5Padding" gives fSlash 3 and sSlash 7,
   * so algorithm "AES", mode "CBC" and padding "PKCS5Padding". Text after the second slash,
   * including further slashes, all becomes padding. A string with no slash is the algorithm alone,
   * and exactly one slash, as in "AES/CBC", is rejected.
   */
  private void parseTransformation()
  {
    String padding2 = null;
    String mode2 = null;
    
    int fSlash = this.transformation.indexOf('/');
    int sSlash = this.transformation.indexOf('/', fSlash + 1);
    if (fSlash == -1)
    {
      this.algorithm = this.transformation;
      padding2 = "//";
      mode2 = "//";
    }
    else if (sSlash == -1)
    {
      throw new IllegalArgumentException("Illegal Cipher Algorithm (algorithm: " + this.transformation + ")");
    }
    else
    {
      this.algorithm = this.transformation.substring(0, fSlash);
      mode2 = this.transformation.substring(fSlash + 1, sSlash);
      padding2 = this.transformation.substring(sSlash + 1);
    }
    try
    {
      // Names match case-insensitively; AES128, AES192 and AES256 all create the same AesCipher,
      // so the suffix never reaches the cipher.
      if (this.algorithm.equalsIgnoreCase("AES")) {
        this.cipher = new AesCipher();
      } else if (this.algorithm.equalsIgnoreCase("AES128")) {
        this.cipher = new AesCipher();
      } else if (this.algorithm.equalsIgnoreCase("AES192")) {
        this.cipher = new AesCipher();
      } else if (this.algorithm.equalsIgnoreCase("AES256")) {
        this.cipher = new AesCipher();
      } else if (this.algorithm.equalsIgnoreCase("DES")) {
        this.cipher = new DesCipher();
      } else if (this.algorithm.equalsIgnoreCase("RC2")) {
        this.cipher = new Rc2Cipher();
      } else if (this.algorithm.equalsIgnoreCase("RC4")) {
        this.cipher = new Rc4Cipher();
      } else if (this.algorithm.equalsIgnoreCase("DESede")) {
        this.cipher = new DesedeCipher();
      } else {
        throw new IllegalArgumentException("not supported Cipher Algorithm (algorithm: " + this.algorithm + ")");
      }
      this.cipher.setMode(mode2);
      this.cipher.setPadding(padding2);     
      this.blockSize = this.cipher.getBlockSize();
    }
    catch (IllegalArgumentException iae)
    {
      throw iae;
    }
    catch (Exception e)
    {
      IllegalArgumentException exc = new IllegalArgumentException(e.getMessage());
      exc.initCause(e);
      throw exc;
    }
  }
  
  /**
   * Builds a RawSecretKey from the parameter key bytes under this.algorithm. It uses initWithSpec
   * when an IV is present and plain init otherwise. Modes 1 and 2 get the labels Encryption and
   * Decryption for the error arguments, and any other mode leaves the label null. Every failure in
   * the try block is reported as sg.blockcipher.wrongSymmetricKey.
   */
  @Override
  public void update(int cryptMode, CipherParams params)
    throws SigningException
  {
    RawSecretKey k = null;
    byte[] iv = null;
    Object[] args = null;
    
    byte[] symkey = params.getKey();
    new StringTokenizer(this.transformation, "/").nextToken();
    try
    {
      k = new RawSecretKey(this.algorithm, symkey);
      args = new Object[1];
      if (cryptMode == 1) {
        args[0] = "Encryption";
      } else if (cryptMode == 2) {
        args[0] = "Decryption";
      }
      if (this.cipher == null) {
        throw new SigningException("sg.blockcipher.failModuleInitialization", args);
      }
      iv = params.getIv();
      if (iv == null)
      {
        this.cipher.init(cryptMode, k);
      }
      else
      {
        IvParameterSpec aps = new IvParameterSpec(iv);
        this.cipher.initWithSpec(cryptMode, k, aps, null);
      }    
    }
    catch (Exception e)
    {
      throw new SigningException("sg.blockcipher.wrongSymmetricKey", e);
    }
  }
  
  /**
   * Runs doFinal over input[offset, offset + length) in whatever mode update last set, so after a
   * mode-2 update this call decrypts.
   */
  @Override
  public byte[] encrypt(byte[] input, int offset, int length)
    throws SigningException
  {
    checkInitialized();
    try
    {
      return this.cipher.doFinal(input, offset, length);
    }
    catch (Exception se)
    {
      throw new SigningException(se);
    }
  }
  
  /**
   * Uses the size cached at construction and asks the cipher again only when that value was not
   * positive.
   */
  @Override
  public int getBlockSize()
  {
    if (this.blockSize > 0) {
      return this.blockSize;
    }
    checkInitialized();
    return this.cipher.getBlockSize();
  }
  
  /**
   * SecretKey over caller-supplied bytes, which are stored by reference.
   */
  public static class RawSecretKey
    implements SecretKey
  {
    public byte[] keyBytes = null;
    public String algorithm;
    
    public RawSecretKey(String algorithm, byte[] keyBytes)
    {
      this.keyBytes = keyBytes;
      this.algorithm = algorithm;
    }
    
    @Override
    public String getAlgorithm()
    {
      return this.algorithm;
    }
    
    @Override
    public byte[] getEncoded()
    {
      // Returns a copy so callers cannot change the stored key array.
      return (byte[])this.keyBytes.clone();
    }
    
    @Override
    public String getFormat() {
      return new String("RAW");
    }
  }
}
