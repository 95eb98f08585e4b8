package com.samsung.android.authfw.sdk.pass.message;

import java.io.Serializable;

/**
 * 모든 PASS Messaging 은 Message 클래스를 상속합니다.
 * 모든 Message 는 공통적으로 데이터의 유효성을 검사하는 validate() 메소드를 구현합니다.
 * Message 를 상속 받은 모든 자식 클래스에서는 {@link Builder#build()} 과 {@link Message#validate()}
 * 메서드를 사용하여 데이터를 검증해야 합니다.
 */
public interface Message extends Serializable {

    /**
     * 주의 - 객체의 내부 구조가 이것을 지원할 수 있는지 확인 하고 이것을 사용합니다.
     *
     * 객체에 대한 정보를 JSON 스트링으로 변환합니다.
     *
     * @return JSON 스트링
     */
    String toJson();


    /**
     * Message 객체가 전달받은 데이터를 기반으로 유효한 객체인지 검증합니다.
     *
     * @throws IllegalArgumentException 데이터가 유효하지 않은 경우
     */
    void validate();

    /**
     * The builders here narrow build() to return their own message type and call validate() before
     * returning, so a built object has passed its checks once.
     */
    interface Builder<T extends Message> {
        /**
         * 주의 - 객체와 일치하는 데이터가 이 방식을 지원할 수 있는지 파악하고 이것을 사용합니다.
         *
         * 설정한 값은, build() 메소드를 통해서 객체를 생성하고 validate() 메소드를 호출하여 정확성을 검증합니다.
         *
         * @return 전달 받은 데이터를 기반으로 생성한 객체
         *
         * @throws IllegalArgumentException 데이터가 유효하지 않은 경우
         */
        T build();
    }

}
