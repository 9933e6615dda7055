/*
 * Decodes the ITRF epoch status payload into an RTCStatusITRFEpoch, reading in little-endian order
 * three longs (frame flag, epoch, tectonic plate) and then three doubles (velocity X, Y and Z).
 * The fields must be read in exactly this sequence, and the caller's byte order is put back before
 * returning.
 */
package com.welvavex.mcs.gnssdirect.internal.converters;

import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusITRFEpoch;
import com.welvavex.mcs.gnssdirect.internal.FrameAccessor;
import com.welvavex.mcs.gnssdirect.internal.FramingException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class RTCStatusITRFEpochConverter
{
	public RTCStatusITRFEpoch convert(final ByteBuffer theBuffer) throws FramingException
	{
		ByteOrder lOriginalByteOrder = theBuffer.order();
		theBuffer.order(ByteOrder.LITTLE_ENDIAN);

		RTCStatusITRFEpoch lRTCStatusITRFEpoch = new RTCStatusITRFEpoch();

		lRTCStatusITRFEpoch.frameFlag(FrameAccessor.getLong(theBuffer));
		lRTCStatusITRFEpoch.epoch(FrameAccessor.getLong(theBuffer));
		lRTCStatusITRFEpoch.tectonicPlate(FrameAccessor.getLong(theBuffer));
		lRTCStatusITRFEpoch.velocityX(FrameAccessor.getDouble(theBuffer));
		lRTCStatusITRFEpoch.velocityY(FrameAccessor.getDouble(theBuffer));
		lRTCStatusITRFEpoch.velocityZ(FrameAccessor.getDouble(theBuffer));

		theBuffer.order(lOriginalByteOrder);
		
		return lRTCStatusITRFEpoch;
	}
}
