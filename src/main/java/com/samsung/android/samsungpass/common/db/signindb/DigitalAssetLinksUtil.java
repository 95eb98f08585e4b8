/*
 * Keeps digital asset link data on saved sign-in rows. For a row it fetches the site's
 * assetlinks.json from the base domain, or from the URL an app declares in its asset_statements
 * meta-data. It condenses the certificate fingerprints and sites of "get_login_creds" statements
 * into one "$"-separated UTF-8 value and writes that back through WebSigninDBManager.
 * dalInfoUpdateTimePassed and updateDigitalAssetLinks share one preference timestamp, so a caller
 * can limit bulk refreshes to once per 30 days. Both update paths run on new threads, and the bulk
 * refresh ends by deleting rows that repeat a username and link. Two hard-coded hosts skip
 * fetching and get fixed values; other helpers copy cursors into a MatrixCursor and hash an app's
 * signing certificates.
 */
package com.samsung.android.samsungpass.common.db.signindb;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.samsung.android.samsungpass.base.common.db.DataBaseConst;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.util.images.UrlParser;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.jsoup.Jsoup;

@SuppressLint({"Range"})
public class DigitalAssetLinksUtil {
    private static final String DALPostfix = "/.well-known/assetlinks.json";
    // 2592000000 ms is 30 days (2592000000 / 1000 / 60 / 60 / 24 = 30), and it fits in a signed
    // long.
    private static final long DIGITAL_ASSET_LINK_CACHING_TIME = Long.parseUnsignedLong("2592000000");
    private static final String TAG = "DigitalAssetLinksUtil";
    // Fixed value stored for the first hard-coded host, in the same "fingerprints$sites$" layout
    // that getContentValues builds.
    private static final String coupangDAL = "B2:9F:DC:6C:3B:01:6D:55:2F:EB:E5:07:B8:8A:DD:89:53:16:30:5C:8B:2D:4F:23:F6:19:75:3B:1E:DE:74:E7$https://login.coupang.com$";
    private static final String netflixDAL = "36:38:63:59:6E:A9:92:41:EB:71:B1:A9:85:55:3A:A6:04:DE:3E:A3:C5:F0:C5:46:74:23:90:E6:82:16:4E:6B$https://www.netflix.com$";
    private static final String netflixPackage_1 = "com.netflix.mediaclient";
    private static final String netflixPackage_2 = "com.netflix.ninja";

    // Returns true when no timestamp is stored yet, or when at least 30 days have passed since the
    // stored one.
    public static boolean dalInfoUpdateTimePassed() {
        long lastChecked = SPassPref.getLong("key_digital_asset_link_cache_time", 0L);
        // With no stored time, the first call records now and reports true, so a refresh runs
        // right away and the 30-day window starts from this moment.
        if (lastChecked == 0) {
            SPassPref.set("key_digital_asset_link_cache_time", System.currentTimeMillis());
            return true;
        }
        long timeGone = System.currentTimeMillis() - lastChecked;
        // Integer division drops the fraction, so 2.9 days is logged as 2.
        AppLog.i(TAG, "DALUpdateChecked " + ((((timeGone / 1000) / 60) / 60) / 24) + " days ago.");
        return timeGone >= DIGITAL_ASSET_LINK_CACHING_TIME;
    }

