package com.welvavex.mcs.gnssdirect.enums;

public enum OmniSTARSatelliteType {
    /**
     * OmniSTAR Satellite is set in auto mode
     */
    AUTO(0),

    /**
     * OmniSTAR Satellite is set by a custom value
     */
    CUSTOM(1),

    ;

    private final int mTypeId;

    /**
     * constructor method of the enum
     * @param typeId OmniSTAR satellite Type ID to be set
     */
    private OmniSTARSatelliteType(int typeId)
    {
        this.mTypeId = typeId;
    }

    /**
     * This method takes the type id value and will return the corresponding OmniSTARSatelliteType
     * based on that value.
     * 
     * @param id The type id to get the corresponding type from.  Possible values are 0 (AUTO),
     *        1 (CUSTOM).
     * @return The OmniSTARSatelliteType corresponding to the provided type id, or null if no
     *         match is found.
     */
    public static OmniSTARSatelliteType fromOmniSTARSatelliteTypeId(int id)
    {
        for(OmniSTARSatelliteType type : values())
        {
            if(type.mTypeId == id)
            {
                return type;
            }
        }

        return null;
    }

    /**
     * This method returns the satellite type id value associated with the OmniSTARSatelliteType instance.
     * 
     * @return The id value. Possible return values are 0 (AUTO), 1 CUSTOM.
     */
    public int omniSTARSatelliteTypeId()
    {
        return mTypeId;
    }
}
