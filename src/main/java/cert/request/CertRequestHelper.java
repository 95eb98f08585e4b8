/*
 * Fills a CiStatusListenerMarker request body. The setters write straight into the single builder
 * that getRequestBuilder returns, so callers set fields before reading it.
 */
package cert.request;

import asn1.Asn1InputReader;
import asn1.Asn1Integer;

import java.io.IOException;
import java.security.PublicKey;

import certmsg.CiStatusListenerMarker;

import x509.PublicKeyInfo;

public class CertRequestHelper
{

    public CiStatusListenerMarker requestBuilder = new CiStatusListenerMarker();


    public CiStatusListenerMarker getRequestBuilder()
    {
        return requestBuilder;
    }


    /**
     * Re-parses the key's standard encoding into a PublicKeyInfo; an IOException from parsing
     * becomes an IllegalArgumentException that carries only its message.
     */
    public void setPublicKey(PublicKey publicKey)
    {
        try
        {
            Asn1InputReader dIn = new Asn1InputReader(
                publicKey.getEncoded());

            requestBuilder.setPublicKeyInfo(PublicKeyInfo.getInstance(dIn.readObject()));

        } catch (IOException e)
        {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    public void setVersion(int version)
    {
        requestBuilder.setVersion(new Asn1Integer(version));
    }


}
