/*
 * HMAC over SHA-224 with 28-byte output, on the 64-byte-block engine; a failed digest lookup is
 * only printed.
 */
package zenvetia.core.provider.hmac;

import zenvetia.core.javax.crypto.Digest;

public class HMACwithSHA224 extends HMACwithAnyMD
{
	public HMACwithSHA224(){
		try{
			digestEngine =Digest.getInstance("SHA-224","ZenveTia_advance");
			digestLength = 28;
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

}
