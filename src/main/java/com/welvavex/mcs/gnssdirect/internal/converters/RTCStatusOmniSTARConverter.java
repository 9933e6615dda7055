/*
 * Parses an OmniSTAR status payload into a status object and has no way to build one. It reads
 * service, status, satellite id, frequency, data rate and signal strength in little-endian order.
 */
package com.welvavex.mcs.gnssdirect.internal.converters;

import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusOmniSTAR;
import com.welvavex.mcs.gnssdirect.enums.OmniSTARServiceType;
import com.welvavex.mcs.gnssdirect.enums.OmniSTARStatusType;
import com.welvavex.mcs.gnssdirect.internal.FrameAccessor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class RTCStatusOmniSTARConverter
{
	public RTCStatusOmniSTAR convert(final ByteBuffer theBuffer)
	{
		ByteOrder lOriginalOrder = theBuffer.order();
		// The finally block puts the caller's byte order back even when a read throws partway
		// through.
		try
		{
			theBuffer.order(ByteOrder.LITTLE_ENDIAN);
	
			byte lOmniSTARService = FrameAccessor.getByte(theBuffer);
			byte lOmniSTARStatus = FrameAccessor.getByte(theBuffer);
			// The satellite id is passed on as a raw signed byte and is not mapped to an enum.
			byte lOmniSTARSVID = FrameAccessor.getByte(theBuffer);
			long lOmniSTARFrequency = FrameAccessor.getUnsignedInt(theBuffer);
			int lOmniSTARDataRate = FrameAccessor.getUnsignedShort(theBuffer);
			double lOmniSTARSignalStrength = FrameAccessor.getDouble(theBuffer);
	
			return new RTCStatusOmniSTAR(OmniSTARServiceType.fromOmniSTARServiceTypeId(lOmniSTARService),
					OmniSTARStatusType.fromOmniSTARStatusTypeId(lOmniSTARStatus),
					lOmniSTARSVID,
					lOmniSTARFrequency,
					lOmniSTARDataRate,
					lOmniSTARSignalStrength);
		}
		finally
		{
			theBuffer.order(lOriginalOrder);
		}
	}
}
