package com.samsung.android.samsungpass.plugin.honeyboard.main.constants

import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Holds the lifecycle event source of the honey board.
 */
var honeyBoardLifecycle: BehaviorSubject<HoneyBoardEvent>? = null
