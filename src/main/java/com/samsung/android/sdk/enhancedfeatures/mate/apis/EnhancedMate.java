package com.samsung.android.sdk.enhancedfeatures.mate.apis;

import android.content.Context;

import com.samsung.android.sdk.enhancedfeatures.EnhancedFeatures;
import com.samsung.android.sdk.enhancedfeatures.internal.EasySignUpInterface;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.listener.DeregisterAccessoryListener;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.listener.GetAccessoryListener;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.listener.GetContentListener;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.listener.GetResourceTokenListener;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.listener.MateListener;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.listener.RegisterAccessoryListener;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.listener.UpdateAccessoryListener;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.listener.ValidAccessoryListener;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.request.DeregisterAccessoryRequest;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.request.GetAccessoryRequest;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.request.GetContentRequest;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.request.GetInitialContentRequest;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.request.GetResourceTokenRequest;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.request.RegisterAccessoryRequest;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.request.UpdateAccessoryRequest;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.request.ValidAccessoryRequest;
import com.samsung.android.sdk.enhancedfeatures.mate.apis.response.ErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.mate.internal.transaction.DeregisterAccessoryTransaction;
import com.samsung.android.sdk.enhancedfeatures.mate.internal.transaction.GetAccessoryTransaction;
import com.samsung.android.sdk.enhancedfeatures.mate.internal.transaction.GetContentTransaction;
import com.samsung.android.sdk.enhancedfeatures.mate.internal.transaction.GetInitialContentTransaction;
import com.samsung.android.sdk.enhancedfeatures.mate.internal.transaction.GetResourceTokenTransaction;
import com.samsung.android.sdk.enhancedfeatures.mate.internal.transaction.IsValidAccessoryTransaction;
import com.samsung.android.sdk.enhancedfeatures.mate.internal.transaction.RegisterAccessoryTransaction;
import com.samsung.android.sdk.enhancedfeatures.mate.internal.transaction.UpdateAccessoryTransaction;
import com.samsung.android.sdk.enhancedfeatures.mate.internal.util.MateLog;

/**
 * The EnhancedMate API singleton management class.
 */
public class EnhancedMate {
    private static final String TAG = EnhancedMate.class.getSimpleName();
    private static EnhancedMate sInstance;
    private EnhancedFeatures mEnhancedFeatures;

    /**
     * This method can be used to access the {@link Context} of Enhanced Mate Service. 
     * 
     * @return The {@link Context} used to create this {@link EnhancedMate}.
     */
    public Context getContext() {
        return mEnhancedFeatures.getContext();
    }

    /**
     * This method can be used to get the app id of the {@link EnhancedFeatures}.
     * 
     * @return The app id.
     */
    public String getAppId() {
        return mEnhancedFeatures.getAppId();
    }

    /**
     * This contructor method can be used to generate instance of EnhancedMate.
     * 
     * @param enhancedFeatures The {@link EnhancedFeatures} this instance works with.
     */
    private EnhancedMate(EnhancedFeatures enhancedFeatures) {
        mEnhancedFeatures = enhancedFeatures;
    }

    /**
     * Gets the {@link EnhancedMate} object. A new instance replaces the current one when a different
     * {@link EnhancedFeatures} is passed.
     * 
     * @param enhancedFeatures The {@link EnhancedFeatures} instance
     * @return The EnhancedMate instance, or null if enhancedFeatures is null
     */
    public synchronized static EnhancedMate getInstance(EnhancedFeatures enhancedFeatures) {
        if (enhancedFeatures == null) {
            MateLog.i("EnhancedFeatures instance null", TAG);
            return null;
        }
        if (sInstance == null) {
            sInstance = new EnhancedMate(enhancedFeatures);
        } else if (!sInstance.getEnhancedFeatures().equals(enhancedFeatures)) {
            sInstance = new EnhancedMate(enhancedFeatures);
        }
        return sInstance;
    }

    /**
     * This method can be used to access the {@link EnhancedFeatures} of Enhanced Mate Service.
     * 
     * @return The Enhanced Feature object.
     */
    private EnhancedFeatures getEnhancedFeatures() {
        return mEnhancedFeatures;
    }

    /**
     * Registers an accessory.
     * 
     * <p>This method checks the device authentication result by the Easy-Signup Service and sends an error message if authentication failed.</p>
     * 
     * @param registerAccessoryRequest A {@link RegisterAccessoryRequest} object.
     * @param listener A listener for the method.
     */
    public void registerAccessory(RegisterAccessoryRequest registerAccessoryRequest, RegisterAccessoryListener listener) {
        if (!EasySignUpInterface.isAuth(getContext())) {
            postAuthErrors(listener);
        } else {
            new RegisterAccessoryTransaction(getContext()).start(this, registerAccessoryRequest, listener);
        }
    }

