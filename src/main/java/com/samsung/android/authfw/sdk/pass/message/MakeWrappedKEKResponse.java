package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * Wrapped KEK를 만든 후에 응답하는 메시지입니다.
 * build(), fromJson() 은 호출시에 validate() 를 실행합니다.
 * 본 메시지는 Builder를 통해서 만들어집니다.
 */
public class MakeWrappedKEKResponse implements Message {

    /**
     * wrapped KEK
     */
    private final byte[] wrappedKEK;

    /**
     * The array is kept by reference, not copied.
     */
    private MakeWrappedKEKResponse(Builder builder) {
        this.wrappedKEK = builder.wrappedKEK;
    }

    /**
     * 객체를 만들기 위해 사용할 Builder 객체를 생성합니다.
     *
     * @param wrappedKEK   wrapped KEK
     * @return Builder 객체
     */
    public static Builder newBuilder(@NonNull byte[] wrappedKEK) {
        return new Builder(wrappedKEK);
    }

    /**
     * JSON 스트링에서 객체를 복구합니다.
     *
     * @param json json 스트링
     * @return 복구된 객체
     */
    public static MakeWrappedKEKResponse fromJson(String json) {
        MakeWrappedKEKResponse makeWrappedKEKResponse;
        try {
            // Gson sets the final field without the constructor, so the explicit validate() below
            // is the only check on parsed input.
            makeWrappedKEKResponse = GsonHelper.fromJson(json, MakeWrappedKEKResponse.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        makeWrappedKEKResponse.validate();
        return makeWrappedKEKResponse;
    }

    /**
     * KEK를 가져옵니다.
     *
     * @return KEK
     */
    public byte[] getWrappedKEK() { return wrappedKEK; }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // Only null or length 0 fails; the contents of the key bytes are not checked.
        Preconditions.checkArgument(wrappedKEK != null && wrappedKEK.length > 0, "wrappedKEK is invalid");
    }

    /**
     * 객체 초기화를 위한 Builder 입니다.
     */
    public static final class Builder implements Message.Builder {

        /**
         * wrapped KEK
         */
        private final byte[] wrappedKEK;

        /**
         * Private; reached only through newBuilder(), with no check until build().
         */
        private Builder(@NonNull byte[] wrappedKEK) {
            this.wrappedKEK = wrappedKEK;
        }

        /**
         * MakeWrappedKEKResponse 객체를 생성합니다.
         *
         * @return 전달 받은 데이터를 기반으로 생성한 {@link MakeWrappedKEKResponse} 객체
         *
         * @see MakeWrappedKEKResponse#validate()
         */
        @Override
        public MakeWrappedKEKResponse build() {
            MakeWrappedKEKResponse makeWrappedKEKResponse = new MakeWrappedKEKResponse(this);
            makeWrappedKEKResponse.validate();
            return makeWrappedKEKResponse;
        }
    }

}
