package com.welvavex.mcs.gnssdirect.internal.converters;

import com.welvavex.mcs.gnssdirect.dataobjects.HardwareStatus;
import com.welvavex.mcs.gnssdirect.internal.FrameAccessor;
import com.welvavex.mcs.gnssdirect.internal.FramingException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class HardwareStatusConverter {
    public HardwareStatus convert(ByteBuffer packetByteBuffer)
            throws FramingException {
        ByteOrder originalOrder = packetByteBuffer.order();
        try {
            packetByteBuffer.order(ByteOrder.LITTLE_ENDIAN);

            boolean solutionChanged = FrameAccessor.getBoolean(packetByteBuffer);
            double temp = FrameAccessor.getDouble(packetByteBuffer);
            double voltage = FrameAccessor.getDouble(packetByteBuffer);
            double battery = FrameAccessor.getDouble(packetByteBuffer);
            boolean receiverHealthy = FrameAccessor.getBoolean(packetByteBuffer);
            boolean rtpAvailable = FrameAccessor.getBoolean(packetByteBuffer);
            HardwareStatus hardwarePacket =
                    new HardwareStatus(solutionChanged, temp, voltage, battery, receiverHealthy,
                            rtpAvailable);
            return hardwarePacket;
        } finally {
            packetByteBuffer.order(originalOrder);
        }
    }
}
