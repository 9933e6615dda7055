/*
 * Encodes and decodes receiver settings as a single byte holding the position-frequency type id.
 * Both directions use little-endian order and then restore the caller's byte order.
 */
package com.welvavex.mcs.gnssdirect.internal.converters;

import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverSettings;
import com.welvavex.mcs.gnssdirect.enums.PositionFrequencyType;
import com.welvavex.mcs.gnssdirect.internal.FrameAccessor;
import com.welvavex.mcs.gnssdirect.internal.PacketFramer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ReceiverSettingsConverter implements PacketFramer.PayloadBuilder<ReceiverSettings> {
    @Override
    public void build(ByteBuffer buffer, ReceiverSettings value) {
        if (value == null) {
            // A null value is written as the OneHz default, so build still emits its one byte.
            value = new ReceiverSettings(PositionFrequencyType.OneHz);
        }
        ByteOrder previousByteOrder = buffer.order();
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // The cast keeps only the low eight bits of the type id.
        byte typeId = (byte) value.positionFrequencyType().positionFrequencyTypeId();
        FrameAccessor.putByte(buffer, typeId);
        buffer.order(previousByteOrder);
    }

    public ReceiverSettings convert(ByteBuffer buffer) {
        ByteOrder previousByteOrder = buffer.order();
        try {
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            byte positionFrequencyType = FrameAccessor.getByte(buffer);
            // The raw byte is mapped back through fromPositionFrequencyTypeId, the reverse of the
            // id lookup that build writes.
            PositionFrequencyType positionFrequencyTypeEnum = PositionFrequencyType
                    .fromPositionFrequencyTypeId(positionFrequencyType);
            return new ReceiverSettings(positionFrequencyTypeEnum);
        } finally {
            buffer.order(previousByteOrder);
        }
    }

}
