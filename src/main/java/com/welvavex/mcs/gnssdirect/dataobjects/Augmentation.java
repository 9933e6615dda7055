/*
 * Holds one set of augmentation classifications for a position solution: solution, engine, source,
 * occupation, frequency and RTX type. Each is a nested enum that carries a numeric id and a
 * display label. Each enum's static lookup turns a numeric id into a constant by scanning
 * values(), and returns null when no constant matches. FrequencyType instead reads the id as a bit
 * mask and returns a set that may be empty. The constructor rejects any null argument before
 * storing anything, and the frequency set is kept as passed rather than copied.
 */
package com.welvavex.mcs.gnssdirect.dataobjects;

import androidx.annotation.NonNull;

import java.util.EnumSet;

/**
 * Container class for augmentation data.
 *
 */
public final class Augmentation {
    /**
     * The solution type, for example Carrier Fixed.
     */
    @NonNull
    private final SolutionType mSolutionType;

    /**
     * The engine type, for example RTK.
     */
    @NonNull
    private final EngineType mEngineType;

    /**
     * The source type, for example Internet.
     */
    @NonNull
    private final SourceType mSourceType;

    /**
     * The occupation type, for example Kinematic.
     */
    @NonNull
    private final OccupationType mOccupationType;

    /**
     * The frequency type(s), for example L1.
     */
    @NonNull
    private final EnumSet<FrequencyType> mFrequencyTypes;

    /**
     * The RTX type, for example FieldPoint.
     */
    @NonNull
    private final RTXType mRTXType;

    /**
     * Returns the solution type.
     *
     * @return The solution type
     */
    public SolutionType solutionType() {
        return mSolutionType;
    }

    /**
     * Returns the engine type.
     *
     * @return The engine type
     */
    public EngineType engineType() {
        return mEngineType;
    }

    /**
     * Returns the source type.
     *
     * @return The source type
     */
    public SourceType sourceType() {
        return mSourceType;
    }

    /**
     * Returns the occupation type.
     *
     * @return The occupation type
     */
    public OccupationType occupationType() {
        return mOccupationType;
    }

    /**
     * Returns the frequency type(s).
     *
     * @return The frequency type(s)
     */
    public EnumSet<FrequencyType> frequencyTypes() {
        // Returns the same EnumSet the constructor received, so whoever built this object and
        // every reader share one mutable set; a change made through any of them is seen by all.
        return mFrequencyTypes;
    }

    /**
     * Returns the RTX type.
     *
     * @return The RTX type
     */
    public RTXType rtxType() {
        return mRTXType;
    }


    /**
     * Constructor for Augmentation class.
     */
    public Augmentation(@NonNull final SolutionType solutionType,
                        @NonNull final EngineType engineType,
                        @NonNull final SourceType sourceType,
                        @NonNull final OccupationType occupationType,
                        @NonNull final EnumSet<FrequencyType> frequencyTypes,
                        @NonNull final RTXType rtxType) {
        // Arguments are checked in parameter order and only the first null one is reported, so a
        // call with both engineType and rtxType null fails with the engineType message.
        if (solutionType == null) {
            throw new IllegalArgumentException("solutionType must not be null");
        } else if (engineType == null) {
            throw new IllegalArgumentException("engineType must not be null");
        } else if (sourceType == null) {
            throw new IllegalArgumentException("sourceType must not be null");
        } else if (occupationType == null) {
            throw new IllegalArgumentException("occupationType must not be null");
        } else if (frequencyTypes == null) {
            throw new IllegalArgumentException("frequencyTypes must not be null");
        } else if (rtxType == null) {
            throw new IllegalArgumentException("rtxType must not be null");
        }

        mSolutionType = solutionType;
        mEngineType = engineType;
        mSourceType = sourceType;
        mOccupationType = occupationType;
        mFrequencyTypes = frequencyTypes;
        mRTXType = rtxType;
    }

    /**
     * Ids run from 0 to 7 and each is used once, so fromRTXTypeId can match at most one constant.
     */
    public enum RTXType {
        NONE(0),
        CENTERPOINT_FAST_INIT(1),
        CENTERPOINT(2),
        XFILL(3),
        RANGEPOINT(4),
        FIELDPOINT(5),
        VIEWPOINT(6),
        GVBS(7);

        private final int mTypeId;

        RTXType(int rtxTypeId) {
            mTypeId = rtxTypeId;
        }

        /**
         * Scans values() in order; an id outside 0 to 7, such as 8 or -1, matches nothing and
         * yields null. Callers must check the result before passing it to the Augmentation
         * constructor, which throws on null.
         */
        public static RTXType fromRTXTypeId(final int typeId) {
            for (RTXType type : RTXType.values()) {
                if (type.typeId() == typeId) {
                    return type;
                }
            }

            return null;
        }

        @Override
        public String toString() {
            // Labels are display text rather than constant names; for example,
            // CENTERPOINT_FAST_INIT prints as CenterPoint Fast Initialization. Every constant has
            // its own case.
            switch (this) {
                case NONE: return "none";
                case CENTERPOINT: return "CenterPoint";
                case CENTERPOINT_FAST_INIT: return "CenterPoint Fast Initialization";
                case XFILL: return "xFill";
                case RANGEPOINT: return "RangePoint";
                case FIELDPOINT: return "FieldPoint";
                case VIEWPOINT: return "ViewPoint";
                case GVBS: return "GVBS";
                default: throw new IllegalArgumentException();
            }
        }

