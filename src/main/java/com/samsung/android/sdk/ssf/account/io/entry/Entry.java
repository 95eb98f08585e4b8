package com.samsung.android.sdk.ssf.account.io.entry;

public class Entry {
}
