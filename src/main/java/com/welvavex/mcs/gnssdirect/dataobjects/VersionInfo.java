package com.welvavex.mcs.gnssdirect.dataobjects;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Represents a version
 */
public final class VersionInfo
{
    /**
     * @summary Creates an instance of this class from a formatted string.
     * @param s The formatted string to create the version from.
     * @exception ParseException Thrown when the string cannot be parsed to an instance of this class.
     * @exception IllegalArgumentException Thrown when:
     *             <ul>
     *               <li>The string is null, or empty</li>
     *             </ul>
     */
    public VersionInfo(String s) throws ParseException, IllegalArgumentException
    {
        if (s == null)
        {
            throw new IllegalArgumentException("Version string cannot be null");
        }
        if (s.isEmpty())
        {
            throw new IllegalArgumentException("Version string cannot be empty");
        }

        // Tokens after the second are ignored. A double space makes the date token empty.
        String[] parts = s.split(" "); //Split between spaces.
        // A non-numeric or empty first token, such as one from a leading space, throws
        // NumberFormatException instead of ParseException.
        mValue = Double.parseDouble(parts[0]); //The first item is always the value.
        if (parts.length > 1) // Might have a date as the second item.
        {
            // SimpleDateFormat is lenient by default and parses only a leading prefix, so "1.2
            // 13/01/2020" yields January 2021 rather than failing. The date is midnight in the
            // default time zone.
            mDate = (new SimpleDateFormat("MM/dd/yyyy")).parse(parts[1]);
        }
        else
        {
            mDate = null;
        }
    }

    /**
     * @summary Getter for the value.
     * @return The value.
     */
   public final Double value()
    {
        return mValue;
    }

    /**
     * @summary Getter for the date.
     * @return The date, or null if none was constructed.
     */
    public final Date date()
    {
        return mDate;
    }

    /**
     * @summary Tests if this object is equivalent to the supplied object.
     * @param other The object to compare with.
     * @return True if this object is equivalent to <i>other</i>, otherwise false.
     */
    @Override
    public final boolean equals(Object other)
    {
        if (other == null)
        {
            return false;
        }
        if (!(other instanceof VersionInfo))
        {
            return false;
        }
        VersionInfo right = (VersionInfo)other;
        // Double.equals compares bit patterns, so NaN equals NaN and 0.0 differs from -0.0. This
        // agrees with hashCode.
        if (!value().equals(right.value()))
        {
            return false;
        }
        if (date() == null)
        {
            return right.date() == null;
        }
        return date().equals(right.date());
    }

    /**
     * @summary Gets the hash code of this object.
     * @return The hash code of this object.
     */
    @Override
    public final int hashCode()
    {
        int code = 209 + new Double(mValue).hashCode();
        if (mDate != null)
        {
            code = 19 * code + mDate.hashCode();
        }
        return code;
    }

    private static final String TAG = "GNSSDIRECT";
    private final double mValue;
    private final Date mDate;
}
