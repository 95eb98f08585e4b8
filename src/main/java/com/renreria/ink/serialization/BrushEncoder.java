/*
 * Serializes particle brushes through a native encoder reached by `handle`, which the constructor
 * creates and `finalize` releases. `encodeBrush` turns a `BrushData`'s shape and fill bitmaps into
 * PNG byte arrays and passes them, together with its scalar settings and enum byte values, to
 * native code. `getEncodedData` then copies the native output into the `encodedDataBuffer` field,
 * which is reused across calls.
 */
package com.renreria.ink.serialization;

import android.graphics.Bitmap;

import com.renreria.ink.WILLLoader;
import com.renreria.ink.utils.Logger;
import com.renreria.ink.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Encoder is used to serialize particle brush data.
 */
public class BrushEncoder {

  private static final Logger logger = new Logger(BrushEncoder.class, true);
  private ByteBuffer encodedDataBuffer;

  static {
    // The native library is loaded once, at class initialization, before any constructor can call
    // a native method.
    WILLLoader.loadLibrary();
  }

  /**
   * Native resource pointer.
   */
  public long handle;

  /**
   * Constructs {@code BrushEncoder} for encoding brush into buffer.
   */
  public BrushEncoder() {
    handle = nativeInitialize();
  }

  /**
   * Compresses each bitmap to PNG bytes.
   */
  private static byte[][] bitmapArrayToByte2dArray(Bitmap[] textures) {
    byte[][] byteArray2d = new byte[textures.length][];
    // The index starts at -1 and is incremented first in each iteration, so the first bitmap lands
    // in slot 0.
    int i = -1;
    for (Bitmap bitmap : textures) {
      i++;
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
      byteArray2d[i] = output.toByteArray();
      // A failed close is only printed; the bytes have already been taken by `toByteArray`.
      try {
        output.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    return byteArray2d;
  }

  private native void nativeAddParticlesPaint(long handle,
                                              byte[][] shapeTextures,
                                              float spacing,
                                              float scattering,
                                              byte rotationMode,
                                              byte[][] fillTextures,
                                              float fillTextureWidth,
                                              float fillTextureHeight,
                                              boolean randomizeFill,
                                              byte blendMode);

  private native void nativeFinalize(long handle);

  private native ByteBuffer nativeGetEncodedData(long handle);

  private native int nativeGetEncodedDataSizeInBytes(long handle);

  private native long nativeInitialize();

  /**
   * Serializes brush data.
   *
   * @param data Brush data to serialize.
   */
  public void encodeBrush(BrushData data) {
    // The `BrushData` getters throw a `RuntimeException` if it was recycled, so a recycled
    // descriptor fails here before any native call.
    byte[][] fillTextures = bitmapArrayToByte2dArray(data.getFillTextures());
    byte[][] shapeTextures = bitmapArrayToByte2dArray(data.getShapeTextures());
    nativeAddParticlesPaint(handle, shapeTextures, data.getSpacing(),
                            data.getScattering(), data.getRotationMode().getValue(), fillTextures,
                            data.getFillTextureWidth(), data.getFillTextureHeight(),
                            data.shouldRandomizeFill(),
                            data.getBlendMode().getValue());
  }

  @Override
  protected void finalize() throws Throwable {
    nativeFinalize(handle);
    this.encodedDataBuffer = null;
  }

  /**
   * Gets serialized data.
   *
   * @return Serialized brush data buffer.
   */
  public ByteBuffer getEncodedData() {
    int dataSize = getEncodedDataSizeInBytes();
    // Resetting the position to 0 makes the following `put` write from the start of the buffer.
    encodedDataBuffer = Utils.reallocNativeByteBuffer(encodedDataBuffer, dataSize);
    ((Buffer) encodedDataBuffer).position(0);
    // When the size is 0, native data is not fetched and the buffer is returned at position 0.
    if (dataSize > 0) {
      ByteBuffer src = nativeGetEncodedData(handle);
      ((Buffer) src).position(0);
      encodedDataBuffer.put(src);
      ((Buffer) encodedDataBuffer).position(0);
    }
    // The same field buffer is returned on every call, so a later call overwrites what an earlier
    // caller holds.
    return encodedDataBuffer;
  }

  /**
   * Gets the size of serialized brush data in bytes.
   *
   * @return Size of serialized brush data in bytes.
   */
  public int getEncodedDataSizeInBytes() {
    return nativeGetEncodedDataSizeInBytes(handle);
  }
}
