/*
 * Holds one immutable set of OmniSTAR correction settings: service type, satellite type, frequency
 * in hertz and data rate. The constructor is the only entry point, and it validates before
 * assigning, so every instance has non-null enums and non-negative numbers. clone, equals and
 * hashCode all use these four values, so instances built from equal arguments compare and hash
 * alike.
 */
package com.welvavex.mcs.gnssdirect.dataobjects;

import androidx.annotation.NonNull;

import com.welvavex.mcs.gnssdirect.enums.OmniSTARSatelliteType;
import com.welvavex.mcs.gnssdirect.enums.OmniSTARServiceType;

/**
 * Immutable class describing the OmniSTAR RTC settings
 */
public final class RTCSettingsOmniSTAR implements Cloneable
{
    /**
     * Initializes a new instance with the specified values.
     *
     * @param serviceType    Must NOT be null
     * @param satelliteType  Must NOT be null
     * @param frequencyHz    Must not be negative
     * @param dataRate       Must not be negative
     * @throws IllegalArgumentException
     */
    public RTCSettingsOmniSTAR(@NonNull OmniSTARServiceType serviceType, @NonNull OmniSTARSatelliteType satelliteType, long frequencyHz, int dataRate) {
        // The @NonNull annotations are not checked at runtime, so these lines are what keep
        // hashCode's ordinal() calls from ever reaching a null enum.
        if (serviceType == null) throw new IllegalArgumentException("ServiceType cannot be null");
        if (satelliteType == null) throw new IllegalArgumentException("SatelliteType cannot be null");
        // Zero passes for both numbers; only negative values throw.
        if (frequencyHz < 0) throw new IllegalArgumentException("Frequency must be a positive number");
        if (dataRate < 0) throw new IllegalArgumentException("DataRate must be a positive number");

        mServiceType = serviceType;
        mSatelliteType = satelliteType;
        mFrequencyHz = frequencyHz;
        mDataRate = dataRate;
    }

    // Privates
    @NonNull
    private final OmniSTARServiceType mServiceType;
    @NonNull
    private final OmniSTARSatelliteType mSatelliteType;
    private final long mFrequencyHz;
    private final int mDataRate;


    // Properties
    public final OmniSTARServiceType serviceType() { return mServiceType; }
    public final OmniSTARSatelliteType satelliteType() { return mSatelliteType; }
    public final long frequencyHz() { return mFrequencyHz; }
    public final int dataRate() { return mDataRate; }



    // Methods
    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Copies through the constructor instead of super.clone(), so the copy is re-validated and
        // this method never actually throws CloneNotSupportedException.
        return new RTCSettingsOmniSTAR(mServiceType, mSatelliteType, mFrequencyHz, mDataRate);
    }



    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (getClass().equals(obj.getClass()) == false) return false;

        if (this == obj) return true;

        RTCSettingsOmniSTAR other = (RTCSettingsOmniSTAR) obj;

        return
                this.serviceType().equals(other.serviceType()) &&
                        satelliteType().equals(other.satelliteType()) &&
                        frequencyHz() == other.frequencyHz() &&
                        dataRate() == other.dataRate();
    }


    @Override
    public int hashCode()
    {
        int result = 17;

        result = 31 * result + mServiceType.ordinal();
        result = 31 * result + mSatelliteType.ordinal();
        // Folds the 64-bit frequency into an int by XOR-ing its high and low halves: 5,000,000,000
        // has high half 1 and low half 705,032,704, giving 705,032,705.
        result = 31 * result + (int)(mFrequencyHz ^ (mFrequencyHz >>> 32));
        result = 31 * result + mDataRate;

        return result;
    }
}
