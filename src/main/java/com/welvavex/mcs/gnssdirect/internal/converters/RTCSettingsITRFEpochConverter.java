/*
 * Converts ITRF epoch settings to and from a little-endian payload holding frame flag, epoch,
 * tectonic plate and apply flag in that order. Both directions switch the buffer to little-endian
 * only for the call and then put back the caller's byte order.
 */
package com.welvavex.mcs.gnssdirect.internal.converters;

import com.welvavex.mcs.gnssdirect.dataobjects.RTCSettingsITRFEpoch;
import com.welvavex.mcs.gnssdirect.internal.FrameAccessor;
import com.welvavex.mcs.gnssdirect.internal.PacketFramer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Converter that handles construction to and from the RTCSettingsITRFEpoch 
 * type. 
 */
class RTCSettingsITRFEpochConverter implements PacketFramer.PayloadBuilder<RTCSettingsITRFEpoch>
{
	/**
	 * @see com.welvavex.mcs.gnssdirect.internal.PacketFramer.PayloadBuilder#build(java.nio.ByteBuffer, java.lang.Object)
	 */
	@Override
	public void build(final ByteBuffer theByteBuffer, RTCSettingsITRFEpoch theRTCSettingsITRFEpoch)
	{
		// The caller's byte order is saved so the matching restore below can reset the buffer once
		// the fields are written.
		ByteOrder lOriginalByteOrder = theByteBuffer.order();
		theByteBuffer.order(ByteOrder.LITTLE_ENDIAN);

		if(theByteBuffer == null) throw new IllegalArgumentException("ByteBuffer cannot be null when building RTCSettingITRFEpoch packet.");

		FrameAccessor.putByte(theByteBuffer, (byte)theRTCSettingsITRFEpoch.frameFlag());
		// The cast keeps only the low 16 bits, so an epoch of 70000 is written as 4464.
		FrameAccessor.putShort(theByteBuffer, (short)theRTCSettingsITRFEpoch.epoch());
		FrameAccessor.putByte(theByteBuffer, (byte)theRTCSettingsITRFEpoch.tectonicPlate());
		// The apply flag is written unsigned, so it must fit in 0 to 65535.
		FrameAccessor.putUnsignedShort(theByteBuffer, theRTCSettingsITRFEpoch.applyFlag());

		theByteBuffer.order(lOriginalByteOrder);
	}

	/**
	 * Fields must be read in the same order build writes them, or every later field shifts.
	 */
	public RTCSettingsITRFEpoch convert(final ByteBuffer theBuffer)
	{
		ByteOrder lOriginalByteOrder = theBuffer.order();
		theBuffer.order(ByteOrder.LITTLE_ENDIAN);

		byte lFrameFlag = FrameAccessor.getByte(theBuffer);
		short lEpoch = FrameAccessor.getShort(theBuffer);
		byte lTectonicPlate = FrameAccessor.getByte(theBuffer);
		// Reading unsigned into an int keeps values from 32768 to 65535 positive.
		int lApplyFlag = FrameAccessor.getUnsignedShort(theBuffer);
		
		theBuffer.order(lOriginalByteOrder);

		return new RTCSettingsITRFEpoch(lFrameFlag, lEpoch, lTectonicPlate, lApplyFlag);
	}
}
