/*
 * Checks SimpleEncryption against the accounts on the device. With an account of the account app's
 * type, encrypt returns text that starts with "v!", differs from the input and decrypts back to
 * it. Without an account, a non-empty input comes back as "", while an empty input is refused with
 * IllegalArgumentException.
 */
package com.samsung.android.samsungpass.passservice.encryption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;

import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SimpleEncryptionTest {
    private Context context;

    @Before
    public void setUp() {
        // The platform's "BC" provider, which the decryption asks for by name.
        Security.addProvider(new BouncyCastleProvider());
        context = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(context);
    }

    @Test
    public void textEncryptedUnderTheSignedInAccountDecryptsBack() {
        shadowOf(AccountManager.get(context)).addAccount(new Account("user@example.com", "com.osp.app.signin"));

        String encrypted = SimpleEncryption.encrypt("card 1234");

        // Only the prefix and the inequality are checked, not the ciphertext itself.
        assertTrue(encrypted.startsWith("v!"));
        assertNotEquals("card 1234", encrypted);
        assertEquals("card 1234", SimpleEncryption.decrypt(encrypted));
    }

    @Test
    public void withoutAnAccountNothingIsEncryptedAndEmptyInputIsRefused() {
        // No exception here: without an account, non-empty text simply yields "".
        assertEquals("", SimpleEncryption.encrypt("card 1234"));
        assertThrows(IllegalArgumentException.class, () -> SimpleEncryption.encrypt(""));
    }
}
