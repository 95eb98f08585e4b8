package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import java.util.List;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * Ocr 기능에 대한 정보를 얻어온 후에 응답하는 메시지입니다.
 * build(), fromJson() 은 호출시에 validate() 를 실행합니다.
 * 본 메시지는 Builder를 통해서 만들어집니다.
 */
public class LoadOcrResponse implements Message {

    /**
     * ocr 데이터 리스트
     */
    private final List<byte[]> ocrDataList;

    /**
     * Unlike build(), this public constructor runs no validation, so an object made here directly
     * may hold a null or empty list.
     */
    public LoadOcrResponse(Builder builder) {
        this.ocrDataList = builder.ocrDataList;
    }

    /**
     * 객체를 만들기 위해 사용할 Builder 객체를 생성합니다.
     *
     * @param ocrDataList  Ocr 데이터 리스트
     * @return Builder 객체
     */
    public static Builder newBuilder(@NonNull List<byte[]> ocrDataList) {
        return new Builder(ocrDataList);
    }

    /**
     * JSON 스트링에서 객체를 복구합니다.
     *
     * @param json json 스트링
     * @return 복구된 객체
     */
    public static LoadOcrResponse fromJson(String json) {
        try {
            // Gson skips the constructors, so validate() below is the only check applied to parsed
            // input.
            LoadOcrResponse loadOcrResponse = GsonHelper.fromJson(json, LoadOcrResponse.class);
            // Inside the try, so a null result's NullPointerException also ends up as
            // IllegalArgumentException.
            loadOcrResponse.validate();
            return loadOcrResponse;
        } catch (JsonSyntaxException | NullPointerException | ClassCastException |  JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Ocr 데이터 리스트를 가져옵니다.
     *
     * @return 얻어온 Ocr 데이터 리스트
     */
    public List<byte[]> getOcrDataList() {
        return ocrDataList;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // Element contents are not examined; a list holding one empty array still passes.
        Preconditions.checkArgument(ocrDataList != null && ocrDataList.size() > 0, "result : ocrDataList is invalid");

    }

    /**
     * 객체 초기화를 위한 Builder 입니다.
     */
    public static final class Builder implements Message.Builder {

        /**
         * ocr 데이터 리스트
         */
        private final List<byte[]> ocrDataList;

        public Builder(@NonNull List<byte[]> ocrDataList) {
            this.ocrDataList = ocrDataList;
        }

        /**
         * LoadOcrResponse 객체를 생성합니다.
         *
         * @return 전달 받은 데이터를 기반으로 생성한 {@link LoadOcrResponse} 객체
         *
         * @see LoadOcrResponse#validate()
         */
        @Override
        public LoadOcrResponse build() {
            LoadOcrResponse loadOcrResponse = new LoadOcrResponse(this);
            loadOcrResponse.validate();
            return loadOcrResponse;
        }
    }

}
