package com.welvavex.mcs.gnssdirect.dataobjects;

import androidx.annotation.NonNull;

import com.welvavex.mcs.gnssdirect.enums.PositionFrequencyType;

/**
 * @summary This class represents the settings for the GNSS receiver.
 */
public final class ReceiverSettings implements Cloneable
{
    @NonNull
    private PositionFrequencyType mPositionFrequencyType;

    /**
     * @summary Creates a new instance of this class.
     */
    public ReceiverSettings()
    {
        mPositionFrequencyType = PositionFrequencyType.OneHz;
    }

    /**
     * @summary Creates a new instance of this class.
     * @param positionFrequencyType The position frequency type to use in the new instance of this class.
     */
    public ReceiverSettings(PositionFrequencyType positionFrequencyType)
    {
        if (positionFrequencyType == null)
        {
            throw new IllegalArgumentException("Position Frequency must not be null.");
        }
        mPositionFrequencyType = positionFrequencyType;
    }
    /**
     * @summary A getter for the position frequency type.
     * @return The position frequency type.
     */
    public PositionFrequencyType positionFrequencyType()
    {
        return mPositionFrequencyType;
    }

    /**
     * @summary A setter for the position frequency type.
     * @param positionFrequencyType The position frequency type to set to.
     */
    public void positionFrequencyType(PositionFrequencyType positionFrequencyType)
    {
        if (positionFrequencyType == null)
        {
            throw new IllegalArgumentException("Position Frequency must not be null.");
        }
        mPositionFrequencyType = positionFrequencyType;
    }

    /**
     * @summary Tests if the given receiver settings matches this.
     * check done for position frequency type.
     *
     * @param o The object to test.
     * @return true if the given object is the same as this.
     */
    @Override
    public boolean equals(Object o)
    {
        // null check
        if (o == null)
        {
            return false;
        }
        // reference check
        if (o == this)
        {
            return true;
        }
        // type check and cast
        if (getClass() != o.getClass())
        {
            return false;
        }
        ReceiverSettings rs = (ReceiverSettings)o;
        // field comparison
        return positionFrequencyType().equals(rs.positionFrequencyType());
    }

    /**
     * @summary Computes the hash code of this.
     * @return The hash code of this.
     */
    @Override
    public int hashCode()
    {
        int result = 17;
        result = 31 * result * positionFrequencyType().positionFrequencyTypeId();
        return result;
    }

    /**
     * @return returns clone object
     * @throws CloneNotSupportedException
     */
    @Override
    protected Object clone() throws CloneNotSupportedException
    {
        return new ReceiverSettings(mPositionFrequencyType);
    }
}
