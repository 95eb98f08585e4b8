/*
 * Reads a contactless payment card over NFC IsoDep and stores its card number, expiry date and,
 * when present, cardholder name in a ParseValue. startCommunication first selects the PPSE
 * directory and tries each AID that the card lists there. If that path yields nothing, it selects
 * each AID from a fixed list instead. For each AID, processGetTrackData selects the application,
 * sends GET PROCESSING OPTIONS built from the card's PDOL, then reads the records named by the
 * Application File Locator until track 2 or chip data parses. Every step writes into the one
 * shared mResultValue, so a later step can overwrite a result code set by an earlier one.
 */
package com.samsung.android.samsungpass.ocr.nfc.cardtagging;

import android.nfc.tech.IsoDep;
import android.text.TextUtils;

import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.ocr.nfc.cardtagging.Tag.BytesUtils;
import com.samsung.android.samsungpass.ocr.nfc.cardtagging.Tag.CommandEnum;
import com.samsung.android.samsungpass.ocr.nfc.cardtagging.Tag.EmvTags;
import com.samsung.android.samsungpass.ocr.nfc.cardtagging.Tag.EmvTerminal;
import com.samsung.android.samsungpass.ocr.nfc.cardtagging.Tag.SendApduCommand;
import com.samsung.android.samsungpass.ocr.nfc.cardtagging.Tag.TLV;
import com.samsung.android.samsungpass.ocr.nfc.cardtagging.Tag.TagAndLength;
import com.samsung.android.samsungpass.ocr.nfc.cardtagging.Tag.TlvUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An instance holds one IsoDep link and one ParseValue, so it serves a single card session through
 * startCommunication, its only public method.
 */
public class TaggingParser {
    /**
     * One 4-byte Application File Locator entry: the SFI plus the first and last record numbers to
     * read; only getApplicationFileLocator creates these.
     */
    public static class ApplicationFileLocator {
        int mEndRecord;
        int mShortFileIdentifier;
        int mStartRecord;

        private ApplicationFileLocator() {
        }
    }

    private final String TAG = TaggingParser.class.getSimpleName();
    /**
     * Result codes written to mResultValue.mResult: RESULTOK once a number and date are extracted,
     * RESULTUNSUPPORTCARD when a select, GPO or record read fails.
     */
    public static final int RESULTOK = 0;
    public static final int RESULTUNSUPPORTCARD = 1;
    public static final int RESULTKEEPTAGGING = 2;

    private IsoDep mTagcomm;
    private ParseValue mResultValue;
    private final byte[] PPSE = "2PAY.SYS.DDF01".getBytes(StandardCharsets.UTF_8);
    /**
     * Group 1 is the 1 to 19 digit card number, then a literal D separator, group 2 is the
     * four-digit date, then an optional three digits and any remainder.
     */
    private final Pattern TRACK2_PATTERN = Pattern
            .compile("([0-9]{1,19})D([0-9]{4})([0-9]{3})?(.*)");
    /**
     * READ RECORD P2 keeps the SFI in the upper five bits and 4 in the low three, so P1 is read as
     * a record number; SFI 1 gives (1 << 3) | 4 = 12.
     */
    private final int SFI_SHIFT = 3;
    private final int READ_RECORD_P2_FLAG = 4;
    // AIDs tried one by one when the PPSE select yields no usable AID
    private final String AIDLIST[] = {
            "A0000000041010",
            "A0000000031010",
            "A0000000032010",
            "A0000000032020",
            "A0000000038010",
            "A0000000041010",
            "A0000000049999",
            "A0000000043060",
            "A0000000046000",
            "A0000000050001",
            "A00000002501"};

    /**
     * Compared by isResponseEqual against the trailing status bytes; WRONG_LE has two characters,
     * so it matches only the first status byte, whatever the second one is.
     */
    private final String SUCCESS = "9000";
    private final String FILE_NOT_FOUND = "6A82";
    private final String PIN_EXCEED = "6984";
    private final String WRONG_LE = "6C";

