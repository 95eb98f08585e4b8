package com.renreria.ink.willformat.xml;

/**
 * Units a length attribute may carry, as flags: 1 stands for a unitless value, and UNITS holds the
 * flag of each unit name in UNITS_STR.
 */
public final class XMLAttributeConfig {

    public static final int UNITLESS = 1;
    public static final int PX = 2;

    public static final String[] UNITS_STR = {"px"};
    public static final int[] UNITS = {PX};

    private XMLAttributeConfig() {
    }
}
