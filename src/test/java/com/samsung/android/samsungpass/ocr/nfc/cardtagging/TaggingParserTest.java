/*
 * Drives TaggingParser against a simulated contactless card. Each test queues the card's raw
 * answers as hex strings, and each command the parser sends takes the next one. The queue order
 * must therefore follow the parser's command order: payment directory, application select,
 * processing options, then any records. The outcome is read from the ParseValue that
 * startCommunication returns.
 */
package com.samsung.android.samsungpass.ocr.nfc.cardtagging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.nfc.tech.IsoDep;

import com.samsung.android.samsungpass.ocr.nfc.cardtagging.Tag.BytesUtils;

import java.util.ArrayDeque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowIsoDep;

@RunWith(RobolectricTestRunner.class)
public class TaggingParserTest {
    // PPSE answer listing one AID, with no SFI to read
    private static final String PPSE = "6F20840E325041592E5359532E4444463031A50EBF0C0B61094F07A0000000041010"
            + "9000";
    /**
     * Answer to the application select. Each chip test queues it second, right after PPSE.
     */
    private static final String SELECT_AID = "6F0B8407A0000000041010A5009000";

    /**
     * Builds a simulated IsoDep whose transceive calls return the given answers one at a time, in
     * argument order.
     */
    private static IsoDep card(String... responses) {
        IsoDep isoDep = ShadowIsoDep.newInstance();
        ArrayDeque<byte[]> queue = new ArrayDeque<>();
        // BytesUtils.fromString turns each hex string into the raw bytes the card would send back.
        for (String r : responses) queue.add(BytesUtils.fromString(r));
        shadowOf(isoDep).setTransceiveResponseQueue(queue);
        return isoDep;
    }

    @Test
    public void readsTrackTwoFromTheProcessingOptions() {
        // GPO format 2 with Track 2 equivalent data (PAN, D, YYMM 2512, service code) and a name
        String gpo = "7722" + "82021980" + "5711" + "4111111111111111D2512201000000000F"
                + "5F2008" + BytesUtils.bytesToStringNoSpace("DOE/JOHN".getBytes()) + "9000";
        // Only three answers are queued here: PPSE, select and GPO, in that order.
        ParseValue value = new TaggingParser(card(PPSE, SELECT_AID, gpo)).startCommunication();
        assertEquals(TaggingParser.RESULTOK, value.mResult);
        assertEquals("4111111111111111", value.mCardNumber);
        // The Track 2 expiry 2512 is year then month; it comes back as month then year, so 12 and
        // 25 give "1225".
        assertEquals("1225", value.mValidDate);
        assertEquals("DOE JOHN", value.mHolderName);
    }

    @Test
    public void readsChipDataFromTheRecordsTheFileLocatorNames() {
        // GPO format 1: AIP 1980, AFL SFI 1 records 1..1; the record holds PAN and YYMMDD 271231
        String gpo = "8006" + "1980" + "08010100" + "9000";
        String record = "7010" + "5A084111111111111111" + "5F2403271231" + "9000";
        ParseValue value = new TaggingParser(card(PPSE, SELECT_AID, gpo, record)).startCommunication();
        assertEquals(TaggingParser.RESULTOK, value.mResult);
        assertEquals("4111111111111111", value.mCardNumber);
        // The record's 271231 is year, month and day; only month and year are kept, reordered to
        // "1227".
        assertEquals("1227", value.mValidDate);
        // The queued record carries only the number and the date, so no holder name is set.
        assertNull(value.mHolderName);
    }

    @Test
    public void cardWithoutPaymentApplicationIsUnsupported() {
        IsoDep isoDep = ShadowIsoDep.newInstance();
        // One fixed status-only answer replies to every command, so no payment application can be
        // selected.
        shadowOf(isoDep).setTransceiveResponse(BytesUtils.fromString("6A82"));
        ParseValue value = new TaggingParser(isoDep).startCommunication();
        assertEquals(TaggingParser.RESULTUNSUPPORTCARD, value.mResult);
        assertNull(value.mCardNumber);
    }
}
