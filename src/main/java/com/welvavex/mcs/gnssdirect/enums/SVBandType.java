package com.welvavex.mcs.gnssdirect.enums;

/**
 * Type of Satellite Vehicle band the signal originated from.
 */
public enum SVBandType
{
	NONE(0),    // No band
    L1(1),      // L1 (1,575.42 MHz)
    L2(2),      // L2 (1,227.60 MHz)
    L5(3),      // L5 (1176.45 MHz)
    G1(4),      // Glonass G1 (1602 MHz+0.5625 MHz*k)
    G2(5),      // Glonass G2 (1246 MHz+0.4375 MHz*k)
    G3(6),      // Glonass G3 (1202.025 MHz)
    E1(7),      // Galileo E1 (1,575.42 MHz)
    E5A(8),     // Galileo E5A (1,176.45 MHz)
    E5B(9),     // Galileo E5B (1,207.14 MHz)
    E5AB(10),   // Galileo E5 Alternative (1191.795MHz)
    E6(11),     // Galileo E6 (1,278.75 MHz)
    B1(12),     // Beidou B1 (1,561.098 MHz)
    B2(13),     // Beidou B2 (1,207.14 MHz)
    B3(14);     // Beidou B3 (1,268.52 MHz)

    private final int mTypeId;

    /**
     * contructor method of the enum
     * @param typeId Sattelite Vehicle Band Type ID
     */
    private SVBandType(int typeId)
    {
        this.mTypeId = typeId;
    }

    /**
     * This method takes an id and will parse the corresponding SVBand Type as per the provided id.
     * If no corresponding type is found, null is returned.
     * 
     * @param typeId The id to query against to determine the corresponding SVBand Type.
     * @return The SVBand Type associated with the typeID provided, or null if none matches.
     */
    public static SVBandType fromSVBandTypeId(int typeId)
    {
        for(SVBandType type : values())
        {
            if(type.mTypeId == typeId)
            {
                return type;
            }
        }

        return null;
    }
}
