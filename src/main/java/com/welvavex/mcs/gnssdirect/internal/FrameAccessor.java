package com.welvavex.mcs.gnssdirect.internal;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.UUID;

/**
 * Static helpers that read or write at the buffer's current position and advance it. The plain
 * getters and putters use the buffer's own byte order. The UUID and string methods set their own
 * order and restore the caller's order before returning normally.
 */
public class FrameAccessor {

    public static byte getByte(ByteBuffer buf) {
        return buf.get();
    }

    public static void putByte(ByteBuffer buf, byte v) {
        buf.put(v);
    }

    /**
     * Widened so that 0xFF reads as 255 rather than -1. The result range is 0..255.
     */
    public static short getUnsignedByte(ByteBuffer buf) {
        return (short) (buf.get() & 0xFF);
    }

    /**
     * Only the low 8 bits are written, so 256 is written as 0.
     */
    public static void putUnsignedByte(ByteBuffer buf, short v) {
        buf.put((byte) v);
    }

    public static short getShort(ByteBuffer buf) {
        return buf.getShort();
    }

    public static void putShort(ByteBuffer buf, short v) {
        buf.putShort(v);
    }

    /**
     * Returns 0..65535, so 0xFFFF reads as 65535 rather than -1.
     */
    public static int getUnsignedShort(ByteBuffer buf) {
        return buf.getShort() & 0xFFFF;
    }

    public static void putUnsignedShort(ByteBuffer buf, int v) {
        buf.putShort((short) v);
    }

    public static int getInt(ByteBuffer buf) {
        return buf.getInt();
    }

    public static void putInt(ByteBuffer buf, int v) {
        buf.putInt(v);
    }

    /**
     * Returns 0..4294967295 in a long, so 0xFFFFFFFF reads as 4294967295.
     */
    public static long getUnsignedInt(ByteBuffer buf) {
        return buf.getInt() & 0xFFFFFFFFL;
    }

    public static void putUnsignedInt(ByteBuffer buf, long v) {
        buf.putInt((int) v);
    }

    public static long getLong(ByteBuffer buf) {
        return buf.getLong();
    }

    public static void putLong(ByteBuffer buf, long v) {
        buf.putLong(v);
    }

    public static double getDouble(ByteBuffer buf) {
        return buf.getDouble();
    }

    public static void putDouble(ByteBuffer buf, double v) {
        buf.putDouble(v);
    }

    /**
     * Needs an array-backed buffer and dumps the whole backing array, not just position..limit.
     * Each byte takes three columns. The loops run to capacity inclusive, so one extra column
     * holds the capacity marker.
     */
    public static String prettyPrint(ByteBuffer buffer) {
        int nextRead = buffer.position();
        int nextWrite = buffer.limit();
        int total = buffer.capacity();

        byte[] array = buffer.array();

        StringBuilder builder = new StringBuilder(array.length * 3 * 4);
        for (byte b : array) {
            builder.append(String.format(Locale.US, "%02X ", b));
        }
        builder.append('\n');

        // With capacity 4, position 1 and limit 3, carets fall under columns 1, 3 and 4. The rows
        // below label them p, l and c, and a '|' carries a marker down to its own row.
        for (int i = 0; i <= total; i++) {
            if (i == nextRead || i == nextWrite || i == total) {
                builder.append("^  ");
            } else {
                builder.append("   ");
            }
        }
        builder.append('\n');

        for (int i = 0; i <= total; i++) {
            if (i == nextRead) {
                builder.append("p  ");
            } else if (i == nextWrite || i == total) {
                builder.append("|  ");
            } else {
                builder.append("   ");
            }
        }
        builder.append('\n');

        for (int i = 0; i <= total; i++) {
            if (i == nextWrite) {
                builder.append("l  ");
            } else if (i == total) {
                builder.append("|  ");
            } else {
                builder.append("   ");
            }
        }
        builder.append('\n');

        for (int i = 0; i <= total; i++) {
            if (i == total) {
                builder.append("c  ");
            } else {
                builder.append("   ");
            }
        }
        builder.append('\n');

        return builder.toString();
    }

