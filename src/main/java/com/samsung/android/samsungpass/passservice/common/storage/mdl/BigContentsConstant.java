/*
 * Holds the size limits and file header layout used by the mdl storage code. MdlStorage uses
 * BIG_STORAGE_THRESHOLD_SIZE to choose between preferences and a file, and HEADER_SIZE and the
 * field sizes to lay out each file.
 */
package com.samsung.android.samsungpass.passservice.common.storage.mdl;

public class BigContentsConstant {
    private BigContentsConstant() {

    }

    public static final int CHUNK_SIZE = 6 * 1024;
    public static final int FAST_MODE_THRESHOLD_SIZE = 12 * 1024;
    static final int KEYSTORE_THRESHOLD_SIZE = 100 * 1024;
    /**
     * 30 * 1024 = 30720 bytes; contents strictly longer than this are written to a file instead of
     * preferences.
     */
    static final int BIG_STORAGE_THRESHOLD_SIZE = 30 * 1024;

    static final int V1 = 1;

    static final String ROOT_DIR_NAME = "mdl";
    static final int FORMAT_FIELD_SIZE = 4;
    static final int VERSION_FIELD_SIZE = 4;
    static final int DIGEST_LENGTH_FIELD_SIZE = 32;
    static final int PAYLOAD_LENGTH_FIELD_SIZE = 4;
    /**
     * 4 + 32 + 4 = 40 bytes, holding version, digest and payload length in that order;
     * FORMAT_FIELD_SIZE is not part of this header.
     */
    static final int HEADER_SIZE = VERSION_FIELD_SIZE + DIGEST_LENGTH_FIELD_SIZE + PAYLOAD_LENGTH_FIELD_SIZE;

    public static final int FORMAT_1 = 1;
    public static final int FORMAT_2 = 2;
    public static final int FORMAT_3 = 3;
}
