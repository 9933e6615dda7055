package com.welvavex.mcs.gnssdirect.enums;

/**
 * Frame Flags used in providing information on position data. See NMEA enhanced PTNL VHD packet as an example.
 */
public class FrameFlagType {

    /**
     * ITRF Current Epoch Positions
     */
    public final static int ITRF_CURRENT_EPOCH         = 0x01;

    /**
     * ITRF Fixed Epoch Positions
     */
    public final static int ITRF_FIXED_EPOCH           = 0x02;

    /**
     * Site-Based coordinate system positions
     */
    public final static int LOCAL_SITE                 = 0x00;

    /**
     * It is unknown which reference frame the position is on.
     */
    public final static int UNKNOWN                    = 0x04;
}
