package com.samsung.android.sdk.ssf.account.io.entry;

/**
 * An element of an XML answer that XmlParser fills: subclasses hold one public field per child
 * element they read.
 */
public class Entry {
}
