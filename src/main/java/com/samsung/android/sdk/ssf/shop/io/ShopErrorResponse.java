package com.samsung.android.sdk.ssf.shop.io;

import com.samsung.android.sdk.ssf.account.io.ErrorResponse;

/** Error body of a shop answer: rcode and rmsg. */
public class ShopErrorResponse extends ErrorResponse {
}
