/*
 * Decodes the RTC status payload, a single int signal mode mask read in little-endian order, into
 * an RTCStatus; the buffer is left in little-endian order afterwards.
 */
package com.welvavex.mcs.gnssdirect.internal.converters;

import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatus;
import com.welvavex.mcs.gnssdirect.internal.FrameAccessor;
import com.welvavex.mcs.gnssdirect.internal.FramingException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class RTCStatusConverter
{
	public RTCStatus convert(final ByteBuffer theBuffer) throws FramingException
	{
		theBuffer.order(ByteOrder.LITTLE_ENDIAN);
		
		int lSignalModeMask = FrameAccessor.getInt(theBuffer);

		return new RTCStatus(lSignalModeMask);
	}
}
