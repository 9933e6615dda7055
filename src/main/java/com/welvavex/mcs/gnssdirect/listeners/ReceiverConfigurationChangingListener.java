package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.ReceiverConfigurationChanging;

/**
 * Receives notice while a receiver configuration change is still in progress, before the changed
 * event.
 */
public interface ReceiverConfigurationChangingListener {

    /**
     * The configuration of the connected GNSS receiver is currently changing
     * @param event The event informing that the configuration of the receiver is currently
     *              changing
     */
    void onConfigurationChanging(ReceiverConfigurationChanging event);

}
