package com.samsung.android.sdk.ssf.account.io;

public class PushMessageResponse {
}
