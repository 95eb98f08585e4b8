package com.samsung.android.samsungpass.plugin.honeyboard.main.constants

import zk.a_2

/**
 * Holds the lifecycle event source of the honey board.
 */
var honeyBoardLifecycle: a_2<HoneyBoardEvent>? = null
