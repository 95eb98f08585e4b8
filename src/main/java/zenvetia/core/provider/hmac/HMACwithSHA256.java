/*
 * HMAC over SHA-256 with 32-byte output, on the 64-byte-block engine; a failed digest lookup is
 * only printed.
 */
package zenvetia.core.provider.hmac;

import zenvetia.core.javax.crypto.Digest;

public class HMACwithSHA256 extends HMACwithAnyMD
{
	public HMACwithSHA256(){
		try{
			digestEngine =Digest.getInstance("SHA-256","ZenveTia_advance");
			digestLength = 32;
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

}
