/*
 * Wraps a byte array as CMS content: getContent hands out a copy, while write streams the stored
 * bytes unchanged to the given output.
 */
package com.zenbevex.fido.jce.cms;

import java.io.IOException;
import java.io.OutputStream;

public class CMSProcessableByteArray
   implements CMSProcessable
{
   private byte[]   bytes;

   public CMSProcessableByteArray(
      byte[]   bytes)
   {
      // The caller's array is kept as is, not copied, so later changes to it show up in getContent
      // and write.
      this.bytes = bytes;
   }

   public Object getContent()
   {
       return bytes.clone();
   }

   public void write(
      OutputStream  zOut) 
      throws IOException, CMSException
   {
      zOut.write(bytes);
   }
}
