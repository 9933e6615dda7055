package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusInternet;

/**
 * Implemented by code that wants Internet correction status updates as they arrive.
 */
public interface RTCStatusInternetListener {

    /**
     * Notification of the Receiving Correction (RTC) Internet status. This reports information on
     * Corrections received from the server over the internet
     */
    void onInternetStatusReceived(RTCStatusInternet rtcStatusInternet);
}
