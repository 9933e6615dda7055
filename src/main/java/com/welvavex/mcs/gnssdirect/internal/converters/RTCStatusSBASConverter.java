/*
 * Decodes the SBAS RTC status payload: a one-byte satellite count followed by that many satellite
 * records, each parsed by a SatelliteDetailsConverter created per call, into an RTCStatusSBAS.
 */
package com.welvavex.mcs.gnssdirect.internal.converters;

import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusSBAS;
import com.welvavex.mcs.gnssdirect.dataobjects.SatelliteDetails;
import com.welvavex.mcs.gnssdirect.internal.FrameAccessor;
import com.welvavex.mcs.gnssdirect.internal.FramingException;

import java.nio.ByteBuffer;
import java.util.ArrayList;

class RTCStatusSBASConverter
{
	public RTCStatusSBAS convert(final ByteBuffer theBuffer) throws FramingException
	{
		SatelliteDetailsConverter theSatelliteDetailsConverter = new SatelliteDetailsConverter();
		ArrayList<SatelliteDetails> lSatellites = new ArrayList<SatelliteDetails>();
		byte lSatelliteCount = FrameAccessor.getByte(theBuffer);

		for(byte i = 0; i < lSatelliteCount; i++)
		{
			SatelliteDetails theSatelliteDetails = theSatelliteDetailsConverter.convert(theBuffer);
			// Index i always equals the current list size here, so each record is appended in the
			// order it was read.
			lSatellites.add(i, theSatelliteDetails);
		}

		return new RTCStatusSBAS(lSatellites);
	}
}
