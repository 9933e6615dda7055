package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusITRFEpoch;

/**
 * Implemented by code that wants each ITRF epoch status as it is reported.
 */
public interface RTCStatusITRFEpochListener {

    /**
     * Notification of the Receiving Correction (RTC) ITRF Epoch status.
     */
    void onITRFEpochStatusReceived(RTCStatusITRFEpoch rtcStatusItrfEpoch);
}
