package com.samsung.android.samsungpass.websignin.ui.privateinfo.card

// Add
const val ADD = 0

// View
const val VIEW = 1

// Edit
const val EDIT = 2

/**
 * Digit bounds without dashes. CARD_NUMBER_FIELD_MAX_LENGTH 23 fits 19 digits plus four dashes.
 */
const val MAX_CARD_NUMBER_LENGTH = 19

const val MIN_CARD_NUMBER_LENGTH = 12

const val CARD_NUMBER_FIELD_MAX_LENGTH = 23

const val CARD_NUMBER_FIELD_BASE_LENGTH = 4

const val MONTH_FIELD_MAX_LENGTH = 2
