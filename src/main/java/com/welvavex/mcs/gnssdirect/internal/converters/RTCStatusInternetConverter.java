/*
 * Decodes the internet RTC status payload in little-endian order: a server type byte, a connected
 * boolean, a connection error byte, then the bytes-received and bytes-sent counters as longs. The
 * two id bytes are mapped to their enums before building the RTCStatusInternet, and the buffer is
 * left in little-endian order.
 */
package com.welvavex.mcs.gnssdirect.internal.converters;

import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusInternet;
import com.welvavex.mcs.gnssdirect.enums.InternetConnectionError;
import com.welvavex.mcs.gnssdirect.enums.InternetServerType;
import com.welvavex.mcs.gnssdirect.internal.FrameAccessor;
import com.welvavex.mcs.gnssdirect.internal.FramingException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class RTCStatusInternetConverter
{
	public RTCStatusInternet convert(final ByteBuffer theBuffer) throws FramingException
	{
		theBuffer.order(ByteOrder.LITTLE_ENDIAN);

		byte lServerType = FrameAccessor.getByte(theBuffer);
		boolean lConnected = FrameAccessor.getBoolean(theBuffer);
		byte lInternetConnectionError = FrameAccessor.getByte(theBuffer);
		long lBytesReceived = FrameAccessor.getLong(theBuffer);
		long lBytesSent = FrameAccessor.getLong(theBuffer);

		return new RTCStatusInternet(InternetServerType.fromInternetServerTypeId(lServerType),
				lConnected,
				InternetConnectionError.fromInternetConnectionErrorId(lInternetConnectionError),
				lBytesReceived,
				lBytesSent);
	}
}
