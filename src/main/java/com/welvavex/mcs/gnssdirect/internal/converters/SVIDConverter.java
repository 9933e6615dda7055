/*
 * Reads satellite ids from a frame, each as a big-endian unsigned 16-bit value mapped through
 * SVID.fromHashCode. Ids are read either singly or as a list preceded by a one-byte count, and the
 * caller's byte order is restored after each read.
 */
package com.welvavex.mcs.gnssdirect.internal.converters;

import com.welvavex.mcs.gnssdirect.dataobjects.SVID;
import com.welvavex.mcs.gnssdirect.internal.FrameAccessor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

class SVIDConverter {
    public SVID convert(ByteBuffer buffer) {
        ByteOrder previousByteOrder = buffer.order();
        try {
            buffer.order(ByteOrder.BIG_ENDIAN); // SVIDs are big-endian
            int id = FrameAccessor.getUnsignedShort(buffer);
            return SVID.fromHashCode(id);
        } finally {
            buffer.order(previousByteOrder);
        }
    }

    public List<SVID> convertList(ByteBuffer buffer) {
        List<SVID> svids = new ArrayList<>();
        ByteOrder previousByteOrder = buffer.order();
        try {
            buffer.order(ByteOrder.BIG_ENDIAN);
            byte length = FrameAccessor.getByte(buffer);
            // The count is a signed byte, so the loop reads 0 to 127 entries. Each convert call
            // takes two bytes, so a count of 3 consumes 7 bytes in total.
            for (byte i = 0; i < length; ++i) {
                svids.add(convert(buffer));
            }
        } finally {
            buffer.order(previousByteOrder);
        }

        return svids;
    }
}
