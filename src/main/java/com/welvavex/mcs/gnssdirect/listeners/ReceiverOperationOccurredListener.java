package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverOperationOccurred;

/**
 * Receives the details of a receiver operation once it has happened.
 */
public interface ReceiverOperationOccurredListener {

    /**
     * An operation has occurred.
     * @param operation The details of the operation that occurred.
     */
    void onOperationOccurred(ReceiverOperationOccurred operation);
}
