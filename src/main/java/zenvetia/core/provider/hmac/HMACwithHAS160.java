/*
 * HMAC over HAS160 with 20-byte output. If the digest lookup fails, the trace is only printed and
 * digestEngine stays null.
 */
package zenvetia.core.provider.hmac;

import zenvetia.core.javax.crypto.Digest;

public final class HMACwithHAS160 extends HMACwithAnyMD
{
  public HMACwithHAS160(){
    try{
      digestEngine = Digest.getInstance("HAS160","ZenveTia_advance");
      digestLength = 20;
    }
    catch(Exception e){
      e.printStackTrace();
    }
  }
}
