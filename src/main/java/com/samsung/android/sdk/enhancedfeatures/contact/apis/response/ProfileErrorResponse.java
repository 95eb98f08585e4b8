/*
 * Builds an error response by passing the code and message to the setters inherited from
 * BaseErrorResponse.
 */
package com.samsung.android.sdk.enhancedfeatures.contact.apis.response;

import com.samsung.android.sdk.enhancedfeatures.internal.common.BaseErrorResponse;

public class ProfileErrorResponse extends BaseErrorResponse {

  public ProfileErrorResponse(int errorCode, String errorMesage) {

    setErrorCode(errorCode);
    setErrorMessage(errorMesage);
  }

}
