package com.welvavex.mcs.gnssdirect.internal;

import java.nio.Buffer;
import java.nio.BufferOverflowException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Class to construct and destruct framed packets
 */
public class PacketFramer {
    /**
     * A frame is STX1 STX2 version, then size and packetId as little-endian unsigned shorts, then
     * size payload bytes, then ETX1 ETX2. An empty payload gives a 9-byte frame.
     */
    private static final String TAG = "GNSSDIRECT";

    private static final byte FRAME_PACKET_STX1 = (byte) 0xA0;
    private static final byte FRAME_PACKET_STX2 = (byte) 0xAF;
    private static final byte FRAME_PACKET_VERSION = 1;
    private static final byte FRAME_PACKET_ETX1 = (byte) 0xE0;
    private static final byte FRAME_PACKET_ETX2 = (byte) 0xEF;

    private ByteBuffer mBacking;
    /**
     * Count of bytes held at the start of mBacking across calls, waiting to form a complete frame.
     */
    private int mLengthOfReadData;

    /**
     * Create a new packet framer with a given initial buffer capacity
     * The buffer grows when more room is needed
     * @param bufferCapacity the initial capacity of the buffer
     */
    public PacketFramer(int bufferCapacity) {
        resize(bufferCapacity);
        mLengthOfReadData = 0;
    }

    public PacketFramer() {
        this(2048);
    }

    private void resize(int newCapacity) {
        mBacking = allocate(newCapacity);
    }