    public TaggingParser(IsoDep tagcomm) {
        mTagcomm = tagcomm;
        mResultValue = new ParseValue();
    }

    /**
     * A name in "DOE/JANE" form becomes "DOE JANE"; a name that splits into anything other than
     * two parts (for example "A/B/C", or "DOE/" whose trailing empty part split drops) leaves
     * mHolderName unchanged.
     */
    private void extractCardHolderName(byte[] response) {
        byte[] temp = TlvUtil.getValue(response, EmvTags.CARDHOLDER_NAME);
        if (temp != null) {
            String name = new String(temp, StandardCharsets.UTF_8);
            if (!TextUtils.isEmpty(name)) {
                if (name.contains("/")) {
                    String[] splitedName = name.split("/");
                    if (splitedName.length == 2) {
                        name = splitedName[0] + " " + splitedName[1];
                        mResultValue.mHolderName = name;
                    }
                } else {
                    mResultValue.mHolderName = name;
                }
            }
        }
    }

    /**
     * Needs both the PAN and expiration date tags in the record; the date string is stored with
     * its first two pairs swapped, so "251231" becomes "1225".
     */
    private boolean extractChipData(byte[] response) {
        AppLog.i(TAG, "extractChipData");
        byte[] cardNumTemp = TlvUtil.getValue(response, EmvTags.PAN);
        if (cardNumTemp != null) {
            byte[] validDateTemp = TlvUtil.getValue(response, EmvTags.APP_EXPIRATION_DATE);
            if (validDateTemp != null) {
                String cardNumber = BytesUtils.bytesToStringNoSpace(cardNumTemp);
                String dateStr = BytesUtils.bytesToStringNoSpace(validDateTemp);
                if (dateStr == null || dateStr.length() < 4) {
                    return false;
                }
                String validDate = dateStr.substring(2, 4) + dateStr.substring(0, 2);
                mResultValue.mCardNumber = cardNumber;
                mResultValue.mValidDate = validDate;
                mResultValue.mResult = RESULTOK;
                extractCardHolderName(response);
                return true;
            }
        }
        return false;
    }

    /**
     * Takes the first track 2 tag found and parses it with TRACK2_PATTERN; for
     * "1234567890123456D2512101" group 1 is the number and "2512" is reordered to "1225", matching
     * extractChipData's format.
     */
    private boolean extractTrack2Data(byte[] response) {
        AppLog.i(TAG, "extractTrack2Data");
        byte[] tmpData = TlvUtil.getValue(response, EmvTags.TRACK_2_EQV_DATA, EmvTags.TRACK2_DATA);
        if (tmpData != null) {
            String tmp = BytesUtils.bytesToStringNoSpace(tmpData);
            Matcher match = TRACK2_PATTERN.matcher(tmp);

            if (match.find()) {
                String cardNumber = match.group(1);
                String validDate = match.group(2);
                String tempDate = validDate.substring(2, 4) + validDate.substring(0, 2);
                mResultValue.mCardNumber = cardNumber;
                mResultValue.mValidDate = tempDate;
                mResultValue.mResult = RESULTOK;
                extractCardHolderName(response);
                return true;
            }
        }
        return false;
    }

    /**
     * A KERNEL_IDENTIFIER entry does not replace the preceding AID; the AID with the kernel bytes
     * appended is added as an extra entry, so both are tried later. A kernel identifier that
     * arrives before any AID is added as an AID by itself.
     */
    private List<byte[]> getAids(byte[] data) {
        List<TLV> aidsList = TlvUtil.getlistTLV(data, EmvTags.AID_CARD, EmvTags.KERNEL_IDENTIFIER);
        List<byte[]> aids = new ArrayList<>();

        if (aidsList != null) {
            for (TLV aid : aidsList) {
                if (aid.getTag() == EmvTags.KERNEL_IDENTIFIER && aids.size() != 0) {
                    byte[] lastAid = aids.get(aids.size() - 1);
                    lastAid = TlvUtil.addAll(lastAid, aid.getValueBytes());
                    aids.add(lastAid);
                } else {
                    aids.add(aid.getValueBytes());
                }
            }
        }
        return aids;
    }

