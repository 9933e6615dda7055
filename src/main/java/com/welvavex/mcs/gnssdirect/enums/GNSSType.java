package com.welvavex.mcs.gnssdirect.enums;

/**
 * This is the GNSS Constellation that a particular signal originated from.
 */
public enum GNSSType
{
    INVALID("Invalid", " "),
    GPS("GPS", "G"),
    SBAS("SBAS", "S"),
    GLONASS("GLONASS", "R"),
    GALILEO("Galileo", "E"),
    QZSS("QZSS", "J"),
    BEIDOU("BeiDou", "C"),
    OMNISTAR("OmniSTAR", "O");

    private final String mName;
    private final String mPrefix;

    /**
     * contructor method of the enum
     * @param name type of the Satellite
     * @param prefix prefix character for the GNSS type 
     */
    GNSSType(String name, String prefix)
    {
        this.mName = name;
        this.mPrefix = prefix;
    }

    /**
     * This method returns the name of the GNSS system
     * @return name of the GNSS system
     */
    public String systemName() { return mName; }

    /**
     * This method returns the prefix of the GNSS system
     * @return prefix of the GNSS system
     */
    public String prefix() { return mPrefix; }
}
