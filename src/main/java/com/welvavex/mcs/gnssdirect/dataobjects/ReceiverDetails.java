/*
 * Bundles a receiver's identity information with its capability flags, both fixed at construction
 * and returned as given.
 */
package com.welvavex.mcs.gnssdirect.dataobjects;

public final class ReceiverDetails {

    private final ReceiverInfo mInfo;
    private final ReceiverCapabilities mCapabilities;

    public ReceiverDetails(ReceiverInfo info, ReceiverCapabilities capabilities)
    {
        mInfo = info;
        mCapabilities = capabilities;
    }


    public ReceiverInfo getReceiverInfo() { return mInfo; }
    public ReceiverCapabilities getReceiverCapabilities() { return mCapabilities; }
}
