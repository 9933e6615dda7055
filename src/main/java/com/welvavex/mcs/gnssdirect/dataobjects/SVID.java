package com.welvavex.mcs.gnssdirect.dataobjects;

import androidx.annotation.NonNull;

import com.welvavex.mcs.gnssdirect.enums.GNSSType;
import com.welvavex.mcs.gnssdirect.enums.SBASType;

import java.util.Arrays;
import java.util.List;

/**
 * @summary Represents a satellite identifier.
 */
public final class SVID
{
    /**
     * @summary A fixed list describing the order in which GNSS systems should be assumed to
     * contribute to the eventual hashCode when calculating the hash of the SVID.
     */
    private static final List<GNSSType> HASH_ORDERING = Arrays.asList(
            GNSSType.INVALID, GNSSType.GPS, GNSSType.SBAS, GNSSType.GLONASS, GNSSType.GALILEO,
            GNSSType.QZSS, GNSSType.BEIDOU, GNSSType.OMNISTAR);

    /**
     * @summary Tests if a SVID is associated with an SBAS system.
     * @param svid The SVID to test.
     * @return True if the SVID is associated with an SBAS system, otherwise false.
     */
    public static boolean isSBASId(SVID svid)
    {
        return svid.system() == GNSSType.SBAS || svid.system() == GNSSType.QZSS;
    }

    /**
     * @summary Finds the SBAS system associated with an identifier.
     * @param id The identifier.
     * @return The associated SBAS system.
     */
    public static SBASType sbasSystem(SVID id)
    {
        if (id.system() == GNSSType.QZSS && id.prn() == 193)
        {
            return SBASType.QZSS;
        }
        if (id.system() != GNSSType.SBAS)
        {
            return SBASType.INVALID;
        }
        switch(id.prn())
        {
            case 129: return SBASType.MSAS;
            case 137: return SBASType.MSAS;
            case 133: return SBASType.WAAS;
            case 135: return SBASType.WAAS;
            case 138: return SBASType.WAAS;
            case 120: return SBASType.EGNOS;
            case 124: return SBASType.EGNOS;
            case 126: return SBASType.EGNOS;
            case 128: return SBASType.GAGAN;
            case 127: return SBASType.GAGAN;
            case 125: return SBASType.SDCM;
            case 140: return SBASType.SDCM;
            case 141: return SBASType.SDCM;
            default:  return SBASType.INVALID;
        }
    }

    /**
     * @summary Creates a new instance of this class.
     * @param prn The PRN of the satellite.
     * @param system The system that the satellite belongs to.
     */
    public SVID(short prn, @NonNull GNSSType system)
    {
        if (prn < 0)
        {
            throw new IllegalArgumentException("prn must be greater than or equal to 0");
        }
        if (prn > 255)
        {
            throw new IllegalArgumentException("prn must be less than 256");
        }
        if (system == null)
        {
            throw new IllegalArgumentException("system must not be null");
        }
        mPRN = prn;
        mSystem = system;
    }

    /**
     * @summary Computes the hash code of this.
     * @return The hash code of this.
     */
    @Override
    public int hashCode()
    {
        return mPRN << 8 | HASH_ORDERING.indexOf(mSystem);
    }

    /**
     * @summary Tests if the given SVID matches this.
     * @detail Matches prn, and system.
     *
     * @param o The object to test.
     * @return true if the given object represents the same SVID as this.
     */
    @Override
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }
        // type check and cast
        if (getClass() != o.getClass())
        {
            return false;
        }
        SVID id = (SVID)o;
        // field comparison
        return prn() == id.prn() && system() == id.system();
    }

    /**
     * @summary Creates a SVID from a hash code.
     * @param hash The hash code to create the SVID from.
     * @return The SVID that corresponds to the hash code.
     */
    public static SVID fromHashCode(int hash)
    {
        int s = hash & 0xFF;
        int p = hash >> 8;
        if (s >= HASH_ORDERING.size() || p < 0 || p > 255)
        {
            throw new IllegalArgumentException("invalid hashcode");
        }
        return new SVID((short)p, HASH_ORDERING.get(s));
    }

    /**
     * @summary Getter for the PRN of the satellite.
     * @return The PRN of the satellite.
     */
    public short prn()
    {
        return mPRN;
    }

    /**
     * @summary Getter for the system that the satellite belongs to.
     * @return The system that the satellite belongs to.
     */
    public GNSSType system()
    {
        return mSystem;
    }

    private final short mPRN;
    @NonNull
    private final GNSSType mSystem;
}
