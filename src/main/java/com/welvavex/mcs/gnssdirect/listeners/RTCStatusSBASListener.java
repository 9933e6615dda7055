package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusSBAS;

/**
 * Implemented by code that wants each SBAS correction status update.
 */
public interface RTCStatusSBASListener {

    /**
     * Notification of the Receiving Correction (RTC) SBAS status.
     */
    void onSBASStatusReceived(RTCStatusSBAS rtcStatusSBAS);
}
