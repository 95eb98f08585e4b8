/*
 * HMAC over SHA-1 with 20-byte output, on the 64-byte-block engine; a failed digest lookup is only
 * printed.
 */
package zenvetia.core.provider.hmac;

import zenvetia.core.javax.crypto.Digest;

public final class HMACwithSHA1 extends HMACwithAnyMD
{
	public HMACwithSHA1(){
		try{
	    	digestEngine = Digest.getInstance("SHA-1","ZenveTia_advance");
			digestLength = 20;
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
 

}
