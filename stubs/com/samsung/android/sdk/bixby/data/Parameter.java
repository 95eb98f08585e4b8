// Stand-in for the voice assistant SDK's parameter of a spoken command (the phone maker's SDK, not served).
package com.samsung.android.sdk.bixby.data;

public class Parameter {
    private final String name;
    private final String value;

    public Parameter(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
