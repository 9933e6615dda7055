/*
 * Pairs a ReceiverOperation with an isOriginator flag, both final and fixed at construction.
 */
package com.welvavex.mcs.gnssdirect.dataobjects;

public final class ReceiverOperationOccurred {
    private final ReceiverOperation mOperation;
    private final boolean mIsOriginator;

    //getters
    public ReceiverOperation operation() { return mOperation; }
    public boolean isOriginator() { return mIsOriginator; }

    public ReceiverOperationOccurred(ReceiverOperation operation, boolean isOriginator) {
        mOperation = operation;
        mIsOriginator = isOriginator;
    }
}
