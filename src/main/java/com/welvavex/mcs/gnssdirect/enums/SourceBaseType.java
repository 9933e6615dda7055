package com.welvavex.mcs.gnssdirect.enums;

/**
 * Typeof correction source connected by receiver.
 */
public enum SourceBaseType
{
    /**
     * 0 - Base type is chosen automatically.
     */
    AUTO(0),

    /**
     * 1 - A single base correction device. This would be a Legacy (Classic/XFill) device.
     */
    SINGLE_BASE(1),

    /**
     * 2 - A virtual base correction device. Used for Xfill and Ntrip.
     */
    VRS(2);


    private final int mTypeId;

    /**
     * contructor method of the enum
     * @param typeId source base type id
     */
    private SourceBaseType(int typeId)
    {
        this.mTypeId = typeId;
    }

    /**
     * This method returns the SourceBaseType based on the id provided.
     * 
     * @param value The id to compare against all source base type.
     * @return The source base type, or null if no match is found.
     */
    public static SourceBaseType fromSourceBaseTypeId(int value)
    {
        for(SourceBaseType type : values())
        {
            if(type.mTypeId == value)
            {
                return type;
            }
        }

        return null;
    }

    /**
     * This method returns the source base type id.
     * 
     * @return The source base type id. Possible return values are 0 (AUTO), 1 (SINGLE_BASE)
     *         and 2 (VRS).
     */
    public int sourceBaseId()
    {
        return mTypeId;
    }
}
