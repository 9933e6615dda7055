/*
 * Pairs a primary RTC source with a backup source, both enum values that are set once at
 * construction and never changed. The no-argument constructor sets both to NONE, and the
 * two-argument constructor rejects nulls. The clone, equals and hashCode methods all work from the
 * same two values.
 */
package com.welvavex.mcs.gnssdirect.dataobjects;

import androidx.annotation.NonNull;

import com.welvavex.mcs.gnssdirect.enums.RTCBackupSourceType;
import com.welvavex.mcs.gnssdirect.enums.RTCSourceType;

/**
 * Settings class representing RTC sources.
 */
public final class RTCSettings implements Cloneable {
    /**
     * Primary source
     */
    @NonNull
    private final RTCSourceType mSource;

    /**
     * Secondary source
     */
    @NonNull
    private final RTCBackupSourceType mBackupSource;

    /**
     * Returns the primary source type.
     *
     * @return the primary source type
     */
    public RTCSourceType source() {
        return mSource;
    }

    /**
     * Returns the secondary source type.
     *
     * @return the secondary source type
     */
    public RTCBackupSourceType backupSource() {
        return mBackupSource;
    }

    /**
     * Default constructor for RTCSettings class.
     */
    public RTCSettings() {
        mSource = RTCSourceType.NONE;
        mBackupSource = RTCBackupSourceType.NONE;
    }

    /**
     * Constructor for RTCSettings class.
     */
    public RTCSettings(@NonNull final RTCSourceType source,
                       @NonNull final RTCBackupSourceType backupSource) {
        // The primary source is checked first, so if both arguments are null only the primary
        // message is thrown.
        if (source == null) {
            throw new IllegalArgumentException("Primary source type cannot be null");
        } else if (backupSource == null) {
            throw new IllegalArgumentException("Secondary source type cannot be null");
        }

        mSource = source;
        mBackupSource = backupSource;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Builds a new instance through the checked constructor instead of calling super.clone;
        // sharing the two enum references is enough because enum constants are single instances.
        return new RTCSettings(mSource, mBackupSource);
    }

    @Override
    public boolean equals(final Object object) {
        if (object == this) {
            return true;
        } else if (object == null) {
            return false;
        }

        // Requires an exact class match; because the class is final, no subclass instance can
        // reach the field comparison.
        if (!this.getClass().equals(object.getClass())) {
            return false;
        }

        final RTCSettings objectToCompare = (RTCSettings)object;

        return (this.source().equals(objectToCompare.source()) && this.backupSource().equals(objectToCompare.backupSource()));
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Enum hashCode is identity based, so the result stays the same within one run but can
        // differ between runs. Equal objects still hash alike because each constant is a single
        // instance.
        result = 31 * result + this.source().hashCode();
        result = 31 * result + this.backupSource().hashCode();

        return result;
    }
}
