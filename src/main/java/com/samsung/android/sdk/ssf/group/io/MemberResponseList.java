package com.samsung.android.sdk.ssf.group.io;

import java.util.List;

/**
 * The members found by a member check.
 */
public class MemberResponseList {
    public List<Member> members;
}