    /**
     * Walks the value in 4-byte steps and ignores any trailing partial group; the fourth byte of
     * each entry is not stored.
     */
    private ArrayList<ApplicationFileLocator> getApplicationFileLocator(byte[] value) {
        ArrayList<ApplicationFileLocator> applicationFileLocatorList = new ArrayList<>();

        if (value != null) {
            for (int i = 0; (i + 4) <= value.length; i += 4) {
                ApplicationFileLocator afl = new ApplicationFileLocator();

                // Shifting right by three drops the low three bits and leaves the SFI from the
                // upper five.
                afl.mShortFileIdentifier = value[i] >> SFI_SHIFT;
                afl.mStartRecord = value[i + 1];
                afl.mEndRecord = value[i + 2];
                applicationFileLocatorList.add(afl);
            }
        }
        return applicationFileLocatorList;
    }

    /**
     * Builds the GPO data field as the command template tag, a single length byte, then either one
     * terminal value per PDOL entry or a zero-filled block of the same total length. With no
     * parsed list, only the tag and length bytes are sent.
     */
    private byte[] getGetProcessingOptions(byte[] pdol, IsoDep tagcomm, boolean isZeroPDOL)
            throws IOException {
        List<TagAndLength> listTag = TlvUtil.parseTagAndLength(pdol);

        ByteArrayOutputStream data = new ByteArrayOutputStream();
        data.write(EmvTags.COMMAND_TEMPLATE.getTagBytes());
        data.write(TlvUtil.getLength(listTag));
        if (listTag != null) {
            if (isZeroPDOL) {
                byte[] zeroValue = new byte[TlvUtil.getLength(listTag)];
                if (zeroValue.length > 0) {
                    // The zero-filled variant still sets its first byte to this fixed value before
                    // sending.
                    zeroValue[0] = -32;
                }
                data.write(zeroValue);
            } else {
                for (TagAndLength tl : listTag) {
                    data.write(EmvTerminal.constructValue(tl));
                }
            }
        }

        byte[] dataByte = data.toByteArray();
        AppLog.i(TAG, "getGetProcessingOptions data Part : " + BytesUtils.bytesToString(dataByte));
        SendApduCommand processoption =
                new SendApduCommand(CommandEnum.GPO, dataByte, 0);
        byte[] resp = tagcomm.transceive(processoption.toBytes());
        return resp;
    }

    /**
     * Returns false for a null response or one shorter than the two status bytes, so callers never
     * index past the start.
     */
    private boolean isResponseEqual(byte[] resp, String statusWord) {
        if (resp == null || resp.length < 2) {
            AppLog.e(TAG, "isResponseEqual response data is invalid :" + BytesUtils.bytesToStringNoSpace(resp));

            return false;
        }

        // A two-character status word compares only the second-to-last byte, and a four-character
        // one compares the last two bytes; a response ending 6C 1A matches "6C".
        String respStatusWord =
                (statusWord.length() == 2) ?
                        BytesUtils.bytesToStringNoSpace(
                                new byte[]{resp[resp.length - 2]}) :
                        BytesUtils.bytesToStringNoSpace(
                                new byte[]{resp[resp.length - 2], resp[resp.length - 1]});

        if (statusWord.equals(respStatusWord)) {
            AppLog.i(TAG, "isResponseEqual - resp is equal with :" + statusWord);
            return true;
        }
        AppLog.i(TAG, "isResponseEqual - resp is not equal with :" + statusWord);
        return false;
    }

