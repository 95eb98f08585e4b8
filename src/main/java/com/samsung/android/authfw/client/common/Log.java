/*
 * Wraps android.util.Log in static d, e, i, v and w methods. Messages below INFO are dropped. Each
 * kept call prints its message, then the throwable's cause message, then the throwable's own
 * message to logcat, and returns the summed println results. When a level also reaches the file
 * threshold, log builds timestamped lines. validate then makes sure the log directory and file
 * exist, rotating the file once it reaches the size cap, and startLoggingFile appends the text on
 * a background thread. All fields are static configuration; the only state kept between calls is
 * the log file on storage.
 */
package com.samsung.android.authfw.client.common;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A helper class for the logging info
 */
public class Log {
    private static final String sAppName = "uaf-client";
    private static final String sFolderName = "com.sec.android.fido";
    /**
     * Resolved once at class load from the external storage root, so the directory is fixed for
     * the life of the process.
     */
    private static String sLogDirName = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + sFolderName;
    private static final String sExtName = ".log";
    /**
     * Full path of the active log file, uaf-client.log inside sLogDirName; backup keeps one older
     * copy beside it with a .1 suffix.
     */
    private static String sLogName = sLogDirName + File.separator + sAppName + sExtName;
    /**
     * Size in bytes (524288) at or above which validate rotates the file before the next write.
     */
    private static final long sMaxLogSize = 512 * 1024; // 512KiB
    private static String sTimeStampPrefix = "timestamp=";
    /**
     * kk gives hours 1 to 24 and z appends the time zone name; a new formatter is built for every
     * file write.
     */
    private static final String sLogDateFormat = "yyyy-MM-dd kk:mm:ss.S z";
    private static final String sLogSeparator = ", ";
    private static final String sLineSeparator = "\n";
    /**
     * Any lower level is ignored entirely: with INFO here, the d and v overloads never reach
     * logcat or the file and return 0.
     */
    private static final int sLogLevel = android.util.Log.INFO;
    // Higher than every android.util.Log level, so nothing is written to the log file.
    private static final int sLogFileLevel = 8;

    private static final String TAG = Log.class.getSimpleName();

    /** Send a {@link android.util.Log#DEBUG} log message.*/
    public static int d(String tag, String msg) {
        return log(android.util.Log.DEBUG, tag, msg, null);
    }
    /** Send a {@link android.util.Log#ERROR} log message.*/
    public static int e(String tag, String msg) {
        return log(android.util.Log.ERROR, tag, msg, null);
    }
    /** Send a {@link android.util.Log#INFO} log message.*/
    public static int i(String tag, String msg) {
        return log(android.util.Log.INFO, tag, msg, null);
    }
    /** Send a {@link android.util.Log#VERBOSE} log message.*/
    public static int v(String tag, String msg) {
        return log(android.util.Log.VERBOSE, tag, msg, null);
    }
    /** Send a {@link android.util.Log#WARN} log message.*/
    public static int w(String tag, String msg) {
        return log(android.util.Log.WARN, tag, msg, null);
    }
    /** Send a {@link android.util.Log#DEBUG} log message and log the Throwable information.*/
    public static int d(String tag, String msg, Throwable tr) {
        return log(android.util.Log.DEBUG, tag, msg, tr);
    }
    /** Send a {@link android.util.Log#ERROR} log message and log the Throwable information.*/
    public static int e(String tag, String msg, Throwable tr) {
        return log(android.util.Log.ERROR, tag, msg, tr);
    }
    /** Send a {@link android.util.Log#INFO} log message and log the Throwable information.*/
    public static int i(String tag, String msg, Throwable tr) {
        return log(android.util.Log.INFO, tag, msg, tr);
    }
    /** Send a {@link android.util.Log#VERBOSE} log message and log the Throwable information.*/
    public static int v(String tag, String msg, Throwable tr) {
        return log(android.util.Log.VERBOSE, tag, msg, tr);
    }
    /** Send a {@link android.util.Log#WARN} log message and log the Throwable information.*/
    public static int w(String tag, String msg, Throwable tr) {
        return log(android.util.Log.WARN, tag, msg, tr);
    }
    /** Send a {@link android.util.Log#DEBUG} log message and log the Throwable information.*/
    public static int d(String tag, Throwable tr) {
        // The Throwable-only overloads pass an empty message, and log skips empty text, so only
        // the throwable's messages are printed.
        return log(android.util.Log.DEBUG, tag, "", tr);
    }
    /** Send a {@link android.util.Log#ERROR} log message and log the Throwable information.*/
    public static int e(String tag, Throwable tr) {
        return log(android.util.Log.ERROR, tag, "", tr);
    }
    /** Send a {@link android.util.Log#INFO} log message and log the Throwable information.*/
    public static int i(String tag, Throwable tr) {
        return log(android.util.Log.INFO, tag, "", tr);
    }
    /** Send a {@link android.util.Log#VERBOSE} log message and log the Throwable information.*/
    public static int v(String tag, Throwable tr) {
        return log(android.util.Log.VERBOSE, tag, "", tr);
    }
    /** Send a {@link android.util.Log#WARN} log message and log the Throwable information.*/
    public static int w(String tag, Throwable tr) {
        return log(android.util.Log.WARN, tag, "", tr);
    }

