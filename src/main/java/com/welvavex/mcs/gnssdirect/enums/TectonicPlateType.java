package com.welvavex.mcs.gnssdirect.enums;

/**
 * Tectonic plate options.
 */
public final class TectonicPlateType
{
    /**
     * Auto value returns reference frame based on where receiver or connectivity is determined.
     */
    public final static int AUTO = 0;
}
