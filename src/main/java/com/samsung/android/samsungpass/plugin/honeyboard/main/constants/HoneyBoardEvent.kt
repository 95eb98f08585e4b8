package com.samsung.android.samsungpass.plugin.honeyboard.main.constants

/**
 * This class contains enum value for honey board event.
 */
enum class HoneyBoardEvent {
    CREATE,
    START,
    BIND,
    FINISH,
    UNBIND,
    DESTROY,
}
