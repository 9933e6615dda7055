/*
 * Decodes a receiver-operation event from a frame payload: one byte holding the operation code,
 * then a boolean success flag, both read from the buffer's current position.
 */
package com.welvavex.mcs.gnssdirect.internal.converters;

import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverOperation;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverOperationOccurred;
import com.welvavex.mcs.gnssdirect.enums.ReceiverOperationType;
import com.welvavex.mcs.gnssdirect.internal.FrameAccessor;
import com.welvavex.mcs.gnssdirect.internal.FramingException;

import java.nio.ByteBuffer;

class OperationOccurredConverter {
    public ReceiverOperationOccurred convert(ByteBuffer byteBuffer)
            throws FramingException {
        ReceiverOperationType receiverOperation =
                ReceiverOperationType.fromPacketCode(byteBuffer.get());
        // A null from fromPacketCode marks an unknown code, so the frame is rejected before the
        // success flag is consumed.
        if (receiverOperation == null) {
            throw new FramingException();
        }

        boolean success = FrameAccessor.getBoolean(byteBuffer);
        return new ReceiverOperationOccurred(new ReceiverOperation(receiverOperation), success);
    }
}
