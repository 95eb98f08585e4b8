// Stand-in for the inking library's rendering error (its native engine is not available here).
package com.renreria.ink.rasterization;

public class RenderingException extends RuntimeException {
    public RenderingException(String message) {
        super(message);
    }
}
