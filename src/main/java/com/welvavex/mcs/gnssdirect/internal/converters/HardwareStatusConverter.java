/*
 * Decodes a hardware status record from a packet buffer by reading, in fixed little-endian order,
 * a charging flag, three doubles for power, battery-low and battery-dead percentages, then two
 * antenna flags, and builds a HardwareStatus from them.
 */
package com.welvavex.mcs.gnssdirect.internal.converters;

import com.welvavex.mcs.gnssdirect.dataobjects.HardwareStatus;
import com.welvavex.mcs.gnssdirect.internal.FrameAccessor;
import com.welvavex.mcs.gnssdirect.internal.FramingException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class HardwareStatusConverter {
    public HardwareStatus convert(ByteBuffer packetByteBuffer)
            throws FramingException {
        // The caller's byte order is saved so the finally block can restore it, even when a read
        // throws FramingException.
        ByteOrder originalOrder = packetByteBuffer.order();
        try {
            packetByteBuffer.order(ByteOrder.LITTLE_ENDIAN);

            // Read order must match the sender's layout, since each read advances the buffer
            // position.
            boolean isCharging = FrameAccessor.getBoolean(packetByteBuffer);
            double powerPercent = FrameAccessor.getDouble(packetByteBuffer);
            double batteryLowPercent = FrameAccessor.getDouble(packetByteBuffer);
            double batteryDeadPercent = FrameAccessor.getDouble(packetByteBuffer);
            boolean antennaConnected = FrameAccessor.getBoolean(packetByteBuffer);
            boolean externalAntenna = FrameAccessor.getBoolean(packetByteBuffer);
            return new HardwareStatus(isCharging, powerPercent, batteryLowPercent,
                    batteryDeadPercent, antennaConnected, externalAntenna);
        } finally {
            packetByteBuffer.order(originalOrder);
        }
    }
}
