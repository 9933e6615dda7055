/*
 * Pairs a ReceiverOperation with an isOriginator flag, both final and set in the constructor;
 * fields and getters match ReceiverOperationOccurred, though the two are separate types.
 */
package com.welvavex.mcs.gnssdirect.dataobjects;

public final class ReceiverOperationOccurring {
    // Privates
    private final ReceiverOperation mOperation;
    private final boolean mIsOriginator;

    // Properties
    public ReceiverOperation operation() { return mOperation; }
    public boolean isOriginator() { return mIsOriginator; }

    public ReceiverOperationOccurring(ReceiverOperation operation, boolean isOriginator) {
        mOperation = operation;
        mIsOriginator = isOriginator;
    }
}
