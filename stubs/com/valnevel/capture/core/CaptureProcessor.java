// Stand-in for the signature capture engine's processor (a licensed vendor SDK that is not
// available here). No engine licence exists on this machine, so every capture answers NotLicensed.
package com.valnevel.capture.core;

import android.content.Context;

import com.valnevel.input.InputPoint;

public class CaptureProcessor {

    public enum Result { Ok, Abort, Cancel, Error, NotLicensed, PadError }

    public Result capture(CaptureOutput output, InputPoint[] points, Context context, int width, int height,
                          String format, String metadata, Object options) {
        return Result.NotLicensed;
    }
}
