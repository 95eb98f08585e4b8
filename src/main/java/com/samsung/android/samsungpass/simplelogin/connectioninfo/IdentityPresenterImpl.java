/*
 * Collects the identity choices through setter calls and turns them into CI input only when
 * requestVerification runs. The constructor calls start, so a presenter begins with no carrier
 * (-1), the first gender and nationality positions and the default birth date. requestVerification
 * writes all eight input fields to CiDataHelper before it queues the SMS-code request. That
 * request's callback goes to the view: openSmsCodeVerifier on a response and showInvalidInfoDialog
 * on an error. The SMS screen's result comes back through handleActivityResult.
 */
package com.samsung.android.samsungpass.simplelogin.connectioninfo;

import android.app.Activity;

import com.samsung.android.samsungpass.helper.AppLog;
import com.samsung.android.samsungpass.helper.network.RequestError;
import com.samsung.android.samsungpass.helper.network.RequestManager;
import com.samsung.android.samsungpass.helper.network.RequestNewSmsCode;
import com.samsung.android.samsungpass.helper.network.ResponseCallback;
import com.samsung.android.samsungpass.remote.server.connectioninfo.CiConstants;
import com.samsung.android.samsungpass.remote.server.connectioninfo.CiDataHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The identity input's logic: keeps what the user chose (gender, nationality and carrier by their
 * position on screen; birth date, default 1 January 1980), hands it to the program's CI data
 * (CiDataHelper) and opens a CI session, which sends the SMS code. A session the server refuses
 * shows the invalid-identity dialog.
 */
class IdentityPresenterImpl implements IdentityContract.IdentityPresenter {
    private static final String TAG = "IdentityPresenterImpl";
    // Request code of the SMS code screen that IdentityView.openSmsCodeVerifier starts.
    private static final int REQUEST_SMS_CODE = 1;

    private final IdentityContract.IdentityView view;
    private String firstName = "";
    private String lastName = "";
    private int gender;
    private int nationality;
    /**
     * The main and MVNO carrier lists share this field, so the one picked last wins.
     */
    private int serviceProvider = -1;
    private final Calendar birthDate = Calendar.getInstance();
    private String phoneNumber = "";

    IdentityPresenterImpl(IdentityContract.IdentityView view) {
        this.view = view;
        start();
    }

    @Override
    public void start() {
        gender = 0;
        nationality = 0;
        serviceProvider = -1;
        // clear() resets every field, including the time, before the default date is set.
        birthDate.clear();
        birthDate.set(1980, Calendar.JANUARY, 1);
    }

    @Override
    public void setName(String firstName, String lastName) {
        this.firstName = firstName;
        this.lastName = lastName;
    }

    @Override
    public void setGender(int position) {
        gender = position;
    }

    @Override
    public void setNationality(int position) {
        nationality = position;
    }

    @Override
    public void setServiceProvider(int position) {
        // The position indexes the on-screen order; one outside the array throws
        // ArrayIndexOutOfBoundsException.
        serviceProvider = IdentityConstants.SERVICE_PROVIDER_CODES[position];
        view.updateRequestButtonState();
    }

    @Override
    public void setMvnoServiceProvider(int position) {
        serviceProvider = IdentityConstants.MVNO_CODES[position];
        view.setMvnoLabel(serviceProvider);
        view.updateRequestButtonState();
    }

    @Override
    public void setBirthDate(int year, int month, int dayOfMonth) {
        // Month is Calendar's zero-based month: (1990, 4, 9) is 9 May 1990.
        birthDate.set(year, month, dayOfMonth);
    }

    /** As the program's CI data writes it: "yyyy / MM / dd". */
    @Override
    public String getBirthDate() {
        // Locale.US keeps ASCII digits in any device language; the default date gives 1980, 01 and
        // 01 joined by CiConstants.HYPHEN.
        return new SimpleDateFormat("yyyy" + CiConstants.HYPHEN + "MM" + CiConstants.HYPHEN + "dd", Locale.US)
                .format(birthDate.getTime());
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        // A null number becomes an empty string, so no null is stored or written.
        this.phoneNumber = phoneNumber == null ? "" : phoneNumber;
        view.showFormattedPhoneNumber(this.phoneNumber);
    }

    @Override
    public void requestVerification() {
        AppLog.info(TAG, "requestVerification");
        CiDataHelper.setInputData(CiConstants.InfoType.FIRST_NAME, firstName);
        CiDataHelper.setInputData(CiConstants.InfoType.LAST_NAME, lastName);
        // Any gender code other than MALE is sent as female.
        CiDataHelper.setInputData(CiConstants.InfoType.GENDER,
                IdentityConstants.GENDER_CODES[gender] == CiConstants.Gender.MALE
                        ? CiConstants.Gender.MALE_FOR_INPUT : CiConstants.Gender.FEMALE_FOR_INPUT);
        // LOCAL is sent as "0" and any other nationality as "1".
        CiDataHelper.setInputData(CiConstants.InfoType.NATIONALITY,
                IdentityConstants.NATIONALITY_CODES[nationality] == CiConstants.Nationality.LOCAL ? "0" : "1");
        // With no carrier chosen, this writes "-1".
        CiDataHelper.setInputData(CiConstants.InfoType.SERVICE_PROVIDER, String.valueOf(serviceProvider));
        // The default date is written here as 19800101.
        CiDataHelper.setInputData(CiConstants.InfoType.BIRTH,
                new SimpleDateFormat("yyyyMMdd", Locale.US).format(birthDate.getTime()));
        CiDataHelper.setInputData(CiConstants.InfoType.PHONE_NUMBER, phoneNumber);
        CiDataHelper.setInputData(CiConstants.InfoType.EMAIL, "");

        // The request is queued only after every input field is written.
        RequestManager.getInstance().add(new RequestNewSmsCode(null,
                new ResponseCallback<RequestNewSmsCode.RequestNewSmsCodeResponse>() {
                    @Override
                    public void onResponse(RequestNewSmsCode.RequestNewSmsCodeResponse response) {
                        AppLog.info(TAG, "requestVerification - " + response.getResult());
                        view.openSmsCodeVerifier();
                    }

                    @Override
                    public void onErrorResponse(RequestError error) {
                        AppLog.info(TAG, "requestVerification - " + error);
                        view.showInvalidInfoDialog();
                    }
                }));
    }

    /** A verified SMS code ends the input with RESULT_OK; a mobile app's request ends its session. */
    @Override
    public void handleActivityResult(int requestCode, int resultCode, int requestAgent) {
        // Any other request code or result leaves the screen as it is.
        if (requestCode == REQUEST_SMS_CODE && resultCode == Activity.RESULT_OK) {
            view.finishWithResult(Activity.RESULT_OK, requestAgent == CiConstants.RequestAgent.MOBILE_APP);
        }
    }
}
