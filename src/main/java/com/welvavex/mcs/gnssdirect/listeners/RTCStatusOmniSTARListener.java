package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusOmniSTAR;

/**
 * Implemented by code that wants each OmniSTAR correction status update.
 */
public interface RTCStatusOmniSTARListener {

    /**
     * Notification of the Receiving Correction OmniSTAR (RTC) status.
     */
    void onRTCStatusOmniSTARReceived(RTCStatusOmniSTAR rtcStatusOmniSTAR);
}
