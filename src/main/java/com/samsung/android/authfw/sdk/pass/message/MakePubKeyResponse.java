package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * PublicKey에 대한 정보를 만든 후 응답하는 메시지입니다.
 * build(), fromJson() 은 호출시에 validate() 를 실행합니다.
 * 본 메시지는 Builder를 통해서 만들어집니다.
 */
public class MakePubKeyResponse implements Message {

    /**
     * 암호화된 키
     */
    private final byte[] encryptedKey;

    /**
     * 암호화된 데이터
     */
    private final byte[] encryptedData;

    /**
     * wrapping된 데이터
     */
    private final byte[] wrappedData;

    /**
     * The arrays are shared with the caller that gave them to the Builder, not copied.
     */
    private MakePubKeyResponse(Builder builder) {
        this.encryptedKey = builder.encryptedKey;
        this.encryptedData = builder.encryptedData;
        this.wrappedData = builder.wrappedData;
    }

    /**
     * 객체를 만들기 위해 사용할 Builder 객체를 생성합니다.
     *
     * @param encryptedKey   암호화된 키
     * @param encryptedData 암호화된 데이터
     * @param wrappedData wrapping된 데이터
     * @return Builder 객체
     */
    public static Builder newBuilder(@NonNull byte[] encryptedKey, @NonNull byte[] encryptedData, @NonNull byte[] wrappedData) {
        return new Builder(encryptedKey, encryptedData, wrappedData);
    }

    /**
     * JSON 스트링에서 객체를 복구합니다.
     *
     * @param json json 스트링
     * @return 복구된 객체
     */
    public static MakePubKeyResponse fromJson(String json) {
        MakePubKeyResponse makePubKeyResponse;
        try {
            // Gson builds the object without running this constructor or the Builder, so the
            // checks happen only in validate() below.
            makePubKeyResponse = GsonHelper.fromJson(json, MakePubKeyResponse.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        // Outside the try, so a failed check is not rewrapped here.
        makePubKeyResponse.validate();
        return makePubKeyResponse;
    }

    /**
     * 암호화된 데이터를 가져옵니다.
     *
     * @return 암호화된 데이터
     */
    public byte[] getEncryptedData() { return encryptedData; }

    /**
     * 암호화된 키를 가져옵니다.
     *
     * @return 암호화된 키
     */
    public byte[] getEncryptedKey() { return encryptedKey; }

    /**
     * wrapping된 데이터를 가져옵니다.
     *
     * @return wrapping된 데이터
     */
    public byte[] getWrappedData() { return wrappedData; }

    @Override
    public String toJson() {
        // Fields are written by reflection, so renaming any of the three arrays changes the JSON
        // that fromJson expects.
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // All three arrays must be non-null and non-empty. They are checked in this order, and the
        // first failure stops the rest.
        Preconditions.checkArgument(encryptedKey != null && encryptedKey.length > 0, "encryptedKey is invalid");
        Preconditions.checkArgument(encryptedData != null && encryptedData.length > 0, "encryptedData is invalid");
        Preconditions.checkArgument(wrappedData != null && wrappedData.length > 0, "wrappedData is invalid");
    }

    /**
     * 객체 초기화를 위한 Builder 입니다.
     */
    public static final class Builder implements Message.Builder {

        /**
         * 암호화된 키
         */
        private final byte[] encryptedKey;

        /**
         * 암호화된 데이터
         */
        private final byte[] encryptedData;

        /**
         * wrapping된 데이터
         */
        private final byte[] wrappedData;

        /**
         * Private; callers reach it only through newBuilder(), and nothing is checked until
         * build().
         */
        private Builder(@NonNull byte[] encryptedKey, @NonNull byte[] encryptedData, @NonNull byte[] wrappedData) {
            this.encryptedKey = encryptedKey;
            this.encryptedData = encryptedData;
            this.wrappedData = wrappedData;
        }

        /**
         * MakePubKeyResponse 객체를 생성합니다.
         *
         * @return 전달 받은 데이터를 기반으로 생성한 {@link MakePubKeyResponse} 객체
         *
         * @see MakePubKeyResponse#validate()
         */
        @Override
        public MakePubKeyResponse build() {
            MakePubKeyResponse makePubKeyResponse = new MakePubKeyResponse(this);
            makePubKeyResponse.validate();
            return makePubKeyResponse;
        }
    }

}
