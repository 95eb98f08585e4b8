package com.zenbevex.fido.jce.interfaces;

/**
 * Lets the encoding format of a key's point be chosen by style name.
 */
public interface ECPointEncoder
{
    /**
     * Set the point format for this key.
     *
     * @param style point format for the key.
     */
    public void setPointFormat(String style);
}
