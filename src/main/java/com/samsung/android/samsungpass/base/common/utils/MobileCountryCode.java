/*
 * Holds a per-instance table from three-digit string keys to short country-style codes and answers
 * lookups from it. The constructor fills the table once, getNCfromMCC reads it after first
 * checking a debug override, and getRandomCountryCode exports all of its values. The table is a
 * ConcurrentHashMap that is only written during construction, so lookups can run from several
 * threads once the object is built.
 */
package com.samsung.android.samsungpass.base.common.utils;

import android.text.TextUtils;

import com.samsung.android.samsungpass.base.common.logging.CommonLog;

import androidx.annotation.Nullable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MobileCountryCode {

    private static final String TAG = MobileCountryCode.class.getSimpleName();
    /**
     * ConcurrentHashMap rejects null keys, which is why getNCfromMCC checks mcc for null before
     * calling containsKey; several keys share one value, so values are not unique.
     */
    private final Map<String, String> fromMCCtoNC = new ConcurrentHashMap<>();

    /**
     * The table is complete before the constructor returns, so every lookup sees the full set of
     * entries.
     */
    public MobileCountryCode() {
        initialize();
    }

    private void initialize() {
        initializeFromMCCtoNC();
    }

    /**
     * Later puts overwrite earlier ones for the same key, so the order of the statements decides
     * the final value of any key that appears twice.
     */
    private void initializeFromMCCtoNC() {
        // Clearing first means running this again rebuilds the same table rather than mixing old
        // and new entries.
        fromMCCtoNC.clear();

        // "TEST" is also the fallback result of getNCfromMCC, so a lookup of "001" cannot be told
        // apart from an unknown key by its result alone.
        fromMCCtoNC.put("001", "TEST");
        fromMCCtoNC.put("289", "GE-AB");
        fromMCCtoNC.put("412", "AF");
        fromMCCtoNC.put("276", "AL");
        fromMCCtoNC.put("603", "DZ");
        fromMCCtoNC.put("544", "AS");
        fromMCCtoNC.put("213", "AD");
        fromMCCtoNC.put("631", "AO");
        fromMCCtoNC.put("365", "AI");
        fromMCCtoNC.put("344", "AG");
        fromMCCtoNC.put("722", "AR");
        fromMCCtoNC.put("283", "AM");
        fromMCCtoNC.put("363", "AW");
        fromMCCtoNC.put("505", "AU");
        fromMCCtoNC.put("232", "AT");
        fromMCCtoNC.put("400", "AZ");
        fromMCCtoNC.put("364", "BS");
        fromMCCtoNC.put("426", "BH");
        fromMCCtoNC.put("470", "BD");
        fromMCCtoNC.put("342", "BB");
        fromMCCtoNC.put("257", "BY");
        fromMCCtoNC.put("206", "BE");
        fromMCCtoNC.put("702", "BZ");
        fromMCCtoNC.put("616", "BJ");
        fromMCCtoNC.put("350", "BM");
        fromMCCtoNC.put("402", "BT");
        fromMCCtoNC.put("736", "BO");
        fromMCCtoNC.put("218", "BA");
        fromMCCtoNC.put("652", "BW");
        fromMCCtoNC.put("724", "BR");
        fromMCCtoNC.put("995", "IO");
        fromMCCtoNC.put("348", "VG");
        fromMCCtoNC.put("528", "BN");
        fromMCCtoNC.put("284", "BG");
        fromMCCtoNC.put("613", "BF");
        fromMCCtoNC.put("642", "BI");
        fromMCCtoNC.put("456", "KH");
        fromMCCtoNC.put("624", "CM");
        fromMCCtoNC.put("302", "CA");
        fromMCCtoNC.put("625", "CV");
        fromMCCtoNC.put("346", "KY");
        fromMCCtoNC.put("623", "CF");
        fromMCCtoNC.put("622", "TD");
        fromMCCtoNC.put("730", "CL");
        // Several keys map to the same value, as "460" and "461" both give "CN";
        // getRandomCountryCode therefore returns such values more than once.
        fromMCCtoNC.put("460", "CN");
        fromMCCtoNC.put("461", "CN");
        fromMCCtoNC.put("732", "CO");
        fromMCCtoNC.put("654", "KM");
        fromMCCtoNC.put("629", "CG");
        fromMCCtoNC.put("548", "CK");
        fromMCCtoNC.put("712", "CR");
        fromMCCtoNC.put("612", "CI");
        fromMCCtoNC.put("219", "HR");
        fromMCCtoNC.put("368", "CU");
        fromMCCtoNC.put("280", "CY");
        fromMCCtoNC.put("230", "CZ");
        fromMCCtoNC.put("630", "CD");
        fromMCCtoNC.put("238", "DK");
        fromMCCtoNC.put("638", "DJ");
        fromMCCtoNC.put("366", "DM");
        fromMCCtoNC.put("370", "DO");
        fromMCCtoNC.put("514", "TL");
        fromMCCtoNC.put("740", "EC");
        fromMCCtoNC.put("602", "EG");
        fromMCCtoNC.put("706", "SV");
        fromMCCtoNC.put("627", "GQ");
        fromMCCtoNC.put("657", "ER");
        fromMCCtoNC.put("248", "EE");
        fromMCCtoNC.put("636", "ET");
        fromMCCtoNC.put("750", "FK");
        fromMCCtoNC.put("288", "FO");
        fromMCCtoNC.put("542", "FJ");
        fromMCCtoNC.put("244", "FI");
        fromMCCtoNC.put("208", "FR");
        fromMCCtoNC.put("742", "GF");
        // "647" is put here with "YT" and again further down with "RE"; the later put wins, so
        // lookups of "647" return "RE".
        fromMCCtoNC.put("647", "YT");
        fromMCCtoNC.put("547", "PF");
        fromMCCtoNC.put("628", "GA");
        fromMCCtoNC.put("607", "GM");
        fromMCCtoNC.put("282", "GE");
        fromMCCtoNC.put("262", "DE");
        fromMCCtoNC.put("620", "GH");
        fromMCCtoNC.put("266", "GI");
        fromMCCtoNC.put("202", "GR");
        fromMCCtoNC.put("290", "GL");
        fromMCCtoNC.put("352", "GD");
        fromMCCtoNC.put("340", "GP");
        fromMCCtoNC.put("535", "GU");
        fromMCCtoNC.put("704", "GT");
        fromMCCtoNC.put("611", "GN");
        fromMCCtoNC.put("632", "GW");
        fromMCCtoNC.put("738", "GY");
        fromMCCtoNC.put("372", "HT");
        fromMCCtoNC.put("708", "HN");
        fromMCCtoNC.put("454", "HK");
        fromMCCtoNC.put("216", "HU");
        fromMCCtoNC.put("274", "IS");
        // Three keys, "404" to "406", all resolve to "IN".
        fromMCCtoNC.put("404", "IN");
        fromMCCtoNC.put("405", "IN");
        fromMCCtoNC.put("406", "IN");
        fromMCCtoNC.put("510", "ID");
        fromMCCtoNC.put("432", "IR");
        fromMCCtoNC.put("418", "IQ");
        fromMCCtoNC.put("272", "IE");
        fromMCCtoNC.put("425", "IL");
        fromMCCtoNC.put("222", "IT");
        fromMCCtoNC.put("338", "JM");
        fromMCCtoNC.put("441", "JP");
        fromMCCtoNC.put("440", "JP");
        fromMCCtoNC.put("416", "JO");
        fromMCCtoNC.put("401", "KZ");
        fromMCCtoNC.put("639", "KE");
        fromMCCtoNC.put("545", "KI");
        fromMCCtoNC.put("467", "KP");
        fromMCCtoNC.put("450", "KR");
        fromMCCtoNC.put("221", "XK");
        fromMCCtoNC.put("419", "KW");
        fromMCCtoNC.put("437", "KG");
        fromMCCtoNC.put("457", "LA");
        fromMCCtoNC.put("247", "LV");
        fromMCCtoNC.put("415", "LB");
        fromMCCtoNC.put("651", "LS");
        fromMCCtoNC.put("618", "LR");
        fromMCCtoNC.put("606", "LY");
        fromMCCtoNC.put("295", "LI");
        fromMCCtoNC.put("246", "LT");
        fromMCCtoNC.put("270", "LU");
        fromMCCtoNC.put("455", "MO");
        fromMCCtoNC.put("294", "MK");
        fromMCCtoNC.put("646", "MG");
        fromMCCtoNC.put("650", "MW");
        fromMCCtoNC.put("502", "MY");
        fromMCCtoNC.put("472", "MV");
        fromMCCtoNC.put("610", "ML");
        fromMCCtoNC.put("278", "MT");
        fromMCCtoNC.put("551", "MH");
        fromMCCtoNC.put("904", "MQ");
        fromMCCtoNC.put("609", "MR");
        fromMCCtoNC.put("617", "MU");
        fromMCCtoNC.put("334", "MX");
        fromMCCtoNC.put("550", "FM");
        fromMCCtoNC.put("259", "MD");
        fromMCCtoNC.put("212", "MC");
        fromMCCtoNC.put("428", "MN");
        fromMCCtoNC.put("297", "ME");
        fromMCCtoNC.put("354", "MS");
        fromMCCtoNC.put("604", "MA");
        fromMCCtoNC.put("643", "MZ");
        fromMCCtoNC.put("414", "MM");
        fromMCCtoNC.put("649", "NA");
        fromMCCtoNC.put("536", "NR");
        fromMCCtoNC.put("429", "NP");
        fromMCCtoNC.put("204", "NL");
        fromMCCtoNC.put("362", "AN");
        fromMCCtoNC.put("546", "NC");
        fromMCCtoNC.put("530", "NZ");
        fromMCCtoNC.put("710", "NI");
        fromMCCtoNC.put("614", "NE");
        fromMCCtoNC.put("621", "NG");
        fromMCCtoNC.put("555", "NU");
        fromMCCtoNC.put("534", "MP");
        fromMCCtoNC.put("242", "NO");
        fromMCCtoNC.put("422", "OM");
        fromMCCtoNC.put("410", "PK");
        fromMCCtoNC.put("552", "PW");
        fromMCCtoNC.put("423", "PS");
        fromMCCtoNC.put("714", "PA");
        fromMCCtoNC.put("537", "PG");
        fromMCCtoNC.put("744", "PY");
        fromMCCtoNC.put("716", "PE");
        fromMCCtoNC.put("515", "PH");
        fromMCCtoNC.put("260", "PL");
        fromMCCtoNC.put("268", "PT");
        fromMCCtoNC.put("330", "PR");
        fromMCCtoNC.put("427", "QA");
        // This overwrites the earlier "647" entry, leaving "RE" as its only value in the table.
        fromMCCtoNC.put("647", "RE");
        fromMCCtoNC.put("226", "RO");
        fromMCCtoNC.put("250", "RU");
        fromMCCtoNC.put("635", "RW");
        fromMCCtoNC.put("658", "SH");
        fromMCCtoNC.put("356", "KN");
        fromMCCtoNC.put("358", "LC");
        fromMCCtoNC.put("308", "PM");
        fromMCCtoNC.put("360", "VC");
        fromMCCtoNC.put("549", "WS");
        fromMCCtoNC.put("292", "SM");
        fromMCCtoNC.put("626", "ST");
        fromMCCtoNC.put("420", "SA");
        fromMCCtoNC.put("608", "SN");
        fromMCCtoNC.put("220", "RS");
        fromMCCtoNC.put("633", "SC");
        fromMCCtoNC.put("619", "SL");
        fromMCCtoNC.put("525", "SG");
        fromMCCtoNC.put("231", "SK");
        fromMCCtoNC.put("293", "SI");
        fromMCCtoNC.put("540", "SB");
        fromMCCtoNC.put("637", "SO");
        fromMCCtoNC.put("655", "ZA");
        fromMCCtoNC.put("659", "SS");
        fromMCCtoNC.put("214", "ES");
        fromMCCtoNC.put("413", "LK");
        fromMCCtoNC.put("634", "SD");
        fromMCCtoNC.put("746", "SR");
        fromMCCtoNC.put("653", "SZ");
        fromMCCtoNC.put("240", "SE");
        fromMCCtoNC.put("228", "CH");
        fromMCCtoNC.put("417", "SY");
        fromMCCtoNC.put("466", "TW");
        fromMCCtoNC.put("436", "TJ");
        fromMCCtoNC.put("640", "TZ");
        fromMCCtoNC.put("520", "TH");
        fromMCCtoNC.put("615", "TG");
        fromMCCtoNC.put("554", "TK");
        fromMCCtoNC.put("539", "TO");
        fromMCCtoNC.put("374", "TT");
        fromMCCtoNC.put("605", "TN");
        fromMCCtoNC.put("286", "TR");
        fromMCCtoNC.put("438", "TM");
        fromMCCtoNC.put("376", "TC");
        fromMCCtoNC.put("553", "TV");
        fromMCCtoNC.put("641", "UG");
        fromMCCtoNC.put("255", "UA");
        // "424", "430" and "431" all resolve to "AE", so each appears as its own entry in exported
        // values.
        fromMCCtoNC.put("424", "AE");
        fromMCCtoNC.put("430", "AE");
        fromMCCtoNC.put("431", "AE");
        fromMCCtoNC.put("235", "GB");
        fromMCCtoNC.put("234", "GB");
        // Seven consecutive keys, "310" through "316", all resolve to "US".
        fromMCCtoNC.put("310", "US");
        fromMCCtoNC.put("311", "US");
        fromMCCtoNC.put("312", "US");
        fromMCCtoNC.put("313", "US");
        fromMCCtoNC.put("314", "US");
        fromMCCtoNC.put("315", "US");
        fromMCCtoNC.put("316", "US");
        fromMCCtoNC.put("332", "VI");
        fromMCCtoNC.put("748", "UY");
        fromMCCtoNC.put("434", "UZ");
        fromMCCtoNC.put("541", "VU");
        fromMCCtoNC.put("225", "VA");
        fromMCCtoNC.put("734", "VE");
        fromMCCtoNC.put("452", "VN");
        fromMCCtoNC.put("543", "WF");
        fromMCCtoNC.put("421", "YE");
        fromMCCtoNC.put("645", "ZM");
        fromMCCtoNC.put("648", "ZW");
        fromMCCtoNC.put("901", "GG");
        fromMCCtoNC.put("902", "JE");
    }

    /**
     * Returns the override code from DebugUtils when it is non-empty, otherwise the table value
     * for mcc, otherwise "TEST". For example, with no override, "450" gives "KR", while null or
     * "999" is logged and gives "TEST".
     */
    public String getNCfromMCC(@Nullable String mcc) {
        String countryCode = DebugUtils.Companion.getInstance().getCountryCode();
        // The override is checked before mcc, so a non-empty value replaces every table lookup,
        // including for null or unknown input.
        if (!TextUtils.isEmpty(countryCode)) {
            return countryCode;
        }
        // The null check must come first because ConcurrentHashMap.containsKey throws
        // NullPointerException for a null key.
        if (mcc != null && fromMCCtoNC.containsKey(mcc)) {
            return fromMCCtoNC.get(mcc);
        } else {
            CommonLog.e(TAG, "getNCfromMCC - mcc: " + mcc);
            return "TEST";
        }
    }

    /**
     * Returns every table value in the map's iteration order, which ConcurrentHashMap does not
     * define; values shared by several keys appear once per key, so "US" appears seven times.
     */
    public String[] getRandomCountryCode() {
        int length = fromMCCtoNC.size();
        return fromMCCtoNC.values().toArray(new String[length]);
    }
}