    public static void updateDigitalAssetLinks(final Context context) {
        // The timestamp is stored before the thread starts. A refresh that later fails still
        // counts as done for the next 30 days.
        SPassPref.set("key_digital_asset_link_cache_time", System.currentTimeMillis());
        new Thread(new Runnable() {
            public void run() {
                SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
                builder.setTables("easysignin");
                try (Cursor cursor = WebSigninDBManager.getInstance(context).query(builder, DataBaseConst.EASYSIGNIN_URI, DataBaseConst.DIGITAL_ASSET_LINK_UPDATE_PROJECTION, null, null, null)) {
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            // Only rows with source_type 1 or 2 are refreshed; all other rows are
                            // skipped.
                            int sourceType = cursor.getInt(cursor.getColumnIndex("source_type"));
                            if (sourceType != 1 && sourceType != 2) {
                                continue;
                            }
                            long rowId = cursor.getLong(cursor.getColumnIndex("_id"));
                            String hostUrl = cursor.getString(cursor.getColumnIndex("host_url"));
                            String userName = cursor.getString(cursor.getColumnIndex("username_value"));
                            String packageName = cursor.getString(cursor.getColumnIndex("package_name"));
                            byte[] digitalAssetLink = cursor.getBlob(cursor.getColumnIndex("digital_asset_link"));
                            String newDigitalAssetLink = "";
                            // The stored blob is decoded so it can be compared as text with the
                            // new value, and a null blob counts as "".
                            String oldDigitalAssetLink = digitalAssetLink == null ? "" : new String(digitalAssetLink, StandardCharsets.UTF_8);
                            JsonArray jsonArray = getJsonArray(context, hostUrl, packageName);
                            // A failed fetch leaves the row unchanged, except for the two
                            // hard-coded hosts, which never need a fetch.
                            if (jsonArray == null && !isCoupang(hostUrl, packageName) && !isNetflix(hostUrl, packageName)) {
                                continue;
                            }
                            ContentValues values = new ContentValues();
                            if (isCoupang(hostUrl, packageName)) {
                                values.put("digital_asset_link", coupangDAL.getBytes(StandardCharsets.UTF_8));
                            } else if (isNetflix(hostUrl, packageName)) {
                                values.put("digital_asset_link", netflixDAL.getBytes(StandardCharsets.UTF_8));
                            } else {
                                getContentValues(jsonArray, values);
                            }
                            // The update also carries the row's current host_url and
                            // username_value alongside the new link.
                            values.put("host_url", hostUrl);
                            values.put("username_value", userName);
                            byte[] newValue = values.getAsByteArray("digital_asset_link");
                            if (newValue != null) {
                                newDigitalAssetLink = new String(newValue, StandardCharsets.UTF_8);
                            }
                            // Only rows whose asset link changed are written back
                            if (!newDigitalAssetLink.equals(oldDigitalAssetLink)) {
                                WebSigninDBManager.getInstance(context).updateLocalAndServer(values, "_id=" + rowId, null);
                            }
                        }
                    }
                } catch (Exception e) {
                    AppLog.w(TAG, "updateDigitalAssetLinks failed : " + e.getMessage());
                }
                // This sits outside the try, so duplicates are removed even when the query or an
                // update threw.
                removeDuplicateItems(context);
            }
        }).start();
    }

    // Fills in the link for a row that was just saved, on a new thread. contentValues is changed
    // on that thread, so the caller should not use it after this call.
    public static void insertDALInfo(final Context context, final ContentValues contentValues, final long rowId, final boolean isPasskey) {
        new Thread(new Runnable() {
            public void run() {
                String url;
                if (isPasskey) {
                    // Passkey rows keep their address under "url"; password rows keep it under
                    // "host_url".
                    url = contentValues.getAsString("url");
                } else {
                    url = contentValues.getAsString("host_url");
                }
                String packageName = contentValues.getAsString("package_name");
                JsonArray jsonArray = getJsonArray(context, url, packageName);
                if (isCoupang(url, packageName)) {
                    contentValues.put("digital_asset_link", coupangDAL.getBytes(StandardCharsets.UTF_8));
                } else if (isNetflix(url, packageName)) {
                    contentValues.put("digital_asset_link", netflixDAL.getBytes(StandardCharsets.UTF_8));
                } else {
                    // With a null array, which covers a failed fetch, the link is set to an empty
                    // string.
                    getContentValues(jsonArray, contentValues);
                }
                // These keys are removed so the background update writes only the row data and the
                // new link.
                contentValues.remove("table_type");
                contentValues.remove("dirty");
                contentValues.remove("deleted");
                if (isPasskey) {
                    // Passkey rows are updated by their id as text through updatePasskeyData;
                    // other rows are updated through updateLocalAndServer, matched by _id.
                    WebSigninDBManager.getInstance(context).updatePasskeyData(Long.toString(rowId), contentValues, true);
                } else {
                    WebSigninDBManager.getInstance(context).updateLocalAndServer(contentValues, "_id=" + rowId, null);
                }
            }
        }).start();
    }

    // Returns the parsed statement list, or null if there is no address or the fetch or parse
    // fails. An address starting with "http" is fetched from the base domain of that address; any
    // other address needs a package name, whose app meta-data supplies the URL.
    public static JsonArray getJsonArray(Context context, String hostUrl, String digitalAssetLinkPackageName) {
        if (hostUrl == null) {
            return null;
        }
        String URL;
        if (!hostUrl.startsWith("http")) {
            if (digitalAssetLinkPackageName == null) {
                return null;
            }
            URL = getURLfromAsset(context, digitalAssetLinkPackageName);
        } else {
            URL = "https://" + UrlParser.getBaseDomain(hostUrl) + "/.well-known/assetlinks.json";
        }
        return getAssociatedUrls(URL);
    }

    private static JsonArray getAssociatedUrls(String url) {
        try {
            // The call has a 2-second timeout, and ignoreContentType lets a JSON reply through. A
            // body whose top level is not a JSON array fails the cast and returns null through the
            // catch.
            return (JsonArray) JsonParser.parseString(Jsoup.connect(url).timeout(2000).ignoreContentType(true).execute().body());
        } catch (Exception e) {
            AppLog.w(TAG, "getAssociatedUrls : " + url + " failed because of : " + e.getMessage());
            return null;
        } catch (AssertionError e2) {
            AppLog.w(TAG, "getAssociatedUrls : " + url + " error : " + e2.toString());
            return null;
        }
    }

    private static String getURLfromAsset(Context context, String packageInfo) {
        String packageName = packageInfo.substring(packageInfo.indexOf("@") + 1);
        try {
            // GET_META_DATA is needed for ai.metaData to be filled.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            // getInt returns 0 when the asset_statements key is absent, which means the app
            // declares no statements.
            if (ai.metaData.getInt("asset_statements") == 0) {
                return null;
            }
            String asset_string = context.getPackageManager().getResourcesForApplication(packageName).getString(ai.metaData.getInt("asset_statements"));
            int startIndex = asset_string.indexOf("https");
            int endIndex = asset_string.indexOf("json") + 4;
            if (startIndex > 0 && endIndex > startIndex + 4) {
                return asset_string.substring(startIndex, endIndex);
            }
            // A resource that holds no such URL, or any exception, including missing meta-data,
            // gives "".
            return "";
        } catch (Exception e) {
            AppLog.w(TAG, "getURLfromAsset : " + packageName + " failed because of " + e.getMessage());
            return "";
        }
    }

    // Puts "digital_asset_link" into contentValues: an empty String for a null array, or otherwise
    // UTF-8 bytes of "fingerprints$sites$".
    public static void getContentValues(JsonArray jsonArray, @NonNull ContentValues contentValues) {
        if (jsonArray == null) {
            contentValues.put("digital_asset_link", "");
            return;
        }
        ArrayList<String> sha256_cert_frints = parseJsonArray(jsonArray, false);
        ArrayList<String> urls = parseJsonArray(jsonArray, true);
        String sha256_cert_frints_string = TextUtils.join("$", sha256_cert_frints);
        String urls_string = TextUtils.join("$", urls);
        String value = sha256_cert_frints_string.concat("$").concat(urls_string).concat("$");
        contentValues.put("digital_asset_link", value.getBytes(StandardCharsets.UTF_8));
    }

    // Matches when the URL contains the first hard-coded domain, or when the package is exactly
    // its package name.
    private static boolean isCoupang(String url, String packageName) {
        return (url != null && url.contains("coupang.com")) || (packageName != null && packageName.equals("com.coupang.mobile"));
    }

    // Same test for the second hard-coded host, which has two possible package names.
    private static boolean isNetflix(String url, String packageName) {
        return (url != null && url.contains("netflix.com")) || (packageName != null && (packageName.equals(netflixPackage_1) || packageName.equals(netflixPackage_2)));
    }

    // Copies every row of cursor into a MatrixCursor with the requested columns. password_value
    // stays a blob, and a null in any other plain column becomes "". The source cursor is left
    // past its last row, and the result is positioned on its first row; zero rows give an empty
    // result.
    public static Cursor optimizedCursor(Cursor cursor, String[] columns, String queryUrl) {
        String[] columnNames = new String[columns.length];
        for (int i = 0; i < columns.length; i++) {
            columnNames[i] = columns[i];
        }
        // Rows are read from the current position, so the source is rewound first and then
        // advanced once per copied row.
        cursor.moveToFirst();
        int count = cursor.getCount();
        MatrixCursor matrixCursor = new MatrixCursor(columnNames);
        for (int i = 0; i < count; i++) {
            Object[] row = new Object[columns.length];
            for (int column = 0; column < columns.length; column++) {
                if (columns[column].equals("password_value")) {
                    row[column] = cursor.getBlob(cursor.getColumnIndex(columns[column]));
                } else if (queryUrl != null
                        && (columns[column].equals("host_url") || columns[column].equals("action_url") || columns[column].equals("origin_url"))) {
                    // All url columns are filled from host_url without its "b_" prefix
                    String hostUrl = cursor.getString(cursor.getColumnIndex("host_url"));
                    if (hostUrl.startsWith("b_")) {
                        hostUrl = hostUrl.substring(2);
                    }
                    row[column] = hostUrl;
                } else {
                    row[column] = cursor.getString(cursor.getColumnIndex(columns[column])) == null ? ""
                            : cursor.getString(cursor.getColumnIndex(columns[column]));
                }
            }
            matrixCursor.addRow(row);
            cursor.moveToNext();
        }
        matrixCursor.moveToFirst();
        return matrixCursor;
    }

    // Walks statements whose relation text contains "get_login_creds". With findNeedSite set it
    // collects target.site; otherwise it collects every entry of target.sha256_cert_fingerprints.
    // Any exception stops the walk and appends "", so an empty fingerprint list is joined as ""
    // rather than left out.
    private static ArrayList<String> parseJsonArray(JsonArray jsonArray, boolean findNeedSite) {
        ArrayList<String> arrayListString = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.size(); i++) {
                // relation is turned back into JSON text, so the check matches the substring
                // anywhere inside the array.
                if (jsonArray.get(i).getAsJsonObject().get("relation").toString().contains("get_login_creds")) {
                    if (findNeedSite) {
                        JsonElement site = jsonArray.get(i).getAsJsonObject().get("target").getAsJsonObject().get("site");
                        if (site != null) {
                            arrayListString.add(site.toString().substring(1, site.toString().length() - 1));
                        }
                    } else {
                        JsonElement element = jsonArray.get(i).getAsJsonObject().get("target").getAsJsonObject().get("sha256_cert_fingerprints");
                        if (element != null && element.toString().length() > 0) {
                            // Walks the quote pairs of the serialized array and collects the text between them
                            int openQuote = 0;
                            int closeQuote = 0;
                            // For ["AA:BB","CC"], the open quote is found at 1 and the close quote
                            // at 7, which adds "AA:BB"; the next pair, 9 and 12, adds "CC". The
                            // next search finds no open quote, returns -1, and ends the loop.
                            do {
                                if (openQuote <= closeQuote) {
                                    openQuote = element.toString().indexOf("\"", closeQuote + 1);
                                } else {
                                    closeQuote = element.toString().indexOf("\"", openQuote + 1);
                                }
                                if (openQuote <= closeQuote && openQuote != -1) {
                                    arrayListString.add(element.toString().substring(openQuote + 1, closeQuote));
                                }
                                if (openQuote + 1 >= element.toString().length()) {
                                    break;
                                }
                            } while (openQuote != -1);
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLog.w(TAG, "parseJsonArray failed : " + e.toString());
            arrayListString.add("");
        }
        return arrayListString;
    }

    // Formats bytes as colon-separated uppercase hex pairs, so {0x0A, -1} gives "0A:FF".
    private static String toHexFormat(byte[] sumIn) {
        StringBuilder builder = new StringBuilder(sumIn.length * 2);
        for (int i = 0; i < sumIn.length; i++) {
            // A negative byte is sign-extended, so -1 becomes "ffffffff" and only its last two
            // characters are kept; a single digit such as "a" is padded to "0a".
            String s = Integer.toHexString(sumIn[i]);
            int length = s.length();
            if (length == 1) {
                s = "0" + s;
            }
            if (length > 2) {
                s = s.substring(length - 2, length);
            }
            builder.append(s.toUpperCase(Locale.getDefault()));
            if (i < sumIn.length - 1) {
                builder.append(':');
            }
        }
        return builder.toString();
    }

    // Computes the SHA-256 digest of each APK signer certificate as colon-separated hex. It sorts
    // the results and joins them with no separator, which makes the output independent of signer
    // order. Errors from the package lookup or the digest are passed to the caller.
    public static String getSHA512CertificateHash(Context context, String packageName) throws Exception {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
        ArrayList<String> colletedHashSingingInfo = new ArrayList(packageInfo.signingInfo.getApkContentsSigners().length);
        for (Signature signature : packageInfo.signingInfo.getApkContentsSigners()) {
            byte[] cert = signature.toByteArray();
            MessageDigest messageDigestSHA256 = MessageDigest.getInstance("SHA-256");
            messageDigestSHA256.update(cert);
            colletedHashSingingInfo.add(toHexFormat(messageDigestSHA256.digest()));
        }
        Collections.sort(colletedHashSingingInfo);
        StringBuilder content = new StringBuilder();
        for (String s : colletedHashSingingInfo) {
            content.append(s);
        }
        return content.toString();
    }

    public static void removeDuplicateItems(Context context) {
        ArrayList<Long> deleteTargetIdlist = new ArrayList<>();
        // Sorting by link, then username, then newest modified_time puts identical pairs next to
        // each other with the newest first.
        try (Cursor cursor = context.getContentResolver().query(DataBaseConst.EASYSIGNIN_URI, DataBaseConst.AUTOFILL_DIGITAL_ASSET_ITEM_PROJECTION, "digital_asset_link IS NOT NULL", null, "digital_asset_link ASC,username_value ASC,modified_time DESC")) {
            if (cursor != null && cursor.moveToFirst()) {
                String lastUserName = "";
                String lastDigitalAssetLink = "";
                do {
                    long current_id = cursor.getLong(cursor.getColumnIndex("_id"));
                    String username = cursor.getString(cursor.getColumnIndex("username_value"));
                    byte[] digitalAssetLinkLink = cursor.getBlob(cursor.getColumnIndex("digital_asset_link"));
                    String digitalLink = digitalAssetLinkLink == null ? "" : new String(digitalAssetLinkLink, StandardCharsets.UTF_8);
                    // True when the link is a single zero byte.
                    boolean isEmptyByte = new String(new byte[1], StandardCharsets.UTF_8).equals(digitalLink);
                    // A row is kept when it starts a new username and link pair, or when its link
                    // is empty, a single zero byte, or "$$", which means nothing was found. Only
                    // later rows that repeat the previous kept pair are marked for deletion, so
                    // the newest copy of each pair survives.
                    if (!username.equals(lastUserName) || TextUtils.isEmpty(digitalLink) || isEmptyByte || "$$".equals(digitalLink) || !digitalLink.equals(lastDigitalAssetLink)) {
                        lastUserName = username;
                        lastDigitalAssetLink = digitalLink;
                    } else {
                        deleteTargetIdlist.add(Long.valueOf(current_id));
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            AppLog.e(TAG, "trimUserNameValue: " + e.getMessage());
        }
        // Runs even when the query failed, in which case it receives the ids collected so far,
        // possibly none.
        WebSigninDBManager.getInstance(context).deleteLocalAndServer(deleteTargetIdlist);
    }
}
