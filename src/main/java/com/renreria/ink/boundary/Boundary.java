/*
 * Walks a buffer of x,y floats holding one or more sub-paths and turns it into segments or an
 * Android Path. subPathsLengths gives each sub-path's size in floats, and the flat flag picks
 * two-point lines or four-point cubic Béziers as the segment kind. The outer iterator yields one
 * Iterable per sub-path, whose inner iterator reads consecutive segments sharing an end point with
 * the next one's start. The running bufferOffset lives on the outer iterator and is shared by its
 * sub-path iterables, so each must be iterated once, fully and in order, before the next is
 * requested.
 */
package com.renreria.ink.boundary;

import android.graphics.Path;
import android.graphics.PointF;

import java.nio.FloatBuffer;
import java.util.Iterator;

public class Boundary implements Iterable<Iterable<PointF[]>> {
	/**
	 * Shared by every Boundary and iterator: each next() overwrites and returns these same points,
	 * so callers must copy coordinates before advancing.
	 */
	static PointF[] curve =  { new PointF(), new PointF(), new PointF(), new PointF() } ;
	static PointF[] line =  { new PointF(), new PointF() } ;

	private boolean flat;
	FloatBuffer subPaths;
	int[] subPathsLengths;

	Boundary(FloatBuffer subPaths, int[] subPathsLengths, boolean flat) {
		this.subPaths = subPaths;
		this.subPathsLengths = subPathsLengths;
		this.flat = flat;
	}

	private Iterator<Iterable<PointF[]>> flatIterator() {
		final Boundary boundary = this;
		Iterator<Iterable<PointF[]>> iterator =  new Iterator<Iterable<PointF[]>>() {
			// Starts at -1 so the first next() moves to sub-path 0; hasNext holds while a further
			// index remains.
			int subPathIndex = -1;
			// Never reset between sub-paths, so each sub-path starts where the previous one's last
			// segment ended.
			int bufferOffset = 0; //in coordinates

			public Iterable<PointF[]> nextSubPath() {
				subPathIndex++;

				return new Iterable<PointF[]>() {
					@Override
					public Iterator<PointF[]> iterator() {
						return new Iterator<PointF[]>() {
						    private int valuesRead = 0;

							public PointF[] nextLine() {
								//rewind
								if (valuesRead > 0) {
									// Steps back one point so this line starts at the previous
									// line's end; a 6-float sub-path is read as floats 0-3 then
									// 2-5, giving two lines.
									bufferOffset -= 2;
									valuesRead -= 2;
								}
								boundary.subPaths.position(bufferOffset);

								for (PointF point : line) {
									point.x = boundary.subPaths.get();
									point.y = boundary.subPaths.get();
								}

								bufferOffset += 2*line.length;
								valuesRead += 2*line.length;
								// Leaves the buffer at position 0; every read seeks to
								// bufferOffset itself first.
								boundary.subPaths.position(0);

			                    return line;
			                }

							@Override
							public boolean hasNext() {
								// The length counts each shared point once, so reading stops
								// exactly at the sub-path's last float.
								return valuesRead < boundary.subPathsLengths[subPathIndex];
							}

							@Override
							public PointF[] next() {
								return nextLine();
							}

							@Override
							public void remove() {
								throw new UnsupportedOperationException();
							}
						};
					}
				};
			}

			@Override
			public boolean hasNext() {
				return subPathIndex < boundary.subPathsLengths.length-1;
			}

			@Override
			public Iterable<PointF[]> next() {
				return nextSubPath();
			}

			@Override
			public void remove() {
				throw new UnsupportedOperationException();
			}
		};

		return iterator;
	}

	private Iterator<Iterable<PointF[]>> cubicBezierIterator() {
		final Boundary boundary = this;
		Iterator<Iterable<PointF[]>> iterator =  new Iterator<Iterable<PointF[]>>() {
			int subPathIndex = -1;
			int bufferOffset = 0; //in coordinates

			public Iterable<PointF[]> nextSubPath() {
				subPathIndex++;

				return new Iterable<PointF[]>() {
					@Override
					public Iterator<PointF[]> iterator() {
						return new Iterator<PointF[]>() {
						    private int valuesRead = 0;

							public PointF[] nextCurve() {
								//rewind
								if (valuesRead > 0) {
									// Same overlap for curves: a 14-float sub-path is read as
									// floats 0-7 then 6-13, two curves whose joining point is read
									// twice.
									bufferOffset -= 2;
									valuesRead -= 2;
								}
								boundary.subPaths.position(bufferOffset);

								for (PointF point : curve) {
									point.x = boundary.subPaths.get();
									point.y = boundary.subPaths.get();
								}

								bufferOffset += 2*curve.length;
								valuesRead += 2*curve.length;
								boundary.subPaths.position(0);

			                    return curve;
			                }

							@Override
							public boolean hasNext() {
								return valuesRead < boundary.subPathsLengths[subPathIndex];
							}

							@Override
							public PointF[] next() {
								return nextCurve();
							}

							@Override
							public void remove() {
								throw new UnsupportedOperationException();
							}
						};
					}
				};
			}

			@Override
			public boolean hasNext() {
				return subPathIndex < boundary.subPathsLengths.length-1;
			}

			@Override
			public Iterable<PointF[]> next() {
				return nextSubPath();
			}

			@Override
			public void remove() {
				throw new UnsupportedOperationException();
			}
		};

		return iterator;
	}

	@Override
	public Iterator<Iterable<PointF[]>> iterator() {
		return flat ? flatIterator() : cubicBezierIterator();
	}

	private Path createFlatPath() {
		final Path result = new Path();

		for (Iterable<PointF[]> segment : this) {
			boolean first = true;
			for (PointF[] points : segment) {
				// Only the first segment of a sub-path sets the start point; later segments begin
				// at the previous end, so drawing to point 1 continues the polyline.
				if (first) {
					result.moveTo(points[0].x, points[0].y);
					first = false;
				}
				result.lineTo(points[1].x, points[1].y);
			}
		}

		return result;
	}

	private Path createCubicBezierPath() {
		final Path result = new Path();

		for (Iterable<PointF[]> segment : this) {
			boolean first = true;
			for (PointF[] points : segment) {
				if (first) {
					result.moveTo(points[0].x, points[0].y);
					first = false;
				}
				// Points 1 and 2 are control points and point 3 the end; point 0 repeats the
				// previous curve's end and is used only for moveTo.
				result.cubicTo(points[1].x, points[1].y, points[2].x, points[2].y, points[3].x, points[3].y);
			}
		}

		return result;
	}

	public Path createPath() {
		return flat ? createFlatPath() : createCubicBezierPath();
	}
}
