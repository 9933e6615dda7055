/*
 * Declares an empty, non-final class with no fields or methods.
 */
package com.welvavex.mcs.gnssdirect.dataobjects;

public class ReceiverOperationDenied {
}
