/*
 * String constants for the SDK: four keys (OPERATION_CODE and the three MESSAGE_ strings) and many
 * operation identifiers, grouped by feature area under banner comments. As interface fields they
 * are implicitly public, static and final. Because they are compile-time constants, their values
 * are copied into each class that uses them, so changing a value means recompiling every user.
 * Every value here is distinct, and a new constant must keep it that way so that no two operations
 * share a string.
 */
package com.samsung.android.authfw.sdk.pass;

public interface PassConst {
    /******************
     * Command
     ******************/
    String OPERATION_CODE = "operation";
    /**
     * These three values and the value of OPERATION_CODE are the only ones here without the
     * "operation_" prefix, so none of them can equal an operation identifier.
     */
    String MESSAGE_REQUEST = "message_request";
    String MESSAGE_RESPONSE = "message_response";
    String MESSAGE_EXCEPTION = "message_exception";

    String OPERATION_PASS_OPEN_TA = "operation_pass_open_ta";
    String OPERATION_PASS_CLOSE_TA = "operation_pass_close_ta";


    /**
     * The passkey variants are separate identifiers rather than a flag on the plain encrypt and
     * decrypt values, so each one has to be matched on its own.
     */
    String OPERATION_ENCRYPTION_ENCRYPT = "operation_encryption_encrypt";
    String OPERATION_ENCRYPTION_DECRYPT = "operation_encryption_decrypt";
    String OPERATION_ENCRYPTION_ENCRYPT_PASSKEY = "operation_encryption_encrypt_passkey";
    String OPERATION_ENCRYPTION_DECRYPT_PASSKEY = "operation_encryption_decrypt_passkey";
    String OPERATION_ENCRYPTION_CREATE_NONCE = "operation_encryption_create_nonce";

    String OPERATION_KMX_GENERATE_CREDENTIAL = "operation_kmx_generate_credential";
    String OPERATION_KMX_PRE_RECOVER_CREDENTIAL = "operation_kmx_pre_recover_credential";
    String OPERATION_KMX_RECOVER_CREDENTIAL = "operation_kmx_recover_credential";

    String OPERATION_DEVICE_CHECK_TAMPER = "operation_device_check_tamper";

    String OPERATION_GET_ENCRYPTED_USER_KEYS = "operation_get_encrypted_user_keys";
    String OPERATION_CREATE_AUTH_TOKEN = "operation_create_auth_token";

    /***********************************
     * Navigation bar
     ***********************************/
    String OPERATION_UPDATE_NAVIGATION_BAR = "operation_update_navigation_bar";

    /**********
     * Sign
     *********/
    String OPERATION_SIGN_FULL= "operation_sign_full";
    String OPERATION_SIGN_CONTINUOUS= "operation_sign_continuos";
    String OPERATION_VERIFY_CRYPTO_AUTH_TOKEN = "operation_verify_crypto_auth_token";
    String OPERATION_FIDO_VERIFY_OPERATION = "operation_fido_verify_operation";
    String OPERATION_CHECK_DEVICE_KEY_EXIST = "operation_check_device_key_exist";

    /**********
     * MDL
     **********/
    String OPERATION_MDL_ENCRYPT_CHUNK = "operation_mdl_encrypt_chunk";
    String OPERATION_MDL_ENCRYPT_CHUNK_LIST = "operation_mdl_encrypt_chunk_list";
    String OPERATION_MDL_DECRYPT_CHUNK = "operation_mdl_decrypt_chunk";
    String OPERATION_MDL_DECRYPT_CHUNK_LIST = "operation_mdl_decrypt_chunk_list";
    String OPERATION_MDL_CREATE_RSA_KEYS = "operation_mdl_create_rsa_keys";
    String OPERATION_MDL_RSA_SIGN = "operation_mdl_rsa_sign";
    String OPERATION_MDL_RSA_VERIFY = "operation_mdl_rsa_verify";
    String OPERATION_MDL_GET_RANDOM_NUMBER = "operation_mdl_get_random_number";
    String OPERATION_MDL_ENSURE_CREATE_DEVICE_KEY = "operation_mdl_ensure_create_device_key";

    /**********
     * FIDO
     **********/
    String OPERATION_SET_FINGERPRINT_CHALLENGE = "operation_set_fingerprint_challenge";

    /**********
     * CMP
     **********/
    String OPERATION_CMP_GENERATE_KEY_PAIR = "operation_cmp_generate_key_pair";
    String OPERATION_CMP_SIGN = "operation_cmp_sign";
    String OPERATION_CMP_WRAP_NW_DATA = "operation_cmp_warp_nw_data";
    String OPERATION_CMP_UNWRAP_NW_DATA = "operation_cmp_unwarp_nw_data";

    /**
     * The first value is a prefix of the second, so matching has to compare whole strings; a
     * prefix test for the first would also accept the second.
     */
    String OPERATION_VERIFY_AUTH_AUTH_TOKEN = "operation_verify_auth_auth_token";
    String OPERATION_VERIFY_AUTH_AUTH_TOKEN_WITH_ASSERTION = "operation_verify_auth_auth_token_with_assertion";

    String OPERATION_CREATE_DATA_EXCHANGE_KEY = "operation_create_data_exchange_key";

    String OPERATION_ACCOUNT_RECOVERY_KEY = "operation_account_recovery_key";
    String OPERATION_ACCOUNT_SIGN_UP = "operation_account_sign_up";
    String OPERATION_ACCOUNT_SIGN_IN = "operation_account_sign_in";
    String OPERATION_ACCOUNT_MAKE_PUB_KEY = "operation_account_make_pub_key";
    String OPERATION_ACCOUNT_MAKE_WRAPPED_KEK = "operation_account_make_wrapped_kek";
    String OPERATION_ACCOUNT_CONFIRM_PIN = "operation_account_confirm_pin";
    String OPERATION_ACCOUNT_GENERATE_PSK = "operation_account_generate_psk";

    /************************
     * SaaSOperation
     ************************/
    String OPERATION_SAAS_OPERATION_CREATE_FIDO_AUTH_AUTH_TOKEN = "operation_saas_operation_create_fido_auth_auth_token";

    /************************
     * SaaSBindProcess
     ************************/
    String OPERATION_SAAS_BIND_PROCESS_PRE_BIND = "operation_saas_bind_process_pre_bind";

    /**
     * This identifier sits below the SaaSBindProcess banner, but the banners are only comments and
     * do not group constants in any way the compiler sees.
     */
    String OPERATION_RECOVER_USER_KEYS = "operation_recover_user_keys";
}
