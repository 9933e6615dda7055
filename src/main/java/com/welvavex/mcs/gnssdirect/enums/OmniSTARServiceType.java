package com.welvavex.mcs.gnssdirect.enums;

public enum OmniSTARServiceType {
    /**
     * OmniSTAR is Off.
     */
    OFF(0),

    /**
     * OmniSTAR will choose the best available OmniSTAR service, and automatically switch between
     * available services.
     */
    AUTO_TRACK(1),

    /**
     * VBS will be the only OmniSTAR service available.
     */
    VBS(2),

    /**
     * OmniSTAR XP will be the only OmniSTAR service available.
     */
    XP(3),

    /**
     * OmniSTAR HP will be the only OmniSTAR service available.
     */
    HP(4),

    /**
     * OmniSTAR HPXP will be the only OmniSTAR service available.
     */
    HPXP(5),

    /**
     * OmniSTAR G2 will be the only OmniSTAR service available.
     */
    G2(6),

    /**
     * OmniSTAR HPG2 will be the only OmniSTAR service available.
     */
    HPG2(7),

    /**
     * RTX Correction service will be utilized if available.
     */
    RTX(8),

    ;

    private final int mTypeId;

    /**
     * constructor method of the enum
     * @param typeId OmniSTAR service type id
     */
    private OmniSTARServiceType(int typeId)
    {
        this.mTypeId = typeId;
    }

    /**
     * This method takes the service id value and will return the corresponding OmniSTARServiceType
     * based on that value.
     * 
     * 
     * @param id The service id to get the corresponding type from.
     * @return The OmniSTARServiceType related to the ID value prodived, or null if no match is found.
     */
    public static OmniSTARServiceType fromOmniSTARServiceTypeId(int id)
    {
        for(OmniSTARServiceType type : values())
        {
            if(type.mTypeId == id)
            {
                return type;
            }
        }

        return null;
    }

    /**
     * This method returns the int value associated with the current service.
     * 
     * @return The id value.
     */
    public int omniSTARSeriviceTypeId()
    {
        return mTypeId;
    }
}
