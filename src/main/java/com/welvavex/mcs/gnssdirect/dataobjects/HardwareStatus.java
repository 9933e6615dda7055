package com.welvavex.mcs.gnssdirect.dataobjects;

/**
 * Container class for hardware status.
 */
public final class HardwareStatus {
    /**
     * Charging flag
     */
    private final boolean mIsCharging;

    /**
     * Battery power level (percent)
     */
    private final double mPowerPercent;

    /**
     * Battery low level (percent)
     */
    private final double mBatteryLowPercent;

    /**
     * Battery dead level (percent)
     */
    private final double mBatteryDeadPercent;

    /**
     * Antenna connected flag
     */
    private final boolean mAntennaConnected;

    /**
     * External antenna flag
     */
    private final boolean mExternalAntenna;

    /**
     * Returns the charging flag.
     *
     * @return true if device is charging, false otherwise
     */
    public boolean isCharging() {
        return mIsCharging;
    }

    /**
     * Returns the battery power (percent).
     *
     * @return the power percent
     */
    public double powerPercent() {
        return mPowerPercent;
    }

    /**
     * Returns the battery low level (percent).
     *
     * @return the low power percent
     */
    public double batteryLowPercent() {
        return mBatteryLowPercent;
    }

    /**
     * Returns the battery dead level (percent).
     *
     * @return the dead battery percent
     */
    public double batteryDeadPercent() {
        return mBatteryDeadPercent;
    }

    /**
     * Returns the connectivity of the antenna itself.
     *
     * @return true if the antenna is connected, false otherwise
     */
    public boolean antennaConnected() {
        return mAntennaConnected;
    }

    /**
     * Returns the use of external GNSS antenna.
     *
     * @return true if external antenna is used, false otherwise
     */
    public boolean externalAntenna() {
        return mExternalAntenna;
    }

    /**
     * Constructor for HardwareStatus class.
     */
    public HardwareStatus(
            boolean isCharging,
            double powerPercent,
            double batteryLowPercent,
            double batteryDeadPercent,
            boolean antennaConnected,
            boolean externalAntenna)
    {
        // Six positional arguments of only two types, so swapped flags or percents still compile
        // and the caller's order must match exactly. No range check is made: percents are not
        // limited to 0..100, and the low and dead levels are not required to be ordered against
        // each other or against the power level.
        mIsCharging = isCharging;
        mPowerPercent = powerPercent;
        mBatteryLowPercent = batteryLowPercent;
        mBatteryDeadPercent = batteryDeadPercent;
        mAntennaConnected = antennaConnected;
        mExternalAntenna = externalAntenna;
    }
}
