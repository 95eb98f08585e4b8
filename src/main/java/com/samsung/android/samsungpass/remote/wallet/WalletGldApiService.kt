/*
 * Retrofit GLD lookup with a caller-given path, returning the raw body text.
 */
package com.samsung.android.samsungpass.remote.wallet

import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url
import io.reactivex.rxjava3.core.Single

interface WalletGldApiService {
    /**
     * A path with a leading slash, such as "/gld/sPay", replaces the base URL's path rather than
     * appending to it.
     */
    @GET
    fun getServiceAddress(@Url url: String, @Query("iso") iso: String): Single<String>
}
