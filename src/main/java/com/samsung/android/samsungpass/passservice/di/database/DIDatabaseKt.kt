/*
 * Names the shared table, its columns and the integer type codes that choose a row. JvmName fixes
 * the Java facade class name as DIDatabaseKt.
 */
@file:JvmName("DIDatabaseKt")

package com.samsung.android.samsungpass.passservice.di.database

// byte_table
const val LICENSE_TABLE = "byte_table"

const val COLUMN_ID = "_id"
const val COLUMN_DATA_TYPE = "data_type"
const val COLUMN_BYTE_DATA = "byte_data"

// data type
const val DB_KEY_DRIVER_LICENSE_PORTRAIT = 0
const val DB_KEY_DRIVER_LICENSE_AES_KEY = 1

/**
 * Codes 2 to 6 hold certification values in the same table as the license entries. A new code must
 * not reuse an existing number.
 */
const val DB_KEY_CERTIFICATION_TOKEN_KEY = 2
const val DB_KEY_CERTIFICATION_PHONE_NUMBER = 3
const val DB_KEY_CERTIFICATION_PUSH_DATA = 4
const val DB_KEY_CERTIFICATION_NAME = 5
const val DB_KEY_CERTIFICATION_EXPIRE = 6
