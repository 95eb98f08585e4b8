package com.samsung.android.samsungpass.remote.wallet

import sr.f_2
import sr.t_2
import sr.y_2
import reactive.flow.u_2

interface WalletGldApiService {
    /**
     * Returns a plain String, which checkGldServer splits into key=value pairs itself.
     */
    @f_2
    fun getServiceAddress(@y_2 url: String, @t_2("iso") iso: String): u_2<String>
}
