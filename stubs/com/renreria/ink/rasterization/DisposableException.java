// Stand-in for the inking library's error for a disposed native object (its native engine is not available here).
package com.renreria.ink.rasterization;

public class DisposableException extends RuntimeException {
    public DisposableException(String message) {
        super(message);
    }
}
