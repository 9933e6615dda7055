package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatus;

/**
 * Implemented by code that wants each general RTC status update.
 */
public interface RTCStatusListener {

     /**
      * Notification of the Receiving Correction (RTC) status.
      */
     void onRTCStatusReceived(RTCStatus rtcStatus);

}
