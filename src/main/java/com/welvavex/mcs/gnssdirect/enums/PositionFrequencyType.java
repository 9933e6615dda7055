package com.welvavex.mcs.gnssdirect.enums;

public enum PositionFrequencyType {
    None (0), //Not Set
    OneHz (1), //1Hz
    TwoHz (2), //2Hz
    FiveHz (3),//5Hz
    TenHz (4); //10Hz

    private final int mTypeId;

    /**
     * constructor method of the enum
     * @param typeId Position frequency type id to be set
     */
    private PositionFrequencyType(int typeId) {
        this.mTypeId = typeId;
    }

    /**
     * This method take the id int value and returns the corresponding position frequency type.
     * 
     * @param id The frequency type id to get the corresponding PositionFrequencyType from. Possible values are
     *           0 (None), 1 (OneHz), 2 (TwoHz) , 3(FiveHz) and 4(TenHz)
     * @return returns PositionFrequencyType related to the ID value prodived, or null if no match is found.
     */
    public static PositionFrequencyType fromPositionFrequencyTypeId(int id) {
        for(PositionFrequencyType type : values()) {
            if(type.mTypeId == id) {
                return type;
            }
        }

        return null;
    }

    /**
     * This method returns the position frequency type id value.
     * 
     * @return The id value.
     */
    public int positionFrequencyTypeId() {
        return mTypeId;
    }
}
