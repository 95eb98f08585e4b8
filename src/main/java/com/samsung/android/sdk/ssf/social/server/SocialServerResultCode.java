package com.samsung.android.sdk.ssf.social.server;

import com.samsung.android.sdk.ssf.common.model.ResultCode;

/**
 * Result codes the social server returns. They are negative, except RESULT_SUCCESS, and every
 * value must stay distinct since callers compare codes, not names.
 */
public class SocialServerResultCode extends ResultCode {

    /************************************************************************************************
     * Members
     ************************************************************************************************/

    /**
     * Result code Error, 성공 이외 모든 에러
     *
     * @see #RESULT_SUCCESS
     */
    public static final int RESULT_ERROR                    = -1;

    /**
     * Result code Success
     *
     * @see #RESULT_ERROR
     */
    public static final int RESULT_SUCCESS                  = 0;

    // Server common error code
    public static final int PARAMETER_REQUIRED              = -101; // 필수인자 누락
    public static final int JSON_BAD_FORMAT                 = -102; // 전달받은 데이터 json 포맷 에러
    public static final int PARAMETER_BAD_FORMAT            = -103; // 파라미터 포맷 에러
    public static final int SOCIAL_INTERNAL_SERVER_ERROR    = -104; // 내부 데이터 처리 오류
    public static final int FIELD_REQUIRED                  = -105; // 전달받은 필드가 없을 경우
    public static final int ALREADY_EXIST                   = -106; // 이미 해당 데이터가 존재
    public static final int ACCESSING_DB_FAILED             = -107; // DB 연동 실패
    public static final int ARTICLE_ID_NOT_FOUND            = -108; // 어티클 아이디 요청 실패
    public static final int META_KEY_NOT_FOUND              = -109; // 메타 키를 찾을 수 없음
    public static final int PERMISSION_DENIED               = -110; // 권한이 거부됨
    public static final int COMMENT_ID_NOT_FOUND            = -111; // 그런 코멘트는 없음

    /**
     * These continue the common sequence from -101 without a gap, up to -121.
     */
    public static final int META_KEY_ALREADY_EXIST          = -112;
    public static final int ALREADY_DID_KEY_NAME            = -113;
    public static final int NO_ACTION_TO_CANCEL             = -114;
    public static final int INVALID_PERMISSION_SET_ID       = -115;
    public static final int NOT_SUPPORTED_CONTENT_TYPE      = -116;

    public static final int AUTH_REQUIRED                   = -117;
    public static final int CONTENT_NOT_FOUND               = -118;
    public static final int CONTENT_NOT_ACCEPTED            = -119;
    public static final int REQUEST_TIME_OUT                = -120;
    public static final int INVALID_ACCESS_TOKEN            = -121;

    // Server internal error Code
    public static final int FAIL_BYTE_STRING                = -202;
    public static final int FAIL_ENCRYPT_STRING             = -203;
    public static final int FAIL_DECRYPT_STRING             = -204;
    public static final int INTERNAL_SERVER_ERROR           = -205;
    public static final int FAIL_PARSE_JSON                 = -200;
    public static final int FAIL_HASH_STRING                = -201;

    /**
     * This sits apart from the internal block but takes the next free value, -206.
     */
    public static final int UNREGISTERED_USER               = -206;
}
