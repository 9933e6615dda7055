/*
 * Encodes and decodes the two-byte RTC settings payload: one byte for the primary source type id
 * followed by one byte for the backup source type id. build writes them in that order and convert
 * reads them back in the same order, mapping each byte to its enum.
 */
package com.welvavex.mcs.gnssdirect.internal.converters;

import com.welvavex.mcs.gnssdirect.dataobjects.RTCSettings;
import com.welvavex.mcs.gnssdirect.enums.RTCBackupSourceType;
import com.welvavex.mcs.gnssdirect.enums.RTCSourceType;
import com.welvavex.mcs.gnssdirect.internal.FrameAccessor;
import com.welvavex.mcs.gnssdirect.internal.PacketFramer;

import java.nio.ByteBuffer;

class RTCSettingsConverter implements PacketFramer.PayloadBuilder<RTCSettings>
{
	@Override
	public void build(
			final ByteBuffer theByteBuffer,
			RTCSettings theRTCSettings)
	{
		// A null settings object is encoded as NONE for both source and backup, so build still
		// writes both bytes.
		if(theRTCSettings == null)
		{
			theRTCSettings = new RTCSettings(RTCSourceType.NONE, RTCBackupSourceType.NONE);
		}	

		FrameAccessor.putByte(theByteBuffer, (byte)theRTCSettings.source().sourceTypeId());
		FrameAccessor.putByte(theByteBuffer, (byte)theRTCSettings.backupSource().backupSourceTypeId());
	}

	public RTCSettings convert(final ByteBuffer theBuffer)
	{
		byte lRTCSource = FrameAccessor.getByte(theBuffer);
		byte lRTCBackupSource = FrameAccessor.getByte(theBuffer);

		return new RTCSettings(RTCSourceType.fromRTCSourceTypeId(lRTCSource), RTCBackupSourceType.fromRTCSourceTypeId(lRTCBackupSource));
	}
}
