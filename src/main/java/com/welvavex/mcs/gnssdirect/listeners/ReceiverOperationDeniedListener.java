package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverOperationDenied;

/**
 * Receives the details of a receiver operation request that was refused.
 */
public interface ReceiverOperationDeniedListener {

    /**
     * An attempt to have an operation performed was denied.
     * @param operationDenied The details of the denial.
     */
    void onOperationDenied(ReceiverOperationDenied operationDenied);
}
