/*
 * Tests of the generated password's rules: a length of 14, every character class present, a
 * letters-and-digits alphabet without look-alikes when punctuation is turned off, and limits on
 * repeated characters. Because the output is random, the two restricted-alphabet tests each check
 * 20 or 50 draws instead of one.
 */
package com.samsung.android.samsungpass.websignin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebSignInManualAddPasswordGeneratorDelegatorTest {
    /**
     * The symbols the first test accepts as the punctuation class.
     */
    private static final String PUNCTUATION = "*!-@%#.$_&";

    @Test
    public void generatedPasswordHasEveryClassAndFourteenCharacters() {
        String password = new WebSignInManualAddPasswordGeneratorDelegator().generatePassword(false);
        assertEquals(14, password.length());
        assertTrue(password.matches(".*[a-z].*"));
        assertTrue(password.matches(".*[A-Z].*"));
        // Digits are matched from 2 to 9 only, so 0 and 1 never count as the digit class.
        assertTrue(password.matches(".*[2-9].*"));
        assertTrue(password.chars().anyMatch(c -> PUNCTUATION.indexOf(c) >= 0));
    }

    @Test
    public void doNotUsePunctuationLeavesOnlyLettersAndDigitsWithoutLookalikes() {
        for (int i = 0; i < 20; i++) {
            String password = new WebSignInManualAddPasswordGeneratorDelegator().generatePassword(true);
            // The character class leaves out l, o, I, O, 0 and 1, so any password containing one
            // of them fails; {14} also pins the length, and the password is passed as the failure
            // message.
            assertTrue(password, password.matches("[a-km-np-zA-HJ-NP-Z2-9]{14}"));
        }
    }

    @Test
    public void noCharacterRepeatsMoreThanFourTimesNorTwiceInTheFilledTail() {
        for (int i = 0; i < 50; i++) {
            String password = new WebSignInManualAddPasswordGeneratorDelegator().generatePassword(true);
            Map<Character, Integer> counts = new HashMap<>();
            for (char c : password.toCharArray()) counts.merge(c, 1, Integer::sum);
            // No character may occur more than four times in one 14-character password.
            for (int n : counts.values()) assertFalse(password, n > 4);
            // The first three or four characters are the shuffled seed; the rest never repeat the
            // character before them.
            for (int k = 4; k < password.length(); k++) {
                // From index 4 onward each character is compared with the one before it; the
                // failing password is shown as the message.
                assertNotEquals(password, password.charAt(k - 1), password.charAt(k));
            }
        }
    }
}
