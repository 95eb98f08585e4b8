/*
 * Checks that AnimationBuilder.createAnimationDrawable, given a stream of bytes that are not an
 * image, returns an AnimationDrawable with no frames instead of null or an exception.
 */
package com.samsung.android.sdk.enhancedfeatures.shop.internal;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.AnimationDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

/**
 * GraphicsMode NATIVE makes Robolectric decode images with real native graphics code, so the
 * failed decode here is a real one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimationBuilderTest {

    @Test
    public void streamThatDoesNotDecodeGivesAnAnimationWithoutFrames() {
        AnimationDrawable drawable = AnimationBuilder.createAnimationDrawable(RuntimeEnvironment.getApplication(),
                new ByteArrayInputStream("not an image".getBytes(StandardCharsets.UTF_8)));
        assertEquals(0, drawable.getNumberOfFrames());
    }
}
