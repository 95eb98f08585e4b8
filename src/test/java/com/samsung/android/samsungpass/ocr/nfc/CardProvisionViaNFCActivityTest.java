/*
 * Drives the card-reading screen with tag intents, while a shadow feeds scripted card answers to
 * IsoDep. With NFC present and enabled, a tag offering only NFC-A leaves the screen open. Three
 * answers are then queued and a tag offering ISO-DEP is delivered. The screen must then finish
 * with RESULT_OK and a result carrying the expiry, the holder name and the NFC reader flag.
 */
package com.samsung.android.samsungpass.ocr.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import com.samsung.android.samsungpass.application.SPassApplication;
import com.samsung.android.samsungpass.ocr.nfc.cardtagging.Tag.BytesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.util.ArrayDeque;

@RunWith(RobolectricTestRunner.class)
@Config(application = SPassApplication.class, shadows = CardProvisionViaNFCActivityTest.CardIsoDep.class)
public class CardProvisionViaNFCActivityTest {

    /** The card that the next tag connects to: its answers, in order. */
    @Implements(IsoDep.class)
    public static class CardIsoDep extends ShadowIsoDep {
        /**
         * Shared and static, so the answers queued before a tag is delivered are the ones the next
         * IsoDep returns; the queue outlives each test.
         */
        static final ArrayDeque<byte[]> ANSWERS = new ArrayDeque<>();

        @Implementation
        @Override
        protected void __constructor__(Tag tag) {
            // Every IsoDep built from a tag takes this same queue as its transceive answers, one
            // per request, in order.
            setTransceiveResponseQueue(ANSWERS);
        }
    }

    /**
     * A payment card tapped on the screen is read and handed back as its result (expiry, holder, NFC); a tag
     * that is no card leaves the screen open.
     */
    @Test
    public void aTappedCardIsHandedBackAsTheResult() {
        // Declares the NFC feature before the screen is built; the default adapter's shadow is
        // then enabled.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_NFC, true);
        ActivityController<CardProvisionViaNFCActivity> controller =
                Robolectric.buildActivity(CardProvisionViaNFCActivity.class).setup();
        ((ShadowNfcAdapter) shadowOf(NfcAdapter.getDefaultAdapter(controller.get()))).setEnabled(true);

        // An NFC-A-only tag: the screen must not finish.
        controller.newIntent(tagIntent(new int[]{TagTechnology.NFC_A}));
        assertFalse(controller.get().isFinishing());

        // The third answer carries the card data; its holder part is the hex of "DOE/JOHN", which
        // is expected back below as "DOE JOHN".
        String gpo = "7722" + "82021980" + "5711" + "4111111111111111D2512201000000000F"
                + "5F2008" + BytesUtils.bytesToStringNoSpace("DOE/JOHN".getBytes()) + "9000";
        for (String answer : new String[]{
                "6F20840E325041592E5359532E4444463031A50EBF0C0B61094F07A00000000410109000",
                "6F0B8407A0000000041010A5009000", gpo}) {
            CardIsoDep.ANSWERS.add(BytesUtils.fromString(answer));
        }
        // This tag offers ISO-DEP, so its IsoDep draws the three queued answers in order.
        controller.newIntent(tagIntent(new int[]{TagTechnology.ISO_DEP}));
        assertTrue(controller.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
        Intent result = shadowOf(controller.get()).getResultIntent();
        assertEquals("1225", result.getStringExtra("CARD_VALID_THROUGH"));
        assertEquals("DOE JOHN", result.getStringExtra("CARD_HOLDER_NAME"));
        assertTrue(result.getBooleanExtra("EXTRA_CARD_READER_NFC", false));
    }

    /**
     * Builds a tech-discovered intent holding a tag with a 4-byte id and the given techs. It gives
     * one empty extras bundle per tech, since createMockTag takes techs and extras as parallel
     * arrays.
     */
    private static Intent tagIntent(int[] techs) {
        Bundle[] extras = new Bundle[techs.length];
        for (int i = 0; i < techs.length; i++) {
            extras[i] = new Bundle();
        }
        Tag tag = Tag.createMockTag(new byte[]{1, 2, 3, 4}, techs, extras, 0L);
        return new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
    }
}
