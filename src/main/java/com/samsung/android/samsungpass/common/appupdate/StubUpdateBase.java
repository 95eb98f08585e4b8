/*
 * Abstract base type with no members, so it adds no behaviour to its subclasses.
 */
package com.samsung.android.samsungpass.common.appupdate;

public abstract class StubUpdateBase {
}
