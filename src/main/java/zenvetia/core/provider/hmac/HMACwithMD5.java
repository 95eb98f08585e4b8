/*
 * HMAC over MD5 with 16-byte output. If the digest lookup fails, the trace is only printed and
 * digestEngine stays null.
 */
package zenvetia.core.provider.hmac;

import zenvetia.core.javax.crypto.Digest;

public final class HMACwithMD5 extends HMACwithAnyMD
{
  public HMACwithMD5(){
    try{
    digestEngine = Digest.getInstance("MD5","ZenveTia_advance");
    digestLength = 16;
    }
    catch(Exception e){
      e.printStackTrace();
    }
  }
}