    /**
     * If the PPSE select response carries no SFI tag, the response itself is passed back for AID
     * parsing. Otherwise record 1 of that SFI is read, and that record's response replaces the
     * select response.
     */
    private byte[] parseFCIProprietaryTemplate(byte[] resp) throws IOException {
        byte[] sfi = TlvUtil.getValue(resp, EmvTags.SFI);
        if (sfi == null) {
            return resp;
        }
        int sfival = BytesUtils.byteArrayToInt(sfi);
        int p1 = 1;
        int p2 = (sfival << SFI_SHIFT) | READ_RECORD_P2_FLAG;

        AppLog.i(TAG, "parseFCIProprietaryTemplate send read_record");
        byte[] templateResp = sendReadRecord(p1, p2, 0);

        // A 6C reply names the right length in its last byte, so the read is repeated with that
        // byte as Le.
        if (isResponseEqual(templateResp, WRONG_LE)) {
            templateResp = sendReadRecord(p1, p2, templateResp[templateResp.length - 1]);
        }
        return templateResp;
    }

    /**
     * Any select or GPO failure sets RESULTUNSUPPORTCARD and returns false so the caller moves on
     * to the next AID.
     */
    private boolean processGetTrackData(byte[] aid) throws IOException {
        AppLog.i(TAG, "processGetTrackData");
        byte[] resp = sendSelectAID(aid);

        AppLog.v(TAG, "resp sendSelectAID" + BytesUtils.bytesToString(resp));
        if (!isResponseEqual(resp, SUCCESS)) {
            mResultValue.mResult = RESULTUNSUPPORTCARD;
            return false;
        }

        byte[] pdol = TlvUtil.getValue(resp, EmvTags.PDOL);
        AppLog.v(TAG, "pdol" + BytesUtils.bytesToString(pdol));
        resp = getGetProcessingOptions(pdol, mTagcomm, false);
        // the response may carry track 2 data, so only its length is logged
        AppLog.v(TAG, "resp getGetProcessingOptions length : " + (resp == null ? 0 : resp.length));

        // A PIN_EXCEED status gets one retry with the zero-filled PDOL data; any other failure
        // ends this AID.
        if (!isResponseEqual(resp, SUCCESS)) {
            if (isResponseEqual(resp, PIN_EXCEED)) {
                resp = getGetProcessingOptions(pdol, mTagcomm, true);
                if (!isResponseEqual(resp, SUCCESS)) {
                    mResultValue.mResult = RESULTUNSUPPORTCARD;
                    return false;
                }
            } else {
                mResultValue.mResult = RESULTUNSUPPORTCARD;
                return false;
            }
        }

        byte[] tmp = TlvUtil.getValue(resp, EmvTags.RESPONSE_MESSAGE_TEMPLATE_1);
        if (tmp != null) {
            // Drops the first two bytes of the template value and keeps the rest as the AFL
            // entries; Math.max and Math.min keep a value shorter than two bytes from giving a
            // negative length.
            resp = new byte[Math.max(tmp.length - 2, 0)];
            System.arraycopy(tmp, Math.min(2, tmp.length), resp, 0, resp.length);
        } else if (extractTrack2Data(resp)) {
            return true;
        } else {
            AppLog.i(TAG, "data 2");
            tmp = TlvUtil.getValue(resp, EmvTags.APPLICATION_FILE_LOCATOR);
            resp = tmp;
        }

        if (resp != null) {
            List<ApplicationFileLocator> aflList = getApplicationFileLocator(resp);
            for (ApplicationFileLocator afl : aflList) {
                // Reads every record from start to end inclusive in each AFL entry, stopping at
                // the first one that yields track 2 or chip data.
                for (int i = afl.mStartRecord; i <= afl.mEndRecord; i++) {
                    byte[] recordData = sendReadRecord(i,
                            (afl.mShortFileIdentifier << SFI_SHIFT) | READ_RECORD_P2_FLAG, 0);
                    // Same 6C length retry as parseFCIProprietaryTemplate, using the card's
                    // suggested length as Le.
                    if (isResponseEqual(recordData, WRONG_LE)) {
                        recordData = sendReadRecord(i,
                                (afl.mShortFileIdentifier << SFI_SHIFT) |
                                        READ_RECORD_P2_FLAG,
                                recordData[recordData.length - 1]);
                    }
                    // A failed record sets RESULTUNSUPPORTCARD but does not stop the loop; a later
                    // successful record resets the result to RESULTOK.
                    if (!isResponseEqual(recordData, SUCCESS)) {
                        mResultValue.mResult = RESULTUNSUPPORTCARD;
                    } else if (extractTrack2Data(recordData) || extractChipData(recordData)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private boolean processWithReceivedAID() throws IOException {
        AppLog.i(TAG, "processWithReceivedAID");
        byte[] resp = sendSelect();

        AppLog.v(TAG, "resp sendSelect :" + BytesUtils.bytesToString(resp));
        if (!isResponseEqual(resp, SUCCESS)) {
            // Only a file-not-found status marks the card as unsupported here; other failures
            // return false and leave the result code as it was before the fallback list is tried.
            if (isResponseEqual(resp, FILE_NOT_FOUND)) {
                mResultValue.mResult = RESULTUNSUPPORTCARD;
            }
            return false;
        }

        resp = parseFCIProprietaryTemplate(resp);
        AppLog.v(TAG, "mResult parseFCIProprietaryTemplate" + BytesUtils.bytesToString(resp));
        if (!isResponseEqual(resp, SUCCESS)) {
            return false;
        }

        List<byte[]> aids = getAids(resp);
        // An empty AID list from a successful directory read counts as unsupported, and
        // processWithSavedAID is then tried.
        if (aids.size() == 0) {
            AppLog.i(TAG, "Error Get AID");
            mResultValue.mResult = RESULTUNSUPPORTCARD;
            return false;
        }

        // AIDs are tried in the order getAids produced them, and the loop stops at the first one
        // that yields data.
        for (byte[] aid : aids) {
            if (processGetTrackData(aid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fallback that selects each fixed AID in turn; a success on any of them ends the search.
     */
    private boolean processWithSavedAID() throws IOException {
        AppLog.i(TAG, "processWithSavedAID");

        for (String aid : AIDLIST) {
            if (processGetTrackData(BytesUtils.fromString(aid))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Callers pass the record number first and the SFI-based P2 second; le 0 asks for the full
     * record.
     */
    private byte[] sendReadRecord(int sfi, int p2, int le) throws IOException {
        AppLog.i(TAG, "send Read Record");
        SendApduCommand readRecordCmd = new SendApduCommand(CommandEnum.READ_RECORD, sfi, p2, le);
        byte[] resp = mTagcomm.transceive(readRecordCmd.toBytes());
        return resp;
    }

    /**
     * Selects the PPSE directory by name; its response holds either the AID templates or an SFI
     * for parseFCIProprietaryTemplate to read.
     */
    private byte[] sendSelect() throws IOException {
        AppLog.i(TAG, "send Select");
        SendApduCommand selectCmd = new SendApduCommand(CommandEnum.SELECT, PPSE, 0);
        byte[] resp = mTagcomm.transceive(selectCmd.toBytes());
        return resp;
    }

    private byte[] sendSelectAID(byte[] aid) throws IOException {
        AppLog.i(TAG, "send Select AID");
        SendApduCommand selectCmd = new SendApduCommand(CommandEnum.SELECT, aid, 0);
        byte[] resp = mTagcomm.transceive(selectCmd.toBytes());
        return resp;
    }

    /**
     * An IOException from any transceive stops every further attempt; the ParseValue is still
     * returned, holding whatever the steps before the failure had set.
     */
    public ParseValue startCommunication() {
        try {
            if (!processWithReceivedAID()) {
                processWithSavedAID();
            }
        } catch (IOException e) {
            AppLog.e(TAG, "startCommunication IOException : " + e.getMessage());
        }
        return mResultValue;
    }
}