    /**
     * Throwing here blocks instantiation even through reflection.
     */
    private Log(){
        throw new AssertionError();
    }

    /**
     * Deletes any old .1 copy, renames the current file to .1, then creates an empty file under
     * the original name. Returns false at the first step that fails, and the caller then skips the
     * write.
     */
    private static boolean backup(String logName){
        String newName = logName + ".1";
        File newFile = new File(logName);
        File backFile = new File(newName);

        if (backFile.exists() && ! backFile.delete()) {
            return false;
        }

        if (! newFile.renameTo(backFile)) {
            return false;
        }

        boolean result;
        try {
            result = newFile.createNewFile();
        } catch (IOException ex) {
            android.util.Log.w(TAG, ex.getMessage());
            return false;
        }

        return result;
    }

    /**
     * Gives the prefix put before the tag in file lines, for example INFO gives I/; unknown levels
     * give an empty prefix.
     */
    private static String getLevel(int level){
        switch(level){
            case android.util.Log.DEBUG:
                return "D/";
            case android.util.Log.ERROR:
                return "E/";
            case android.util.Log.INFO:
                return "I/";
            case android.util.Log.VERBOSE:
                return "V/";
            case android.util.Log.WARN:
                return "W/";
            default:
                return "";
        }
    }

    /** Returns the log directory path.*/
    public static String getLogDirPath(){
        return sLogDirName;
    }

    /**
     * Handy function to get a loggable stack trace from a Throwable
     * @param tr An exception to log
     */
    public static String getStackTraceString(Throwable tr) {
        return android.util.Log.getStackTraceString(tr);
    }

