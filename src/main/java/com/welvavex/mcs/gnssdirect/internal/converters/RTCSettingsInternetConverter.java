/*
 * Encodes and decodes internet RTC settings: a server type byte, a source base type byte, then a
 * body chosen by the server type. For NTRIP the body is a URI string followed by the NTRIP
 * settings written by the SettingsNTRIPConverter; for DIRECT it is only the URI string; any other
 * type has no body. build and convert follow the same switch, so they must change together or the
 * reader will lose its place in the buffer.
 */
package com.welvavex.mcs.gnssdirect.internal.converters;

import android.net.Uri;

import com.welvavex.mcs.gnssdirect.dataobjects.RTCSettingsInternet;
import com.welvavex.mcs.gnssdirect.dataobjects.SettingsNTRIP;
import com.welvavex.mcs.gnssdirect.enums.InternetServerType;
import com.welvavex.mcs.gnssdirect.enums.SourceBaseType;
import com.welvavex.mcs.gnssdirect.internal.FrameAccessor;
import com.welvavex.mcs.gnssdirect.internal.PacketFramer;

import java.nio.ByteBuffer;

class RTCSettingsInternetConverter implements PacketFramer.PayloadBuilder<RTCSettingsInternet>
{
	private final SettingsNTRIPConverter mSettingsNTRIPConverter;
	
	/**
	 * Package-visible constructor that takes the NTRIP sub-converter; the public no-argument
	 * constructor supplies a new one.
	 */
	RTCSettingsInternetConverter(
		final SettingsNTRIPConverter theSettingsNTRIPConverter)
	{
		mSettingsNTRIPConverter = theSettingsNTRIPConverter;
	}
	
	public RTCSettingsInternetConverter()
	{
		this(new SettingsNTRIPConverter());
	}

	@Override
	public void build(
			final ByteBuffer theByteBuffer,
			final RTCSettingsInternet theSettings)
	{
		if(theByteBuffer == null)	throw new IllegalArgumentException("ByteBuffer cannot be null when building RTCSettingsInternet packet");

		FrameAccessor.putByte(theByteBuffer, (byte)theSettings.serverType().internetServerTypeId());
		FrameAccessor.putByte(theByteBuffer, (byte)theSettings.sourceBaseType().sourceBaseId());
		switch(theSettings.serverType())
		{
			case NTRIP:
				FrameAccessor.putString(theByteBuffer, theSettings.uri().toString());
				mSettingsNTRIPConverter.build(theByteBuffer, theSettings.ntripSettings());
				break;
			case DIRECT:
				FrameAccessor.putString(theByteBuffer, theSettings.uri().toString());
				break;
			default:
				break;
		}
	}

	public RTCSettingsInternet convert(final ByteBuffer theBuffer)
	{
		byte lServerTypeId = FrameAccessor.getByte(theBuffer);
		byte lSourceBaseTypeId = FrameAccessor.getByte(theBuffer);
		
		InternetServerType lServerType = InternetServerType.fromInternetServerTypeId(lServerTypeId);
		SourceBaseType lSourceBaseType = SourceBaseType.fromSourceBaseTypeId(lSourceBaseTypeId);
		switch(lServerType)
		{
			case NTRIP:
				// The URI is read before the NTRIP settings because build writes them in that
				// order; this branch uses the constructor that takes no server type.
				Uri lNTRIPUri = Uri.parse(FrameAccessor.getString(theBuffer));
				SettingsNTRIP lSettingsNTRIP = mSettingsNTRIPConverter.convert(theBuffer);
				return new RTCSettingsInternet(lSourceBaseType, lNTRIPUri, lSettingsNTRIP);
			case DIRECT:
				Uri lDirectUri = Uri.parse(FrameAccessor.getString(theBuffer));
				return new RTCSettingsInternet(lServerType, lSourceBaseType, lDirectUri);
			// Other server types carry no body, so only the server type is passed on.
			default:
				return new RTCSettingsInternet(lServerType);
		}
	}
}
