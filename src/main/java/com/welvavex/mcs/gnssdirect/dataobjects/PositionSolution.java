package com.welvavex.mcs.gnssdirect.dataobjects;

import java.util.Collections;
import java.util.List;

/**
 * Container class for solution info.
 */
public final class PositionSolution {
    /**
     * The Week Time(time based on GPS and GLONASS week time).
     */
    private final WeekTime mWeekTime;

    /**
     * The positioning mode type.
     */
    private final ModeType mModeType;

    /**
     * The 3D position (latitude, longitude, altitude).
     */
    private final Position3D mPosition;

    /**
     * The total ground speed and track angle.
     */
    private final Axis2D mVelocity2D;

    /**
     * The north, east, and vertical ground speed.
     */
    private final Axis3D mVelocity3D;

    /**
     * The heading.
     */
    private final Heading mHeading;

    /**
     * The Circular Error Axis (CEA).
     */
    private final Axis2D mCEA;

    /**
     * The DOP values.
     */
    private final DOPInfo mDOPInfo;

    /**
     * The augmentation info (RTX, L-Band, SBAS, etc).
     */
    private final Augmentation mAugmentation;

    /**
     * The list of satellites with details.
     */
    private final List<SVID> mSatellites;

    /**
     * Returns the week time.
     *
     * @return the week time
     */
    public WeekTime weekTime() {
        return mWeekTime;
    }

    /**
     * Returns the positioning mode type.
     *
     * @return positioning mode type
     */
    public ModeType modeType() {
        return mModeType;
    }

    /**
     * Returns the 3D position (latitude, longitude, altitude).
     *
     * @return 3D position
     */
    public Position3D position() {
        return mPosition;
    }

    /**
     * Returns the total ground speed and track angle.
     *
     * @return total ground speed and track angle
     */
    public Axis2D velocity2D() {
        return mVelocity2D;
    }

    /**
     * Returns the north, east, and vertical ground speed.
     *
     * @return north, east, and vertical ground speed
     */
    public Axis3D velocity3D() {
        return mVelocity3D;
    }

    /**
     * Returns the heading.
     *
     * @return the heading
     */
    public Heading heading() {
        return mHeading;
    }

    /**
     * Returns the CEA (Circular Error Axis).
     *
     * @return CEA (Circular Error Axis)
     */
    public Axis2D cea() {
        return mCEA;
    }

    /**
     * Returns the DOP values.
     *
     * @return DOP values
     */
    public DOPInfo dopInfo() {
        return mDOPInfo;
    }

    /**
     * Returns the augmentation info (RTX, L-Band, SBAS, etc).
     *
     * @return augmentation info (RTX, L-Band, SBAS, etc)
     */
    public Augmentation augmentation() {
        return mAugmentation;
    }

    /**
     * Returns the list of satellites with details.
     *
     * @return list of satellites with details
     */
    public List<SVID> satellites() {
        return mSatellites;
    }

    /**
     * Constructor
     */
    public PositionSolution(
            final WeekTime weekTime, final ModeType modeType, final Position3D position3D,
            final Axis2D velocity2D, final Axis3D velocity3D, final Heading heading,
            final Axis2D cea, final DOPInfo dopInfo, final Augmentation augmentation,
            final List<SVID> satellites) {
        mWeekTime = weekTime;
        mModeType = modeType;
        mPosition = position3D;
        mVelocity2D = velocity2D;
        mVelocity3D = velocity3D;
        mHeading = heading;
        mCEA = cea;
        mDOPInfo = dopInfo;
        mAugmentation = augmentation;
        if ( satellites != null ) {
            mSatellites = Collections.unmodifiableList(satellites);
        } else {
            mSatellites = null;
        }
    }


    public enum ModeType {
        NONE(0),
        OLD(1),
        CLOCK_ONLY(2),
        LAT_LON(3),
        LAT_LON_ALT(4);

        private final int mTypeId;

        ModeType(int modeTypeId) {
            mTypeId = modeTypeId;
        }

        public static ModeType fromModeTypeId(final int typeId) {
            for (ModeType type : ModeType.values()) {
                if (type.typeId() == typeId) {
                    return type;
                }
            }

            return null;
        }

        @Override
        public String toString() {
            switch (this) {
                case NONE: return "none";
                case OLD: return "old";
                case CLOCK_ONLY: return "clock only";
                case LAT_LON: return "latitude and longitude";
                case LAT_LON_ALT: return "latitude, longitude and altitude";
                default: throw new IllegalArgumentException();
            }
        }

        public int typeId() {
            return mTypeId;
        }
    }
}
