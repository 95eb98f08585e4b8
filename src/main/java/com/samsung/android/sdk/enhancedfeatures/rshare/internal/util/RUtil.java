/*
 * Holds a lazily bound application context for sign-up checks and maps file paths to MIME types.
 * The instance exists from class load and gets its context from the first getInstance call, either
 * from CommonApplication or from the caller; later calls never replace it. getMimeType is static
 * and works from the path alone. It cuts out the extension and returns a fixed type for each
 * extension it lists. Otherwise it asks the platform MimeTypeMap, then falls back to an
 * "application/" type made from the extension.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.internal.util;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.samsung.android.sdk.enhancedfeatures.internal.EasySignUpInterface;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.apiInterface.SystemPropertiesRef;

import java.util.Locale;

public class RUtil {
    private final static String TAG = RUtil.class.getSimpleName();

    private static RUtil sRUtil = new RUtil();
    private static Context sCtx;

    private final static boolean IS_CHINESE = "China".equalsIgnoreCase(SystemPropertiesRef.get("ro.csc.country_code"));
    private static final String[] STACK_LANGUAGES = { "bg", "de", "hu", "it", "ka", "ro", "sk", "tr" };

    private RUtil() {

    }

    private void init(Context context) {
        sCtx = context;
    }

    public static RUtil getInstance() {
        if (sCtx == null) {
            sRUtil.init(CommonApplication.getContext());
        }

        return sRUtil;
    }

    /**
     * The given context is used only if no context is bound yet; once one is bound, later contexts
     * are ignored.
     */
    public static RUtil getInstance(Context context) {
        if (sCtx == null) {
            sRUtil.init(context);
        }

        return sRUtil;
    }

    /**
     * Needs a bound context, so call it on an instance obtained from getInstance.
     */
    public boolean isUserAuthenticated() {
        return EasySignUpInterface.isAuth(sCtx);
    }

    /**
     * Returns null when the path has no extension; path must not be null.
     */
    public static String getMimeType(Context context, String path) {
        String mimeType = null;
        // The extension counts only when the last dot comes after the last slash:
        // "/sdcard/a.b/file" has its dot at 9 and slash at 11, giving an empty extension;
        // "/sdcard/x.mp4" gives "mp4"; and "x." gives an empty extension.
        String ext = path.lastIndexOf(".") > path.lastIndexOf("/") ? path.substring(path.lastIndexOf(".")+1) : "";
        RLog.i("path= " + path + ", extension : " + ext, TAG);

        if (!TextUtils.isEmpty(ext)) {
            // Matching is case-sensitive, so "JPG" misses the "jpg" case and goes to the default
            // branch.
            switch (ext) {
                case "log":
                    mimeType = "text/plain";
                    break;
                case "apk":
                    mimeType = "application/vnd.android.package-archive";
                    break;
                case "gz":
                    mimeType = "application/x-gzip";
                    break;
                case "tgz":
                    mimeType = "application/x-compressed";
                    break;
                case "scc":
                    mimeType = "application/scc";
                    break;
                case "spd":
                    mimeType = "application/spd";
                    break;
                case "snb":
                    mimeType = "application/snb";
                    break;
                case "hwp":
                    mimeType = "application/hwp";
                    break;
                case "gul":
                    mimeType = "application/gul";
                    break;
                case "sff":
                    mimeType = "application/vnd.samsung.scc.storyalbum";
                    break;
                case "webp":
                    mimeType = "image/webp";
                    break;
                case "jpg":
                // Both spellings map to the same type.
                case "jpeg":
                    mimeType = "image/jpg";
                    break;
                case "gif":
                    mimeType = "image/gif";
                    break;
                case "blob":
                    mimeType = "application/blob";
                    break;
                case "vts":
                    mimeType = "text/x-vtodo";
                    break;
                case "3ga":
                    mimeType = "audio/3ga";
                    break;
                case "qcp":
                    mimeType = "audio/qcp";
                    break;
                case "pva":
                    mimeType = "audio/pva";
                    break;
                case "dm":
                    mimeType = "audio/dm";
                    break;
                case "dgg":
                    mimeType = "audio/dgg";
                    break;
                case "acc":
                    mimeType = "audio/acc";
                    break;
                case "wpl":
                    mimeType = "audio/wpl";
                    break;
                case "m3u8":
                    mimeType = "audio/m3u8";
                    break;
                case "fl":
                    mimeType = "audio/fl";
                    break;
                case "rmvb":
                    mimeType = "video/rmvb";
                    break;
                case "rm":
                    mimeType = "video/rm";
                    break;
                case "ram":
                    mimeType = "video/ram";
                    break;
                case "divx":
                    mimeType = "video/divx";
                    break;
                case "trp":
                    mimeType = "video/trp";
                    break;
                case "m2ts":
                    mimeType = "video/m2ts";
                    break;
                case "mts":
                    mimeType = "video/mts";
                    break;
                case "m2t":
                    mimeType = "video/m2t";
                    break;
                case "smi":
                    mimeType = "application/smil";
                    break;
                case "memo":
                    mimeType = "application/vnd.samsung.android.memo";
                    break;
                case "sasf":
                    mimeType = "application/x-sasf";
                    break;
                case "xlt":
                    mimeType = "application/vnd.ms-excel";
                    break;
                case "ics":
                    mimeType = "text/calendar";
                    break;
                case "sdoc":
                    mimeType = "application/sdoc";
                    break;
                case "dot":
                    mimeType = "application/msword";
                    break;
                case "pps":
                    mimeType = "application/vnd.ms-powerpoint";
                    break;
                case "vcf":
                    mimeType = "text/x-vcard";
                    break;
                case "dotx":
                    mimeType = "application/vnd.openxmlformats-officedocument.wordprocessingml.template";
                    break;
                case "json":
                    mimeType = "application/json";
                    break;
                default:
                    // The platform lookup uses the lower-cased extension, but the fallback below
                    // keeps the original case: "/a/x.JPG" is looked up as "jpg", while an unknown
                    // "/a/x.Foo" becomes "application/Foo".
                    mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.US));
                    if (TextUtils.isEmpty(mimeType)) {
                        mimeType = "application/" + ext;
                    }
                    break;
            }
        }

        // Null only for an empty extension; every non-empty extension yields a non-empty type.
        return mimeType;
    }
}
