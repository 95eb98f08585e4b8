package com.samsung.android.authfw.sdk.pass.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * 얼굴에 대한 정보를 불러올 때, 전달하는 요청 메시지입니다.
 * build(), fromJson() 호출시에 validate() 를 실행합니다.
 * 본 메시지는 Builder를 통해서 만들어집니다.
 */
public class LoadPortraitRequest implements Message {

    /**
     * 사용자의 얼굴 정보가 담긴 wrapping된 문자열
     */
    private final String wrappedPortraitData;

    private LoadPortraitRequest(Builder builder) {
        this.wrappedPortraitData = builder.wrappedPortraitData;
    }

    /**
     * 객체를 만들기 위해 사용할 Builder 객체를 생성합니다.
     *
     * @param wrappedPortraitData 얼굴 정보가 담긴 wrapping된 문자열
     * @return Builder 객체
     */
    public static Builder newBuilder(@NonNull String wrappedPortraitData) {
        return new Builder(wrappedPortraitData);
    }

    /**
     * JSON 스트링에서 객체를 복구합니다.
     *
     * @param json json 스트링
     * @return 복구된 객체
     */
    public static LoadPortraitRequest fromJson(String json) {
        try {
            // Gson sets the final field by reflection and skips the Builder, which is why
            // validate() follows here.
            LoadPortraitRequest loadPortraitRequest = GsonHelper.fromJson(json, LoadPortraitRequest.class);
            // Runs inside the try, so a NullPointerException on a null parse result is wrapped the
            // same way as a parse error.
            loadPortraitRequest.validate();
            return loadPortraitRequest;
        } catch (JsonSyntaxException | NullPointerException | ClassCastException |  JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * wrapping된 이미지 데이터를 가져옵니다.
     *
     * @return wrapping된 이미지 데이터
     */
    public String getWrappedPortraitData() {
        return wrappedPortraitData;
    }

    @Override
    public String toJson() {
        // Gson writes fields by reflection, so renaming wrappedPortraitData changes both what
        // toJson writes and what fromJson reads.
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // TextUtils.isEmpty is true for null and for "", so both fail; a string of spaces passes.
        Preconditions.checkArgument(!TextUtils.isEmpty(wrappedPortraitData), "wrappedPortraitData is invalid");

    }

    /**
     * 객체 초기화를 위한 Builder 입니다.
     */
    public static final class Builder implements Message.Builder {

        /**
         * 사용자의 얼굴 정보가 담긴 wrapping된 문자열
         */
        private final String wrappedPortraitData;

        public Builder(@NonNull String wrappedPortraitData) {
            this.wrappedPortraitData = wrappedPortraitData;
        }

        /**
         * LoadPortraitRequest 객체를 생성합니다.
         *
         * @return 전달 받은 데이터를 기반으로 생성한 {@link LoadPortraitRequest} 객체
         *
         * @see LoadPortraitRequest#validate()
         */
        @Override
        public LoadPortraitRequest build() {
            LoadPortraitRequest loadPortraitRequest = new LoadPortraitRequest(this);
            loadPortraitRequest.validate();
            return loadPortraitRequest;
        }
    }

}
