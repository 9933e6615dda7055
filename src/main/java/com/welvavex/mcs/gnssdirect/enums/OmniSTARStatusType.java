package com.welvavex.mcs.gnssdirect.enums;

public enum OmniSTARStatusType {
    NONE(0),      //tracker disabled in OmniSTAR menu
    OFF(1),       //tracker off
    SEARCHING(2), //tracker searching for service
    ACQUIRED(3);  //tracker found service

    private final int mTypeId;

    /**
     * constructor method of the enum
     * @param typeId OmniSTAR status type id
     */
    private OmniSTARStatusType(int typeId)
    {
        this.mTypeId = typeId;
    }

    /**
     * This method converts the integer status id value to a corresponding OmniSTARStatusType value.
     * 
     * @param id The status id to get the corresponding type from.
     * @return The OmniSTARStatusType related to the ID value provided, or null if no match is found.
     */
    public static OmniSTARStatusType fromOmniSTARStatusTypeId(int id)
    {
        for(OmniSTARStatusType type : values())
        {
            if(type.mTypeId == id)
            {
                return type;
            }
        }

        return null;
    }

    /**
     * This method returns the int value associated with the current status.
     * 
     * @return The status id value.
     */
    public int omniSTARStatusTypeId()
    {
        return mTypeId;
    }
}