        public int typeId() {
            return mTypeId;
        }
    }

    /**
     * Apart from NONE at 0, each id is a single bit (1, 2, 128), so one integer can name several
     * frequencies at once.
     */
    public enum FrequencyType {
        NONE(0),
        L1 (1),
        L2 (2),
        UNKNOWN(128);

        private final int mTypeId;

        FrequencyType(int frequencyTypeId) {
            mTypeId = frequencyTypeId;
        }

        public static EnumSet<FrequencyType> fromFrequencyTypeId(final int typeId) {
            // The set starts empty, so an id with none of bits 1, 2 or 128 set, including 0,
            // returns an empty set rather than null.
            EnumSet<FrequencyType> result = EnumSet.noneOf(FrequencyType.class);
            for (FrequencyType type : FrequencyType.values()) {
                // Tests each constant's bit against the id. For typeId 3, L1 (3 & 1 = 1) and L2 (3
                // & 2 = 2) are added, while UNKNOWN (3 & 128 = 0) is not, giving {L1, L2}. A
                // negative id such as -1 has every bit set and yields {L1, L2, UNKNOWN}. NONE has
                // id 0, so it never passes the test and never appears in the result.
                if ((type.typeId() & typeId) > 0) {
                    result.add(type);
                }
            }

            return result;
        }

        @Override
        public String toString() {
            switch (this) {
                case NONE: return "none";
                case L1: return "L1";
                case L2: return "L2";
                case UNKNOWN: return "unknown";
                default: throw new IllegalArgumentException();
            }
        }

        public int typeId() {
            return mTypeId;
        }
    }

    /**
     * Ids 0 to 3 are plain codes, not bits, and are matched exactly.
     */
    public enum OccupationType {
        NONE(0),
        UNKNOWN(1),
        STATIC(2),
        KINEMATIC(3);

        private final int mTypeId;

        OccupationType(int occupationTypeId) {
            mTypeId = occupationTypeId;
        }

        /**
         * Returns null for any id other than 0 to 3.
         */
        public static OccupationType fromOccupationTypeId(final int typeId) {
            for (OccupationType type : OccupationType.values()) {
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
                case UNKNOWN: return "unknown";
                case STATIC: return "static";
                case KINEMATIC: return "kinematic";
                default: throw new IllegalArgumentException();
            }
        }

        public int typeId() {
            return mTypeId;
        }
    }

    /**
     * SBAS has id 2 here but id 3 in EngineType, so an id must be decoded with the enum that
     * belongs to its own field.
     */
    public enum SourceType {
        NONE(0),
        UNKNOWN(1),
        SBAS(2),
        INTERNET(3);

        private final int mTypeId;

        SourceType(int sourceTypeId) {
            mTypeId = sourceTypeId;
        }

        /**
         * Exact match on 0 to 3; any other id gives null.
         */
        public static SourceType fromSourceTypeId(final int typeId) {
            for (SourceType type : SourceType.values()) {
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
                case UNKNOWN: return "unknown";
                case SBAS: return "SBAS";
                case INTERNET: return "internet";
                default: throw new IllegalArgumentException();
            }
        }

        public int typeId() {
            return mTypeId;
        }
    }

    public enum EngineType {
        NONE(0),
        UNKNOWN(1),
        RTX(2),
        SBAS(3),
        RTK(4);

        private final int mTypeId;

        EngineType(int engineTypeId) {
            mTypeId = engineTypeId;
        }

        /**
         * Exact-match lookup over ids 0 to 4 that returns null otherwise; for example, id 2 yields
         * RTX and id 5 yields null.
         */
        public static EngineType fromEngineTypeId(final int typeId) {
            for (EngineType type : EngineType.values()) {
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
                case UNKNOWN: return "unknown";
                case RTX: return "RTX";
                case SBAS: return "SBAS";
                case RTK: return "RTK";
                default: throw new IllegalArgumentException();
            }
        }

        public int typeId() {
            return mTypeId;
        }
    }

    /**
     * Unlike the other enums, id 0 here means UNCORRECTED, and there is no NONE constant.
     */
    public enum SolutionType {
        UNCORRECTED(0),
        UNKNOWN(1),
        CODE_CORRECTED(2),
        CARRIER_FLOAT(3),
        CARRIER_FIXED(4);

        private final int mTypeId;

        SolutionType(int solutionTypeId) {
            mTypeId = solutionTypeId;
        }

        /**
         * Exact match on 0 to 4 that returns null otherwise; for example, id 4 gives
         * CARRIER_FIXED.
         */
        public static SolutionType fromSolutionTypeId(final int typeId) {
            for (SolutionType type : SolutionType.values()) {
                if (type.typeId() == typeId) {
                    return type;
                }
            }

            return null;
        }

        @Override
        public String toString() {
            // Labels are lower-case words with spaces; for example, CARRIER_FLOAT prints as
            // carrier float.
            switch (this) {
                case UNCORRECTED: return "uncorrected";
                case UNKNOWN: return "unknown";
                case CODE_CORRECTED: return "code corrected";
                case CARRIER_FLOAT: return "carrier float";
                case CARRIER_FIXED: return "carrier fixed";
                default: throw new IllegalArgumentException();
            }
        }

        public int typeId() {
            return mTypeId;
        }
    }
}
