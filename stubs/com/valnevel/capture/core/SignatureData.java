// Stand-in for the signature capture engine's signature data (a vendor SDK that is not available
// here). Its encoded form is the engine's own, so nothing can be imported, exported or rendered.
package com.valnevel.capture.core;

import android.content.Context;

import com.renreria.signature.sdk.RawPoint;
import com.valnevel.common.errors.ExportException;
import com.valnevel.common.errors.LoadException;

import java.util.ArrayList;
import java.util.List;

public class SignatureData {

    public static class RenderResult {
        public byte[] imageData;
    }

    public void importString(String data) throws LoadException {
        throw new LoadException("The signature engine is not available.");
    }

    public void importBinary(byte[] data) throws LoadException {
        throw new LoadException("The signature engine is not available.");
    }

    public byte[] getData() throws ExportException {
        throw new ExportException("The signature engine is not available.");
    }

    public List<RawPoint> getRawPoints() {
        return new ArrayList<>();
    }

    public RenderResult render(Context context, String imagePath, int width, int height, String mimeType,
                               float strokeWidth, int strokeColor, int backgroundColor, float rotation,
                               float signatureBBRatio, int options) {
        throw new IllegalStateException("The signature engine is not available.");
    }
}
