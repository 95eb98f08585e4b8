package com.zenbevex.fido.jce.interfaces;

import com.zenbevex.fido.asn1.DEREncodable;
import com.zenbevex.fido.asn1.DERObjectIdentifier;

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
        DERObjectIdentifier	oid,
        DEREncodable        attribute);

   /**
    * Retrieve the bag attribute
    *
    * @param oid The oid of the attribute required.
    * @return The asked for attribute, if available. Otherwise null.
    */
    public DEREncodable getBagAttribute(
        DERObjectIdentifier	oid);

   /**
    * Returns an enumeration of the attribute identifiers (DERObjectIdentifier keys).
    */
    public Enumeration getBagAttributeKeys();
}
