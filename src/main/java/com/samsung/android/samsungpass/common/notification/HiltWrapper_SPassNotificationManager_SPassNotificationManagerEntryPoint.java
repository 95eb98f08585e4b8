package com.samsung.android.samsungpass.common.notification;

import ej.SyntheticAccessMarker;

import qi.ConstructorAccessTag;
import qi.EntryPointTypeMarker;

/**
 * Declares no members of its own, only the inherited entry point.
 */
@SyntheticAccessMarker
@ConstructorAccessTag
@EntryPointTypeMarker
public interface HiltWrapper_SPassNotificationManager_SPassNotificationManagerEntryPoint extends SPassNotificationManager.SPassNotificationManagerEntryPoint {
}
