/*
 * Reads one UUID from the buffer through FrameAccessor and wraps it in a ParcelUuid to form a
 * UserPermission.
 */
package com.welvavex.mcs.gnssdirect.internal.converters;

import android.os.ParcelUuid;

import com.welvavex.mcs.gnssdirect.dataobjects.UserPermission;
import com.welvavex.mcs.gnssdirect.internal.FrameAccessor;

import java.nio.ByteBuffer;

class UserPermissionConverter {

    public UserPermission convert(ByteBuffer buffer) {
        return new UserPermission(new ParcelUuid(FrameAccessor.getUuid(buffer)));
    }

}
