/*
 * Abstract base type that declares no members or behavior.
 */
package com.samsung.android.samsungpass.settings.datamanage.delegate;

public abstract class DataManageDelegate {
}
