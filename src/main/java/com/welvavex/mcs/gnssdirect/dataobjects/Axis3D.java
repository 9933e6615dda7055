package com.welvavex.mcs.gnssdirect.dataobjects;

/**
 * Container class representing 3D values for a north, east and vertical axis.
 */
public final class Axis3D {
    /**
     * North
     */
    private final double mNorth;

    /**
     * East
     */
    private final double mEast;

    /**
     * Vertical
     */
    private final double mVertical;

    /**
     * Returns the north value.
     *
     * @return the north value
     */
    public double north() {
        return mNorth;
    }

    /**
     * Returns the east value.
     *
     * @return the east value
     */
    public double east() {
        return mEast;
    }

    /**
     * Returns the vertical value.
     *
     * @return the vertical value
     */
    public double vertical() {
        return mVertical;
    }

    /**
     * Constructor for Axis3D class.
     */
    public Axis3D(final double north, final double east, final double vertical) {
        // Order is north, east, vertical, unlike Axis2D's horizontal and vertical pair. Values are
        // stored as given, with no range, unit or NaN check.
        mNorth = north;
        mEast = east;
        mVertical = vertical;
    }
}
