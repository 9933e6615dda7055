package com.welvavex.mcs.gnssdirect.dataobjects;

import com.welvavex.mcs.gnssdirect.enums.SVBandType;

import java.util.Map;

public final class SatelliteDetails
{
    private final SVID mId;
    private final Map<SVBandType, SVBandDetails> mBands;
    private final double mElevation;
    private final double mAzimuth;
    private final boolean mIsTracked;
    private final boolean mIsDisabled;
    private final boolean mIsUnhealthy;
    private final boolean mIsUsed;

    /**
     * @summary Creates a new instance of this class.
     *
     * @param id          The id of the satellite detailed by this object.
     * @param bands       A map which stores the band details by band type.
     * @param elevation   The elevation of the satellite detailed by this object.
     * @param azimuth     The azimuth angle to use.
     * @param isTracked   True if the satellite is being tracked, otherwise false.
     * @param isDisabled  True if the satellite is disabled, otherwise false.
     * @param isUnhealthy True if the satellite is unhealthy, otherwise false.
     * @param isUsed      True if the satellite is being used, otherwise false.
     */
    public SatelliteDetails(SVID id,
                            Map<SVBandType, SVBandDetails> bands,
                            double elevation,
                            double azimuth,
                            boolean isTracked,
                            boolean isDisabled,
                            boolean isUnhealthy,
                            boolean isUsed)
    {
        mId = id;
        mBands = bands;
        mElevation = elevation;
        mAzimuth = azimuth;
        mIsTracked = isTracked;
        mIsDisabled = isDisabled;
        mIsUnhealthy = isUnhealthy;
        mIsUsed = isUsed;
    }

    /**
     * @summary Getter for the id of the satellite detailed by this object.
     * @return The id of the satellite detailed by this object.
     */
    public SVID id()
    {
        return mId;
    }

    /**
     * @summary Getter for the bands.
     * @return A map that stores the band details by band type.
     */
    public Map<SVBandType, SVBandDetails> bands()
    {
        return mBands;
    }

    /**
     * @summary Getter for the elevation of the satellite detailed by this object.
     * @return The elevation of the satellite detailed by this object.
     */
    public double elevation()
    {
        return mElevation;
    }

    /**
     * @summary Getter for the azimuth of the satellite detailed by this object.
     * @return The azimuth of the satellite detailed by this object.
     */
    public double azimuth()
    {
        return mAzimuth;
    }

    /**
     * @summary Getter for the tracking state of the satellite detailed by this object.
     * @return True if the satellite is being tracked, otherwise false.
     */
    public boolean isTracked()
    {
        return mIsTracked;
    }

    /**
     * @summary Getter for the state of the satellite detailed by this object.
     * @return True if the satellite is disabled, otherwise false.
     */
    public boolean isDisabled()
    {
        return mIsDisabled;
    }

    /**
     * @summary Getter for the state of the satellite detailed by this object.
     * @return True if this satellite is unhealthy, otherwise false.
     */
    public boolean isUnhealthy()
    {
        return mIsUnhealthy;
    }

    /**
     * @summary Getter for the state of the satellite detailed by this object.
     * @return True if this satellite is used, otherwise false.
     */
    public boolean isUsed()
    {
        return mIsUsed;
    }
}
