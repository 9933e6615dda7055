/*
 * Holds one reading of OmniSTAR correction reception: the service and status enums, a satellite
 * id, a frequency in hertz, a data rate and a signal-to-noise ratio. The constructors set the
 * values and the accessor methods read them; the class has no setters.
 */
package com.welvavex.mcs.gnssdirect.dataobjects;

import com.welvavex.mcs.gnssdirect.enums.OmniSTARServiceType;
import com.welvavex.mcs.gnssdirect.enums.OmniSTARStatusType;

public final class RTCStatusOmniSTAR {

    public OmniSTARServiceType service() { return mService; }
    public OmniSTARStatusType status() { return mStatus; }
    public byte svid() { return mSVID; }
    public long frequencyHz() { return mFrequencyHz; }
    public int dataRate() { return mDataRate; }
    public double snr() { return mSNR; }

    /**
     * The default state reports service OFF, status NONE and zero for every numeric field.
     */
    public RTCStatusOmniSTAR () {
        mService = OmniSTARServiceType.OFF;
        mStatus = OmniSTARStatusType.NONE;
        mSVID = 0;
        mFrequencyHz = 0;
        mDataRate = 0;
        mSNR = 0.0;
    }

    /**
     * Arguments are stored as given, without null or range checks, so the enum accessors can
     * return null.
     */
    public RTCStatusOmniSTAR(OmniSTARServiceType service,
                             OmniSTARStatusType status,
                             byte svid,
                             long frequencyHz,
                             int dataRate,
                             double snr)
    {
        mService = service;
        mStatus = status;
        mSVID = svid;
        mFrequencyHz = frequencyHz;
        mDataRate = dataRate;
        mSNR = snr;
    }

    // Privates
    private OmniSTARServiceType mService;
    private OmniSTARStatusType mStatus;
    private byte mSVID;
    private long mFrequencyHz;
    private int mDataRate;
    private double mSNR;
}
