package com.welvavex.mcs.gnssdirect.dataobjects;

/**
 * Container class representing 2D values for a horizontal and vertical axis.
 */
public final class Axis2D {
    /**
     * Horizontal
     */
    private final double mHorizontal;

    /**
     * Vertical
     */
    private final double mVertical;

    /**
     * Returns the horizontal value.
     *
     * @return the horizontal value
     */
    public double horizontal() {
        return mHorizontal;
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
     * Constructor for Axis2D class.
     */
    public Axis2D(final double horizontal, final double vertical) {
        // Values are stored as given, with no range or NaN check. Both fields are final, so an
        // instance never changes after construction.
        mHorizontal = horizontal;
        mVertical = vertical;
    }
}
