/*
 * Builds random 14-character passwords from four static alphabets that Builder.build() installs.
 * generate() draws one lowercase letter, one uppercase letter and one digit, plus one punctuation
 * mark if enabled, and shuffles them. It then appends characters drawn from a shuffled pool of
 * every enabled alphabet until the length is reached. The alphabets are static and shared by all
 * instances. generate() also creates the SecureRandom that randomBetween and swap need, so neither
 * helper works before generate() runs.
 */
package com.samsung.android.samsungpass.websignin.utils;

import java.security.SecureRandom;
import java.util.HashMap;

public final class PasswordGenerator {
    private static char[] DIGITS;
    private static char[] LOWER;
    private static final int PASSWORD_LENGTH = 14;
    private static char[] PUNCTUATION;
    private static char[] UPPER;
    private SecureRandom secureRandom = null;
    private boolean usePunctuation;

    public static class Builder {
        private boolean usePunctuation = false;

        /**
         * Rewrites the shared alphabets on every build(). They leave out l, o, I, O, 0 and 1.
         */
        private static void init() {
            PasswordGenerator.setLower("abcdefghijkmnpqrstuvwxyz".toCharArray());
            PasswordGenerator.setUpper("ABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray());
            PasswordGenerator.setDigits("23456789".toCharArray());
            PasswordGenerator.setPunctuation("*!-@%#.$_&".toCharArray());
        }

        public static boolean isUsePunctuation(Builder builder) {
            return builder.usePunctuation;
        }

        public PasswordGenerator build() {
            init();
            return new PasswordGenerator(this, null);
        }

        public Builder usePunctuation(boolean usePunctuation) {
            // The flag is stored as given.
            this.usePunctuation = usePunctuation;
            return this;
        }
    }

    private PasswordGenerator(Builder builder) {
        this.usePunctuation = Builder.isUsePunctuation(builder);
    }

    public static void setDigits(char[] chars) {
        DIGITS = chars;
    }

    public static void setLower(char[] chars) {
        LOWER = chars;
    }

    public static void setPunctuation(char[] chars) {
        PUNCTUATION = chars;
    }

    public static void setUpper(char[] chars) {
        UPPER = chars;
    }

    /**
     * Inclusive on both ends: randomBetween(0, 23) calls nextInt(24) and yields 0 to 23.
     */
    private int randomBetween(int min, int max) {
        return this.secureRandom.nextInt((max - min) + 1) + min;
    }

    /**
     * The count is tested before it is decremented, so rounds + 1 passes run; a draw of 3 gives
     * four calls to swap. The builder is changed in place and returned.
     */
    private StringBuilder shuffle(StringBuilder sb, int minRounds, int maxRounds) {
        int rounds = randomBetween(minRounds, maxRounds);
        while (true) {
            StringBuilder swap = swap(sb);
            int remaining = rounds - 1;
            if (rounds <= 0) {
                return swap;
            }
            rounds = remaining;
        }
    }

    /**
     * One Fisher–Yates pass: from the last index down, each position is swapped with a random
     * index at or below it. A builder of length 0 or 1 is unchanged.
     */
    private StringBuilder swap(StringBuilder sb) {
        for (int length = sb.length() - 1; length > 0; length--) {
            int other = this.secureRandom.nextInt(length + 1);
            char current = sb.charAt(length);
            sb.setCharAt(length, sb.charAt(other));
            sb.setCharAt(other, current);
        }
        return sb;
    }

    public String generate() {
        StringBuilder sb = new StringBuilder();
        this.secureRandom = new SecureRandom();
        sb.append(LOWER[randomBetween(0, LOWER.length - 1)]);
        sb.append(UPPER[randomBetween(0, UPPER.length - 1)]);
        sb.append(DIGITS[randomBetween(0, DIGITS.length - 1)]);
        if (this.usePunctuation) {
            sb.append(PUNCTUATION[randomBetween(0, PUNCTUATION.length - 1)]);
        }
        StringBuilder password = shuffle(sb, 3, 4);
        StringBuilder pool = new StringBuilder();
        pool.append(new String(LOWER));
        pool.append(new String(UPPER));
        pool.append(new String(DIGITS));
        if (this.usePunctuation) {
            pool.append(new String(PUNCTUATION));
        }
        StringBuilder shuffledPool = shuffle(pool, 3, 10);
        HashMap<Character, Integer> charCounts = new HashMap<>();
        for (int i = 0; i < password.length(); i++) {
            charCounts.put(Character.valueOf(password.charAt(i)), Integer.valueOf(charCounts.getOrDefault(Character.valueOf(password.charAt(i)), 0).intValue() + 1));
        }
        while (password.length() != PASSWORD_LENGTH) {
            char candidate = shuffledPool.charAt(randomBetween(0, shuffledPool.length() - 1));
            // A character already used 4 times is deleted from the pool and another is drawn, so
            // none appears more than 4 times. The alphabets share no characters, so indexOf finds
            // the pool's only copy.
            while (charCounts.containsKey(Character.valueOf(candidate)) && charCounts.get(Character.valueOf(candidate)).intValue() > 3) {
                shuffledPool.deleteCharAt(shuffledPool.indexOf(String.valueOf(candidate)));
                candidate = shuffledPool.charAt(randomBetween(0, shuffledPool.length() - 1));
            }
            // A candidate equal to the last character is dropped and the outer loop draws again,
            // so no two adjacent appended characters match.
            if (candidate != password.charAt(password.length() - 1)) {
                password.append(candidate);
                charCounts.put(Character.valueOf(candidate), Integer.valueOf(charCounts.getOrDefault(Character.valueOf(candidate), 0).intValue() + 1));
            }
        }
        return password.toString();
    }

    public String generateStrongPassword() {
        return generate();
    }

    /**
     * The tag is ignored; Builder.build() passes null.
     */
    public PasswordGenerator(Builder builder, BuilderConstructorTag builderConstructorTag) {
        this(builder);
    }
}
