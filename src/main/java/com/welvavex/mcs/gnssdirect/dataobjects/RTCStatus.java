/*
 * Wraps a single RTC age value, set at construction and read through rtcAge().
 */
package com.welvavex.mcs.gnssdirect.dataobjects;

public final class RTCStatus {

    public int rtcAge() { return mRTCAge; }

    public RTCStatus(int rtcAge)
    {
        mRTCAge = rtcAge;
    }

    // Privates
    private int mRTCAge = -1;
}
