package com.samsung.android.sdk.ssf.group.io;

import java.util.List;

/**
 * The pending group requests of a member.
 */
public class GroupsPushInfo {
    public List<PushInfo> push_info;
}
