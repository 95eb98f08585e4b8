package com.samsung.android.samsungpass.intro;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = PermissionNoticeFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface PermissionNoticeFragment_GeneratedInjector {
    void injectPermissionNoticeFragment(PermissionNoticeFragment permissionNoticeFragment);
}
