package com.renreria.ink.willformat.xml;

import android.graphics.Matrix;

/** One parsed attribute value; which field holds it depends on the type the caller asked for. */
public class XMLAttributeValue {
    public String strValue;
    public int intValue;
    public float floatValue;
    /** The unit flag (see XMLAttributeConfig); 1 for a unitless value. */
    public int unit;
    public int type;
    public XMLAttributeValue[] array;
    public Matrix matrix;

    /** The float values of a list attribute. */
    public float[] floatArray() {
        float[] values = new float[array.length];
        for (int i = 0; i < array.length; i++) {
            values[i] = array[i].floatValue;
        }
        return values;
    }

    /** The string values of a list attribute. */
    public String[] stringArray() {
        String[] values = new String[array.length];
        for (int i = 0; i < array.length; i++) {
            values[i] = array[i].strValue;
        }
        return values;
    }
}
