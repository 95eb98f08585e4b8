package com.renreria.ink.serialization;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renreria.ink.WILLException;
import com.renreria.ink.WILLLoader;
import com.renreria.ink.rasterization.BlendMode;
import com.renreria.ink.rasterization.RotationMode;
import com.renreria.ink.utils.Logger;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Decoder is used to restore serialized particle brushes from given buffer.
 */
public class BrushDecoder {

  private static final Logger logger = new Logger(BrushDecoder.class, true);

  static {
    // Loads the native library once per class, before any native method here can run.
    WILLLoader.loadLibrary();
  }

  /**
   * Native resource pointer.
   */
  public long handle;

  /**
   * Constructs {@code BrushDecoder} for decoding brush from given buffer.
   *
   * @param data Buffer from which serialized data should be decoded.
   */
  public BrushDecoder(ByteBuffer data) {
    // Passes the limit as the length, not limit minus position, and leaves the buffer position
    // unchanged.
    handle = nativeInitialize(data, data.limit());
  }

  /**
   * Constructs {@code BrushDecoder} for decoding brush from given part of buffer.
   *
   * @param data Buffer from which serialized data should be decoded.
   * @param size Here given numbers of bytes will be used to decode brush. After this method call,
   *             the position of {@code data} buffer is set to old {@code position + size} value.
   */
  public BrushDecoder(ByteBuffer data, int size) {
    // Size must not exceed the remaining bytes. With position 10 and limit 100, size can be at
    // most 90.
    if (data.limit() - data.position() < size) {
      throw new WILLException("Invalid buffer limit.");
    }
    // The slice starts at the current position and shares content with data. Limiting it to size
    // lets the native side see only this brush. For example, with position 10 and size 40 the
    // slice covers bytes 10 to 49, and data moves to 50, ready for the next decoder.
    ByteBuffer slice = data.slice();
    ((Buffer) slice).limit(size);
    ((Buffer) data).position(data.position() + size);
    handle = nativeInitialize(slice, slice.limit());
  }

  private native boolean nativeDecodeBrush(long handle);

  private native void nativeFinalize(long handle);

  private native float nativeGetFillHeight(long nativeHandle);

  private native ByteBuffer nativeGetFillTexture(long handle, int index);

  private native int nativeGetFillTexturesCount(long handle);

  private native float nativeGetFillWidth(long nativeHandle);

  private native byte nativeGetBlendMode(long nativeHandle);

  private native byte nativeGetRotationMode(long nativeHandle);

  private native float nativeGetScattering(long nativeHandle);

  private native ByteBuffer nativeGetShapeTexture(long handle, int index);

  private native int nativeGetShapeTexturesCount(long handle);

  private native float nativeGetSpacing(long nativeHandle);

  private native long nativeInitialize(ByteBuffer buffer, int length);

  private native boolean nativeGetRandomizeFill(long nativeHandle);

  @Override
  protected void finalize() throws Throwable {
    try {
      if (handle != 0) {
        nativeFinalize(handle);
        handle = 0;
      }
    } finally {
      super.finalize();
    }
  }

  /**
   * Decodes and pre-caches next brush from buffer.
   *
   * @return {@code true} if there is next brush that was successfully decoded. {@code false}
   * otherwise.
   */
  public boolean decodeNextBrush() {
    // Must return true before the getters are used, since they all read the brush cached by the
    // latest call.
    return nativeDecodeBrush(handle);
  }

  /**
   * Gets the blend mode used when rasterizing InkPath particles.
   *
   * @return The blend mode.
   */
  public BlendMode getBlendMode() {
    // The stored byte is mapped back through BlendMode.fromByte, matching the getValue byte the
    // encoder writes.
    return BlendMode.fromByte(nativeGetBlendMode(handle));
  }

  /**
   * Gets pre-cached fill texture from decoder.
   *
   * @param index Index of fill texture. Fill texture index has to be lower than value returned by
   *              {@link #getFillTexturesCount()}.
   * @return Fill texture bitmap.
   */
  public Bitmap getFillTexture(int index) {
    ByteBuffer data = nativeGetFillTexture(handle, index);
    // The whole capacity is copied, so the native buffer must sit at position 0 with limit equal
    // to capacity, or get throws BufferUnderflowException. decodeByteArray returns null for bytes
    // it cannot decode.
    int size = data.capacity();
    byte[] byteArray = new byte[size];
    data.get(byteArray);
    return BitmapFactory.decodeByteArray(byteArray, 0, size);
  }

  /**
   * Gets the height of single sub-mask in fill texture.
   *
   * @return The height of single sub-mask in fill texture.
   */
  public float getFillTextureHeight() {
    return nativeGetFillHeight(handle);
  }

  /**
   * Gets the width of single sub-mask in fill texture.
   *
   * @return The width of single sub-mask in fill texture.
   */
  public float getFillTextureWidth() {
    return nativeGetFillWidth(handle);
  }

  /**
   * Gets the count of previously decoded fill textures.
   *
   * @return Count of previously decoded fill textures.
   */
  public int getFillTexturesCount() {
    return nativeGetFillTexturesCount(handle);
  }

  /**
   * Gets the rotation mode of the current brush.
   *
   * @return The decoded {@link RotationMode} value.
   */
  public RotationMode getRotationMode() {
    return RotationMode.fromByte(nativeGetRotationMode(handle));
  }

  /**
   * Gets the scattering value of the current particle brush.
   *
   * @return The scattering value.
   */
  public float getScattering() {
    return nativeGetScattering(handle);
  }

  /**
   * Gets pre-cached shape texture from decoder.
   *
   * @param index Index of shape texture. Shape texture index has to be lower than value returned by
   *              {@link #getShapeTexturesCount()}.
   * @return Shape texture bitmap.
   */
  public Bitmap getShapeTexture(int index) {
    ByteBuffer data = nativeGetShapeTexture(handle, index);
    // Same copy rule as getFillTexture.
    int size = data.capacity();
    byte[] byteArray = new byte[size];
    data.get(byteArray);
    return BitmapFactory.decodeByteArray(byteArray, 0, size);
  }

  /**
   * Gets the count of previously decoded shape textures.
   *
   * @return Count of previously decoded shape textures.
   */
  public int getShapeTexturesCount() {
    return nativeGetShapeTexturesCount(handle);
  }

  /**
   * Gets the spacing value of the current particle brush.
   *
   * @return The spacing value.
   */
  public float getSpacing() {
    return nativeGetSpacing(handle);
  }

  /**
   * Gets whether random fill texture tile should be used for each particle.
   *
   * @return Flag indicating whether random tiles from fill texture should be used for drawing
   * particles.
   */
  public boolean shouldRandomizeFill() {
    return nativeGetRandomizeFill(handle);
  }
}