    private static ByteBuffer allocate(int capacity) {
        // Little-endian so that the size and packet ID fields match the frame layout.
        return ByteBuffer.allocate(capacity).order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Reads as many packets as possible into an internal buffer and invokes the packet listener
     * provided for each packet that is successfully read
     * @param listener the object to send packets to
     * @param data the data to read packets from
     */
    public void readPackets(PacketListener listener, ByteBuffer data) {
        // The data buffer is expected unflipped and is flipped here. Packets are delivered to the
        // listener synchronously and in order.
        mBacking.limit(mBacking.capacity());

        // We must be at the position when we last read from the buffer if we append data
        // in case we got partial packets or full packets with more data after the last
        // read data
        mBacking.position(mLengthOfReadData);

        // Append the data we were given
        data.flip();

        // The flip below uses the position set above, so only held bytes are copied. The new
        // capacity of old capacity plus new size always fits the held and new bytes.
        int dataLeft = mBacking.remaining();
        int newDataSize = data.remaining();
        if (dataLeft < newDataSize) {
            // Resize, switch to read mode and copy
            ByteBuffer old = mBacking;
            resize(old.capacity() + data.remaining());
            old.flip();
            mBacking.put(old);
        }

        // Add the new data
        mBacking.put(data);

        // Set our size
        mLengthOfReadData = mBacking.position();

        // Switch to read mode
        mBacking.flip();

        // We now have all of our data available for read, try and read
        // all the packets we possibly can. We want to only break on
        // exceptions of buffer under flow and buffer overflow because we want to
        // keep reading until we have no more packets
        try {
            //noinspection InfiniteLoopStatement
            while (true) {
                // Look for the start bytes; the second byte is only read if the first matches
                if ( mBacking.get() == FRAME_PACKET_STX1 && mBacking.get() == FRAME_PACKET_STX2 ) {
                    byte version = mBacking.get();

                    // Break out if the version was bad, when it mismatches, all bets are off
                    if ( version != FRAME_PACKET_VERSION ) {
                        // Stops parsing for this call. The held bytes stay in mBacking.
                        break;
                    }

                    int size = FrameAccessor.getUnsignedShort(mBacking);
                    int packetId = FrameAccessor.getUnsignedShort(mBacking);

                    // If we know we won't have enough bytes to run there, break out
                    if ( size > mBacking.remaining() ) {
                        break;
                    }

                    // At this point it is important to preserve an unadjusted position. Skip
                    // past the bytes we know should contain our data.
                    int dataStartPos = mBacking.position();
                    mBacking.position(dataStartPos + size );

                    // Get the last two bytes and see if we got a valid packet
                    byte etx1 = mBacking.get();
                    byte etx2 = mBacking.get();

                    // On a mismatch nothing is consumed, and scanning resumes after the two bytes
                    // just read as end bytes.
                    if ( etx1 == FRAME_PACKET_ETX1 && etx2 == FRAME_PACKET_ETX2 ) {
                        int dataEndPos = mBacking.position();

                        // Create our data buffer
                        byte[] payload = new byte[size];
                        // A zero size yields an empty array with no copy.
                        if ( size > 0 ) {
                            mBacking.position(dataStartPos);
                            mBacking.get(payload, 0, size);

                            // Return to our unadjusted position
                            mBacking.position(dataEndPos);
                        }

                        // Adjust our data
                        mBacking.compact();
                        mLengthOfReadData = mBacking.position();
                        mBacking.flip();

                        // Tell our listener we got a packet
                        listener.onPacketRead(packetId, payload);
                    }

                    // Either way, if we can't try to read anymore then we want to just bail now.
                    if ( !mBacking.hasRemaining() ) {
                        break;
                    }
                }
            }
        } catch ( BufferUnderflowException | BufferOverflowException e ) {
            // All packets read
        }
    }

    /**
     * The buffer is a little-endian slice starting after the header. build may run more than once,
     * with a fresh buffer each time.
     */
    public interface PayloadBuilder<T> {
        /**
         * Builds the payload for an outbound packet. The payload size is taken from the
         * position of the given buffer after writing, so writes must advance it. If the
         * buffer overflows, the build is retried with a larger buffer.
         * @param buffer the buffer to write into
         * @param data any additional data required
         */
        void build(ByteBuffer buffer, T data);
    }

    /**
     * Builds a packet with a given payload builder
     * @param packetId the packet ID to use
     * @param payloadBuilder the builder for the payload
     * @param arg an additional argument to provide
     * @param <T> the type of additional arg
     * @return a byte array with the packet data
     */
    public <T> byte[] buildPacket(int packetId, PayloadBuilder<T> payloadBuilder, T arg) {
        // The ID is written as an unsigned short, so 0..65535 is allowed.
        if ( packetId > 0xFFFF || packetId < 0 ) {
            throw new IllegalArgumentException("packetId must fit in unsigned short");
        }

        if ( payloadBuilder == null ) {
            throw new IllegalArgumentException("buildable must not be null");
        }

        // Built in a buffer of its own so that a partial packet held for reading is kept
        ByteBuffer packet = allocate(mBacking.capacity());
        boolean retry;
        do {
            try {
                retry = false;

                // Write packet header
                packet.put(FRAME_PACKET_STX1);
                packet.put(FRAME_PACKET_STX2);
                packet.put(FRAME_PACKET_VERSION);

                int pos = packet.position();
                // Placeholder for the size, patched once the payload length is known.
                packet.putShort((short) 0);
                packet.putShort((short) packetId);

                ByteBuffer payloadData = packet.slice();
                // A slice starts in big-endian order, so it is set to little-endian here.
                payloadData.order(ByteOrder.LITTLE_ENDIAN);

                payloadBuilder.build(payloadData, arg);

                // An absolute put, so the position stays at the start of the payload.
                packet.putShort(pos, (short) payloadData.position());

                // Writes through the slice do not move this buffer's position.
                packet.position(packet.position() + payloadData.position());

                packet.put(FRAME_PACKET_ETX1);
                packet.put(FRAME_PACKET_ETX2);

                break;
            } catch (BufferOverflowException e) {
                // Make room and try again
                packet = allocate(packet.capacity() * 2);
                retry = true;
            }
        } while (retry);

        // The position equals the frame length: 9 plus the payload bytes.
        byte[] finalBuffer = new byte[packet.position()];
        packet.flip();
        packet.get(finalBuffer);

        return finalBuffer;
    }
}
