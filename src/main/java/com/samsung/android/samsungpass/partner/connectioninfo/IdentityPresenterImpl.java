/*
 * Holds the identity page's logic by writing each choice the view reports into CiDataHelper's
 * shared input under an InfoType key, turning button indexes into the server's codes. init resets
 * that input to defaults and should run first. requestVerification stores the names and must come
 * before startVerification, because the encrypted data is built from whatever the input holds at
 * that moment. startVerification then posts an SMS-code request and answers the view with either
 * forwardResult or showInvalidIdentityDialog.
 */
package com.samsung.android.samsungpass.partner.connectioninfo;

import android.text.TextUtils;

import com.samsung.android.samsungpass.common.network.RequestError;
import com.samsung.android.samsungpass.common.network.RequestManager2;
import com.samsung.android.samsungpass.common.network.RequestNewSmsCodeRequest;
import com.samsung.android.samsungpass.common.network.ResponseListener2;
import com.samsung.android.samsungpass.common.util.DeviceInfo;
import com.samsung.android.samsungpass.common.util.Logger2;
import com.samsung.android.samsungpass.remote.server.connectioninfo.CiConstants;
import com.samsung.android.samsungpass.remote.server.connectioninfo.CiConstants.InfoType;
import com.samsung.android.samsungpass.remote.server.connectioninfo.CiDataHelper;
import com.samsung.android.samsungpass.remote.server.encryptor.DataEncryptor;

import java.util.Locale;

/**
 * The identity input logic: each choice goes into CiDataHelper's input (the keys of
 * CiConstants.InfoType, in the server's codes); verification encrypts the input with the session's
 * key and opens a CI session, which sends the SMS code.
 */
public class IdentityPresenterImpl implements IdentityContract.IdentityPresenter {
    private static final String TAG = "IdentityPresenterImpl";
    /**
     * The default birth date in yyyymmdd form, which is the 1980-01-01 that the contract promises
     * for fresh input.
     */
    private static final String DEFAULT_BIRTH = "19800101";
    private final IdentityContract.IdentityView view;
    /**
     * The session encrypts the input and the SIM hash, and it supplies its RSA-encrypted session
     * key for the request.
     */
    private final DataEncryptor session;
    private final String siteId;

    public IdentityPresenterImpl(IdentityContract.IdentityView view, DataEncryptor session, String siteId) {
        this.view = view;
        this.session = session;
        this.siteId = siteId;
    }

    @Override
    public void init() {
        // Earlier connection data is cleared before the defaults are written, so a new page does
        // not start with values left from a previous run.
        CiDataHelper.clearConnectionInfoData();
        CiDataHelper.setInputData(InfoType.FIRST_NAME, "");
        CiDataHelper.setInputData(InfoType.LAST_NAME, "");
        // Nationality is stored as the button index itself, so "0" stands for the first
        // nationality option.
        CiDataHelper.setInputData(InfoType.NATIONALITY, "0");
        CiDataHelper.setInputData(InfoType.GENDER, CiConstants.Gender.MALE_FOR_INPUT);
        CiDataHelper.setInputData(InfoType.BIRTH, DEFAULT_BIRTH);
        CiDataHelper.setInputData(InfoType.SERVICE_PROVIDER, "0");
        CiDataHelper.setInputData(InfoType.PHONE_NUMBER, "");
    }

    @Override
    public String getBirthDate() {
        if (!CiDataHelper.hasCurrentInputData()) {
            // With no current input, the default is rebuilt with separators: "19800101" becomes
            // "1980", HYPHEN, "01", HYPHEN, "01".
            return DEFAULT_BIRTH.substring(0, 4) + CiConstants.HYPHEN + DEFAULT_BIRTH.substring(4, 6)
                    + CiConstants.HYPHEN + DEFAULT_BIRTH.substring(6);
        }
        return CiDataHelper.getCurrentBirth();
    }

    @Override
    public void setBirthDate(int year, int month, int day) {
        // Zero-pads the date to yyyymmdd, so (1985, 3, 7) gives "19850307"; Locale.US keeps the
        // digits ASCII whatever the device's locale.
        CiDataHelper.setInputData(InfoType.BIRTH, String.format(Locale.US, "%04d%02d%02d", year, month, day));
    }

    @Override
    public void selectGender(int index) {
        // The index picks from LINED_UP_GENDER in button order, and any code other than MALE is
        // stored as female; an index outside the table throws ArrayIndexOutOfBoundsException.
        CiDataHelper.setInputData(InfoType.GENDER,
                CiConstants.LINED_UP_GENDER[index] == CiConstants.Gender.MALE
                        ? CiConstants.Gender.MALE_FOR_INPUT : CiConstants.Gender.FEMALE_FOR_INPUT);
    }

    @Override
    public void selectNationality(int index) {
        CiDataHelper.setInputData(InfoType.NATIONALITY, String.valueOf(index));
    }

    @Override
    public void selectServiceProvider(int index) {
        // Main carriers and MVNOs share the SERVICE_PROVIDER key, so the last selection of either
        // one replaces the other.
        CiDataHelper.setInputData(InfoType.SERVICE_PROVIDER,
                String.valueOf(CiConstants.LINED_UP_MAIN_SERVICE_PROVIDER[index]));
        view.updateRequestButton();
    }

    @Override
    public void selectMvno(int index) {
        int provider = CiConstants.LINED_UP_SUB_SERVICE_PROVIDER[index];
        CiDataHelper.setInputData(InfoType.SERVICE_PROVIDER, String.valueOf(provider));
        // The view is given the MVNO's code rather than its index, so the label can name the
        // carrier.
        view.setMvnoLabel(provider);
        view.updateRequestButton();
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        CiDataHelper.setInputData(InfoType.PHONE_NUMBER, phoneNumber);
        view.showPhoneNumber(phoneNumber);
    }

    @Override
    public void requestVerification(String firstName, String lastName) {
        CiDataHelper.setInputData(InfoType.FIRST_NAME, firstName);
        CiDataHelper.setInputData(InfoType.LAST_NAME, lastName);
    }

    @Override
    public void startVerification() {
        Logger2.info(TAG, "startVerification - siteId : " + siteId);
        // Encrypts the whole current input with the session, including the names that
        // requestVerification stored earlier.
        CiDataHelper.makeEncryptedData(session);
        String simHash = DeviceInfo.getSimHash();
        // A null or empty SIM hash is replaced by CiConstants.SIM_HASH_DEFAULT as it stands;
        // otherwise the hash is AES-encrypted with the session key.
        String simHashEnc = TextUtils.isEmpty(simHash) ? CiConstants.SIM_HASH_DEFAULT : session.encryptByAES(simHash);
        RequestManager2.getInstance().addRequest(new RequestNewSmsCodeRequest(null,
                session.getEncryptedSessionKeyByRSA(), simHashEnc,
                new ResponseListener2<RequestNewSmsCodeRequest.RequestNewSmsCodeResponse>() {
                    @Override
                    public void onSuccess(RequestNewSmsCodeRequest.RequestNewSmsCodeResponse response) {
                        // The encrypted session access token is forwarded unchanged to the SMS
                        // code page.
                        view.forwardResult(response.getSessionAccessTokenEnc());
                    }

                    @Override
                    public void onError(RequestError error) {
                        Logger2.info(TAG, "startVerification - " + error);
                        // Every request error, from the network or the server, shows the same
                        // invalid-identity dialog.
                        view.showInvalidIdentityDialog();
                    }
                }));
    }
}
