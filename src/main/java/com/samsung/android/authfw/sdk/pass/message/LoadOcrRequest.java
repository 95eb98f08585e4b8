package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import java.util.List;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * Ocr에 대한 정보를 불러올 때, 전달하는 요청 메시지입니다.
 * build(), fromJson() 호출시에 validate() 를 실행합니다.
 * 본 메시지는 Builder를 통해서 만들어집니다.
 */
public class LoadOcrRequest implements Message {

    /**
     * ocr을 실행할 수 있는 바이패스 커맨드 리스트
     */
    private final List<byte[]> ocrBypassCmdList;

    /**
     * The caller's list is kept by reference, not copied, so later changes to it show through here
     * and are not checked again.
     */
    private LoadOcrRequest(Builder builder) {
        this.ocrBypassCmdList = builder.ocrBypassCmdList;
    }

    /**
     * 객체를 만들기 위해 사용할 Builder 객체를 생성합니다.
     *
     * @param ocrBypassCmd        OCR에 대한 바이패스 커맨드 리스트
     * @return Builder 객체
     */
    public static Builder newBuilder(@NonNull List<byte[]> ocrBypassCmd) {
        return new Builder(ocrBypassCmd);
    }

    /**
     * JSON 스트링에서 객체를 복구합니다.
     *
     * @param json json 스트링
     * @return 복구된 객체
     */
    public static LoadOcrRequest fromJson(String json) {
        try {
            // Gson fills the final field by reflection without calling the constructor or the
            // Builder, so validate() must be called explicitly after parsing.
            LoadOcrRequest loadOcrRequest = GsonHelper.fromJson(json, LoadOcrRequest.class);
            // This call is inside the try, so a NullPointerException from a null parse result is
            // rethrown as IllegalArgumentException too.
            loadOcrRequest.validate();
            return loadOcrRequest;
        } catch (JsonSyntaxException | NullPointerException | ClassCastException |  JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Ocr 바이패스 커맨드 리스트를 가져옵니다.
     *
     * @return 얻어온 Ocr 바이패스 커맨드 리스트
     */
    public List<byte[]> getOcrBypassCmdList() {
        return ocrBypassCmdList;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // Only the list itself is checked: null or size 0 fails, while null or empty arrays inside
        // it still pass.
        Preconditions.checkArgument(ocrBypassCmdList != null && ocrBypassCmdList.size() > 0, "ocrBypassCmdList is invalid");

    }

    /**
     * 객체 초기화를 위한 Builder 입니다.
     */
    public static final class Builder implements Message.Builder {

        /**
         * ocr을 실행할 수 있도록 하는 Command
         */
        private final List<byte[]> ocrBypassCmdList;

        public Builder(@NonNull List<byte[]> ocrBypassCmd) {
            this.ocrBypassCmdList = ocrBypassCmd;
        }

        /**
         * LoadOcrRequest 객체를 생성합니다.
         *
         * @return 전달 받은 데이터를 기반으로 생성한 {@link LoadOcrRequest} 객체
         *
         * @see LoadOcrRequest#validate()
         */
        @Override
        public LoadOcrRequest build() {
            LoadOcrRequest loadOcrRequest = new LoadOcrRequest(this);
            loadOcrRequest.validate();
            return loadOcrRequest;
        }
    }

}
