/*
 * Puts obj into an immutable single-item List, rejecting null via List.of.
 */
package com.samsung.android.samsungpass.websignin.signindb;


import java.util.List;

public abstract class SingletonListWrapper {
    public static List wrapInList(Object obj) {
        return List.of(new Object[]{obj});
    }
}
