package com.welvavex.mcs.gnssdirect.enums;

/**
 * This is a source of corrections that is functioning as a back up if the primary source fails. 
 */
public enum RTCBackupSourceType {
    /**
     * 0 - No Backup Source used.
     */
    NONE(0),
    /**
     * 1 - This value indicates that the received RTCM input stream does not specify the source of the stream.
     */
    UNKNOWN(1),
    
    /**
     * 2 - This value used for SBAS corrections received through a g2 receiver.
     */
    SBAS(2);
    
    private final int mTypeId;

    /**
     * contructor method of the enum
     * @param typeId RTC Backup Source Type id
     */
    private RTCBackupSourceType(int typeId) {
        this.mTypeId = typeId;
    }

    /**
     * This returns the corresponding RTC Backup Source Type based on the id provided.
     * 
     * @param id The source type id to query against to find the correct RTCBackupSourceType.
     * @return The found RTCBackupSourceType. Possible values are NONE, UNKNOWN and SBAS.
     *         Returns null if no match is found.
     */
    public static RTCBackupSourceType fromRTCSourceTypeId(int id) {
        for(RTCBackupSourceType type : values()) {
            if(type.mTypeId == id) {
                return type;
            }
        }

        return null;
    }

    /**
     * This method will return the Backup Source Type id based on the
     * associated RTCBackupSourceType. 
     * 
     * @return The source id. Possible values are 0 (NONE), 1 (UNKNOWN) or 2 (SBAS).
     */
    public int backupSourceTypeId() {
        return mTypeId;
    }
}
