/*
 * Wraps a native boundary builder reached through handle: paths are added with optional pen width
 * and start/end factors, then getBoundary has the native side compute the outline and copies it
 * into a Boundary. The static block loads the library before the field initializer calls
 * nativeInitialize, and finalize frees the native object.
 */
package com.renreria.ink.boundary;

import com.renreria.ink.WILLLoader;
import com.renreria.ink.utils.Utils;

import java.nio.FloatBuffer;

public class BoundaryBuilder {
	static {
		WILLLoader.loadLibrary();
	}
    /**
     * Created per instance during construction; every native call passes it.
     */
    public long handle = nativeInitialize();

    private native long nativeInitialize();
    private native void nativeFinalize(long handle);
    private native void nativeAddPath(long handle, FloatBuffer path, int coordinatesCount,
            int pathElementsCount, float penWidth, float startFactor, float endFactor);
    private native int[] nativeCalculateBoundary(long handle, boolean asLines);
    private native void nativeFillBoundary(long handle, FloatBuffer subPaths);
    private native void nativeSetCurveFittingTolerance(long handle, float tolerance);
    private native void nativeSetFlatteningTolerance(long handle, float tolerance);


    public void addPath(FloatBuffer path, int coordinatesCount, int pathElementsCount) {
        // NaN stands for no pen width, here and in the factors-only overload.
        addPath(path, coordinatesCount, pathElementsCount, Float.NaN);
    }

    public void addPath(FloatBuffer path, int coordinatesCount, int pathElementsCount, float penWidth) {
        // Factors 0 and 1 are passed when only a pen width is given.
        addPath(path, coordinatesCount, pathElementsCount, penWidth, 0f, 1f);
    }

    public void addPath(FloatBuffer path, int coordinatesCount, int pathElementsCount, float startFactor, float endFactor) {
        addPath(path, coordinatesCount, pathElementsCount, Float.NaN, startFactor, endFactor);
    }

    public void addPath(FloatBuffer path, int coordinatesCount, int pathElementsCount, float penWidth, float startFactor, float endFactor) {
        nativeAddPath(handle, path, coordinatesCount, pathElementsCount, penWidth, startFactor, endFactor);
    }

    @Override
    protected void finalize() throws Throwable {
        nativeFinalize(handle);
    }

    public Boundary getBoundary() {
		// Defaults to cubic Bézier output.
		return getBoundary(false);
	}

	public Boundary getBoundary(boolean flat) {
        // Must run before nativeFillBoundary: it computes the outline and returns each sub-path's
        // length in floats, as lines when flat is true and cubic curves otherwise.
        int[] subPathsLengths = nativeCalculateBoundary(handle, flat);
        
        // The sum sizes one buffer holding every sub-path back to back; lengths {14, 8} need 22
        // floats.
        int overallLength = 0;
        for (int i : subPathsLengths) {
        	overallLength = overallLength + i;
        }
        FloatBuffer subPaths = Utils.createNativeFloatBufferBySize(overallLength);

        nativeFillBoundary(handle, subPaths);

        return new Boundary(subPaths, subPathsLengths, flat);
    }

    /**
     * Cached copies of the last values sent to the native side; the getters return 0 until the
     * matching setter is called.
     */
    private float flatteningTolerance;
    private float curveFittingTolerance;

	public float getCurveFittingTolerance() {
		return curveFittingTolerance;
	}

	public float getFlatteningTolerance() {
		return flatteningTolerance;
	}

	public void setCurveFittingTolerance(float curveFittingTolerance) {
		this.curveFittingTolerance = curveFittingTolerance;
		nativeSetCurveFittingTolerance(handle, curveFittingTolerance);
	}

	public void setFlatteningTolerance(float flatteningTolerance) {
		this.flatteningTolerance = flatteningTolerance;
		nativeSetFlatteningTolerance(handle, flatteningTolerance);
	}
}
