package com.samsung.android.samsungpass.websignin.signindb;

import backport.ListBackport;

import java.util.List;

public abstract class SingletonListWrapper {
    public static List wrapInList(Object obj) {
        return ListBackport.listOf(new Object[]{obj});
    }
}
