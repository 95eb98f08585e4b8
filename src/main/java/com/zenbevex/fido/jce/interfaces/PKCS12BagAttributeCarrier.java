package com.zenbevex.fido.jce.interfaces;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;

import java.util.Enumeration;

/**
 * a holding interface for BagAttributes
 */
public interface PKCS12BagAttributeCarrier
{
   /**
    * Set the bag attribute
    * @param oid The oid of the attribute.
    * @param attribute The attribute value.
    */
    public void setBagAttribute(
        ASN1ObjectIdentifier	oid,
        ASN1Encodable        attribute);

   /**
    * Retrieve the bag attribute
    *
    * @param oid The oid of the attribute required.
    * @return The asked for attribute, if available. Otherwise null.
    */
    public ASN1Encodable getBagAttribute(
        ASN1ObjectIdentifier	oid);

   /**
    * Returns an enumeration of the attribute identifiers (ASN1ObjectIdentifier keys).
    */
    public Enumeration getBagAttributeKeys();
}
