/*
 * Mutable holder for an ITRF epoch status: frame flag, epoch, tectonic plate and three velocity
 * components, each with a same-named getter and setter overload. The no-argument constructor
 * zeroes every field so a caller can fill it in with setters afterwards; the other constructor
 * sets all six at once.
 */
package com.welvavex.mcs.gnssdirect.dataobjects;

public final class RTCStatusITRFEpoch {
    // Privates:
    private long mFrameFlag;
    private long mEpoch;
    private long mTectonicPlate;
    private double mVelocityX;
    private double mVelocityY;
    private double mVelocityZ;

    // Properties:
    public long frameFlag() { return mFrameFlag; }
    public long epoch() { return mEpoch; }
    public long tectonicPlate() { return mTectonicPlate; }
    public double velocityX() { return mVelocityX; }
    public double velocityY() { return mVelocityY; }
    public double velocityZ() { return mVelocityZ; }

    public void frameFlag(long value) { mFrameFlag = value; }
    public void epoch(long value) { mEpoch = value; }
    public void tectonicPlate(long value) { mTectonicPlate = value; }
    public void velocityX(double value) { mVelocityX = value; }
    public void velocityY(double value) { mVelocityY = value; }
    public void velocityZ(double value) { mVelocityZ = value; }

    // Methods:
    public RTCStatusITRFEpoch()
    {
        mFrameFlag = 0;
        mEpoch = 0;
        mTectonicPlate = 0;
        mVelocityX = 0.0;
        mVelocityY = 0.0;
        mVelocityZ = 0.0;
    }

    /**
     * The three int arguments are widened into long fields, so values from this constructor always
     * fit in 32 bits, while the setters accept the full long range.
     */
    public RTCStatusITRFEpoch(int frameFlag, int epoch, int tectonicPlate, double velocityX, double velocityY, double velocityZ)
    {
        mFrameFlag = frameFlag;
        mEpoch = epoch;
        mTectonicPlate = tectonicPlate;
        mVelocityX = velocityX;
        mVelocityY = velocityY;
        mVelocityZ = velocityZ;
    }
}
