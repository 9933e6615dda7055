package com.welvavex.mcs.gnssdirect.dataobjects;

public final class SVBandDetails
{
    private final double mSNR;
    private final boolean mIsTracking;
    private final boolean mIsTrackingAtBase;

    /**
     * @summary Creates a new instance of this class
     *
     * @param snr                         The signal noise ratio to use.
     * @param isTracking                  True if the satellite is being tracked, otherwise false.
     * @param isTrackedAtBase             True if the satellite is being tracked at the base, otherwise false.
     */
    public SVBandDetails(double snr,boolean isTracking, boolean isTrackedAtBase)
    {
        mSNR = snr;
        mIsTracking = isTracking;
        mIsTrackingAtBase = isTrackedAtBase;
    }

    /**
     * @summary Getter for the signal noise ratio.
     * @return The signal noise ratio.
     */
    public double snr()
    {
        return mSNR;
    }

    /**
     * @summary Getter for if the satellite is being tracked.
     * @return True if the satellite is being tracked, otherwise false.
     */
    public boolean isTracking()
    {
        return mIsTracking;
    }

    /**
     * @summary Getter for if the satellite is being tracked at the base.
     * @return True if the satellite is being tracked at the base, otherwise false.
     */
    public boolean isTrackingAtBase()
    {
        return mIsTrackingAtBase;
    }
}
