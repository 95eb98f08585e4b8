package com.renreria.ink.serialization;

import android.graphics.Bitmap;

import com.renreria.ink.rasterization.BlendMode;
import com.renreria.ink.rasterization.ParticleBrush;
import com.renreria.ink.rasterization.RotationMode;

/**
 * Container for all brush texture bitmaps and parameters. It is used for brush encoding/decoding.
 *
 * <p>
 * See also: {@link BrushDecoder}, {@link BrushEncoder#encodeBrush(BrushData)}.
 * </p>
 */
public class BrushData {

  /**
   * Private copies made by setTextures, never the caller's bitmaps. After recycle both hold
   * zero-length arrays rather than null.
   */
  private Bitmap[] fillBitmaps;
  private Bitmap[] shapeBitmaps;

  private float fillTextureWidth;
  private float fillTextureHeight;

  private float spacing;
  private float scattering;

  private boolean randomizeFill;

  private RotationMode rotationMode;
  private BlendMode blendMode;

  /**
   * Once set by recycle it is never cleared, so every getter and setter on this instance throws
   * from then on.
   */
  private boolean recycled;

  /**
   * Constructor based on existing particle brush. The given bitmaps are copied.
   *
   * @param brush              Source brush from which the descriptor should be created.
   * @param shapeTextureImages Bitmap array of shape textures.
   * @param fillTextureImages  Bitmap array of fill textures.
   */
  public BrushData(ParticleBrush brush, Bitmap[] shapeTextureImages,
                   Bitmap[] fillTextureImages) {

    // Runs first: a null array or null element throws here, before any brush parameter is read.
    // The recycled check passes because the flag starts false.
    setTextures(shapeTextureImages, fillTextureImages);

    fillTextureWidth = brush.getFillTextureWidth();
    fillTextureHeight = brush.getFillTextureHeight();

    rotationMode = brush.getRotationMode();
    blendMode = brush.getBlendingMode();

    scattering = brush.getScattering();
    spacing = brush.getSpacing();

    randomizeFill = brush.shouldRandomizeFill();

    recycled = false;
  }

  /**
   * Constructor based on brush parameters. The given bitmaps are copied.
   *
   * @param shapeTextureImages Bitmap array of shape textures.
   * @param fillTextureImages  Bitmap array of fill textures.
   * @param fillTextureWidth   Width of single submask in fill texture.
   * @param fillTextureHeight  Height of single submask in fill texture.
   * @param spacing            Spacing between particles.
   * @param scattering         Random deviation of particles.
   * @param randomizeFill      Control whether random tile from fill texture should be selected for
   *                           each particle.
   * @param rotationMode       {@link RotationMode}
   * @param blendMode          {@link BlendMode}
   */
  public BrushData(Bitmap[] shapeTextureImages, Bitmap[] fillTextureImages, float fillTextureWidth,
                   float fillTextureHeight,
                   float spacing, float scattering, boolean randomizeFill,
                   RotationMode rotationMode,
                   BlendMode blendMode) {

    setTextures(shapeTextureImages, fillTextureImages);

    this.fillTextureWidth = fillTextureWidth;
    this.fillTextureHeight = fillTextureHeight;

    this.spacing = spacing;
    this.scattering = scattering;

    this.rotationMode = rotationMode;
    this.blendMode = blendMode;

    this.randomizeFill = randomizeFill;

    recycled = false;
  }

  /**
   * Guard called at the top of every accessor. recycle skips it so that it can be called
   * repeatedly.
   */
  private void checkRecycled() {
    if (recycled) {
      throw new RuntimeException("This BrushData instance has been recycled.");
    }
  }

  /**
   * Creates representation of {@code ParticleBrush} from this descriptor. Textures will be
   * allocated in it.
   *
   * @return New instance of {@link ParticleBrush} with textures allocated.
   */
  public ParticleBrush createAndAllocateParticleBrush() {
    checkRecycled();
    ParticleBrush particlesBrush = new ParticleBrush();
    particlesBrush.setFillTextureSize(fillTextureWidth, fillTextureHeight);
    particlesBrush.setScattering(scattering);
    particlesBrush.setSpacing(spacing);
    particlesBrush.setBlendingMode(blendMode);
    particlesBrush.setRotationMode(rotationMode);
    particlesBrush.setRandomizeFill(randomizeFill);
    // Fill textures are sized by the first fill bitmap, so at least one is required, and an empty
    // array throws ArrayIndexOutOfBoundsException. The internal arrays are passed as they are, not
    // copied again.
    particlesBrush.allocateTextures(getShapeTextures(), getFillTextures(),
                                    fillBitmaps[0].getWidth(), fillBitmaps[0].getHeight());
    return particlesBrush;
  }

  /**
   * Goes through recycle, which only swaps in empty arrays.
   */
  @Override
  protected void finalize() throws Throwable {
    recycle();
    super.finalize();
  }

  /**
   * Gets the blend mode used when rasterizing InkPath particles.
   *
   * @return {@link BlendMode}
   */
  public BlendMode getBlendMode() {
    checkRecycled();
    return blendMode;
  }

