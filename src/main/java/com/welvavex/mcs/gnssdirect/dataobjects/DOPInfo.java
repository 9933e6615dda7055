package com.welvavex.mcs.gnssdirect.dataobjects;

/**
 * Container class for DOP info.
 */
public final class DOPInfo {
    /**
     * Position DOP
     */
    private final double mPDOP;

    /**
     * Horizontal DOP
     */
    private final double mHDOP;

    /**
     * Vertical DOP
     */
    private final double mVDOP;

    /**
     * Time DOP
     */
    private final double mTDOP;

    /**
     * Returns the position DOP.
     *
     * @return the position DOP
     */
    public double PDOP() {
        return mPDOP;
    }

    /**
     * Returns the horizontal DOP.
     *
     * @return the horizontal DOP
     */
    public double HDOP() {
        return mHDOP;
    }

    /**
     * Returns the vertical DOP.
     *
     * @return the vertical DOP
     */
    public double VDOP() {
        return mVDOP;
    }

    /**
     * Returns the time DOP.
     *
     * @return the time DOP
     */
    public double TDOP() {
        return mTDOP;
    }

    /**
     * Constructor for DOPInfo class.
     */
    public DOPInfo(final double positionDOP, final double horizontalDOP,
                   final double verticalDOP, final double timeDOP) {
        // Parameter order is position, horizontal, vertical, time. All four are doubles, so
        // swapped arguments still compile. No check ties PDOP to HDOP or VDOP.
        mPDOP = positionDOP;
        mHDOP = horizontalDOP;
        mVDOP = verticalDOP;
        mTDOP = timeDOP;
    }
}
