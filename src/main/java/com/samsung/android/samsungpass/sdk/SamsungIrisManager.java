/*
 * Exposes iris authentication through one shared manager object that passes every call to an
 * IIrisOperation backend, and the manager's constructor always picks SemIrisOperation. Callers
 * pass a CryptoObject (a Signature, Cipher or Mac, plus optional request bytes) and an
 * AuthenticationCallback. The backend turns the CryptoObject into the platform manager's type,
 * wraps the callback in a platform callback, and starts authentication. On success the platform
 * result is turned back into this SDK's CryptoObject and AuthenticationResult before it reaches
 * the caller. SIrisOperation does the same work against the camera SDK manager, where the request
 * bytes travel inside the crypto object rather than as a separate argument.
 */
package com.samsung.android.samsungpass.sdk;

import android.content.Context;
import android.os.CancellationSignal;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.samsung.android.bio.iris.SemIrisManager;
import com.samsung.android.camera.sdk.iris.SIris;
import com.samsung.android.camera.sdk.iris.SIrisManager;
import com.samsung.android.sdk.SsdkUnsupportedException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import annotation.SizeHint;

import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

/**
 * @class SamsungIrisManager
 * @brief Class for iris manage
 */
public class SamsungIrisManager {
    private static final String TAG = SamsungIrisManager.class.getSimpleName();

    /**
     * Set by the first getInstance call and reused afterwards, so the Context given on that first
     * call is the one the backend keeps.
     */
    private static SamsungIrisManager INSTANCE = null;
    /**
     * Backend that every public method below delegates to; it is fixed at construction.
     */
    private final IIrisOperation mIrisOperation;

    private SamsungIrisManager(@NonNull Context context) {
        PSdkLog.i(TAG, "Use SemIris");
        // SemIrisOperation looks up the SemIrisManager from this context; if that lookup yields
        // null, the backend reports errors and false results instead of throwing.
        mIrisOperation = new SemIrisOperation(context);
    }

    /**
     * @brief get SamsungIrisManager instance
     *
     * @param context The application context.
     * @return SamsungIrisManager
     */
    public static SamsungIrisManager getInstance(@NonNull Context context) {
        // The first call creates the manager; any later call returns that same object and does not
        // use its context argument.
        if (null == INSTANCE) {
            INSTANCE = new SamsungIrisManager(context);
        }
        return INSTANCE;
    }

    /**
     * Backend contract: each implementation maps these calls onto one platform iris manager and
     * converts the SDK's CryptoObject and callback types to and from that manager's types.
     */
    public interface IIrisOperation {
        void authenticate(CryptoObject crypto, CancellationSignal cancel, int flags, AuthenticationCallback cb, Handler handler, View ui);
        Size getMinimumIrisViewSize();
        boolean hasEnrolledIris();
        boolean isHardwareDetected();
        void setIrisViewType(int viewType);
    }

    /**
     * crypto may be null; the backend then starts authentication with no crypto object and logs
     * the case.
     */
    public void authenticate(@Nullable CryptoObject crypto, @Nullable CancellationSignal cancel, int flags, @NonNull AuthenticationCallback cb, @Nullable Handler handler, @Nullable View ui) {
        mIrisOperation.authenticate(crypto, cancel, flags, cb, handler, ui);
    }
    /**
     * With the Sem backend this value comes from the display metrics, not from the iris manager.
     */
    public Size getMinimumIrisViewSize() {
        return mIrisOperation.getMinimumIrisViewSize();
    }
    public boolean hasEnrolledIris() {
        return mIrisOperation.hasEnrolledIris();
    }
    /**
     * @brief Identify the existence of iris hardware
     * @return Iris hardware existing state
     */
    public boolean isHardwareDetected() {
        return mIrisOperation.isHardwareDetected();
    }
    /**
     * @brief Set the iris view type
     * @param viewType Iris view type
     */
    public void setIrisViewType(int viewType) {
        mIrisOperation.setIrisViewType(viewType);
    }

    /**
     * @class AuthenticationCallback
     * @brief Callback class for iris authentication
     */
    public static abstract class AuthenticationCallback {
        public AuthenticationCallback() {
        }

