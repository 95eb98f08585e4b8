/*
 * Static string helpers: date and number formatting, a hand-written conversion between String and
 * UTF-8 bytes, separator insertion, masking, a single-character split and ASCII-only case
 * conversion. The UTF-8 decoder makes two passes over the bytes: it first counts the chars needed
 * from each lead byte, then fills an array of exactly that size. FS and NL are read once from
 * system properties.
 */
package com.zenbevex.fido.util;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * String 관련 유틸 클래스
 */
public class Strings {

	/**
	 * Date를 지정된 format으로 출력
	 * @param date 
	 * @param format
	 */
	public static String convDateToText(Date date, String format) {
		return new SimpleDateFormat(format).format(date);
	}

	/**
	 * 해당 포멧에 맞춰 문자열 출력
	 * @param text
	 * @param format
	 */
	public static String convStrFormat(String text, String format) {
		// The text must parse as an int, or NumberFormatException is thrown; for example "1234"
		// with "#,###" gives "1,234".
		return new DecimalFormat(format).format(Integer.parseInt(text));
	}

	/**
	 * utf-8 바이트배열을 문자열로 변환
	 * @param bytes
	 */
	public static String fromUTF8ByteArray(byte[] bytes) {
		// The first pass sizes the char array: a four-byte lead counts as two chars because it
		// becomes a surrogate pair, and the other leads count as one.
		int i = 0;
		int length = 0;

		while (i < bytes.length) {
			length++;
			if ((bytes[i] & 0xf0) == 0xf0) { // surrogate pair
				length++;
				i += 4;
			} else if ((bytes[i] & 0xe0) == 0xe0) {
				i += 3;
			} else if ((bytes[i] & 0xc0) == 0xc0) {
				i += 2;
			} else {
				i += 1;
			}
		}

		char[] cs = new char[length];

		i = 0;
		length = 0;

		while (i < bytes.length) {
			char ch;

			if ((bytes[i] & 0xf0) == 0xf0) { // surrogate pair

				// A sequence cut short at the end of the array throws rather than reading past it.
				if ((i + 3) >= bytes.length) {
					throw new IllegalStateException("decoding fail from incorrect UTF8 encoding rule");
				}

				int codePoint = ((bytes[i] & 0x03) << 18)
						| ((bytes[i + 1] & 0x3F) << 12)
						| ((bytes[i + 2] & 0x3F) << 6)
						| ((bytes[i + 3] & 0x3F));
				// The code point is split into two 10-bit halves; for example U+1F600 minus
				// 0x10000 is 0xF600, giving high 0xD83D and low 0xDE00.
				codePoint = codePoint - 0x10000;
				ch = (char) (0xdc00 | (codePoint & 0x3ff)); // lower surrogate

				// The high surrogate is stored here, and the low one is stored by the shared
				// assignment after the branches.
				cs[length++] = (char) (0xd800 | (codePoint >> 10)); // high surrogate

				i += 4;
			} else if ((bytes[i] & 0xe0) == 0xe0) {

				if ((i + 2) >= bytes.length) {
					throw new IllegalStateException("decoding fail from incorrect UTF8 encoding rule");
				}

				// Three-byte form: 4 bits from the lead and 6 from each continuation byte.
				ch = (char) (((bytes[i] & 0x0F) << 12)
						| ((bytes[i + 1] & 0x3F) << 6)
						| (bytes[i + 2] & 0x3F));
				i += 3;
			} else if ((bytes[i] & 0xD0) == 0xD0) {

				if ((i + 1) >= bytes.length) {
					throw new IllegalStateException("decoding fail from incorrect UTF8 encoding rule");
				}

				ch = (char) (((bytes[i] & 0x1F) << 6) | (bytes[i + 1] & 0x3F));
				i += 2;
			} else if ((bytes[i] & 0xC0) == 0xC0) {

				if ((i + 1) >= bytes.length) {
					throw new IllegalStateException("decoding fail from incorrect UTF8 encoding rule");
				}

				// Two-byte form: 5 bits from the lead and 6 from the continuation; for example C3
				// A9 gives 0xE9.
				ch = (char) (((bytes[i] & 0x1F) << 6) | (bytes[i + 1] & 0x3F));
				i += 2;
			} else {
				// Any other byte is copied as its unsigned value.
				ch = (char) (bytes[i] & 0xFF);
				i += 1;
			}

			cs[length++] = ch;
		}

		return new String(cs);
	}

	/**
	 * 문자열 중간의 지정한 위치부터 지정한 간격으로 문자를 삽입한다.
	 * @param inputStr 입력문자
	 * @param startIdx 지정 strat 위치
	 * @param interval 지정 간격
	 * @param insertStr 지정 인터벌마다 들어갈 character
	 */
	public static String insertString(String inputStr, int startIdx, int interval, String insertStr) {
		if (inputStr == null)
			throw new NullPointerException("parameter is null");
		// A null insertStr fails with NullPointerException at insertStr.length().
		if ((interval <= 0) || (startIdx >= inputStr.length()))
			throw new IllegalArgumentException("startIdx must is lower than string length");

		StringBuffer sb = new StringBuffer(inputStr);
		int len = insertStr.length();
		// The step adds the inserted length because each insertion shifts the rest right;
		// "123456789" with start 0, interval 3 and "-" gives "123-456-789" with no trailing
		// separator.
		for (int i = (startIdx + interval); i < sb.length(); i += (interval + len)) {
			sb.insert(i, insertStr);
		}
		return sb.toString();
	}

