/*
 * Serializes and parses a receiver configuration payload made of two sections, receiver settings
 * then realtime settings, each preceded by a one-byte size and handed to its own converter. Both
 * directions switch the buffer to little-endian while they work and restore the caller's byte
 * order in a finally block. Build writes each size after its section has been written. Convert
 * reads the sizes back and uses the first one to skip any receiver-settings bytes its converter
 * did not consume.
 */
package com.welvavex.mcs.gnssdirect.internal.converters;

import android.util.Log;

import com.welvavex.mcs.gnssdirect.dataobjects.RealtimeSettings;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverConfiguration;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverSettings;
import com.welvavex.mcs.gnssdirect.internal.FrameAccessor;
import com.welvavex.mcs.gnssdirect.internal.PacketFramer;
import com.welvavex.mcs.gnssdirect.internal.UnknownContentException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class ReceiverConfigurationConverter implements PacketFramer.PayloadBuilder<ReceiverConfiguration> {

    private final RealtimeSettingsConverter mRealtimeSettingsConverter;
    private final ReceiverSettingsConverter mReceiverSettingsConverter;

    private static final String TAG = "ReceiverConfigConverter";

    /**
     * Takes the two section converters from the caller; the no-argument constructor supplies new
     * default instances.
     */
    ReceiverConfigurationConverter(ReceiverSettingsConverter receiverSettingsConverter,
                                   RealtimeSettingsConverter realtimeSettingsConverter) {
        mRealtimeSettingsConverter = realtimeSettingsConverter;
        mReceiverSettingsConverter = receiverSettingsConverter;
    }

    public ReceiverConfigurationConverter() {
        this(new ReceiverSettingsConverter(), new RealtimeSettingsConverter());
    }

    @Override
    public void build(ByteBuffer buffer, ReceiverConfiguration value) {
        ByteOrder previousByteOrder = buffer.order();
        try {
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            // A zero placeholder reserves the receiver-settings size byte; it stays zero when the
            // settings are null, so an absent section is encoded as a single 0 byte.
            int startReceiverSettingsSize = buffer.position();
            buffer.put((byte) 0);
            if (value.receiverSettings() != null) {
                mReceiverSettingsConverter.build(buffer, value.receiverSettings());
                int receiverSettingsActualSize = buffer.position();
                // Backfills the size as the number of bytes written after the placeholder. With
                // the placeholder at position 10 and one settings byte written, the position is 12
                // and the size is 12 - 1 - 10 = 1. The absolute put leaves the buffer position
                // where it is.
                buffer.put(startReceiverSettingsSize,
                        (byte) (receiverSettingsActualSize - 1 - startReceiverSettingsSize));
            }

            // The realtime section uses the same placeholder-then-backfill layout, directly after
            // the receiver section.
            int startRealtimeSettingsSize = buffer.position();
            buffer.put((byte) 0);
            if (value.realtimeSettings() != null) {
                mRealtimeSettingsConverter.build(buffer, value.realtimeSettings());
                int realtimeSettingsActualSize = buffer.position();
                buffer.put(startRealtimeSettingsSize,
                        (byte) (realtimeSettingsActualSize - 1 - startRealtimeSettingsSize));
            }
        } finally {
            buffer.order(previousByteOrder);
        }
    }

    public ReceiverConfiguration convert(ByteBuffer buffer) throws UnknownContentException,
            CloneNotSupportedException {
        ByteOrder previousByteOrder = buffer.order();
        try {
            buffer.order(ByteOrder.LITTLE_ENDIAN);

            byte receiverSettingsSize = FrameAccessor.getByte(buffer);
            // positionAfterSize is the declared size plus one, used as an absolute buffer
            // position. With a size byte of 1 it is 2, the offset just past a one-byte section
            // that starts at the beginning of the buffer.
            int positionAfterSize = receiverSettingsSize + 1;
            ReceiverSettings receiverSettings;
            try {
                // Any failure from the section converter is logged and rethrown as
                // UnknownContentException, so callers see a single checked type.
                receiverSettings = mReceiverSettingsConverter.convert(buffer);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
                throw new UnknownContentException("An error occurred converting data to ReceiverSettings", e);
            }
            // Skips section bytes the converter did not read; the position is never moved backward
            // if the converter read more.
            if (buffer.position() < positionAfterSize) {
                buffer.position(positionAfterSize);
            }

            // The realtime size is not used to skip bytes; it only appears in the error message
            // when conversion fails.
            byte realtimeSettingsSize = FrameAccessor.getByte(buffer);
            RealtimeSettings realtimeSettings;
            try {
                realtimeSettings = mRealtimeSettingsConverter.convert(buffer);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
                throw new UnknownContentException(String.format("An error occurred converting data " +
                        "to RealtimeSettings. Reported size: %d bytes", realtimeSettingsSize), e);
            }

            ReceiverConfiguration receiverConfiguration = new ReceiverConfiguration();
            receiverConfiguration.receiverSettings(receiverSettings);
            receiverConfiguration.realtimeSettings(realtimeSettings);

            return receiverConfiguration;
        } finally {
            buffer.order(previousByteOrder);
        }
    }

}
