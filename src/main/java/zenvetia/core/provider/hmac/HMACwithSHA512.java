/*
 * HMAC over SHA-512 with 64-byte output, on the 128-byte-block engine; a failed digest lookup is
 * only printed.
 */
package zenvetia.core.provider.hmac;

import zenvetia.core.javax.crypto.Digest;

public class HMACwithSHA512 extends HMACwithAnyCore
{
	public HMACwithSHA512(){
		try{
			digestEngine =Digest.getInstance("SHA-512","ZenveTia_advance");
			digestLength = 64;
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

}
