/*
 * Wraps a single ReceiverOperationType, set at construction and read through type().
 */
package com.welvavex.mcs.gnssdirect.dataobjects;

import com.welvavex.mcs.gnssdirect.enums.ReceiverOperationType;

public final class ReceiverOperation {

    private final ReceiverOperationType mType;

    public ReceiverOperationType type() { return mType; }

    public ReceiverOperation(ReceiverOperationType type) {
        mType = type;
    }
}
