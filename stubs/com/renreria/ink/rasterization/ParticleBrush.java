// Stand-in for the inking library's GPU particle brush (its native rendering engine is not
// available here). It keeps the brush settings; textures are not uploaded anywhere.
package com.renreria.ink.rasterization;

import android.graphics.Bitmap;

public class ParticleBrush {

    private float fillTextureWidth;
    private float fillTextureHeight;
    private float scattering;
    private float spacing;
    private BlendMode blendingMode = BlendMode.BLENDMODE_NORMAL;
    private RotationMode rotationMode = RotationMode.NONE;
    private boolean randomizeFill;

    public void setFillTextureSize(float width, float height) {
        fillTextureWidth = width;
        fillTextureHeight = height;
    }

    public float getFillTextureWidth() { return fillTextureWidth; }
    public float getFillTextureHeight() { return fillTextureHeight; }
    public void setScattering(float scattering) { this.scattering = scattering; }
    public float getScattering() { return scattering; }
    public void setSpacing(float spacing) { this.spacing = spacing; }
    public float getSpacing() { return spacing; }
    public void setBlendingMode(BlendMode mode) { this.blendingMode = mode; }
    public BlendMode getBlendingMode() { return blendingMode; }
    public void setRotationMode(RotationMode mode) { this.rotationMode = mode; }
    public RotationMode getRotationMode() { return rotationMode; }
    public void setRandomizeFill(boolean randomizeFill) { this.randomizeFill = randomizeFill; }
    public boolean shouldRandomizeFill() { return randomizeFill; }

    public void allocateTextures(Bitmap[] shapeTextures, Bitmap[] fillTextures, int fillWidth, int fillHeight) {
    }
}