    /**
     * Returns the sum of android.util.Log.println results for the lines printed, or 0 when the
     * level is filtered out. msg must be non-null because isEmpty is called on it directly.
     */
    private static int log(int level, String tag, String msg, Throwable tr) {
        if(sLogLevel > level){
            return 0;
        }

        int ret = 0;

        if(!msg.isEmpty()){
            ret = android.util.Log.println(level, tag, msg);
        }

        String trMsg = null;
        String tr2Msg = null;

        // Only the direct cause's message is printed, and it comes before the throwable's own
        // message; stack traces are not logged and null messages are skipped.
        if(tr != null){
            if(tr.getCause() != null){
                tr2Msg = tr.getCause().getMessage();
                if (tr2Msg != null) {
                    ret += android.util.Log.println(level, tag, tr2Msg);
                }
            }
            trMsg = tr.getMessage();
            if (trMsg != null) {
                ret += android.util.Log.println(level, tag, trMsg);
            }
        }


        // The && means validate, with its side effects of first-time setup or rotation, runs only
        // when the level passes the file threshold.
        if(sLogFileLevel <= level && validate(sLogDirName, sLogName)) {
            StringBuilder logData = new StringBuilder();
            String curTime = sTimeStampPrefix;

            try {
                SimpleDateFormat curTimeFormat =
                        new SimpleDateFormat(sLogDateFormat);
                // If formatting throws, curTime keeps just the bare prefix and the lines are still
                // written.
                curTime = sTimeStampPrefix + curTimeFormat.format(System.currentTimeMillis());
            } catch (NullPointerException | IllegalArgumentException exception) {
                android.util.Log.w(TAG, "Date format method occurred Exception.");
            }

            // Each line reads timestamp=<time>, I/Tag, text followed by a newline, with one line
            // each for a non-empty message, the cause message and the throwable message, in that
            // order.
            if(!msg.isEmpty()){
                logData.append(curTime)
                        .append(sLogSeparator)
                        .append(getLevel(level))
                        .append(tag)
                        .append(sLogSeparator)
                        .append(msg)
                        .append(sLineSeparator);
            }
            if(tr2Msg != null){
                logData.append(curTime)
                        .append(sLogSeparator)
                        .append(getLevel(level))
                        .append(tag)
                        .append(sLogSeparator)
                        .append(tr2Msg)
                        .append(sLineSeparator);
            }
            if(trMsg != null){
                logData.append(curTime)
                        .append(sLogSeparator)
                        .append(getLevel(level))
                        .append(tag)
                        .append(sLogSeparator)
                        .append(trMsg)
                        .append(sLineSeparator);
            }
            final String data = logData.toString();
            startLoggingFile(data);
        }

        return ret;
    }

    /**
     * Appends data to sLogName on a new single-thread executor for each call; shutdown lets the
     * queued task finish and then the thread ends. Each call runs on its own thread, so writes
     * from successive calls have no guaranteed order.
     */
    private static void startLoggingFile(final String data){
        Runnable r =  new Runnable() {
            @Override
            public void run() {
                BufferedWriter bw = null;
                try {
                    bw = new BufferedWriter(new FileWriter(sLogName, true));
                    bw.write(data);
                } catch (IOException ex) {
                    android.util.Log.w(TAG, ex.getMessage());
                }
                // Closing flushes the buffered text, so the data reaches the file at this point.
                if (bw != null) {
                    try {
                        bw.close();
                    } catch (IOException ex) {
                        android.util.Log.w(TAG, ex.getMessage());
                    }
                }
            }
        };
        ExecutorService executorService = Executors.newSingleThreadExecutor();

        executorService.execute(r);
        executorService.shutdown();
    }

    /**
     * Returns true when file is ready for appending. A missing file is created along with its
     * directory, and an existing file at or above sMaxLogSize is rotated through backup. Every
     * failure is logged as a warning and returns false.
     */
    private static boolean validate(String path, String file){
        File target = new File(file);
        if(!target.exists()) {
            boolean ret;
            try {
                File root = new File(path);
                if (root.exists()) {
                    if (!root.isDirectory()) {
                        android.util.Log.w(TAG, path + "is not directory");
                        return false;
                    }
                } else {
                    ret = root.mkdirs();
                    if (!ret) {
                        android.util.Log.w(TAG, path + " directory creation error");
                        return false;
                    }
                }
                ret = target.createNewFile();
                if (!ret) {
                    android.util.Log.w(TAG, file + " creation error");
                    return false;
                }
            } catch (IOException ex) {
                android.util.Log.w(TAG, ex.getMessage());
                return false;
            }
        } else {
            // Example: a 600000-byte file is over 524288, so it becomes the .1 copy and writing
            // continues in a new empty file.
            if(target.length() >= sMaxLogSize){
                if(!backup(file)){
                    android.util.Log.w(TAG, file + " backup error");
                    return false;
                }
            }
        }

        return  true;
    }
}
