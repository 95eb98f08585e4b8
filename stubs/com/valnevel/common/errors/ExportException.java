// Stand-in for an error of the signature capture engine (a vendor SDK that is not available here).
package com.valnevel.common.errors;

public class ExportException extends Exception {
    public ExportException(String message) {
        super(message);
    }
}
