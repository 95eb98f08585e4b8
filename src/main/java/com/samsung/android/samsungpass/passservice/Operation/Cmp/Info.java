/*
 * Static helpers that report on the signing setup: the latest subject DN, delegated to BaseUtil,
 * and a JSON digest report for the TEE library. getLibDigests borrows a stream from the TzApp
 * singleton and computes a SHA-256 value from it. It hands the stream back, then wraps that value
 * in LibDigests next to a fixed second digest and serializes it.
 */
package com.samsung.android.samsungpass.passservice.Operation.Cmp;

import android.content.Context;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.args.JsonHelper;
import com.samsung.android.authfw.trustzone.TzApp;
import com.samsung.android.samsungpass.base.common.utils.FileUtil;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

import androidx.annotation.Nullable;

import java.io.FileInputStream;
import java.lang.reflect.Type;

public final class Info
{
    private static final String TAG = "Info";
    
    /**
     * Throws so the class cannot be instantiated, even by reflection.
     */
    private Info() {
        throw new AssertionError();
    }
    
    @Nullable
    public static String getLatestSubjectDN(final Context context) {
        return BaseUtil.getLatestSubjectDN(context);
    }
    
    @Nullable
    public static String getLibDigests() {
        final FileInputStream borrowFileInputStream = TzApp.getInstance().borrowFileInputStream();
        if (borrowFileInputStream == null) {
            PSLog.e("Info", "oops, got null from borrowFileInputStream()");
            return null;
        }
        final String sha256FromFile = FileUtil.getSha256FromFile(borrowFileInputStream);
        // The stream is handed back before the result is checked, so a null hash result still
        // returns it to TzApp.
        TzApp.getInstance().returnFileInputStream(borrowFileInputStream);
        if (sha256FromFile == null) {
            PSLog.e("Info", "getSha256FromFile() failed");
            return null;
        }
        return new LibDigests(sha256FromFile).toJson();
    }
    
    /**
     * Gson uses the field names as JSON keys, so renaming Zenbevex or TEE changes the output.
     */
    public static final class LibDigests
    {
        private final String Zenbevex;
        private String TEE;
        
        public LibDigests(final String tee) {
            // Zenbevex is always this constant; only TEE varies between instances.
            this.Zenbevex = "dae05fdb92c504073ed47940cb79466d5adae2380019f3717350c1e5005721d0";
            this.TEE = tee;
        }
        
        /**
         * Parses into a new instance and ignores this one's fields; malformed or null JSON gives
         * null rather than an exception.
         */
        public LibDigests fromJson(final String json) {
            try {
                return JsonHelper.fromJson(json, (Type) LibDigests.class);
            }
            catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException ex) {
                return null;
            }
        }
        
        public String toJson() {
            return JsonHelper.getGson().toJson(this);
        }
    }
}
