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

        public Builder usePunctuation(boolean z) {
            // The flag is stored as given.
            this.usePunctuation = z;
            return this;
        }
    }

    private PasswordGenerator(Builder builder) {
        this.usePunctuation = Builder.isUsePunctuation(builder);
    }

    public static void setDigits(char[] cArr) {
        DIGITS = cArr;
    }

    public static void setLower(char[] cArr) {
        LOWER = cArr;
    }

    public static void setPunctuation(char[] cArr) {
        PUNCTUATION = cArr;
    }

    public static void setUpper(char[] cArr) {
        UPPER = cArr;
    }

    private int randomBetween(int i, int i2) {
        return (int) Math.floor((double) (this.secureRandom.nextInt((i2 - i) + 1) + i));
    }

    private StringBuilder shuffle(StringBuilder sb, int i, int i2) {
        int floor = (int) Math.floor((double) (this.secureRandom.nextInt((i2 - i) + 1) + i));
        int i3 = floor;
        while (true) {
            StringBuilder swap = swap(sb);
            int i4 = i3 - 1;
            if (i3 <= 0) {
                return swap;
            }
            i3 = i4;
        }
    }

    private StringBuilder swap(StringBuilder sb) {
        for (int length = sb.length() - 1; length > 0; length--) {
            int floor = (int) Math.floor((double) this.secureRandom.nextInt(length + 1));
            char charAt = sb.charAt(length);
            sb.setCharAt(length, sb.charAt(floor));
            sb.setCharAt(floor, charAt);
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
        StringBuilder shuffle = shuffle(sb, 3, 4);
        StringBuilder sb2 = new StringBuilder();
        sb2.append(new String(LOWER));
        sb2.append(new String(UPPER));
        sb2.append(new String(DIGITS));
        if (this.usePunctuation) {
            sb2.append(new String(PUNCTUATION));
        }
        StringBuilder shuffle2 = shuffle(sb2, 3, 10);
        HashMap hashMap = new HashMap();
        for (int i = 0; i < shuffle.length(); i++) {
            hashMap.put(Character.valueOf(shuffle.charAt(i)), Integer.valueOf(((Integer) hashMap.getOrDefault(Character.valueOf(shuffle.charAt(i)), 0)).intValue() + 1));
        }
        while (shuffle.length() != 14) {
            char charAt = shuffle2.charAt(randomBetween(0, shuffle2.length() - 1));
            while (hashMap.containsKey(Character.valueOf(charAt)) && ((Integer) hashMap.get(Character.valueOf(charAt))).intValue() > 3) {
                shuffle2.deleteCharAt(shuffle2.indexOf(String.valueOf(charAt)));
                charAt = shuffle2.charAt(randomBetween(0, shuffle2.length() - 1));
            }
            if (charAt != shuffle.charAt(shuffle.length() - 1)) {
                shuffle.append(charAt);
                hashMap.put(Character.valueOf(charAt), Integer.valueOf(((Integer) hashMap.getOrDefault(Character.valueOf(charAt), 0)).intValue() + 1));
            }
        }
        return shuffle.toString();
    }

    public String generateStrongPassword() {
        return generate();
    }

    public PasswordGenerator(Builder builder, BuilderConstructorTag builderConstructorTag) {
        this(builder);
    }
}
