/*
 * Bundles a ParcelFileDescriptor with an offset and a length, all set once in the constructor and
 * only read afterwards. AbstractTzApp's borrowParcelFD and returnParcelFD pass it back and forth.
 */
package com.samsung.android.authfw.trustzone;

import android.os.ParcelFileDescriptor;

class AugParcelFd {

  private long mOffset;

  private long mLength;

  private ParcelFileDescriptor mParcelFileDescriptor;

  public AugParcelFd(ParcelFileDescriptor parcelFileDescriptor, long offset, long length) {
    mParcelFileDescriptor = parcelFileDescriptor;
    mOffset = offset;
    mLength = length;
  }

  public long getLength() {
    return mLength;
  }

  public long getOffset() {
    return mOffset;
  }

  public ParcelFileDescriptor getParcelFileDescriptor() {
    return mParcelFileDescriptor;
  }
}
