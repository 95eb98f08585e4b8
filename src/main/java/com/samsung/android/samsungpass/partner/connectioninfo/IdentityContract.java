package com.samsung.android.samsungpass.partner.connectioninfo;

/**
 * The identity input page (view) and its logic (presenter).
 */
public interface IdentityContract {

    interface IdentityView {
        void updateRequestButton();

        /** provider: a CiConstants.ServiceProvider code; MVNO codes add their carrier to the label. */
        void setMvnoLabel(int provider);

        void showPhoneNumber(String phoneNumber);

        void showInvalidIdentityDialog();

        /** The identity was accepted: the session's access token goes on to the SMS code page. */
        void forwardResult(String userData);
    }

    interface IdentityPresenter {
        /** Fresh input: local, male, born 1980-01-01, no carrier, no names. */
        void init();

        /** "yyyy / mm / dd". */
        String getBirthDate();

        void setBirthDate(int year, int month, int day);

        void selectGender(int index);

        void selectNationality(int index);

        void selectServiceProvider(int index);

        void selectMvno(int index);

        void setPhoneNumber(String phoneNumber);

        void requestVerification(String firstName, String lastName);

        void startVerification();
    }
}
