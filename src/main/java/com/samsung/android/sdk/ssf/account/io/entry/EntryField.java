package com.samsung.android.sdk.ssf.account.io.entry;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the Entry type that the elements of an annotated list field are read into.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface EntryField {
    Class<? extends Entry> type();
}
