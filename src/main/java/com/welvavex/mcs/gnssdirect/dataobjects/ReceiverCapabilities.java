/*
 * Records which features a receiver supports as six boolean flags: power level control, internal
 * antenna, external antenna, multi-Hz output, RTX, and RTX via satellite. The values are fixed by
 * the constructor and only read afterwards, since the class has no setters.
 */
package com.welvavex.mcs.gnssdirect.dataobjects;

public final class ReceiverCapabilities {
    // Privates
    private boolean mPowerLevelCapable;
    private boolean mHasInternalAntenna;
    private boolean mHasExternalAntenna;
    private boolean mMultiHzCapable;
    private boolean mRTXCapable;
    private boolean mRTXSatelliteCapable;

    // Properties
    public boolean isPowerLevelCapable() { return mPowerLevelCapable; }
    public boolean hasInternalAntenna() { return mHasInternalAntenna; }
    public boolean hasExternalAntenna() { return mHasExternalAntenna; }
    public boolean isMultiHzCapable() { return mMultiHzCapable; }
    public boolean isRTXCapable() { return mRTXCapable; }
    public boolean isRTXSatelliteCapable() { return mRTXSatelliteCapable; }

    /**
     * Arguments follow the field order; all six are booleans, so swapping two still compiles.
     */
    public ReceiverCapabilities(boolean isPowerLevelCapable, boolean hasInternalAntenna, boolean hasExternalAntenna, boolean isMultiHzCapable, boolean isRTXCapable, boolean isRTXSatelliteCapable) {
        mPowerLevelCapable = isPowerLevelCapable;
        mHasInternalAntenna = hasInternalAntenna;
        mHasExternalAntenna = hasExternalAntenna;
        mMultiHzCapable = isMultiHzCapable;
        mRTXCapable = isRTXCapable;
        mRTXSatelliteCapable = isRTXSatelliteCapable;
    }
}
