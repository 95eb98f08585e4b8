/*
 * An empty abstract class with no fields or methods to inherit.
 */
package com.samsung.android.samsungpass.passservice.authenticator.ui;

public abstract class AbstractUiMarkerB {
}
