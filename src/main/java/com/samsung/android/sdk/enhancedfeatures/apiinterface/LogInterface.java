/*
 * Declares six logging methods that each take two strings, one for each of five severity levels
 * plus wtf.
 */
package com.samsung.android.sdk.enhancedfeatures.apiinterface;

public interface LogInterface {
    void secD(String str, String str2);

    void secE(String str, String str2);

    void secI(String str, String str2);

    void secV(String str, String str2);

    void secW(String str, String str2);

    void wtf(String str, String str2);
}
