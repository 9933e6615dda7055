/*
 * Encodes and decodes the SBAS RTC settings payload, which holds a single allow-test-mode boolean
 * read and written in little-endian order. Both methods switch the buffer to little-endian and
 * then put back the caller's byte order. convert tolerates packets that end before the boolean by
 * falling back to false.
 */
package com.welvavex.mcs.gnssdirect.internal.converters;

import android.util.Log;

import com.welvavex.mcs.gnssdirect.dataobjects.RTCSettingsSBAS;
import com.welvavex.mcs.gnssdirect.internal.FrameAccessor;
import com.welvavex.mcs.gnssdirect.internal.FramingException;
import com.welvavex.mcs.gnssdirect.internal.PacketFramer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class RTCSettingsSBASConverter implements PacketFramer.PayloadBuilder<RTCSettingsSBAS>
{

	private static final String TAG = "GNSSDIRECT";

	@Override
	public void build(
			final ByteBuffer theByteBuffer,
			final RTCSettingsSBAS theSettings)
	{
		ByteOrder lOriginalByteOrder = theByteBuffer.order();
		theByteBuffer.order(ByteOrder.LITTLE_ENDIAN);

		FrameAccessor.putBoolean(theByteBuffer, theSettings.allowTestMode());

		theByteBuffer.order(lOriginalByteOrder);
	}

	public RTCSettingsSBAS convert(final ByteBuffer theBuffer)
	{
		ByteOrder lOriginalByteOrder = theBuffer.order();
		theBuffer.order(ByteOrder.LITTLE_ENDIAN);
		
		//SBAS Settings can be in packets that have missing allow test mode boolean 
		boolean lAllowTestMode = getBooleanFromPayloadSafely(theBuffer);

		theBuffer.order(lOriginalByteOrder);

		return new RTCSettingsSBAS(lAllowTestMode);
	}

	/**
	 * Turns a FramingException from the read into a logged error and a false result, so a short
	 * payload still yields an RTCSettingsSBAS instead of failing the whole packet.
	 */
	private boolean getBooleanFromPayloadSafely(ByteBuffer theBuffer)
	{
		boolean result;
		try
		{
			result = FrameAccessor.getBoolean(theBuffer);
		}
		catch(FramingException e)
		{
			Log.e(TAG, "Framing Exception occurred reading AllowTestMode from SBASSettings. Defaulting to false;");
			result = false;
		}

		return result;
	}
}
