package com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common;

/**
 * Told when loading the metadata of a region begins and when it has ended, loaded or not.
 */
public interface DataLoadListener {
    void dataLoadingBegin();

    void dataLoadingEnd();
}
