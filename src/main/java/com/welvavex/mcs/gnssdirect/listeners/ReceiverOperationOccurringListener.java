package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverOperationOccurring;

/**
 * Called when an operation is requested, before it completes, unlike the occurred listener.
 */
public interface ReceiverOperationOccurringListener {

    /**
     * An operation has been requested. The operation has not yet been completed.
     * @param operation The details of the operation that was requested.
     */
    void onOperationOccurring(ReceiverOperationOccurring operation);
}
