/*
 * Static helpers that turn raw values into display text: reformatted dates and times, comma-joined
 * biometric codes and their localized labels, a sorted country list, grouped numbers and SQL
 * placeholder lists. Several methods build SpannableString links by finding a marked or given
 * substring and stacking a click span, an underline or colour span, and a bold span over the same
 * range. Methods that need resources read the application context from
 * SamsungPassApplicationContext rather than from an argument. Fixed launcher-related ComponentName
 * values are built from constants in one nested class.
 */
package com.samsung.android.samsungpass.common.util;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.platform.SystemProperties;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.text.Collator;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class UiTextUtils {

    private static final String TAG = UiTextUtils.class.getSimpleName();

    /**
     * Package name plus the fully qualified activity class names that the get...ComponentName
     * methods pair into ComponentName objects.
     */
    public static class LauncherComponentName {
        static final String PACKAGE_NAME = "com.samsung.android.samsungpass";
        public static final String SEARCHABLE_ACTIVITY_NAME = "com.samsung.android.samsungpass.launcher.SearchableActivity";
        public static final String OLD_LAUNCHER_NAME = "com.samsung.android.samsungpass.ui.activity.EntryLauncher";
        public static final String NEW_LAUNCHER_NAME = "com.samsung.android.samsungpass.launcher.EntryLauncher";
        public static final String NEW_LAUNCHER_NAME_JPN = "com.samsung.android.samsungpass.launcher.EntryLauncherJPN";
        public static final String LAUNCH_AUTOFILL_NOTE_ACTIVITY_NAME = "com.samsung.android.samsungpass.websignin.ui.privateinfo.LaunchAutoFillNoteActivity";
    }

    /**
     * Reformats a date string from inputFormat to outputFormat in the default locale, and a null
     * date yields null. Everything from the first 'T' is cut off before parsing, so on success a
     * timestamp loses its time part.
     */
    public static String getFormattedDate(String date, String inputFormat, String outputFormat) {
        if (date == null) {
            AppLog.e(TAG, "getFormattedDate: label is null");
            return null;
        }

        // Only the date part is parsed; the original input is returned if parsing fails
        String dateOnly = date;
        if (date.contains("T")) {
            dateOnly = date.substring(0, date.indexOf("T"));
        }

        DateFormat inputDateFormat = new SimpleDateFormat(inputFormat, Locale.getDefault());
        DateFormat outputDateFormat = null;
        try {
            Date inputDate = inputDateFormat.parse(dateOnly);
            outputDateFormat = new SimpleDateFormat(outputFormat, Locale.getDefault());

            if (inputDate != null) {
                date = outputDateFormat.format(inputDate);
            }
        } catch (ParseException e) {
            // On this path date was never reassigned, so the returned input still includes any
            // text after 'T'.
            AppLog.e(TAG, "getFormattedDate: error - " + e);
        }


        return date;
    }

    /**
     * Turns the text between a start marker and an end marker into a clickable, underlined, bold
     * span, and deletes every occurrence of both markers. The end index is read before stripping,
     * so minus one offsets the removed start marker: for "Read <terms> now", start is 5, '>' is at
     * 11 and end is 10, which matches "terms" at 5 to 10 in "Read terms now". Each marker should
     * appear once with the start first, or setSpan gets a wrong or rejected range.
     */
    public static SpannableString makeClickableText(final Context context, String text, char linkText, char linkEndText, ClickableSpan clickableSpan) {
        int start = text.indexOf(linkText);
        int end = text.indexOf(linkEndText) - 1;

        text = text.replaceAll("[" + linkText + linkEndText + "]", "");

        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Underline Text
        spannableString.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Bold Text
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Formats time (epoch milliseconds) as the given date pattern followed by the time, in the
     * locale of the application configuration. In 24-hour mode the time uses a fixed "HH:mm", and
     * otherwise the locale's SHORT time style. The two parts are joined by a space, a
     * left-to-right mark and a space, so the date-then-time order holds in right-to-left text.
     */
    @SuppressLint("SimpleDateFormat")
    public static String getFormattedDate(String format, boolean is24HourMode, long time) {
        Date date = new Date(time);
        Context context = SamsungPassApplicationContext.getApplicationContext();
        Locale currentLocale = context.getResources().getConfiguration().locale;
        DateFormat timeFormatter;
        if (is24HourMode) {
            timeFormatter = new SimpleDateFormat("HH:mm", currentLocale);
        } else {
            timeFormatter = DateFormat.getTimeInstance(DateFormat.SHORT, currentLocale);
        }
        DateFormat dateFormatter = new SimpleDateFormat(format, currentLocale);
        return dateFormatter.format(date) + " \u200e " + timeFormatter.format(date);
    }

    /**
     * Two-link variant: the first pair is located and stripped before the second pair's indices
     * are read, so each end index needs only its own minus-one correction. The first pair's range
     * is fixed before the second pair's markers are removed, so the first pair should come before
     * the second in the text.
     */
    public static SpannableString makeClickableText(final Context context, String text,
        char linkText, char linkEndText, char linkText2, char linkEndText2,
        ClickableSpan clickableSpan, ClickableSpan clickableSpan2) {
        int start = text.indexOf(linkText);
        int end = text.indexOf(linkEndText) - 1;

        text = text.replaceAll("[" + linkText + linkEndText + "]", "");


        int start2 = text.indexOf(linkText2);
        int end2 = text.indexOf(linkEndText2) - 1;

        text = text.replaceAll("[" + linkText2 + linkEndText2 + "]", "");

        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Underline Text
        spannableString.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Bold Text
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(clickableSpan2, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Underline Text
        spannableString.setSpan(new UnderlineSpan(), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Bold Text
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Links plain substrings that have no markers. Each tosTexts[i] is found at its first
     * occurrence and gets clickableSpans[i], so the two arrays must line up. Every term must also
     * occur in text, since a -1 start would be an invalid range.
     */
    public static SpannableString makeClickableText(final Context context, String text, String[] tosTexts, ClickableSpan[] clickableSpans) {
        SpannableString spannableString = new SpannableString(text);
        for (int i = 0; i < tosTexts.length; i++) {
            int start = text.indexOf(tosTexts[i]);
            int end = start + tosTexts[i].length();

            spannableString.setSpan(clickableSpans[i], start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    /**
     * Joins the entries with commas and no spaces, so entries 2 and 64 give "2,64", and an empty
     * array gives "". If reading any entry throws, the partial result is dropped and "" is
     * returned.
     */
    public static String getAvailableBiometricsCodeFromJSON(JSONArray authTypes) {
        StringBuilder availableBiometrics = new StringBuilder();
        try {
            for (int i = 0; i < authTypes.length(); i++) {
                availableBiometrics.append(authTypes.getString(i));
                if (i < authTypes.length() - 1) {
                    availableBiometrics.append(",");
                }
            }
        } catch (JSONException e) {
            AppLog.e(TAG, "getAvailableBiometrics", e);

            return "";
        }

        return availableBiometrics.toString();
    }

    /**
     * Any three entries map to the single 'all' label without their values being checked. A lone
     * "16" gets the face-recognition label instead of the face label used in lists. Otherwise the
     * codes are labelled in order and joined with ", ", so "2,64" gives fingerprint, ", ", iris.
     * Unknown codes add nothing but keep their separator, so "2,8" ends in ", ". An empty input
     * splits to one empty entry and yields "".
     */
    public static String getAvailableBiometricsString(final String availableAuthenticators) {
        String[] authTypes = availableAuthenticators.split(",");
        StringBuilder availableAuthenticatorsString = new StringBuilder();

        Context context = SamsungPassApplicationContext.getApplicationContext();
        if (authTypes.length == 3) {
            availableAuthenticatorsString.append(context.getString(R.string.biometrics_all));
        } else if (authTypes.length == 1 && authTypes[0].equals("16")) {
            availableAuthenticatorsString.append(context.getString(R.string.biometrics_face_recognition));
        } else {
            for (int i = 0; i < authTypes.length; i++) {
                if (authTypes[i].equals("2")) { // FP
                    availableAuthenticatorsString.append(context.getString(R.string.biometrics_fingerprint));
                } else if (authTypes[i].equals("64")) { // IRIS
                    availableAuthenticatorsString.append(context.getString(R.string.biometrics_iris));
                } else if (authTypes[i].equals("16")) { // Face
                    availableAuthenticatorsString.append(context.getString(R.string.biometrics_face));
                } else {
                    availableAuthenticatorsString.append("");
                }
                if (i < authTypes.length - 1) {
                    availableAuthenticatorsString.append(", ");
                }
            }
        }


        return availableAuthenticatorsString.toString();
    }

    /**
     * Lists the display name of every ISO country code in the default locale, skipping SP and ZG.
     * EH is skipped for sales codes MWD and FWD, and otherwise it is replaced by the
     * country_laayoune resource string.
     */
    public static ArrayList<String> getCountryList() {
        ArrayList<String> countries = new ArrayList<String>();
        String[] locales = Locale.getISOCountries();

        for (String iso : locales) {
            if (iso.equals("SP") || iso.equals("ZG")) {
                continue;
            } else if (iso.equals("EH")) {
                String salesCode = SystemProperties.getSalesCode();
                if ("MWD".equals(salesCode) ||
                        "FWD".equals(salesCode)) {
                    continue;
                }
                countries.add(SamsungPassApplicationContext.getApplicationContext().getString(R.string.country_laayoune));
                continue;
            }
            countries.add(new Locale("", iso).getDisplayCountry());
        }

        // Only the language is compared, so any Chinese default locale uses the China collator.
        // Other languages get plain String order by UTF-16 code units, which is not locale aware.
        if (Locale.CHINA.getLanguage().equals(Locale.getDefault().getLanguage())) {
            AppLog.v(TAG, "CN language");
            Collator c = Collator.getInstance(Locale.CHINA);
            countries.sort(c);
        } else {
            Collections.sort(countries);//Sort Array
        }

        return countries;
    }

    /**
     * Formats the current time as yyyy-MM-dd in the default locale and time zone.
     */
    public static String getCurrentDate() {
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String datestr = sdf.format(d);
        AppLog.i(TAG, "current data returned is " + datestr);
        return datestr;
    }

    /**
     * Uses the default locale's grouping, so 1234567 becomes "1,234,567" in a US English locale.
     */
    public static String getFormattedString(int number) {
        return NumberFormat.getInstance().format(number);
    }

    /**
     * Each getter below pairs PACKAGE_NAME with one class name from LauncherComponentName, and all
     * of them except the autofill-note getter also log that name.
     */
    public static ComponentName getNewComponentName() {
        String LAUNCHER_NAME = LauncherComponentName.NEW_LAUNCHER_NAME;
        AppLog.d(TAG, "LAUNCHER_NAME : " + LAUNCHER_NAME);
        return new ComponentName(LauncherComponentName.PACKAGE_NAME, LAUNCHER_NAME);
    }
    public static ComponentName getJPNComponentName() {
         String LAUNCHER_NAME = LauncherComponentName.NEW_LAUNCHER_NAME_JPN;
         AppLog.d(TAG, "LAUNCHER NAME : " + LAUNCHER_NAME);
         return new ComponentName(LauncherComponentName.PACKAGE_NAME, LAUNCHER_NAME);
     }
    public static ComponentName getSearchableActivityComponentName() {
        String LAUNCHER_NAME = LauncherComponentName.SEARCHABLE_ACTIVITY_NAME;
        AppLog.d(TAG, "LAUNCHER NAME : " + LAUNCHER_NAME);
        return new ComponentName(LauncherComponentName.PACKAGE_NAME, LAUNCHER_NAME);
    }

     public static ComponentName getOldComponentName() {
         String LAUNCHER_NAME = LauncherComponentName.OLD_LAUNCHER_NAME;
         AppLog.d(TAG, "LAUNCHER_NAME : " + LAUNCHER_NAME);
         return new ComponentName(LauncherComponentName.PACKAGE_NAME, LAUNCHER_NAME);
     }

    public static ComponentName getLaunchAutoFillNoteActivityComponentName() {
        String launcherName = LauncherComponentName.LAUNCH_AUTOFILL_NOTE_ACTIVITY_NAME;
        return new ComponentName(LauncherComponentName.PACKAGE_NAME, launcherName);
    }

    /**
     * Prefixes a right-to-left mark only when the context's layout direction is RTL; otherwise the
     * input comes back unchanged.
     */
    public static String getRTLString(Context context, String input) {
        if (context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            input = "\u200F" + input;
        }
        return input;
    }

    /**
     * Reads the file into an array sized from File.length() with a single buffered read. Errors
     * are only logged and the array is still returned. A missing file reports length 0 and gives
     * an empty array, and any bytes not read stay zero.
     */
    public static byte[] readFromFile(String path) {
        File file = new File(path);
        byte[] buffer = new byte[(int) file.length()];
        try (FileInputStream input = new FileInputStream(file)) {
            try (BufferedInputStream bufferedInput = new BufferedInputStream(input)) {
                int size = bufferedInput.read(buffer, 0, buffer.length);
                AppLog.v(TAG, "readFromFile " + size);
            }
        } catch (Exception e) {
            AppLog.e(TAG, "readFromFile : " + e.toString());
        }
        return buffer;
    }

    /**
     * Gives clauseSize '?' placeholders joined by commas, so 3 gives "?,?,?". Sizes below 1 return
     * "" before a negative array size could throw.
     */
    public static String getSelectionQuestionMarksString(int clauseSize) {
        if (clauseSize < 1) {
            return "";
        }

        String[] questionMarks = new String[clauseSize];

        Arrays.fill(questionMarks, "?");
        return String.join(",", questionMarks);
    }

    /**
     * Formats epoch milliseconds in the default locale's SHORT date style.
     */
    public static String getShortFormattedDate(long time) {
        return DateFormat.getDateInstance(DateFormat.SHORT).format(new Date(time));
    }

    /**
     * Styles the last occurrence of terms in wileUrl as a coloured, medium, bold link on
     * spannableString, which is changed in place and returned. The indices come from wileUrl, so
     * both should hold the same text. A missing term (-1) and a match at 0 both give the range 0
     * to terms.length().
     */
    public static CharSequence setLinkedSpan(String wileUrl, String terms, SpannableString spannableString, int flag) {
        int start = wileUrl.lastIndexOf(terms);
        int end = 0;
        if (start <= 0) {
            start = 0;
            end = terms.length();
        } else {
            end = start + terms.length();
        }
        // Only the two payment-related resource strings get the TOSClickableSpan constructor with
        // the extra true argument.
        if (terms.contentEquals(SamsungPassApplicationContext.getApplicationContext().getString(R.string.my_payment_methods)) ||
                terms.contentEquals(SamsungPassApplicationContext.getApplicationContext().getString(R.string.DREAM_CREDIT_CARD_REGISTRATION_TERMS_HEADER))) {
            spannableString.setSpan(new TOSClickableSpan(flag, SamsungPassApplicationContext.getApplicationContext(), true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(new TOSClickableSpan(flag, SamsungPassApplicationContext.getApplicationContext()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(SamsungPassApplicationContext.getApplicationContext(), R.color.selector_link_text)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TypefaceSpan("sans-serif-medium"), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
