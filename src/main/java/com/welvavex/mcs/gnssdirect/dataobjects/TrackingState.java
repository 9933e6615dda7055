package com.welvavex.mcs.gnssdirect.dataobjects;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class TrackingState implements Iterable<SatelliteDetails>
{
    private Map<SVID, SatelliteDetails> mSatelliteDetails;

    /**
     * Creates a new instance of this class.
     */
    public TrackingState()
    {
        mSatelliteDetails = new HashMap<SVID, SatelliteDetails>();
    }

    /**
     * @summary Gets the count of satellites in the tracking state.
     * @return The count of satellites in the tracking state.
     */
    public int count()
    {
        return mSatelliteDetails.size();
    }

    /**
     * @summary Sets the details for the satellite identified by the details' id.
     * @param details The details for the satellite to set.
     */
    public void setDetails(@NonNull SatelliteDetails details)
    {
        if (details == null)
        {
            throw new IllegalArgumentException();
        }
        mSatelliteDetails.put(details.id(), details);
    }

    /**
     * @summary Tests if the tracking state has information on a specific satellite.
     * @param id The id of the satellite to check.
     * @return True if the satellite identified by <i>id</i> is in the tracking state, otherwise false.
     */
    public boolean containsKey(@NonNull SVID id)
    {
        if (id == null)
        {
            throw new IllegalArgumentException();
        }
        return mSatelliteDetails.containsKey(id);
    }

    /**
     * @summary Gets the details for the satellite with the id <i>id</i>.
     * @param id The id of the satellite.
     * @return The details for the satellite with the id <i>id</i>.
     */
    public SatelliteDetails getDetails(SVID id)
    {
        if (mSatelliteDetails == null)
        {
            throw new IllegalStateException();
        }
        if (id == null)
        {
            throw new IllegalArgumentException();
        }
        return mSatelliteDetails.get(id);
    }

    /**
     * @summary Gets an iterator for the tracking state.
     * @return An iterator for the tracking state.
     */
    @Override
    public Iterator<SatelliteDetails> iterator()
    {
        return mSatelliteDetails.values().iterator();
    }
}
