package com.samsung.android.authfw.sdk.pass.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * PublicKey에 대한 정보를 만들 때, 전달하는 요청 메시지입니다.
 * build(), fromJson() 호출시에 validate() 를 실행합니다.
 * 본 메시지는 Builder를 통해서 만들어집니다.
 */
public class MakePubKeyRequest implements Message {

    /**
     * ServerNonce 문자열
     */
    private final String serverNonceStr;

    /**
     * 비밀번호의 Hash값
     */
    private final byte[] hashedPassword;

    /**
     * PublicKeyCertificate 문자열
     */
    private final String publicKeyCertificateStr;

    /**
     * IntermediateCertificate 문자열
     */
    private final String intermediateCertificateStr;

    /**
     * All four values are kept as given; the byte array is shared with whoever passed it in, not
     * copied.
     */
    private MakePubKeyRequest(Builder builder) {
        this.serverNonceStr = builder.serverNonceStr;
        this.hashedPassword = builder.hashedPassword;
        this.publicKeyCertificateStr = builder.publicKeyCertificateStr;
        this.intermediateCertificateStr = builder.intermediateCertificateStr;
    }

    /**
     * 객체를 만들기 위해 사용할 Builder 객체를 생성합니다.
     *
     * @param serverNonce            ServerNonce
     * @param hashedPassword         비밀번호 Hash
     * @param publicKeyCertificate   PublicKeyCertificate
     * @param intermediateCertificate IntermediateCertificate
     * @return Builder 객체
     */
    public static Builder newBuilder(@NonNull String serverNonce, @NonNull byte[] hashedPassword,
                                    @NonNull String publicKeyCertificate, @NonNull String intermediateCertificate) {
        return new Builder(serverNonce, hashedPassword, publicKeyCertificate, intermediateCertificate);
    }

    /**
     * JSON 스트링에서 객체를 복구합니다.
     *
     * @param json json 스트링
     * @return 복구된 객체
     */
    public static MakePubKeyRequest fromJson(String json) {
        MakePubKeyRequest makePubKeyRequest;
        try {
            // Only the parse sits in the try. Gson fills the final fields without the Builder, so
            // validate() is still needed afterwards.
            makePubKeyRequest = GsonHelper.fromJson(json, MakePubKeyRequest.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException |  JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        makePubKeyRequest.validate();
        return makePubKeyRequest;
    }


    /**
     * Hash된 비밀번호를 가져옵니다.
     *
     * @return Hash된 비밀번호
     */
    public byte[] getHashedPassword() { return hashedPassword; }

    /**
     * intermediateCertificate 문자열을 가져옵니다.
     *
     * @return intermediateCertificate 문자열
     */
    public String getIntermediateCertificateStr() { return intermediateCertificateStr; }

    /**
     * publicKeyCertificate 문자열을 가져옵니다.
     *
     * @return publicKeyCertificate 문자열
     */
    public String getPublicKeyCertificateStr() { return publicKeyCertificateStr; }

    /**
     * serverNonce 문자열을 가져옵니다.
     *
     * @return serverNonce 문자열
     */
    public String getServerNonceStr() { return serverNonceStr; }

    @Override
    public String toJson() {
        // Gson writes all four fields by reflection; renaming one changes the JSON keys for both
        // toJson and fromJson.
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // The checks run in this order and the first failure is the one reported. The value goes
        // into the message in brackets: null gives "serverNonceStr is invalid [null]", and ""
        // gives "serverNonceStr is invalid []".
        Preconditions.checkArgument(!TextUtils.isEmpty(serverNonceStr), "serverNonceStr is invalid [" + serverNonceStr + "]");
        Preconditions.checkArgument(!TextUtils.isEmpty(publicKeyCertificateStr), "publicKeyCertificateStr is invalid [" + publicKeyCertificateStr + "]");
        Preconditions.checkArgument(!TextUtils.isEmpty(intermediateCertificateStr), "intermediateCertificateStr is invalid [" + intermediateCertificateStr + "]");
        // This check runs last, and unlike the string checks its value is not added to the
        // message.
        Preconditions.checkArgument(hashedPassword != null && hashedPassword.length > 0, "hashedPassword is invalid");
    }

    /**
     * 객체 초기화를 위한 Builder 입니다.
     */
    public static final class Builder implements Message.Builder {

        /**
         * ServerNonce 문자열
         */
        private final String serverNonceStr;

        /**
         * 비밀번호의 Hash값
         */
        private final byte[] hashedPassword;

        /**
         * PublicKeyCertificate 문자열
         */
        private final String publicKeyCertificateStr;

        /**
         * IntermediateCertificate 문자열
         */
        private final String intermediateCertificateStr;

        /**
         * Private, so newBuilder() is the only way callers get a Builder; nothing is checked until
         * build().
         */
        private Builder(@NonNull String serverNonceStr, @NonNull byte[] hashedPassword,
                        @NonNull String publicKeyCertificateStr, @NonNull String intermediateCertificateStr) {
            this.serverNonceStr = serverNonceStr;
            this.hashedPassword = hashedPassword;
            this.publicKeyCertificateStr = publicKeyCertificateStr;
            this.intermediateCertificateStr = intermediateCertificateStr;
        }

        /**
         * MakePubKeyRequest 객체를 생성합니다.
         *
         * @return 전달 받은 데이터를 기반으로 생성한 {@link MakePubKeyRequest} 객체
         *
         * @see MakePubKeyRequest#validate()
         */
        @Override
        public MakePubKeyRequest build() {
            MakePubKeyRequest makePubKeyRequest = new MakePubKeyRequest(this);
            makePubKeyRequest.validate();
            return makePubKeyRequest;
        }
    }

}
