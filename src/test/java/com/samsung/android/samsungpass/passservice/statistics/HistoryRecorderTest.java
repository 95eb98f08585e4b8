/*
 * Checks what the usage history keeps for passkey uses by reading the stored records straight from
 * settings storage. The recorder stores on a worker thread, so the test polls storage until the
 * expected count appears, and a use by an app off the recorder's list leaves storage as it was.
 */
package com.samsung.android.samsungpass.passservice.statistics;

import static org.junit.Assert.assertEquals;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.passservice.common.utils.SettingStorage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryRecorderTest {
    /**
     * Must match the recorder's own storage key, which is built from its class name; otherwise the
     * test reads a key nothing writes.
     */
    private static final String RECORDS = HistoryRecorder.class.getName() + ".STORAGE_KEY_RECORDS_V2";

    @Test
    public void passkeyUsesOfTodayAreKeptWithTheirTransactionCodes() throws Exception {
        SamsungPassApplicationContext.setApplicationContext(RuntimeEnvironment.getApplication());

        HistoryRecorder.addPasskeyUsageLog("com.sec.android.app.sbrowser", true, true);
        // Waiting for the first record before adding the second fixes the stored order: 330 for
        // the use with both flags true, then 332 for both false.
        awaitRecords(1);
        HistoryRecorder.addPasskeyUsageLog("com.sec.android.app.sbrowser", false, false);

        List<Integer> txCodes = new ArrayList<>();
        for (HistoryRecorder.Record record : awaitRecords(2)) {
            txCodes.add(record.getTxCode());
        }
        assertEquals(List.of(330, 332), txCodes);
    }

    @Test
    public void aPasskeyUseOfAnUnlistedAppIsNotRecorded() {
        SamsungPassApplicationContext.setApplicationContext(RuntimeEnvironment.getApplication());
        String before = SettingStorage.getStringSettings(RECORDS);

        HistoryRecorder.addPasskeyUsageLog("com.example.browser", true, true);

        assertEquals(before, SettingStorage.getStringSettings(RECORDS));
    }

    /** Today's records are not sent: the recorder's worker only stores them. */
    private static List<HistoryRecorder.Record> awaitRecords(int count) throws InterruptedException {
        // Up to 200 polls of 20 ms, about four seconds. The count must match exactly, so a
        // leftover record also makes it fail.
        for (int i = 0; i < 200; i++) {
            String json = SettingStorage.getStringSettings(RECORDS);
            // Skips parsing while the stored string is still empty.
            if (!json.isEmpty() && HistoryRecorder.Records.fromJson(json).getRecordList().size() == count) {
                return HistoryRecorder.Records.fromJson(json).getRecordList();
            }
            Thread.sleep(20);
        }
        throw new AssertionError("records not stored");
    }
}