    /**
     * Needs 16 bytes remaining. The first three fields (4, 2 and 2 bytes) are stored
     * little-endian, and the last 8 bytes are stored as-is. The first 8 bytes are rewritten in
     * place, so the buffer must be writable and its content changes.
     */
    public static UUID getUuid(ByteBuffer buffer) {
        ByteOrder originalOrder = buffer.order();
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        // UUID in byte buffers are stored in little endian format. If we try to
        // read the UUID directly, we end up with a byte swapped UUID. So we'll
        // need to do some tricks to get the correct UUID out of it

        int startPosition = buffer.position();
        int part1 = buffer.getInt();
        short part2 = buffer.getShort();
        short part3 = buffer.getShort();

        // Now in big endian format we can get it correctly as it's in big endian format in the
        // buffer. So set the buffer to big endian
        buffer.position(startPosition);
        // Writing the fields back big-endian lets one getLong yield the most significant bits. For
        // example, stored bytes 33 22 11 00 read as 0x00112233 and are rewritten as 00 11 22 33.
        buffer.order(ByteOrder.BIG_ENDIAN);

        buffer.putInt(part1);
        buffer.putShort(part2);
        buffer.putShort(part3);

        // Now read as if we were in big-endian format and create our UUID
        buffer.position(startPosition);
        long mostSigBits = buffer.getLong();
        long leastSigBits = buffer.getLong();

        buffer.order(originalOrder);
        return new UUID(mostSigBits, leastSigBits);
    }

    /**
     * Writes 16 bytes in the layout getUuid reads. The high long is written first, then reread as
     * three big-endian fields and rewritten little-endian over the same 8 bytes.
     */
    public static void putUuid(ByteBuffer buffer, UUID uuid) {
        ByteOrder originalOrder = buffer.order();
        buffer.order(ByteOrder.BIG_ENDIAN);

        // To write a correct UUID, we need to write the bytes of the most significant bits
        // followed by the least significant bits as BE (so no byteswapping)

        int startPosition = buffer.position();
        buffer.putLong(uuid.getMostSignificantBits());

        // Now, we need to get back to where we started and read the first 4 bytes as signed integer
        // (java notation, even though unsigned integer in other native libraries) as a signed
        // integer and write it as LE. Again, since we're now reading from buffer that has
        // a big-endian byte order, it'll read it in as BE order.

        buffer.position(startPosition);
        int value1 = buffer.getInt();
        short value2 = buffer.getShort();
        short value3 = buffer.getShort();

        // Set to little endian and write as little endian
        buffer.position(startPosition);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(value1);
        buffer.putShort(value2);
        buffer.putShort(value3);

        // Write rest of UUID
        buffer.order(ByteOrder.BIG_ENDIAN);
        // The position is now startPosition + 8, just past the rewritten fields.
        buffer.putLong(uuid.getLeastSignificantBits());

        buffer.order(originalOrder);
    }

    /**
     * The format is a little-endian unsigned 2-byte length, then that many UTF-8 bytes. The length
     * counts bytes, not characters.
     */
    public static String getString(ByteBuffer buffer) {
        ByteOrder order = buffer.order();
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        int length = getUnsignedShort(buffer);

        // This early return must restore the order too, like the normal exit.
        if (length == 0) {
            buffer.order(order);
            return "";
        }

        byte[] utf8 = new byte[length];
        buffer.get(utf8);

        buffer.order(order);
        return new String(utf8, Charset.forName("UTF-8"));
    }

    public static void putString(ByteBuffer buffer, String string) {
        ByteOrder order = buffer.order();
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        Charset utf8 = Charset.forName("UTF-8");
        ByteBuffer temp = utf8.encode(string);

        // This is the encoded byte count, so "é" writes a length of 2.
        buffer.putShort((short) temp.limit());
        buffer.put(temp);

        buffer.order(order);
    }

    /**
     * Only 0 and 1 are accepted. Any other byte is still consumed before FramingException is
     * thrown.
     */
    public static boolean getBoolean(ByteBuffer buffer) throws FramingException {
        switch ( buffer.get() ) {
            case 0 :
                return false;
            case 1 :
                return true;
        }

        throw new FramingException();
    }

    public static void putBoolean(ByteBuffer buffer, boolean value) {
        buffer.put(value ? (byte)1 : 0);
    }
}
