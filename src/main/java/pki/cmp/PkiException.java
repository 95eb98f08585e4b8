/*
 * Wraps another exception, taking its message and keeping the exception itself in the public cause
 * field.
 */
package pki.cmp;

import java.io.PrintStream;
import java.io.PrintWriter;

public class PkiException extends Exception {
    public Exception cause = null;
    public String errorText = null;

    public PkiException(Exception e) {
        super(e.getMessage());
        // The wrapped exception is not given to the superclass constructor, so Throwable's own
        // trace would leave it out; each printStackTrace override prints it after this exception's
        // trace. A null e throws NullPointerException at getMessage.
        cause = e;
    }

    @Override
    public void printStackTrace() {
        // Locking System.err keeps both traces together when other threads also lock it.
        synchronized (System.err) {
            super.printStackTrace(System.err);
            if (cause != null)
                cause.printStackTrace(System.err);
        }
    }

    @Override
    public void printStackTrace(PrintWriter out) {
        super.printStackTrace(out);
        if (cause != null)
            cause.printStackTrace(out);
    }

    @Override
    public void printStackTrace(PrintStream out) {
        super.printStackTrace(out);
        if (cause != null)
            cause.printStackTrace(out);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(getClass().getName());
        String message = super.getLocalizedMessage();
        return message != null ? sb.append(": ").append(message).toString() : sb.toString();
    }
}
