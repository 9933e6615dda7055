package com.welvavex.mcs.gnssdirect.dataobjects;

/**
 * Container class representing latitude, longitude and height of a position.
 */
public final class Position3D {
    /**
     * Latitude
     */
    private final double mLatitude;

    /**
     * Longitude
     */
    private final double mLongitude;

    /**
     * Altitude
     */
    private final double mAltitude;

    /**
     * Altitude is height above ellipsoid (HAE)
     */
    private final boolean mAltitudeIsHAE;

    /**
     * Returns the latitude.
     *
     * @return latitude
     */
    public double latitude() {
        return mLatitude;
    }

    /**
     * Returns the longitude.
     *
     * @return longitude
     */
    public double longitude() {
        return mLongitude;
    }

    /**
     * Returns the altitude.
     *
     * @return altitude
     */
    public double altitude() {
        return mAltitude;
    }

    /**
     * Returns true if the altitude is height above ellipsoid (HAE)
     *
     * @return true if altitude is HAE
     */
    public boolean altitudeIsHAE() {
        return mAltitudeIsHAE;
    }

    /**
     * Constructor for Position3D class.
     */
    public Position3D(final double latitude, final double longitude, final double altitude, final boolean isHAE) {
        // Latitude comes before longitude, and the values are stored without validation. isHAE
        // only labels the altitude and does not convert it, so compare heights only after checking
        // altitudeIsHAE.
        mLatitude = latitude;
        mLongitude = longitude;
        mAltitude = altitude;
        mAltitudeIsHAE = isHAE;
    }
}