        /**
         * Every event method is empty by default, so a subclass overrides only the events it
         * needs.
         */
        public void onAuthenticationError(int errorCode, CharSequence errString) {
        }

        public void onAuthenticationFailed() {
        }

        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        }

        public void onAuthenticationSucceeded(AuthenticationResult result) {
        }
        /**
         * Receives raw infrared frame bytes with their width and height; only the SIrisOperation
         * adapter relays this event.
         */
        public void onIRImage(byte[] image, int width, int height) {
        }
    }

    /**
     * @class AuthenticationResult
     * @brief Result class for identify result of the iris authentication
     */
    public static class AuthenticationResult {
        private CryptoObject mCryptoObject;

        /**
         * The adapters below never pass null here; when the platform returns no crypto object they
         * substitute an empty CryptoObject.
         */
        public AuthenticationResult(CryptoObject crypto) {
            this.mCryptoObject = crypto;
        }

        public CryptoObject getCryptoObject() {
            return this.mCryptoObject;
        }
    }

    /**
     * @class CryptoObject
     * @brief Crypto object class for iris authentication
     */
    public static final class CryptoObject {
        /**
         * At most one of the three primitives is set, because each constructor fills only one; the
         * adapters test them in the order Signature, Cipher, Mac.
         */
        private Signature mSignature;
        private Cipher mCipher;
        private Mac mMac;
        /**
         * Holds the caller's request bytes going into authentication, and the platform's result
         * bytes in a result object; the same field serves both directions.
         */
        private byte[] mFidoResultData;

        /**
         * A null signature with non-null data is how the adapters build a data-only object.
         */
        public CryptoObject(Signature signature, byte[] requestData) {
            this.mSignature = signature;
            this.mFidoResultData = requestData;
        }

        public CryptoObject(Cipher cipher, byte[] requestData) {
            this.mCipher = cipher;
            this.mFidoResultData = requestData;
        }

        public CryptoObject(Mac mac, byte[] requestData) {
            this.mMac = mac;
            this.mFidoResultData = requestData;
        }

        /**
         * May be null or empty; in a result built by the Sem adapter it holds the platform token.
         */
        public byte[] getFidoResultData() {
            return this.mFidoResultData;
        }

        /**
         * Get {@link Signature} object.
         */
        public Signature getSignature() {
            return mSignature;
        }

        /**
         * Get {@link Cipher} object.
         */
        public Cipher getCipher() {
            return mCipher;
        }

        public Mac getMac() {
            return this.mMac;
        }
    }

    public static final class SIrisOperation implements IIrisOperation {
        private static final String TAG = SIrisOperation.class.getSimpleName();
        /**
         * Set to null when SIris.initialize reports the SDK as unsupported on this device.
         */
        private SIrisManager mSIrisManager;

        private SIrisOperation(Context context) {
            SIris sIris = new SIris();

            try {
                // initialize runs first; if an SsdkUnsupportedException is thrown, the manager is
                // never built and stays null.
                sIris.initialize(context);
                this.mSIrisManager = new SIrisManager(context);
            } catch (SsdkUnsupportedException e) {
                mSIrisManager = null;
                PSdkLog.e(TAG, "SsdkUnsupportedException : " + e.getMessage());
            }
        }

        /**
         * Converts the crypto object and callback to the SIrisManager types and starts authentication.
         *
         * @param crypto          A {@link CryptoObject} set up for authentication.
         * @param cancel          An object that can be used to cancel authentication
         * @param flags           Authentication flags
         * @param cb              An object to receive authentication events
         * @param handler         An optional handler to handle authentication events
         * @param samsungPassView An optional view to display
         */
        @Override
        public void authenticate(@Nullable CryptoObject crypto, @Nullable CancellationSignal cancel, int flags, @NonNull final AuthenticationCallback cb, @Nullable Handler handler, @Nullable View samsungPassView) {

            // The first non-null primitive wins, in the order Signature, Cipher, Mac; an object
            // holding only request bytes becomes a platform object with a null Signature, so the
            // bytes still travel.
            SIrisManager.CryptoObject iCrypto = null;
            if (crypto != null) {
                byte[] requestData = crypto.getFidoResultData();
                if (crypto.getSignature() != null) {
                    iCrypto = new SIrisManager.CryptoObject(crypto.getSignature(), requestData);
                } else if (crypto.getCipher() != null) {
                    iCrypto = new SIrisManager.CryptoObject(crypto.getCipher(), requestData);
                } else if (crypto.getMac() != null) {
                    iCrypto = new SIrisManager.CryptoObject(crypto.getMac(), requestData);
                } else if (requestData != null && requestData.length > 0) {
                    // Reached only with a non-empty array; a zero-length array falls to the next
                    // branch and iCrypto stays null.
                    PSdkLog.i(TAG, "SIrisManager // authenticate - has Only requestData");
                    iCrypto = new SIrisManager.CryptoObject((Signature) null, requestData);
                } else {
                    // With no primitive and no data, authentication still starts, but with a null
                    // crypto object.
                    PSdkLog.e(TAG, "SIrisManager // authenticate - nothing");
                }
            } else {
                PSdkLog.e(TAG, "SIrisManager // authenticate - signature");
            }

            // Each platform event is passed to the caller's callback unchanged, except success,
            // whose result is rebuilt in the SDK's own types.
            SIrisManager.AuthenticationCallback iCallback = new SIrisManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    cb.onAuthenticationError(errorCode, errString);
                }

                @Override
                public void onAuthenticationFailed() {
                    cb.onAuthenticationFailed();
                }

                @Override
                public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                    cb.onAuthenticationHelp(helpCode, helpString);
                }

                @Override
                public void onAuthenticationSucceeded(SIrisManager.AuthenticationResult res) {
                    CryptoObject cryptoObject;
                    // Shadows the outer iCrypto: this is the object the platform returns with the
                    // result, not the one that was sent.
                    SIrisManager.CryptoObject iCrypto = res.getCryptoObject();
                    if (iCrypto != null) {
                        // Unlike the request path, empty result data is kept: the data-only branch
                        // below checks only for null.
                        byte[] resultData = iCrypto.getFidoResultData();
                        if (iCrypto.getSignature() != null) {
                            // The result bytes go into whichever primitive wrapper is chosen, in
                            // the same order as the request translation.
                            cryptoObject = new CryptoObject(iCrypto.getSignature(), resultData);
                        } else if (iCrypto.getCipher() != null) {
                            cryptoObject = new CryptoObject(iCrypto.getCipher(), resultData);
                        } else if (iCrypto.getMac() != null) {
                            cryptoObject = new CryptoObject(iCrypto.getMac(), resultData);
                        } else if (resultData != null) {
                            cryptoObject = new CryptoObject((Signature) null, resultData);
                            PSdkLog.i(TAG, "SIrisManager // onAuthenticationSucceeded - has Only resultData");
                        } else {
                            cryptoObject = new CryptoObject((Signature) null, (byte[]) null);
                            PSdkLog.e(TAG, "SIrisManager // onAuthenticationSucceeded - nothing");
                        }
                    } else {
                        // A missing platform crypto object still gives a non-null result, so
                        // callers can call getCryptoObject safely and find that every getter on it
                        // returns null.
                        cryptoObject = new CryptoObject((Signature) null, (byte[]) null);
                        PSdkLog.e(TAG, "SIrisManager // onAuthenticationSucceeded - cryptoObject is null");
                    }
                    AuthenticationResult result = new AuthenticationResult(cryptoObject);
                    cb.onAuthenticationSucceeded(result);
                }

                @Override
                public void onIRImage(byte[] data, int width, int height) {
                    cb.onIRImage(data, width, height);
                }
            };

            // The request bytes are already inside iCrypto, so this call has no separate data
            // argument.
            mSIrisManager.authenticate(iCrypto, cancel, flags, iCallback, handler, samsungPassView);
        }

        /**
         * This method is used to get Minimum IrisView Size
         *
         */
        @Override
        public Size getMinimumIrisViewSize() {
            return mSIrisManager.getMinimumIrisViewSize();
        }

        /**
         * Check if there is at least one iris enrolled.
         *
         * @return true if at least one iris is enrolled, false otherwise
         */
        @Override
        public boolean hasEnrolledIris() {
            return mSIrisManager.hasEnrolledIrises();
        }

        /**
         * Identify the existence of iris hardware
         *
         * @return Iris hardware existing status
         */
        @Override
        public boolean isHardwareDetected() {
            return mSIrisManager.isHardwareDetected();
        }

        /**
         * Set the iris view type
         *
         * @param viewType Iris view type
         */
        @Override
        public void setIrisViewType(int viewType) {
            mSIrisManager.setIrisViewType(viewType);
        }
    }

    /**
     * Backend for SemIrisManager, the one SamsungIrisManager creates; each method that uses the
     * manager checks it for null first.
     */
    public static final class SemIrisOperation implements IIrisOperation {
        private static final String TAG = SemIrisOperation.class.getSimpleName();
        /**
         * Kept for the display lookup in getMinimumIrisViewSize.
         */
        private Context mContext;
        private SemIrisManager mSemIrisManager;

        private SemIrisOperation(@NonNull Context context) {
            this.mContext = context;
            // The methods below treat a null result as unavailable iris hardware.
            this.mSemIrisManager = SemIrisManager.getInstance(this.mContext);
        }

        /**
         * Converts the crypto object and callback to the SemIrisManager types and starts authentication.
         *
         * @param crypto          A {@link CryptoObject} set up for authentication.
         * @param cancel          An object that can be used to cancel authentication
         * @param flags           Authentication flags
         * @param cb              An object to receive authentication events
         * @param handler         An optional handler to handle authentication events
         * @param samsungPassView An optional view to display
         */
        @Override
        public void authenticate(@Nullable CryptoObject crypto, @Nullable CancellationSignal cancel, int flags, @NonNull final AuthenticationCallback cb, @Nullable Handler handler, @Nullable View samsungPassView) {
            // The platform crypto object holds only the primitive; the request bytes are kept in
            // their own variable and passed to authenticate as a separate argument.
            SemIrisManager.CryptoObject iCrypto = null;
            byte[] requestData = null;
            if (crypto != null) {
                requestData = crypto.getFidoResultData();
                if (crypto.getSignature() != null) {
                    iCrypto = new SemIrisManager.CryptoObject(crypto.getSignature());
                } else if (crypto.getCipher() != null) {
                    iCrypto = new SemIrisManager.CryptoObject(crypto.getCipher());
                } else if (crypto.getMac() != null) {
                    iCrypto = new SemIrisManager.CryptoObject(crypto.getMac());
                } else if (requestData != null && requestData.length > 0) {
                    // A zero-length array skips this branch and leaves iCrypto null, but
                    // requestData was assigned above and is still passed on.
                    iCrypto = new SemIrisManager.CryptoObject((Signature) null);
                    PSdkLog.i(TAG, "SemIrisManager // authenticate - has Only requestData");
                } else {
                    PSdkLog.e(TAG, "SemIrisManager // authenticate - nothing");
                }
            } else {
                PSdkLog.e(TAG, "SemIrisManager // authenticate - cryptoObject is null");
            }

            // Relays the error, failure, help and success events; there is no infrared image event
            // on this path, so cb.onIRImage is never called from here.
            SemIrisManager.AuthenticationCallback iCallback = new SemIrisManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    cb.onAuthenticationError(errorCode, errString);
                }

                @Override
                public void onAuthenticationFailed() {
                    cb.onAuthenticationFailed();
                }

                @Override
                public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                    cb.onAuthenticationHelp(helpCode, helpString);
                }

                @Override
                public void onAuthenticationSucceeded(SemIrisManager.AuthenticationResult res) {
                    CryptoObject cryptoObject;
                    SemIrisManager.CryptoObject iCrypto = res.getCryptoObject();
                    if (iCrypto != null) {
                        // The result bytes come from the token on the platform result, not from
                        // the crypto object, and become the SDK object's result data.
                        byte[] resultData = res.getToken();
                        if (iCrypto.getSignature() != null) {
                            cryptoObject = new CryptoObject(iCrypto.getSignature(), resultData);
                        } else if (iCrypto.getCipher() != null) {
                            cryptoObject = new CryptoObject(iCrypto.getCipher(), resultData);
                        } else if (iCrypto.getMac() != null) {
                            cryptoObject = new CryptoObject(iCrypto.getMac(), resultData);
                        } else if (resultData != null) {
                            cryptoObject = new CryptoObject((Signature) null, resultData);
                            PSdkLog.i(TAG, "SemIrisManager // onAuthenticationSucceeded - has Only resultData");
                        } else {
                            cryptoObject = new CryptoObject((Signature) null, (byte[]) null);
                            PSdkLog.e(TAG, "SemIrisManager // onAuthenticationSucceeded - nothing");
                        }
                    } else {
                        // When the platform sends no crypto object, the caller still gets a
                        // non-null CryptoObject, and every getter on it returns null.
                        cryptoObject = new CryptoObject((Signature) null, (byte[]) null);
                        PSdkLog.e(TAG, "SemIrisManager // onAuthenticationSucceeded - cryptoObject is null");
                    }
                    AuthenticationResult result = new AuthenticationResult(cryptoObject);
                    cb.onAuthenticationSucceeded(result);
                }
            };
            // With no SemIrisManager nothing is started and cb receives a hardware unavailable
            // error instead.
            if (mSemIrisManager != null) {
                this.mSemIrisManager.authenticate(iCrypto, cancel, iCallback, handler, samsungPassView, requestData);
            } else {
                PSdkLog.e(TAG, "authenticate - mSemIrisManager is null");
                cb.onAuthenticationError(SemIrisManager.IRIS_ERROR_HW_UNAVAILABLE, "mSemIrisManager is null");
            }
        }

        /**
         * This method is used to get Minimum IrisView Size
         *
         */
        @Override
        @SizeHint
        public Size getMinimumIrisViewSize() {
            // Reads the default display's current metrics; orientation matters only through which
            // side is shorter.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) this.mContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            display.getMetrics(displayMetrics);

            // The rounded density divides pixels here and multiplies them back later, so the width
            // is cut down to a multiple of it, e.g. 1081 pixels at density 3 gives 1080.
            int density = Math.round(displayMetrics.density);
            int width;
            int height;
            // the shorter screen side sets the width, the height follows a 16:9 ratio
            if (displayMetrics.widthPixels < displayMetrics.heightPixels) {
                width = displayMetrics.widthPixels / density;
                height = (int) ((float) width / 1.7777778F);
            } else {
                width = displayMetrics.heightPixels / density;
                height = (int) ((float) width / 1.7777778F);
            }

            // Example: 1080 x 2220 pixels at density 3.0 gives width 1080 / 3 = 360 and height
            // (int) (360 / 1.7777778) = 202, so the size returned is 1080 x 606.
            width *= density;
            height *= density;

            return new Size(width, height);
        }

        /**
         * Check if there is at least one iris enrolled.
         *
         * @return true if at least one iris is enrolled, false otherwise
         */
        @Override
        public boolean hasEnrolledIris() {
            if (this.mSemIrisManager == null) {
                PSdkLog.e(TAG, "hasEnrolledIris - mSemIrisManager is null");
                // False covers both no enrollment and no manager, so this value alone cannot tell
                // the two apart.
                return false;
            }
            return mSemIrisManager.hasEnrolledIris();
        }

        /**
         * This API is used to identify whether available iris hardware
         *
         */
        @Override
        public boolean isHardwareDetected() {
            if (this.mSemIrisManager == null) {
                PSdkLog.e(TAG, "isHardwareDetected - mSemIrisManager is null");
                // Matches hasEnrolledIris: a missing manager reads as absent hardware.
                return false;
            }
            return mSemIrisManager.isHardwareDetected();
        }

        /**
         * Set the iris view type
         */
        @Override
        public void setIrisViewType(int viewType) {
            if (this.mSemIrisManager != null) {
                this.mSemIrisManager.setIrisViewType(viewType);
            } else {
                // The view type is dropped with only a log entry; nothing reaches the caller.
                PSdkLog.e(TAG, "setIrisViewType - mSemIrisManager is null");
            }
        }
    }
}
