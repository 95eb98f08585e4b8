/*
 * Wraps a JsonWriter so that one log is written as a single JSON array. open() begins the array,
 * and release() ends, flushes and closes it, so calls must be paired in that order and nothing can
 * be written after release. Both steps first log the name in brackets through Log2. An IOException
 * is only printed, and a null writer skips the JSON work.
 */
package app.logging.json;

import android.content.Context;
import android.util.JsonWriter;

import logging.Log2;
import app.logging.LogListener;

import java.io.IOException;

public class JsonLogWriter {
    public static String TAG = "b";

    public JsonWriter writer;

    public LogListener.EventCallback listener = null;
    public long startTime;
    public String name;
    public Context context;

    public JsonLogWriter(Context context, String name, JsonWriter w, long start, LogListener.EventCallback cb) {
        this.writer = w;
        this.listener = cb;
        this.startTime = start;
        this.name = name;
        this.context = context;
    }

    /**
     * This constructor leaves listener null and startTime at zero.
     */
    public JsonLogWriter(Context context, String name, JsonWriter w) {

        this.writer = w;
        this.name = name;
        this.context = context;

    }

    public void open() {

        Log2.log(TAG, "[" + name + "] open");

        if (writer != null) {
            try {
                writer.beginArray();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void release() {
        Log2.log(TAG, "[" + name + "] release");
        try {
            if (writer != null) {
                writer.endArray();
                writer.flush();
                writer.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
