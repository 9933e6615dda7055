package com.welvavex.mcs.gnssdirect.enums;

/**
 * There are quite a number of sources of corrections that the engine can utilize. They are listed here.
 */
public enum RTCSourceType {
    /**
     * 0 - You should never see this; it means that no corrections are currently being used.
     */
    NONE(0),
    /**
     * 1 - This value indicates that the received RTCM input stream does not specify the source of the stream.
     */
    UNKNOWN(1),
    /**
     * 2 - This value used for corrections received over an internet connection, i.e., ntrip or xfill.
     */
    INTERNET(2),
    /**
     * 3 - This value is for US based Omnistar corrections received through a g2 receiver.
     */
    OMNISTAR(3),
    /**
     * 4 - This value is for US based SBAS corrections received through a g2 receiver.
     */
    SBAS(4),
    /**
     * 5 - This value combines Omnistar (US) corrections and internet corrections
     */
    OMNISTAR_AND_INTERNET(5);

private final int mTypeId;

    /**
     * contructor method of the enum
     * @param typeId RTC Source Type id
     */
    private RTCSourceType(int typeId) {
        this.mTypeId = typeId;
    }

    /**
     * This returns the corresponding RTC Source Type based on the id provided.
     * 
     * @param id The source type id to query against to find the correct RTCSourceType.
     * @return The foundRTCSourceType. Possible values are NONE, UNKNOWN, INTERNET, OMNISTAR,
     *         SBAS, OMNISTAR_AND_INTERNET. Returns null if no match is found.
     */
    public static RTCSourceType fromRTCSourceTypeId(int id) {
        for(RTCSourceType type : values()) {
            if(type.mTypeId == id) {
                return type;
            }
        }

        return null;
    }

    /**
     * This method will return the Source Type id based on the
     * associated RTCSource. 
     * 
     * @return The source id. Possible values are 0 (NONE), 1 (UNKNOWN), 2(INTERNET),
     *         3, (OMNISTAR), 4 (SBAS) or 5 (OMNISTAR_AND_INTERNET).
     */
    public int sourceTypeId() {
        return mTypeId;
    }
}
