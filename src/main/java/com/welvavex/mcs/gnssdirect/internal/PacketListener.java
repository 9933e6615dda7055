package com.welvavex.mcs.gnssdirect.internal;

/**
 * Functional interface for the callback used to send packets
 */
public interface PacketListener {
    /**
     * Called when a packet is read from a buffer of data
     * @param packetId the packet ID of the packet
     * @param data the payload of the packet
     */
    void onPacketRead(int packetId, byte[] data);
}
