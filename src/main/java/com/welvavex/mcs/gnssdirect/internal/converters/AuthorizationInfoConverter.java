/*
 * Serializes an AuthorizationInfo into a frame payload as the PacketFramer payload builder for
 * that type, writing fields straight into the caller's ByteBuffer at its current position.
 */
package com.welvavex.mcs.gnssdirect.internal.converters;

import com.welvavex.mcs.gnssdirect.dataobjects.AuthorizationInfo;
import com.welvavex.mcs.gnssdirect.internal.FrameAccessor;
import com.welvavex.mcs.gnssdirect.internal.PacketFramer;

import java.nio.ByteBuffer;

class AuthorizationInfoConverter
        implements PacketFramer.PayloadBuilder<AuthorizationInfo> {
    @Override
    public void build(ByteBuffer byteBuffer, AuthorizationInfo authInfo) {
        // The order of these three writes is the wire layout (UUID, then app name, then key), so a
        // reader must consume them in the same order.
        FrameAccessor.putUuid(byteBuffer, authInfo.appId().getUuid());
        FrameAccessor.putString(byteBuffer, authInfo.appName());
        FrameAccessor.putString(byteBuffer, authInfo.authorizationKey());
    }
}
