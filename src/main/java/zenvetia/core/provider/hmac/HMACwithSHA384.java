/*
 * HMAC over SHA-384 with 48-byte output, on the 128-byte-block engine; a failed digest lookup is
 * only printed.
 */
package zenvetia.core.provider.hmac;

import zenvetia.core.javax.crypto.Digest;

public class HMACwithSHA384 extends HMACwithAnyCore
{
		public HMACwithSHA384(){
		try{
			digestEngine =Digest.getInstance("SHA-384","ZenveTia_advance");
			digestLength = 48;
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

}
