/*
 * Writes and reads NTRIP settings as three consecutive FrameAccessor strings in a fixed order:
 * source details, username, password. Convert has to read them in the same order that build writes
 * them.
 */
package com.welvavex.mcs.gnssdirect.internal.converters;

import com.welvavex.mcs.gnssdirect.dataobjects.SettingsNTRIP;
import com.welvavex.mcs.gnssdirect.internal.FrameAccessor;
import com.welvavex.mcs.gnssdirect.internal.PacketFramer;

import java.nio.ByteBuffer;

class SettingsNTRIPConverter implements PacketFramer.PayloadBuilder<SettingsNTRIP> {
    @Override
    public void build(ByteBuffer buffer, SettingsNTRIP value) {
        // Only the buffer is checked here; a null buffer raises IllegalArgumentException before
        // anything is written.
        if (buffer == null) {
            throw new IllegalArgumentException("ByteBuffer cannot be null when building SettingsNTRIP");
        }
        FrameAccessor.putString(buffer, value.sourceDetails());
        FrameAccessor.putString(buffer, value.username());
        FrameAccessor.putString(buffer, value.password());
    }

    public SettingsNTRIP convert(ByteBuffer buffer) {
        String sourceDetails = FrameAccessor.getString(buffer);
        String username = FrameAccessor.getString(buffer);
        String password = FrameAccessor.getString(buffer);
        return new SettingsNTRIP(sourceDetails, username, password);
    }
}
