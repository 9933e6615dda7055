package com.welvavex.mcs.gnssdirect.enums;

/**
 * "Why" a Server Error reason may have happened.
 */
public enum ServerErrorType {
    UNKNOWN,
    TIMEOUT,
    NOT_AUTHORIZED,
    CLIENT_NOT_SUPPORTED,
}
