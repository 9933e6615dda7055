package com.welvavex.mcs.gnssdirect.enums;

/**
 * Apply Flags used in providing information on position data. See NMEA enhanced PTNL VHD packet as an example.
 */
public class ApplyFlagType {

    /**
     * No flags applied
     */
    public final static int NONE                       = 0x00;

    /**
     * Real-Time Extended positions applied
     */
    public final static int RTX                        = 0x01;

    /**
     * Default value for all.
     */
    public final static int All                        = 65535;
}
