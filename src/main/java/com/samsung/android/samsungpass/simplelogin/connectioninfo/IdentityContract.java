package com.samsung.android.samsungpass.simplelogin.connectioninfo;

/**
 * The identity input of simple login's CI flow: the screen (IdentityView) and the logic behind it
 * (IdentityPresenter).
 */
public interface IdentityContract {

    interface IdentityView {
        void showFormattedPhoneNumber(String phoneNumber);

        void updateRequestButtonState();

        void setMvnoLabel(int mvnoCode);

        void showInvalidInfoDialog();

        /** The identity was accepted and the SMS code sent: the code is to be entered next. */
        void openSmsCodeVerifier();

        /**
         * Sets the result; endSession: the caller's session ends instead of the screen. Only the
         * identity screen that starts the SMS code screen itself ends with a result.
         */
        default void finishWithResult(int result, boolean endSession) {
        }
    }

    interface IdentityPresenter {
        void start();

        void setName(String firstName, String lastName);

        void setGender(int position);

        void setNationality(int position);

        void setServiceProvider(int position);

        void setMvnoServiceProvider(int position);

        void setBirthDate(int year, int month, int dayOfMonth);

        String getBirthDate();

        void setPhoneNumber(String phoneNumber);

        void requestVerification();

        void handleActivityResult(int requestCode, int resultCode, int requestAgent);
    }
}
