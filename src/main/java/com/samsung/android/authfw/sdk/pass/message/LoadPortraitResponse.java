package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * 얼굴에 대한 정보를 얻어온 후에 응답하는 메시지입니다.
 * build(), fromJson() 은 호출시에 validate() 를 실행합니다.
 * 본 메시지는 Builder를 통해서 만들어집니다.
 */
public class LoadPortraitResponse implements Message {

    /**
     * 얼굴의 이미지 데이터
     */
    private final byte[] portraitData;

    /**
     * This constructor is public and runs no validation, unlike build(); the array is stored by
     * reference, so later writes by the caller change this message.
     */
    public LoadPortraitResponse(Builder builder) {
        this.portraitData = builder.portraitData;
    }

    /**
     * 객체를 만들기 위해 사용할 Builder 객체를 생성합니다.
     *
     * @param portraitData 얼굴의 이미지 데이터
     * @return Builder 객체
     */
    public static Builder newBuilder(@NonNull byte[] portraitData) {
        return new Builder(portraitData);
    }

    /**
     * JSON 스트링에서 객체를 복구합니다.
     *
     * @param json json 스트링
     * @return 복구된 객체
     */
    public static LoadPortraitResponse fromJson(String json) {
        try {
            // Gson bypasses the constructor, so the check below is the only validation parsed
            // input gets.
            LoadPortraitResponse loadPortraitResponse = GsonHelper.fromJson(json, LoadPortraitResponse.class);
            // Inside the try, so a null parse result also comes out as IllegalArgumentException.
            loadPortraitResponse.validate();
            return loadPortraitResponse;
        } catch (JsonSyntaxException | NullPointerException | ClassCastException |  JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * 이미지 데이터를 가져옵니다.
     *
     * @return 얻어온 이미지 데이터
     */
    public byte[] getPortraitData() {
        // Returns the stored array itself; writing through it changes this message after it was
        // validated.
        return  portraitData;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // Only null and length 0 are rejected; the image bytes themselves are not inspected.
        Preconditions.checkArgument(portraitData != null && portraitData.length > 0, "resultPortraitData is invalid");

    }

    /**
     * 객체 초기화를 위한 Builder 입니다.
     */
    public static final class Builder implements Message.Builder {

        /**
         * 얼굴의 이미지
         */
        private final byte[] portraitData;

        public Builder(@NonNull byte[] portraitData) {
            this.portraitData = portraitData;
        }

        /**
         * LoadPortraitResponse 객체를 생성합니다.
         *
         * @return 전달 받은 데이터를 기반으로 생성한 {@link LoadPortraitResponse} 객체
         *
         * @see LoadPortraitResponse#validate()
         */
        @Override
        public LoadPortraitResponse build() {
            LoadPortraitResponse loadPortraitResponse = new LoadPortraitResponse(this);
            loadPortraitResponse.validate();
            return loadPortraitResponse;
        }
    }

}
