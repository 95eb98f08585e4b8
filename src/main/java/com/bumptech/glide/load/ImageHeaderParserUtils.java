/*
 * Asks a list of ImageHeaderParser instances, in list order, for an image's orientation or its
 * ImageType, reading from a ParcelFileDescriptorRewinder, an InputStream or a ByteBuffer. Each
 * public entry point wraps its source in a one-method callback (g_2 for orientation, h_2 for type)
 * that calls one parser and then returns the source to its start. d and h run that callback over
 * the list and stop at the first answer that is not -1 or UNKNOWN. Resetting after every attempt
 * lets each later parser read the same header bytes from the beginning.
 */
package com.bumptech.glide.load;

import streams.PooledBufferedInputStream;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import buffers.ByteBufferUtil;
import pools.ByteArrayPool;

public abstract class ImageHeaderParserUtils
{
  /**
   * Each parser gets a freshly opened pooled stream over the rewound descriptor, so no parser
   * depends on how far the previous one read.
   */
  public static int a(List parsers, final ParcelFileDescriptorRewinder rewinder, final ByteArrayPool byteArrayPool)
    throws IOException
  {
    return d(parsers, new g_2()
    {
      @Override
      public int a(ImageHeaderParser parser)
        throws IOException
      {
        PooledBufferedInputStream stream = null;
        try
        {
          stream = new PooledBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
          return parser.getOrientation(stream, byteArrayPool);
        }
        finally
        {
          if (stream != null) {
            // Returns the stream's pooled buffer to byteArrayPool; doing this in finally keeps a
            // parser exception from leaking it.
            stream.release();
          }
          // Rewinds again after reading so the next parser, or the caller once the loop ends,
          // finds the descriptor at its start.
          rewinder.rewindAndGet();
        }
      }
    });
  }
  
  /**
   * A null stream yields -1 without consulting any parser.
   */
  public static int b(List parsers, final InputStream is, final ByteArrayPool byteArrayPool)
    throws IOException
  {
    InputStream markableIs = null;
    if (is == null) {
      return -1;
    }
    // Replaying the header for each parser needs mark/reset, so a stream that cannot mark is
    // wrapped in a pooled buffered stream that can.
    if (!is.markSupported()) {
      markableIs = new PooledBufferedInputStream(is, byteArrayPool);
    } else {
      markableIs = is;
    }
    // Read limit of 5242880 bytes (5 × 1024 × 1024); under the InputStream contract, reset may
    // fail once a parser has read past this.
    markableIs.mark(5242880);
    
    final InputStream markedIs = markableIs;
    return d(parsers, new g_2()
    {
      @Override
      public int a(ImageHeaderParser parser)
        throws IOException
      {
        try
        {
          return parser.getOrientation(markedIs, byteArrayPool);
        }
        finally
        {
          // Reset in finally so the stream is back at the mark even when the parser throws.
          markedIs.reset();
        }
      }
    });
  }
  
  public static int c(List parsers, final ByteBuffer toOrient, final ByteArrayPool byteArrayPool)
    throws IOException
  {
    if (toOrient == null) {
      return -1;
    }
    return d(parsers, new g_2()
    {
      @Override
      public int a(ImageHeaderParser parser)
        throws IOException
      {
        try
        {
          return parser.getOrientation(toOrient, byteArrayPool);
        }
        finally
        {
          // Puts the buffer back at position 0 for the next parser.
          ByteBufferUtil.rewind(toOrient);
        }
      }
    });
  }
  
  /**
   * Returns the first result other than -1; an empty list, or every parser answering -1, yields
   * -1. Example: answers -1, 6, 3 stop the loop at the second parser and return 6 without calling
   * the third. An IOException from a parser ends the loop and propagates.
   */
  public static int d(List parsers, g_2 callback)
    throws IOException
  {
    int size = parsers.size();
    for (int i = 0; i < size; i++)
    {
      ImageHeaderParser parser = (ImageHeaderParser)parsers.get(i);
      int orientation = callback.a(parser);
      if (orientation != -1) {
        return orientation;
      }
    }
    return -1;
  }
  
  public static ImageHeaderParser.ImageType e(List parsers, final ParcelFileDescriptorRewinder rewinder, final ByteArrayPool byteArrayPool)
    throws IOException
  {
    return h(parsers, new h_2()
    {
      @Override
      public ImageHeaderParser.ImageType a(ImageHeaderParser parser)
        throws IOException
      {
        PooledBufferedInputStream stream = null;
        try
        {
          stream = new PooledBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
          return parser.getType(stream);
        }
        finally
        {
          if (stream != null) {
            stream.release();
          }
          rewinder.rewindAndGet();
        }
      }
    });
  }
  
  /**
   * Null yields UNKNOWN; otherwise the stream is made markable and marked with the same
   * 5242880-byte limit as in b.
   */
  public static ImageHeaderParser.ImageType f(List parsers, final InputStream is, final ByteArrayPool byteArrayPool)
    throws IOException
  {
    InputStream markableIs = null;
    if (is == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }
    if (!is.markSupported()) {
      markableIs = new PooledBufferedInputStream(is, byteArrayPool);
    } else {
      markableIs = is;
    }
    markableIs.mark(5242880);
    
    final InputStream markedIs = markableIs;
    return h(parsers, new h_2()
    {
      @Override
      public ImageHeaderParser.ImageType a(ImageHeaderParser parser)
        throws IOException
      {
        try
        {
          return parser.getType(markedIs);
        }
        finally
        {
          markedIs.reset();
        }
      }
    });
  }
  
  public static ImageHeaderParser.ImageType g(List parsers, final ByteBuffer toType)
    throws IOException
  {
    if (toType == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }
    return h(parsers, new h_2()
    {
      @Override
      public ImageHeaderParser.ImageType a(ImageHeaderParser parser)
        throws IOException
      {
        try
        {
          return parser.getType(toType);
        }
        finally
        {
          ByteBufferUtil.rewind(toType);
        }
      }
    });
  }
  
  /**
   * Returns the first ImageType other than UNKNOWN, or UNKNOWN for an empty list or when no parser
   * recognizes the data.
   */
  public static ImageHeaderParser.ImageType h(List parsers, h_2 callback)
    throws IOException
  {
    int size = parsers.size();
    for (int i = 0; i < size; i++)
    {
      ImageHeaderParser parser = (ImageHeaderParser)parsers.get(i);
      ImageHeaderParser.ImageType type = callback.a(parser);
      if (type != ImageHeaderParser.ImageType.UNKNOWN) {
        return type;
      }
    }
    return ImageHeaderParser.ImageType.UNKNOWN;
  }
  
  /**
   * Each implementation must leave its source readable from the start for the next parser.
   */
  public static abstract interface h_2
  {
    public abstract ImageHeaderParser.ImageType a(ImageHeaderParser parser)
      throws IOException;
  }
  
  /**
   * Orientation counterpart of h_2, where -1 means no answer.
   */
  public static abstract interface g_2
  {
    public abstract int a(ImageHeaderParser parser)
      throws IOException;
  }
}