    /**
     * Updates an accessory.
     * 
     * <p>This method checks the device authentication result by the Easy-Signup Service and sends an error message if authentication failed.</p>
     * 
     * @param updateAccessoryRequest An {@link UpdateAccessoryRequest} object.
     * @param listener A listener for the method.
     */
    public void updateAccessory(UpdateAccessoryRequest updateAccessoryRequest, UpdateAccessoryListener listener) {
        if (!EasySignUpInterface.isAuth(getContext())) {
            postAuthErrors(listener);
        } else {
            new UpdateAccessoryTransaction(getContext()).start(this, updateAccessoryRequest, listener);
        }
    }

    /**
     * Gets the accessory's information.
     * 
     * <p>This method checks the device authentication result by the Easy-Signup Service and sends an error message if authentication failed.</p>
     * 
     * @param getAccessoryRequest A {@link GetAccessoryRequest} object.
     * @param listener A listener for the method.
     */
    public void getAccessory(GetAccessoryRequest getAccessoryRequest, GetAccessoryListener listener) {
        if (!EasySignUpInterface.isAuth(getContext())) {
            postAuthErrors(listener);
        } else {
            new GetAccessoryTransaction(getContext()).start(this, getAccessoryRequest, listener);
        }
    }

    /**
     * Deregisters an accessory.
     * 
     * <p>This method checks the device authentication result by the Easy-Signup Service and sends an error message if authentication failed.</p>
     * 
     * @param deregisterAccessoryRequest A {@link DeregisterAccessoryRequest} object
     * @param listener A listener for the {@link DeregisterAccessoryRequest}.
     */
    public void deregisterAccessory(DeregisterAccessoryRequest deregisterAccessoryRequest, DeregisterAccessoryListener listener) {
        if (!EasySignUpInterface.isAuth(getContext())) {
            postAuthErrors(listener);
        } else {
            new DeregisterAccessoryTransaction(getContext()).start(this, deregisterAccessoryRequest, listener);
        }
    }

    /**
     * Issues the resource token.
     * 
     * <p>This method checks the device authentication result by the Easy-Signup Service and sends an error message if authentication failed.</p>
     * 
     * @param getResourceTokenRequest A {@link GetResourceTokenRequest} object.
     * @param listener A listener for the method.
     */
    public void getResourceToken(GetResourceTokenRequest getResourceTokenRequest, GetResourceTokenListener listener) {
        if (!EasySignUpInterface.isAuth(getContext())) {
            postAuthErrors(listener);
        } else {
            new GetResourceTokenTransaction(getContext()).start(this, getResourceTokenRequest, listener);
        }
    }

    /**
     * Verifies an accessory.
     * 
     * <p>This method checks the device authentication result by the Easy-Signup Service and sends an error message if authentication failed.</p>
     * 
     * @param validAccessoryRequest A {@link ValidAccessoryRequest} object.
     * @param listener A listener for the method.
     */
    public void isValidAccessory(ValidAccessoryRequest validAccessoryRequest, ValidAccessoryListener listener) {
        if (!EasySignUpInterface.isAuth(getContext())) {
            postAuthErrors(listener);
        } else {
            new IsValidAccessoryTransaction(getContext()).start(this, validAccessoryRequest, listener);
        }
    }

    /**
     * Gets the first content.
     * 
     * <p>This method checks the device authentication result by the Easy-Signup Service and sends an error message if authentication failed.</p>
     * 
     * @param getInitialContentRequest A {@link GetInitialContentRequest} object.
     * @param listener A listener for the method.
     */
    public void getInitialContent(GetInitialContentRequest getInitialContentRequest, GetContentListener listener) {
        if (!EasySignUpInterface.isAuth(getContext())) {
            postAuthErrors(listener);
        } else {
            new GetInitialContentTransaction(getContext()).start(this, getInitialContentRequest, listener);
        }
    }

    /**
     * Gets the next content.
     * 
     * <p>This method checks the device authentication result by the Easy-Signup Service and sends an error message if authentication failed.</p>
     * 
     * @param getContentRequest A {@link GetContentRequest} object.
     * @param listener A listener for the method.
     */
    public void getContent(GetContentRequest getContentRequest, GetContentListener listener) {
        if (!EasySignUpInterface.isAuth(getContext())) {
            postAuthErrors(listener);
        } else {
            new GetContentTransaction(getContext()).start(this, getContentRequest, listener);
        }
    }

    /**
     * Posts an authentication error to the listener.
     * 
     * @param listener The MateListener to post error message.
     */
    private void postAuthErrors(final MateListener listener) {
        MateLog.e("Device was not authenticated.", TAG);

        if (listener != null) {
            CommonApplication.post(new Runnable() {
                @Override
                public void run() {
                    ErrorResponse errorResponse = new ErrorResponse();
                    errorResponse.setResultCode(EnhancedMateErrorCodes.ResultCode.DEVICE_NOT_AUTHENTICATED);
                    listener.onError(errorResponse);
                }
            });
        }
    }
}
