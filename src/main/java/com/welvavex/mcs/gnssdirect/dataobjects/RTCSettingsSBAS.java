package com.welvavex.mcs.gnssdirect.dataobjects;

/**
 * Immutable class describing the settings for SBAS
 */
public final class RTCSettingsSBAS implements Cloneable
{
    /**
     * Initializes a new instance with the specified values.
     *
     * @param allowTestMode  Whether to allow SBAS test mode
     */
    public RTCSettingsSBAS(boolean allowTestMode) {
        mAllowTestMode = allowTestMode;
    }


    private final boolean mAllowTestMode;


    /**
     * Whether to allow SBAS test mode
     *
     * @return True to allow SBAS test mode
     */
    public boolean allowTestMode() { return mAllowTestMode; }


    /**
     * Returns a copy of the instance
     *
     * @return deep clone
     * @throws CloneNotSupportedException
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return new RTCSettingsSBAS(mAllowTestMode);
    }


    /**
     * Compare for equality
     *
     * @param obj  Object to compare with this instance
     * @return  True if objects are equal, otherwise false
     */
    @Override
    public boolean equals(Object obj)
    {
        if (obj == null) return false;
        if (getClass().equals(obj.getClass()) == false) return false;

        if (this == obj) return true;

        RTCSettingsSBAS other = (RTCSettingsSBAS) obj;

        return allowTestMode() == other.allowTestMode();
    }


    @Override
    public int hashCode()
    {
        return mAllowTestMode ? 1 : 0;
    }
}
