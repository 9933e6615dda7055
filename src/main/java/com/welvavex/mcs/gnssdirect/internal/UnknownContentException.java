/*
 * Checked exception carrying a message plus the underlying exception as its cause.
 */
package com.welvavex.mcs.gnssdirect.internal;

public class UnknownContentException extends Exception {
    public UnknownContentException(String msg, Exception storedException) {
        super(msg, storedException);
    }
}
