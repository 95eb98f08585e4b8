package com.samsung.android.authfw.sdk.pass.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * Wrapped KEK를 만들 때, 전달하는 요청 메시지입니다.
 * build(), fromJson() 호출시에 validate() 를 실행합니다.
 * 본 메시지는 Builder를 통해서 만들어집니다.
 */
public class MakeWrappedKEKRequest implements Message {

    /**
     * 암호화된 Key Encryption Key
     */
    private final String encryptedKeyEncryptionKey;

    /**
     * wrapping된 데이터
     */
    private final byte[] wrappedData;

    /**
     * The byte array is stored by reference, so the caller's later writes to it show up in this
     * message.
     */
    private MakeWrappedKEKRequest(Builder builder) {
        this.encryptedKeyEncryptionKey = builder.encryptedKeyEncryptionKey;
        this.wrappedData = builder.wrappedData;
    }

    /**
     * 객체를 만들기 위해 사용할 Builder 객체를 생성합니다.
     *
     * @param encryptedKeyEncryptionKey   암호화된 Key Encryption Key
     * @param wrappedData                 wrapping된 데이터
     * @return Builder 객체
     */
    public static Builder newBuilder(@NonNull String encryptedKeyEncryptionKey, @NonNull byte[] wrappedData) {
        return new Builder(encryptedKeyEncryptionKey, wrappedData);
    }

    /**
     * JSON 스트링에서 객체를 복구합니다.
     *
     * @param json json 스트링
     * @return 복구된 객체
     */
    public static MakeWrappedKEKRequest fromJson(String json) {
        MakeWrappedKEKRequest makeWrappedKEKRequest;
        try {
            // Gson fills the final fields directly and skips the Builder, so validation must
            // follow the parse.
            makeWrappedKEKRequest = GsonHelper.fromJson(json, MakeWrappedKEKRequest.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        makeWrappedKEKRequest.validate();
        return makeWrappedKEKRequest;
    }

    /**
     * Encrypted Key Encryption Key를 가져옵니다.
     *
     * @return Encrypted Key Encryption Key
     */
    public String getEncryptedKeyEncryptionKey() { return encryptedKeyEncryptionKey; }

    /**
     * Wrapped 데이터를 가져옵니다.
     *
     * @return Wrapped 데이터
     */
    public byte[] getWrappedData() { return wrappedData; }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // The key is a String: null or "" fails, and its value is echoed in brackets, so "" gives
        // "encryptedKeyEncryptionKey is invalid []".
        Preconditions.checkArgument(!TextUtils.isEmpty(encryptedKeyEncryptionKey), "encryptedKeyEncryptionKey is invalid [" + encryptedKeyEncryptionKey + "]");
        // The data is a byte array: only null or length 0 fails, and no value is put in the
        // message.
        Preconditions.checkArgument(wrappedData != null && wrappedData.length > 0, "wrappedData is invalid");
    }

    /**
     * 객체 초기화를 위한 Builder 입니다.
     */
    public static final class Builder implements Message.Builder {

        /**
         * 암호화된 Key Encryption Key
         */
        private final String encryptedKeyEncryptionKey;

        /**
         * wrapping된 데이터
         */
        private final byte[] wrappedData;

        /**
         * Private; newBuilder() is the only entry, and validation waits until build().
         */
        private Builder(@NonNull String encryptedKeyEncryptionKey, @NonNull byte[] wrappedData) {
            this.encryptedKeyEncryptionKey = encryptedKeyEncryptionKey;
            this.wrappedData = wrappedData;
        }

        /**
         * MakeWrappedKEKRequest 객체를 생성합니다.
         *
         * @return 전달 받은 데이터를 기반으로 생성한 {@link MakeWrappedKEKRequest} 객체
         *
         * @see MakeWrappedKEKRequest#validate()
         */
        @Override
        public MakeWrappedKEKRequest build() {
            MakeWrappedKEKRequest makeWrappedKEKRequest = new MakeWrappedKEKRequest(this);
            makeWrappedKEKRequest.validate();
            return makeWrappedKEKRequest;
        }
    }

}
