/*
 * Names the certificate push table, its columns and its status codes, so that queries and inserts
 * spell columns and statuses the same way.
 */
package com.samsung.android.samsungpass.passservice.db.certificate

object CertificateDBConstants {

    /**
     * Status codes run from 0 through 3.
     */
    const val STATUS_RECEIVED = 0
    const val STATUS_EXPIRED = 1
    const val STATUS_SUCCESS = 2
    const val STATUS_FAILED = 3
    const val COLUMN_EVENT_ID = "svcEventId"
    const val COLUMN_USER_ID = "svcUserId"
    const val COLUMN_TARGET_TYPE = "signTargetTypeCode"
    const val COLUMN_CONTENT = "requestContent"
    const val COLUMN_SENT_TIME = "senttime"
    const val COLUMN_END_TIME = "requestEndTimestamp"
    const val COLUMN_STATUS = "status"
    const val COLUMN_VERIFIED_TIME = "verifiedTime"
    const val PUSH_TABLE = "push"
}
