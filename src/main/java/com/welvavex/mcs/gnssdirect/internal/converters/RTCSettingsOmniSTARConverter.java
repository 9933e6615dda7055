/*
 * Converts OmniSTAR settings to and from a little-endian payload of service type id, satellite
 * type id, frequency and data rate. Building writes the numeric ids of the two enums, and
 * converting maps those ids back through each enum's lookup method. The caller's byte order is put
 * back after each call.
 */
package com.welvavex.mcs.gnssdirect.internal.converters;

import com.welvavex.mcs.gnssdirect.dataobjects.RTCSettingsOmniSTAR;
import com.welvavex.mcs.gnssdirect.enums.OmniSTARSatelliteType;
import com.welvavex.mcs.gnssdirect.enums.OmniSTARServiceType;
import com.welvavex.mcs.gnssdirect.internal.FrameAccessor;
import com.welvavex.mcs.gnssdirect.internal.PacketFramer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class RTCSettingsOmniSTARConverter implements PacketFramer.PayloadBuilder<RTCSettingsOmniSTAR>
{
	@Override
	public void build(
		final ByteBuffer theByteBuffer,
		final RTCSettingsOmniSTAR theSettings)
	{

		ByteOrder lOriginalByteOrder = theByteBuffer.order();
		theByteBuffer.order(ByteOrder.LITTLE_ENDIAN);

		if(theByteBuffer == null)	throw new IllegalArgumentException("ByteBuffer cannot be null when building RTCSettingsOmniSTAR packet");

		// The id is cast to a byte, so only its low 8 bits reach the payload.
		FrameAccessor.putByte(theByteBuffer, (byte)theSettings.serviceType().omniSTARSeriviceTypeId());
		FrameAccessor.putByte(theByteBuffer, (byte)theSettings.satelliteType().omniSTARSatelliteTypeId());
		// The frequency goes out as an unsigned 32-bit value and comes back as a long, so
		// 3000000000 Hz keeps its sign.
		FrameAccessor.putUnsignedInt(theByteBuffer, theSettings.frequencyHz());
		FrameAccessor.putUnsignedShort(theByteBuffer, theSettings.dataRate());

		theByteBuffer.order(lOriginalByteOrder);
	}

	/**
	 * Reads must follow the order build writes: the two type ids, then frequency, then data rate.
	 */
	public RTCSettingsOmniSTAR convert(final ByteBuffer theBuffer)
	{
		ByteOrder lOriginalByteOrder = theBuffer.order();
		theBuffer.order(ByteOrder.LITTLE_ENDIAN);

		byte lServiceTypeId = FrameAccessor.getByte(theBuffer);
		byte lSatelliteTypeId = FrameAccessor.getByte(theBuffer);

		long lFrequencyHz = FrameAccessor.getUnsignedInt(theBuffer);
		int lDataRate = FrameAccessor.getUnsignedShort(theBuffer);

		theBuffer.order(lOriginalByteOrder);
		
		// Only the two ids go through enum lookup; frequency and data rate are passed on as raw
		// numbers.
		return new RTCSettingsOmniSTAR(OmniSTARServiceType.fromOmniSTARServiceTypeId(lServiceTypeId),
				OmniSTARSatelliteType.fromOmniSTARSatelliteTypeId(lSatelliteTypeId),
				lFrequencyHz,
				lDataRate);
	}
}
