/*
 * Encodes and decodes the realtime settings packet: a 16-bit little-endian presence mask, the RTC
 * settings, then the optional internet, OmniSTAR, SBAS and ITRF epoch sections in that fixed
 * order, each present only when its mask bit is set. build delegates each section to its own
 * converter and patches the mask in once it knows which sections it wrote; convert reads the mask
 * and calls the matching converters in the same order. Both methods set little-endian order for
 * the duration and restore the caller's order in a finally block, even if a section converter
 * throws.
 */
package com.welvavex.mcs.gnssdirect.internal.converters;

import com.welvavex.mcs.gnssdirect.dataobjects.RTCSettings;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCSettingsITRFEpoch;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCSettingsInternet;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCSettingsOmniSTAR;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCSettingsSBAS;
import com.welvavex.mcs.gnssdirect.dataobjects.RealtimeSettings;
import com.welvavex.mcs.gnssdirect.internal.FrameAccessor;
import com.welvavex.mcs.gnssdirect.internal.PacketFramer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class RealtimeSettingsConverter implements PacketFramer.PayloadBuilder<RealtimeSettings>
{
	/**
	 * Presence bits for the optional sections; bit 0x0001 is not used by this class, and the RTC
	 * settings have no bit because build writes them every time.
	 */
	private static final int PACKET_MASK_NONE = 0x0000;
	private static final int PACKET_MASK_INTERNET_PRESENT = 0x0002;
	private static final int PACKET_MASK_OMNISTAR_PRESENT = 0x0004;
	private static final int PACKET_MASK_SBAS_PRESENT = 0x0008;
	private static final int PACKET_MASK_ITRFEPOCH_PRESENT = 0x0010;

	/**
	 * Results of the most recent convert call; the four optional ones are reset to null at the
	 * start of each call, so a section missing from the mask comes back null.
	 */
	RTCSettings mRTCSettings;
	RTCSettingsInternet mInternetSettings;
	RTCSettingsSBAS mSBASSettings;
	RTCSettingsOmniSTAR mOmniSTARSettings;
	RTCSettingsITRFEpoch mITRFEpochSettings;

	private RTCSettingsConverter mRTCSettingsConverter;
	RTCSettingsInternetConverter mInternetConverter;
	RTCSettingsOmniSTARConverter mOmniSTARConverter;
	RTCSettingsSBASConverter mSBASConverter;
	RTCSettingsITRFEpochConverter mITRFEpochConverter;

	@Override
	public void build(
		final ByteBuffer theByteBuffer,
		RealtimeSettings theSettings)
	{
		if(theSettings == null)	theSettings = new RealtimeSettings();
		ByteOrder lOriginalByteOrder = theByteBuffer.order();

		try
		{
			theByteBuffer.order(ByteOrder.LITTLE_ENDIAN);

			// Example: with internet and SBAS settings present the mask becomes 0x0002 | 0x0008 =
			// 0x000A, stored as the bytes 0x0A 0x00.
			int lPacketMask = PACKET_MASK_NONE;
			int lStartPosition = theByteBuffer.position();
			// Placeholder for the presence mask, patched once the sections are written
			theByteBuffer.putShort((short)lPacketMask);
			mRTCSettingsConverter.build(theByteBuffer, theSettings.rtcSettings());
			if(theSettings.internetSettings() != null)
			{
				lPacketMask |= PACKET_MASK_INTERNET_PRESENT;
				mInternetConverter.build(theByteBuffer, theSettings.internetSettings());
			}
			if(theSettings.omniSTARSettings() != null)
			{
				lPacketMask |= PACKET_MASK_OMNISTAR_PRESENT;
				mOmniSTARConverter.build(theByteBuffer, theSettings.omniSTARSettings());
			}
			if(theSettings.sbasSettings() != null)
			{
				lPacketMask |= PACKET_MASK_SBAS_PRESENT;
				mSBASConverter.build(theByteBuffer, theSettings.sbasSettings());
			}
			if(theSettings.itrfEpochSettings() != null)
			{
				lPacketMask |= PACKET_MASK_ITRFEPOCH_PRESENT;
				mITRFEpochConverter.build(theByteBuffer, theSettings.itrfEpochSettings());
			}

			// The absolute put at the starting position overwrites the placeholder without moving
			// the buffer position, which stays after the last section written.
			theByteBuffer.putShort(lStartPosition, (short)lPacketMask);
		}
		finally
		{
			theByteBuffer.order(lOriginalByteOrder);
		}
	}

	public RealtimeSettings convert(final ByteBuffer theBuffer)
	{
		ByteOrder lOriginalByteOrder = theBuffer.order();

		try
		{
			theBuffer.order(ByteOrder.LITTLE_ENDIAN);

			// The mask is read before any section so each later test knows whether to consume
			// bytes for that section; reading a section whose bit is clear would misalign every
			// read after it.
			int lPacketMask = FrameAccessor.getUnsignedShort(theBuffer);
			mInternetSettings = null; mOmniSTARSettings = null; mSBASSettings = null; mITRFEpochSettings = null;
			mRTCSettings = mRTCSettingsConverter.convert(theBuffer);

			if((lPacketMask & PACKET_MASK_INTERNET_PRESENT) == PACKET_MASK_INTERNET_PRESENT)
			{
				mInternetSettings = mInternetConverter.convert(theBuffer);
				lPacketMask &= ~PACKET_MASK_INTERNET_PRESENT; 
			}
			if((lPacketMask & PACKET_MASK_OMNISTAR_PRESENT) == PACKET_MASK_OMNISTAR_PRESENT)
			{
				mOmniSTARSettings = mOmniSTARConverter.convert(theBuffer);
				lPacketMask &= ~PACKET_MASK_OMNISTAR_PRESENT; 
			}
			if((lPacketMask & PACKET_MASK_SBAS_PRESENT) == PACKET_MASK_SBAS_PRESENT)
			{
				mSBASSettings = mSBASConverter.convert(theBuffer);
				lPacketMask &= ~PACKET_MASK_SBAS_PRESENT; 
			}
			if((lPacketMask & PACKET_MASK_ITRFEPOCH_PRESENT) == PACKET_MASK_ITRFEPOCH_PRESENT)
			{
				mITRFEpochSettings = mITRFEpochConverter.convert(theBuffer);
			}


			return new RealtimeSettings(mRTCSettings, mInternetSettings, mOmniSTARSettings, mSBASSettings, mITRFEpochSettings);
		}
		finally
		{
			theBuffer.order(lOriginalByteOrder);
		}
	}

	RealtimeSettingsConverter(final RTCSettingsConverter theRTCSettingsConverter,
				final RTCSettingsInternetConverter theInternetConverter,
				final RTCSettingsOmniSTARConverter theOmniSTARConverter,
				final RTCSettingsSBASConverter theSBASConverter,
				final RTCSettingsITRFEpochConverter theITRFEpochConverter)
	{
		mRTCSettingsConverter = theRTCSettingsConverter;
		mInternetConverter = theInternetConverter;
		mOmniSTARConverter = theOmniSTARConverter;
		mSBASConverter = theSBASConverter;
		mITRFEpochConverter = theITRFEpochConverter;
	}

	/**
	 * Wires a fresh instance of every section converter; the other constructor lets callers supply
	 * their own.
	 */
	RealtimeSettingsConverter()
	{
		this(	new RTCSettingsConverter(),
				new RTCSettingsInternetConverter(),
				new RTCSettingsOmniSTARConverter(),
				new RTCSettingsSBASConverter(),
				new RTCSettingsITRFEpochConverter());
	}

}
