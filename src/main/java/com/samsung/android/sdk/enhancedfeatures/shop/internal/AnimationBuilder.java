/*
 * Decodes images from streams or files into BitmapDrawables and gathers them into looping
 * AnimationDrawables or a plain list of frames. Each frame's display time comes from
 * getDurationFromFileName, which reads the third underscore-separated token of the name before its
 * first dot and falls back to 500 when that token is missing. An image that fails to decode is
 * skipped, so a result can hold fewer frames than it was given. Every bitmap gets density 160 and
 * anti-aliasing before it is used.
 */
package com.samsung.android.sdk.enhancedfeatures.shop.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.samsung.android.sdk.ssf.shop.util.ShopLog;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class AnimationBuilder {

	private static final String TAG = AnimationBuilder.class.getSimpleName();

    private static final String TOKENIZER = "_";
    /**
     * Zero-based, so it selects the third token.
     */
    private static final int INDEX_OF_DURATION = 2;
    private static final int DEFAULT_FRAME_DURATION = 500;

    /**
     * Pairs a decoded drawable with the duration that AnimationDrawable.addFrame takes in
     * milliseconds.
     */
    public static class AnimationFrame {
    	private int duration;
    	private BitmapDrawable drawable;

		public int getDuration() {
			return duration;
		}
		public void setDuration(int duration) {
			this.duration = duration;
		}
		public BitmapDrawable getDrawable() {
			return drawable;
		}
		public void setDrawable(BitmapDrawable drawable) {
			this.drawable = drawable;
		}
    }

    /**
     * @param files : frame names, used as keys of map. The third "_"-separated
     *              token of each name (before the extension) is the frame duration.
     */
    public static AnimationDrawable createImageAnimationDrawable(Map<String, InputStream> map, List<String> files) throws IllegalArgumentException {
    	ShopLog.d("createImageAnimationDrawable", TAG);
		if (files == null) {
			throw new IllegalArgumentException ("InputStream is null ");
		}

		AnimationDrawable animDrawable = new AnimationDrawable();

		List<AnimationFrame> list = new ArrayList<AnimationFrame>();

		AnimationFrame frame;

		for (String path : files) {
			frame = new AnimationFrame();

			// The duration is read before decoding, so a frame that is later skipped still needs a
			// parseable name.
			frame.setDuration(getDurationFromFileName(path));

			// Each name in files is looked up as a key of map, and its stream is closed right
			// after decoding, whether or not the decode succeeded.
			InputStream is = map.get(path);
			Bitmap b = BitmapFactory.decodeStream(is);
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					ShopLog.e(e, TAG);
				}
			}
			if (b == null) {
				continue;
			}

			// 160 is the medium-density baseline, so the drawable is scaled as if its pixels were
			// medium-density.
			b.setDensity(160);

			BitmapDrawable d = new BitmapDrawable(b);
			d.setAntiAlias(true);

			frame.setDrawable(d);
			list.add(frame);
		}

		// Frames are added only after every file has been read. A file that does not decode is
		// left out.
		for (AnimationFrame f : list) {
			// set frame duration and the drawable.
			animDrawable.addFrame(f.getDrawable(), f.getDuration());
		}

		// Clears only the local list; the drawables have already been added to animDrawable.
		list.clear();

		// initialize the drawable.
		animDrawable.selectDrawable(0);
		// repeat animation.
		animDrawable.setOneShot(false);

		// The result loops forever, and if no frame decoded it holds no frames.
		return animDrawable;
    }

	/**
	 * @param files : directory of frame files. The third "_"-separated token of
	 *              each file name (before the extension) is the frame duration.
	 *
	 * @hide
	 */
	public static List<AnimationFrame> createAnimationDrawableList(Context context, File files, FilenameFilter filter) throws IllegalArgumentException {
		ShopLog.d("createAnimationDrawableList", TAG);

		if (files == null || !files.isDirectory()) {
			throw new IllegalArgumentException("Argument isn't directory. " + files);
		}

		File[] fileArr;
		if (filter == null) {
			fileArr = files.listFiles();
		} else {
			fileArr = files.listFiles(filter);
		}

		// An empty directory, or one in which the filter rejects every file, is rejected here
		// before any sorting.
		if (fileArr.length == 0) {
			throw new IllegalArgumentException("The directory is empty. " + files);
		}

		// File.compareTo orders by pathname, and all entries share one directory, so frames follow
		// name order: "a_10_100.png" sorts before "a_2_100.png", so numbers need zero padding.
		Arrays.sort(fileArr, new Comparator<File>() {
			@Override
			public int compare(File lhs, File rhs) {
				return lhs.compareTo(rhs);
			}
		});

		List<AnimationFrame> list = new ArrayList<AnimationFrame>(fileArr.length);
		AnimationFrame frame;

		// Unlike createImageAnimationDrawable, this returns the frames themselves and builds no
		// AnimationDrawable.
		for (File path : fileArr) {
			frame = new AnimationFrame();

			frame.setDuration(getDurationFromFileName(path.getName()));

			Bitmap b = BitmapFactory.decodeFile(path.getAbsolutePath());
			if (b == null) {
				continue;
			}

			b.setDensity(160);

			BitmapDrawable d = new BitmapDrawable(b);
			d.setAntiAlias(true);

			frame.setDrawable(d);
			list.add(frame);

			Log.d(TAG, " Frame >> " +
					"Path: " + path.getAbsoluteFile() +
					", Duration: " + frame.getDuration());
		}

		return list;
	}

	/**
	 * @param file : stream of a single image, shown as a one-frame animation.
	 */
	public static AnimationDrawable createAnimationDrawable(Context context, InputStream file) throws IllegalArgumentException {
		ShopLog.d("createAnimationDrawable", TAG);
		if (file == null) {
			throw new IllegalArgumentException ("InputStream is null ");
		}

		Bitmap b = BitmapFactory.decodeStream(file);
		if (b == null) {
			// A stream that does not decode yields an animation with no frames rather than an
			// exception.
			return new AnimationDrawable();
		}
		b.setDensity(160);

		BitmapDrawable d = new BitmapDrawable(b);
		d.setAntiAlias(true);

		AnimationDrawable animDrawable = new AnimationDrawable();
		// The single frame is given duration 0, because a one-frame loop never has to advance.
		animDrawable.addFrame(d, 0);
		animDrawable.selectDrawable(0);
		animDrawable.setOneShot(false);

		return animDrawable;
	}

	/**
	 * For "star_01_120.png" the part before the dot splits into ["star", "01", "120"], and index 2
	 * gives 120; for "star_01.png" index 2 is out of bounds, so 500 is used.
	 */
	private static int getDurationFromFileName(String fileName) {
		int duration;
		try{
			duration = Integer.parseInt(fileName.substring(0, fileName.indexOf(".")).split(TOKENIZER)[INDEX_OF_DURATION]);
		} catch (ArrayIndexOutOfBoundsException e) {
			ShopLog.e(e, TAG);
			duration = DEFAULT_FRAME_DURATION;
		}

		return duration;
	}
}
