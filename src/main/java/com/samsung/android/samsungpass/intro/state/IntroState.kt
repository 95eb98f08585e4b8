/*
 * Lists the intro flow's steps, each with an integer index from NONE at -1 through COMPLETE at 9.
 */
package com.samsung.android.samsungpass.intro.state

enum class IntroState(val index: Int) {
    NONE(-1),
    STAY(0),
    CHECK_WALLET_PASS(1),
    WELCOME(2),
    PERMISSION(3),
    SA_SIGNED_IN(4),
    SMART_SWITCH(5),
    SELECT_VERIFICATION(6),
    REGISTER_BIO(7),
    REGISTER_3P(8),
    COMPLETE(9);

    /**
     * Prints name and index together, so WELCOME shows as WELCOME(2).
     */
    override fun toString(): String {
        return "$name($index)"
    }
}