	/**
	 * 문자를 앞에서 부터 7자리 잘어 *로 마스킹 처리 (길이가 10이면 그대로 반환)
	 * @param in
	 */
	public static String maskSsn(String in) {
		if (in == null)
			throw new NullPointerException("parameter is null");
		// Input of exactly 10 chars is returned unmasked, and input of 7 or fewer chars is
		// returned whole because the loop runs zero times.
		if (in.length() == 10)
			return in;

		StringBuffer buffer = new StringBuffer(in.substring(0, (in.length() > 7) ? 7 : in.length()));
		// For example "1234567890123" becomes "1234567******".
		for (int i = 0; i < (in.length() - 7); i++) {
			buffer.append("*");
		}
		return buffer.toString();
	}

	/**
	 * 문자열을 분리 어레이로 문자열 분리 
	 * @param t 분리자
	 * @param s 조건에 해당하는 문자열 String
	 */
	public static String[] split(String s, char t) {
		// Empty pieces are kept, including a trailing one: "a,,b," split on ',' gives a, "", b,
		// "". Text without the delimiter gives a one-element array.
		ArrayList li = new ArrayList<>();
		boolean filtered = false;
		int pos = -1;
		String str = s;

		while (!filtered) {
			pos = str.indexOf(t);
			if (pos >= 0) {
				li.add( str.substring(0, pos) );
				str = str.substring(pos + 1);
			} else {
				li.add(str);
				filtered = true;
			}
		}
		String[] ret = new String[li.size()];
		for (int i = 0; i != ret.length; i++) {
			ret[i] = (String) li.get(i);
		}
		return ret;
	}

	/**
	 * Only ASCII A to Z change, regardless of locale, and the same instance is returned when
	 * nothing changed.
	 */
	public static String toLowerCase(String str) {
		char[] ch = str.toCharArray();
		boolean changed = false;
		for (int i = 0; i != ch.length; i++) {
			int ic = ch[i];
			if ('A' <= ic && 'Z' >= ic) {
				ch[i] = (char) (ic + 'a' - 'A');
				changed = true;
			}
		}
		if (changed) {
			return new String(ch);
		}
		return str;
	}

	public static byte[] toUTF8ByteArray(String string) {
		ByteArrayOutputStream bOut = new ByteArrayOutputStream();
		char[] c = string.toCharArray();

		for (int i = 0; i < c.length; i++) {
			char ch = c[i];

			// Output length follows the char range: below 0x80 one byte, below 0x800 two, a
			// surrogate pair four, and any other char three.
			if (ch < 0x0080) {
				bOut.write(ch);
			} else if (ch < 0x0800) {
				bOut.write(0xc0 | (ch >> 6));
				bOut.write(0x80 | (ch & 0x3f));
			} else if (ch >= 0xd800 && ch <= 0xdfff) {
				// A surrogate must be followed by another char, and the first char of the pair
				// must be a high surrogate.
				if (++i >= c.length) {
					throw new IllegalStateException("invalid UTF-16 codepoint");
				}

				char ch2 = c[i];

				if (ch > 0xdbff) {
					throw new IllegalStateException("invalid UTF-16 codepoint");
				}

				// This reverses the decoder: the two 10 bits halves are joined, then 0x10000 is
				// added back.
				int codePoint = ((ch & 0x03ff) << 10) | (ch2 & 0x03ff);
				codePoint = codePoint + 0x10000;

				// surrogate pair
				bOut.write((0xf0 | (codePoint >> 18)));
				bOut.write((0x80 | ((codePoint >> 12) & 0x3F)));
				bOut.write((0x80 | ((codePoint >> 6) & 0x3F)));
				bOut.write((0x80 | ((codePoint) & 0x3F)));
			} else {
				bOut.write(0xe0 | (ch >> 12));
				bOut.write(0x80 | ((ch >> 6) & 0x3F));
				bOut.write(0x80 | (ch & 0x3F));
			}
		}

		return bOut.toByteArray();
	}

	/**
	 * Mirror of toLowerCase for a to z.
	 */
	public static String toUpperCase(String str) {
		char[] ch = str.toCharArray();
		boolean changed = false;
		for (int i = 0; i != ch.length; i++) {
			int ic = ch[i];
			if ('a' <= ic && 'z' >= ic) {
				ch[i] = (char) (ic - 'a' + 'A');
				changed = true;
			}
		}
		if (changed) {
			return new String(ch);
		}
		return str;
	}

	/**
	 * 시스템 파일 구분자 반환
	 */
	public static final String FS = System.getProperty("file.separator");
	/**
	 * 라인 시스템 엔터 반환
	 */
	public static final String NL = System.getProperty("line.separator");
}
