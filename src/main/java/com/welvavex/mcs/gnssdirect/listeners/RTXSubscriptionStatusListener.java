package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.dataobjects.RTXSubscriptionStatus;

/**
 * Implemented by code that wants each RTX subscription status update.
 */
public interface RTXSubscriptionStatusListener {

    /**
     * Notification of the RTX Subscription status.
     */
    void onRTXSubscriptionStatusReceived(RTXSubscriptionStatus status);
}
