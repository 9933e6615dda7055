/*
 * Decodes one satellite's details from a byte buffer by reading fields in a fixed sequence: an SV
 * identifier, a count-prefixed map of per-band details, elevation and azimuth doubles, then four
 * flags. Each method sets the buffer to little-endian and restores the caller's byte order in
 * finally, so order survives a FramingException while the position stays advanced.
 */
package com.welvavex.mcs.gnssdirect.internal.converters;

import com.welvavex.mcs.gnssdirect.dataobjects.SVBandDetails;
import com.welvavex.mcs.gnssdirect.dataobjects.SVID;
import com.welvavex.mcs.gnssdirect.dataobjects.SatelliteDetails;
import com.welvavex.mcs.gnssdirect.enums.SVBandType;
import com.welvavex.mcs.gnssdirect.internal.FrameAccessor;
import com.welvavex.mcs.gnssdirect.internal.FramingException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

class SatelliteDetailsConverter {
    public SatelliteDetails convert(ByteBuffer buffer) throws FramingException {
        return toSatelliteDetails(buffer);
    }

    private SatelliteDetails toSatelliteDetails(ByteBuffer buffer) throws FramingException {
        ByteOrder previousByteOrder = buffer.order();
        try {
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            SVIDConverter svidConverter = new SVIDConverter();
            // Fields are read sequentially from the current position, so reordering these reads
            // would misparse every following value.
            SVID svid = svidConverter.convert(buffer);
            Map<SVBandType, SVBandDetails> svBandDetailsMap = toSVBandDetailsMap(buffer);
            double elevation = FrameAccessor.getDouble(buffer);
            double azimuth = FrameAccessor.getDouble(buffer);
            boolean isTracked = FrameAccessor.getBoolean(buffer);
            boolean isDisabled = FrameAccessor.getBoolean(buffer);
            boolean isUnhealthy = FrameAccessor.getBoolean(buffer);
            boolean isUsed = FrameAccessor.getBoolean(buffer);
            return new SatelliteDetails(svid, svBandDetailsMap, elevation, azimuth,
                    isTracked, isDisabled, isUnhealthy, isUsed);
        } finally {
            buffer.order(previousByteOrder);
        }
    }

    public Map<SVBandType, SVBandDetails> toSVBandDetailsMap(ByteBuffer buffer)
            throws FramingException {
        Map<SVBandType, SVBandDetails> result = new HashMap<>();
        ByteOrder previousByteOrder = buffer.order();
        try {
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            // A zero or negative count yields an empty map and consumes nothing more.
            int mapSize = FrameAccessor.getInt(buffer);
            for (int i = 0; i < mapSize; ++i) {
                // The band byte precedes its details, so this read must come before
                // toSVBandDetails.
                byte band = FrameAccessor.getByte(buffer);
                SVBandDetails bandDetails = toSVBandDetails(buffer);
                // A repeated band id overwrites the earlier entry, though both entries' bytes are
                // consumed; for example, count 2 with the same band twice leaves one map entry.
                result.put(SVBandType.fromSVBandTypeId(band), bandDetails);
            }
        } finally {
            buffer.order(previousByteOrder);
        }
        return result;
    }

    public SVBandDetails toSVBandDetails(ByteBuffer buffer) throws FramingException {
        ByteOrder previousByteOrder = buffer.order();
        try {
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            // Each band record is one double followed by two booleans.
            double carrierNoiseRatio = FrameAccessor.getDouble(buffer);
            boolean tracking = FrameAccessor.getBoolean(buffer);
            boolean candidate = FrameAccessor.getBoolean(buffer);
            return new SVBandDetails(carrierNoiseRatio, tracking, candidate);
        } finally {
            buffer.order(previousByteOrder);
        }
    }

}
