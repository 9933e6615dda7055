package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.ReceiverConfigurationDenied;

/**
 * Receives notice that a requested receiver configuration change was refused.
 */
public interface ReceiverConfigurationDeniedListener {

    /**
     * An attempt to change the configuration on the connected GNSS receiver was denied.
     * @param event The event informing that the configuration was denied.
     */
    void onReceiverConfigurationDenied(ReceiverConfigurationDenied event);
}
