package com.renreria.ink.serialization;

import com.renreria.ink.rasterization.BlendMode;

import java.nio.FloatBuffer;

/**
 * Container for InkPath path data and parameters.
 */
public class InkPathData {

  /**
   * Stored by reference. The constructors and setPoints never copy it, so later writes by the
   * caller are seen here.
   */
  private FloatBuffer points;

  /**
   * The number of objects in the {@code points} buffer.
   */
  private int size;

  /**
   * The number of elements between successive objects in the {@code points} buffer.
   */
  private int stride;

  private float width;

  private int color;

  private float ts;

  private float tf;

  /**
   * Placeholder seed when none is given. Since 0 could also be a real seed, hasRandomSeed, not
   * this value, tells the two apart.
   */
  private static int NO_RANDOM_SEED = 0;

  private int randomSeed;

  private BlendMode blendMode;

  /**
   * Marks a path without a paint index. Only the constructor without seed and paint index assigns
   * it.
   */
  private static int NO_PAINT_INDEX = -1;

  private int paintIndex;

  /**
   * Flag controlling whether this InkPath has randomSeed value or not.
   */
  private boolean hasRandomSeed;

  /**
   * Constructor without paint index and random seed.
   *
   * @param points    Points data of InkPath.
   * @param size      See {@link #size}
   * @param stride    See {@link #stride}
   * @param width     The width of the path stroke.
   * @param color     The color of the path stroke.
   * @param ts        The starting taper of the path stroke.
   * @param tf        The ending taper of the path stroke.
   * @param blendMode The blend mode of the path stroke.
   */
  public InkPathData(FloatBuffer points, int size, int stride, float width, int color, float ts,
                     float tf, BlendMode blendMode) {
    // Fills in both placeholders and sets hasRandomSeed to false.
    this(points, size, stride, width, color, ts, tf, blendMode, NO_PAINT_INDEX, NO_RANDOM_SEED,
         false);
  }

  /**
   * Constructor with paint index and random seed.
   *
   * @param points     Points data of InkPath.
   * @param size       See {@link #size}
   * @param stride     See {@link #stride}
   * @param width      The width of the path stroke.
   * @param color      The color of the path stroke.
   * @param ts         The starting taper of the path stroke.
   * @param tf         The ending taper of the path stroke.
   * @param blendMode  The blend mode of the path stroke.
   * @param paintIndex The index of the paint.
   * @param randomSeed The random seed.
   */
  public InkPathData(FloatBuffer points, int size, int stride, float width, int color, float ts,
                     float tf, BlendMode blendMode, int paintIndex, int randomSeed) {
    // Sets hasRandomSeed to true even when randomSeed is 0.
    this(points, size, stride, width, color, ts, tf, blendMode, paintIndex, randomSeed, true);
  }

  /**
   * Constructor with all parameters.
   *
   * @param points        Points data of InkPath.
   * @param size          See {@link #size}
   * @param stride        See {@link #stride}
   * @param width         The width of the path stroke.
   * @param color         The color of the path stroke.
   * @param ts            The starting taper of the path stroke.
   * @param tf            The ending taper of the path stroke.
   * @param blendMode     The blend mode of the path stroke.
   * @param paintIndex    The index of the paint.
   * @param randomSeed    The random seed.
   * @param hasRandomSeed See {@link #hasRandomSeed}
   */
  public InkPathData(FloatBuffer points, int size, int stride, float width, int color, float ts,
                     float tf, BlendMode blendMode, int paintIndex, int randomSeed,
                     boolean hasRandomSeed) {

    // Nothing is checked. Size and stride aren't compared with the buffer; for example, size 10
    // with stride 3 spans 30 floats. Null values are kept as given.
    this.points = points;
    this.size = size;
    this.stride = stride;
    this.width = width;
    this.color = color;
    this.ts = ts;
    this.tf = tf;
    this.randomSeed = randomSeed;
    this.blendMode = blendMode;
    this.paintIndex = paintIndex;
    this.hasRandomSeed = hasRandomSeed;
  }

  /**
   * Gets the blending mode of the path stroke.
   *
   * @return The {@link BlendMode} value.
   */
  public BlendMode getBlendMode() {
    return blendMode;
  }

  /**
   * Gets the color of the path stroke.
   *
   * @return The color value.
   */
  public int getColor() {
    return color;
  }

  /**
   * Gets the paint index.
   *
   * @return The index of the paint.
   */
  public int getPaintIndex() {
    return paintIndex;
  }

  /**
   * Gets the buffer containing points.
   *
   * @return The buffer with points.
   */
  public FloatBuffer getPoints() {
    return points;
  }

  /**
   * Gets the random seed used for the path stroke.
   *
   * @return The random seed value.
   */
  public int getRandomSeed() {
    return randomSeed;
  }

  /**
   * Gets the number of objects in the points buffer.
   *
   * @return Size of points buffer.
   */
  public int getSize() {
    return size;
  }

  /**
   * Gets the number of elements between successive objects in the points buffer.
   *
   * @return The stride between points values.
   */
  public int getStride() {
    return stride;
  }

  /**
   * Gets the ending taper of the path stroke.
   *
   * @return The ending taper.
   */
  public float getTf() {
    return tf;
  }

  /**
   * Gets the starting taper of the path stroke.
   *
   * @return The starting taper.
   */
  public float getTs() {
    return ts;
  }

  /**
   * Gets the width of the path stroke.
   *
   * @return The width value.
   */
  public float getWidth() {
    return width;
  }

  /**
   * Gets the flag indicating if this InkPath contains random seed value.
   *
   * @return {@code true} if this InkPath contains random seed value, {@code false} otherwise.
   */
  public boolean hasRandomSeed() {
    return hasRandomSeed;
  }

  /**
   * Sets the blend mode.
   *
   * @param blendMode The path stroke's blend mode.
   */
  public void setBlendMode(BlendMode blendMode) {
    this.blendMode = blendMode;
  }

  /**
   * Sets the color.
   */
  public void setColor(int color) {
    this.color = color;
  }

  /**
   * Sets flag indicating if this InkPath contains random seed value.
   */
  public void setHasRandomSeed(boolean hasRandomSeed) {
    // Independent of setRandomSeed. Setting a seed does not set this flag, and clearing the flag
    // leaves the seed as it was.
    this.hasRandomSeed = hasRandomSeed;
  }

  /**
   * Sets the paint index.
   */
  public void setPaintIndex(int paintIndex) {
    // Any int is accepted, including -1, the value used for no paint index.
    this.paintIndex = paintIndex;
  }

  /**
   * Sets the points of the path stroke.
   */
  public void setPoints(FloatBuffer points) {
    this.points = points;
  }

  /**
   * Sets the random seed.
   */
  public void setRandomSeed(int randomSeed) {
    this.randomSeed = randomSeed;
  }

  /**
   * Sets the number of objects in the points buffer.
   */
  public void setSize(int size) {
    // Not checked against the capacity of the points buffer.
    this.size = size;
  }

  /**
   * Sets the number of elements between successive objects in the points buffer.
   */
  public void setStride(int stride) {
    this.stride = stride;
  }

  /**
   * Sets the ending taper.
   *
   * @param tf The ending taper of the path stroke.
   */
  public void setTf(float tf) {
    this.tf = tf;
  }

  /**
   * Sets the starting taper.
   *
   * @param ts The starting taper of the path stroke.
   */
  public void setTs(float ts) {
    this.ts = ts;
  }

  /**
   * Sets the width.
   */
  public void setWidth(float width) {
    this.width = width;
  }
}
