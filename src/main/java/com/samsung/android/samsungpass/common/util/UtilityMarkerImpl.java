/*
 * Declares a final class with no members that implements P7SignInfoAccessTag.
 */
package com.samsung.android.samsungpass.common.util;

import reactive.flow.P7SignInfoAccessTag;

public final class UtilityMarkerImpl implements P7SignInfoAccessTag {}
