/*
 * A CharSequence over a private char array, copied from its source on creation. Each derived
 * value, from substring, reversed, subSequence and toLowerCase, is a new instance with its own
 * array. close overwrites only this instance's array.
 */
package password.scoring;

import java.util.Arrays;

/** A password or a piece of one, held in a char array that close() wipes. */
public class PasswordString implements CharSequence {

    private final char[] chars;

    public PasswordString(CharSequence source) {
        chars = new char[source.length()];
        for (int i = 0; i < chars.length; i++) {
            chars[i] = source.charAt(i);
        }
    }

    public static PasswordString substring(CharSequence source, int start, int end) {
        return new PasswordString(source.subSequence(start, end));
    }

    public static PasswordString reversed(CharSequence source) {
        // "abc" gives a new instance holding "cba"; the source is left as it was.
        return new PasswordString(new StringBuilder(source).reverse());
    }

    public int charCodeAt(int index) {
        // Gives the UTF-16 code unit as an int, so 'A' gives 65.
        return chars[index];
    }

    public PasswordString toLowerCase() {
        return new PasswordString(toString().toLowerCase());
    }

    /** Overwrites the characters. */
    public void close() {
        // Strings already returned by toString and other instances made from this one are separate
        // objects and keep their characters.
        Arrays.fill(chars, '\0');
    }

    @Override
    public int length() {
        return chars.length;
    }

    @Override
    public char charAt(int index) {
        return chars[index];
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        // end is exclusive, as CharSequence requires; the String made on the way is copied into
        // the new array.
        return new PasswordString(new String(chars, start, end - start));
    }

    @Override
    public String toString() {
        return new String(chars);
    }

    @Override
    public boolean equals(Object o) {
        // Compares contents, so two instances with the same characters are equal and share a hash
        // code.
        return o instanceof PasswordString && Arrays.equals(chars, ((PasswordString) o).chars);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(chars);
    }
}
