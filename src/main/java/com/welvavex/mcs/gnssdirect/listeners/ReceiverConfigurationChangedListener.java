package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.ReceiverConfigurationChanged;

/**
 * Receives notice after a receiver configuration change, as opposed to while it is under way.
 */
public interface ReceiverConfigurationChangedListener {

    /**
     * Notification that the configuration of the connected GNSS receiver has changed.
     * @param event The event information resulting from the configuration change.
     */
    void onConfigurationChanged(ReceiverConfigurationChanged event);

}
