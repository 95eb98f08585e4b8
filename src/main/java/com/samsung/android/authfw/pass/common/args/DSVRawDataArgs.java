/*
 * Bundles three byte arrays of DSV data (a serialized raw point list, binary data and signed data)
 * and converts them to and from JSON through JsonHelper. validate does nothing, so build and
 * fromJson accept any arrays, including null. fromJson rejects only parser errors and a null
 * result. getRawPointList turns the first array back into a list of DSVRawPoint by Java
 * deserialization that admits only two classes.
 */
package com.samsung.android.authfw.pass.common.args;

import android.util.Log;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.List;

public class DSVRawDataArgs implements Arguments {
    /**
     * Log tag used when reading the raw point list fails.
     */
    private static final String TAG = "AuthFW_" + DSVRawDataArgs.class.getSimpleName();

    private final byte[] dsvRawPointListData;
    private final byte[] dsvBinData;
    private final byte[] dsvSignedData;

    private DSVRawDataArgs(Builder builder) {
        this.dsvRawPointListData = builder.dsvRawPointListData;
        this.dsvBinData = builder.dsvBinData;
        this.dsvSignedData = builder.dsvSignedData;
    }

    public static DSVRawDataArgs fromJson(String json) {
        DSVRawDataArgs res;
        try {
            res = JsonHelper.fromJson(json, DSVRawDataArgs.class);
        } catch (JsonSyntaxException
                | NullPointerException
                | ClassCastException
                | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }

        if (res == null) {
            throw new IllegalArgumentException("json is empty");
        }
        res.validate();
        return res;
    }

    public static Builder newBuilder(byte[] dsvRawPointListData, byte[] dsvbinData, byte[] dsvSignedData) {
        return new Builder(dsvRawPointListData, dsvbinData, dsvSignedData);
    }

    /**
     * This getter and the others return the stored array itself rather than a copy. Changes a
     * caller makes to it are therefore seen by this object.
     */
    public byte[] getBinaryData() {
        return dsvBinData;
    }

    /**
     * Reads the array with ObjectInputStream. Any class other than ArrayList or DSVRawPoint raises
     * InvalidClassException, which, being an IOException, is logged and leads to a null return;
     * other stream errors and ClassNotFoundException end the same way. If dsvRawPointListData is
     * null, the ByteArrayInputStream constructor throws NullPointerException, which neither catch
     * handles.
     */
    @SuppressWarnings("unchecked")
    public List<DSVRawPoint> getRawPointList() {
        List<DSVRawPoint> pointList = null;
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(dsvRawPointListData);
        try {
            ObjectInputStream oos = new ObjectInputStream(byteArrayInputStream) {
                // The bytes hold an ArrayList of DSVRawPoint (primitive fields only); no other class is built
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    if (!ArrayList.class.getName().equals(desc.getName()) && !DSVRawPoint.class.getName().equals(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "unexpected class in raw point list");
                    }
                    return super.resolveClass(desc);
                }
            };
            // The cast does not check element types. The resolveClass filter above is what limits
            // which classes can appear in the stream at all.
            pointList = (List<DSVRawPoint>) oos.readObject();
        } catch (IOException ioe) {
            Log.d(TAG, ioe.getMessage());
        } catch (ClassNotFoundException cnfe) {
            Log.d(TAG, cnfe.getMessage());
        } finally {
            try {
                byteArrayInputStream.close();
            } catch (IOException ioe) {
                Log.d(TAG, ioe.getMessage());
            }
        }

        return pointList;
    }

    public byte[] getRawPointListData() {
        return dsvRawPointListData;
    }

    public byte[] getSignedData() {
        return dsvSignedData;
    }

    @Override
    public String toJson() {
        return JsonHelper.getGson().toJson(this);
    }

    /**
     * There are no checks: every array may be null or empty.
     */
    @Override
    public void validate() {
    }

    public static final class Builder implements Arguments.Builder {
        private final byte[] dsvRawPointListData;
        private final byte[] dsvBinData;
        private final byte[] dsvSignedData;

        private Builder(byte[] dsvRawPointListData, byte[] dsvBinData, byte[] dsvSignedData) {
            this.dsvRawPointListData = dsvRawPointListData;
            this.dsvBinData = dsvBinData;
            this.dsvSignedData = dsvSignedData;
        }

        @Override
        public DSVRawDataArgs build() {
            DSVRawDataArgs data = new DSVRawDataArgs(this);
            data.validate();

            return data;
        }
    }
}
