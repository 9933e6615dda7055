package com.welvavex.mcs.gnssdirect.dataobjects;

/**
 * Container class representing heading locked and unlocked values.
 */
public final class Heading {
    /**
     * Locked heading
     */
    private final double mLocked;

    /**
     * Unlocked heading
     */
    private final double mUnlocked;

    /**
     * Returns the locked heading.
     *
     * @return the locked heading
     */
    public double locked() {
        return mLocked;
    }

    /**
     * Returns the unlocked heading.
     *
     * @return the unlocked heading
     */
    public double unlocked() {
        return mUnlocked;
    }

    /**
     * Constructor for Heading class.
     */
    public Heading(final double locked, final double unlocked) {
        // Locked is the first argument. Both values are kept as given, with no normalisation to
        // any angle range.
        mLocked = locked;
        mUnlocked = unlocked;
    }
}