  /**
   * Gets the height of single sub-mask in fill texture.
   *
   * @return The height of single sub-mask in fill texture.
   */
  public float getFillTextureHeight() {
    checkRecycled();
    return fillTextureHeight;
  }

  /**
   * Gets the width of single sub-mask in fill texture.
   *
   * @return The width of single sub-mask in fill texture.
   */
  public float getFillTextureWidth() {
    checkRecycled();
    return fillTextureWidth;
  }

  /**
   * Gets fill textures.
   *
   * @return Array of bitmaps with fill textures.
   */
  public Bitmap[] getFillTextures() {
    checkRecycled();
    // Returns the internal array, not a copy, so changes to its elements change this descriptor.
    return fillBitmaps;
  }

  /**
   * Gets the {@link RotationMode}.
   *
   * @return {@link RotationMode}
   */
  public RotationMode getRotationMode() {
    checkRecycled();
    return rotationMode;
  }

  /**
   * Gets the scattering. Scattering is used to add random deviation of particles.
   *
   * @return The scattering value.
   */
  public float getScattering() {
    checkRecycled();
    return scattering;
  }

  /**
   * Gets the shape textures.
   *
   * @return Array of bitmaps with shape textures.
   */
  public Bitmap[] getShapeTextures() {
    checkRecycled();
    // Returns the same internal array used for encoding and brush creation, not a copy.
    return shapeBitmaps;
  }

  /**
   * Gets the spacing between particles.
   *
   * @return The spacing between particles.
   */
  public float getSpacing() {
    checkRecycled();
    return spacing;
  }

  /**
   * Recycles this descriptor.
   */
  public void recycle() {
    // A second call does nothing and, unlike every other method, does not throw. The bitmaps
    // themselves are only dereferenced.
    if (!recycled) {
      fillBitmaps = new Bitmap[0];
      shapeBitmaps = new Bitmap[0];
      recycled = true;
    }
  }

  /**
   * Sets the blend mode used when rasterizing InkPath particles.
   *
   * @param blendMode {@link BlendMode}
   */
  public void setBlendMode(BlendMode blendMode) {
    checkRecycled();
    this.blendMode = blendMode;
  }

  /**
   * Sets the fill texture height.
   *
   * @param fillTextureHeight The height of single sub-mask in fill texture.
   */
  public void setFillTextureHeight(float fillTextureHeight) {
    checkRecycled();
    this.fillTextureHeight = fillTextureHeight;
  }

  /**
   * Sets the fill texture width.
   *
   * @param fillTextureWidth The width of single sub-mask in fill texture.
   */
  public void setFillTextureWidth(float fillTextureWidth) {
    checkRecycled();
    this.fillTextureWidth = fillTextureWidth;
  }

  /**
   * Sets whether random fill texture tile should be used for each particle.
   *
   * @param randomizeFill Control whether random tile from fill texture should be selected for each
   *                      particle.
   */
  public void setRandomizeFill(boolean randomizeFill) {
    checkRecycled();
    this.randomizeFill = randomizeFill;
  }

  /**
   * Sets the {@link RotationMode}.
   *
   * @param rotationMode {@link RotationMode}
   */
  public void setRotationMode(RotationMode rotationMode) {
    checkRecycled();
    this.rotationMode = rotationMode;
  }

  /**
   * Sets the scattering. Scattering is used to add random deviation of particles.
   *
   * @param scattering The scattering value.
   */
  public void setScattering(float scattering) {
    checkRecycled();
    this.scattering = scattering;
  }

  /**
   * Sets the spacing between particles.
   *
   * @param spacing The spacing between particles.
   */
  public void setSpacing(float spacing) {
    checkRecycled();
    this.spacing = spacing;
  }

  /**
   * Sets the shape and fill textures. The given bitmaps are copied.
   *
   * @param shapeTextureBitmaps Bitmap array of shape textures.
   * @param fillTextureBitmaps  Bitmap array of fill textures.
   */
  public void setTextures(Bitmap[] shapeTextureBitmaps,
                          Bitmap[] fillTextureBitmaps) {
    checkRecycled();

    // Each bitmap is copied as a mutable bitmap with its own config, so later changes to the
    // caller's bitmaps don't reach this descriptor. Previously held copies are just replaced.
    fillBitmaps = new Bitmap[fillTextureBitmaps.length];
    for (int i = 0; i < fillTextureBitmaps.length; i++) {
      // A null element throws NullPointerException and leaves fillBitmaps partly filled.
      fillBitmaps[i] = fillTextureBitmaps[i].copy(fillTextureBitmaps[i].getConfig(), true);
    }

    // Shape textures are copied after fill ones. If the fill copy fails, shapeBitmaps keeps its
    // old value.
    shapeBitmaps = new Bitmap[shapeTextureBitmaps.length];
    for (int i = 0; i < shapeTextureBitmaps.length; i++) {
      shapeBitmaps[i] = shapeTextureBitmaps[i].copy(shapeTextureBitmaps[i].getConfig(), true);
    }
  }

  /**
   * Gets whether random fill texture tile should be used for each particle.
   *
   * @return Flag indicating whether random tiles from fill texture should be used for drawing
   * particles.
   */
  public boolean shouldRandomizeFill() {
    checkRecycled();
    return randomizeFill;
  }
}
