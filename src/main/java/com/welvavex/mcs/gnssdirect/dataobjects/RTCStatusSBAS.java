/*
 * Holds the SBAS satellite list passed in; satellites() returns that same list reference.
 */
package com.welvavex.mcs.gnssdirect.dataobjects;

import java.util.List;

public final class RTCStatusSBAS
{
    public RTCStatusSBAS(List<SatelliteDetails> satellites)
    {
        mSatellites = satellites;
    }


    private final List<SatelliteDetails> mSatellites;

    public List<SatelliteDetails> satellites() { return mSatellites; }
}
