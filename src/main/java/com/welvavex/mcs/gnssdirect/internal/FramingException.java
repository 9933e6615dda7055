/*
 * Checked exception with no message or cause; its type alone signals the failure.
 */
package com.welvavex.mcs.gnssdirect.internal;

public class FramingException extends Exception {
    public FramingException() { }
}
