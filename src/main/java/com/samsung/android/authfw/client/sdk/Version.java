/*
 * Wraps a message-library protocol version, rejecting null, and exposes its major and minor
 * numbers.
 */
package com.samsung.android.authfw.client.sdk;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * This class is a sdk version of {@link com.sec.android.fido.uaf.message.common.Version Version}
 */
public class Version {
  private final com.sec.android.fido.uaf.message.common.Version version;

  public Version(com.sec.android.fido.uaf.message.common.Version version) {
    // A null version is rejected here, so later getters never dereference null.
    Preconditions.checkArgument(version != null, "version is null");
    this.version = version;
  }

  public short getMajor() {
    return version.getMajor();
  }

  public short getMinor() {
    return version.getMinor();
  }

  @Override
  public String toString() {
    // Major 1 and minor 0 give "Version{major=1, minor=0}".
    return "Version{" +
        "major=" + version.getMajor() +
        ", minor=" + version.getMinor() +
        '}';
  }
}
