// Host stand-in: the phone maker's additions to android.content.res.Configuration, merged in at build time (build/host).
package android.content.res;

public final class Configuration {
    /** 1 while the maker's mobile keyboard cover is on; none here. */
    public int semMobileKeyboardCovered;

    /** The maker's kind of display; 0, the main one. */
    public int semDisplayDeviceType;
}
