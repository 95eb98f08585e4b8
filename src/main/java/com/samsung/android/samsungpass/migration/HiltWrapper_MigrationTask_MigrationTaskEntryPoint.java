package com.samsung.android.samsungpass.migration;

import ej.SyntheticAccessMarker;

import qi.ConstructorAccessTag;
import qi.EntryPointScope;

@EntryPointScope
@ConstructorAccessTag
@SyntheticAccessMarker
public interface HiltWrapper_MigrationTask_MigrationTaskEntryPoint extends MigrationTask.MigrationTaskEntryPoint {
}
