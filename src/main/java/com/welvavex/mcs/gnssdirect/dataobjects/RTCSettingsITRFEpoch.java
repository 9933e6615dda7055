package com.welvavex.mcs.gnssdirect.dataobjects;

import com.welvavex.mcs.gnssdirect.enums.ApplyFlagType;
import com.welvavex.mcs.gnssdirect.enums.FrameFlagType;
import com.welvavex.mcs.gnssdirect.enums.TectonicPlateType;

/**
 * Settings class representing ITRF/Epoch values.
 */
public final class RTCSettingsITRFEpoch implements Cloneable {
    /**
     * Frame flag (Frame type code)
     */
    private final int mFrameFlag;

    /**
     * Epoch (Epoch time in decimal years, or 0 for current epoch)
     */
    private final int mEpoch;

    /**
     * Tectonic plate (Tectonic plate index, or 0 use iono-pp)
     */
    private final int mTectonicPlate;

    /**
     * Apply flag (Parts of the GGA message to apply the above transformation to)
     */
    private final int mApplyFlag;

    /**
     * Returns the frame flag (Frame type code).
     *
     * @return the frame flag
     */
    public int frameFlag() {
        return mFrameFlag;
    }

    /**
     * Returns the epoch (Epoch time in decimal years, or 0 for current epoch)
     *
     * @return the epoch
     */
    public int epoch() {
        return mEpoch;
    }

    /**
     * Returns the tectonic plate (Tectonic plate index, or 0 use iono-pp)
     *
     * @return the tectonic plate value
     */
    public int tectonicPlate() {
        return mTectonicPlate;
    }

    /**
     * Returns the apply flag (Parts of the GGA message to apply the above transformation to)
     *
     * @return the apply flag
     */
    public int applyFlag() {
        return mApplyFlag;
    }

    /**
     * RTCSettingsITRFEpoch constructor
     *
     * @param frameFlag      Frame type code
     * @param epoch          Epoch time in decimal years, or 0 for current epoch
     * @param tectonicPlate  Tectonic plate index, or 0 use iono-pp
     * @param applyFlag      Parts of the GGA message to apply the above transformation to
     */
    public RTCSettingsITRFEpoch(final int frameFlag,
                                final int epoch,
                                final int tectonicPlate,
                                final int applyFlag) {
        mFrameFlag = frameFlag;
        mEpoch = epoch;
        mTectonicPlate = tectonicPlate;
        mApplyFlag = applyFlag;
    }

    /**
     * Default constructor for RTCSettingsITRFEpoch class.
     */
    public RTCSettingsITRFEpoch() {
        // Epoch 0 selects the current epoch, as the field comment describes. The plate and apply
        // values come from the enum constants.
        this(FrameFlagType.ITRF_FIXED_EPOCH, 0, TectonicPlateType.AUTO, ApplyFlagType.All);
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // All fields are final ints, so a new instance with the same values is a complete copy,
        // and super.clone() is not needed.
        return new RTCSettingsITRFEpoch(mFrameFlag, mEpoch, mTectonicPlate, mApplyFlag);
    }

    @Override
    public boolean equals(final Object object) {
        // Null is never equal, and the check runs before getClass() is called on the argument.
        if (object == null) { return false; }

        if (this == object) {
            return true;
        }

        // The exact class is compared rather than using instanceof. Because the class is final,
        // both give the same result.
        if (!this.getClass().equals(object.getClass())) {
            return false;
        }

        final RTCSettingsITRFEpoch objectToCompare = (RTCSettingsITRFEpoch)object;
        return (mFrameFlag == objectToCompare.mFrameFlag
                && mEpoch == objectToCompare.mEpoch
                && mTectonicPlate == objectToCompare.mTectonicPlate
                && mApplyFlag == objectToCompare.mApplyFlag);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the four fields that equals compares, so equal objects always have equal
        // hashes. Overflow in the multiply-and-add just wraps.
        int result = 17;
        result = 31 * result + this.frameFlag();
        result = 31 * result + this.epoch();
        result = 31 * result + this.tectonicPlate();
        result = 31 * result + this.applyFlag();

        return result;
    }
}
