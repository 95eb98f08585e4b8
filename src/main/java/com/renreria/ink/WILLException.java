package com.renreria.ink;

/** An inking library object was used in a state that does not allow the call. */
public class WILLException extends RuntimeException {

    public WILLException(String message) {
        super(message);
    }
}
