/*
 * Runs a loopback TCP server on a free port that accepts one client on a daemon thread, frames
 * that client's bytes into packets and queues them for next(), then queues CLOSED when the
 * connection ends. send() writes to the accepted client, so it needs the client to have connected
 * first. close() shuts both sockets, which ends the reading thread.
 */
package com.welvavex.mcs.gnssdirect;

import static org.junit.Assert.assertNotNull;

import com.welvavex.mcs.gnssdirect.internal.PacketFramer;

import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/*
 * A loopback server for the tests: it accepts one client, records the packets that the
 * client sends and sends the packets that a test hands it.
 */
class PacketServer implements Closeable {

    record Packet(int id, byte[] data) { }

    static final Packet CLOSED = new Packet(-1, new byte[0]);

    /**
     * Port 0 lets the system pick a free port, and the backlog of 1 admits a single pending
     * client.
     */
    private final ServerSocket mServerSocket =
            new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
    private final BlockingQueue<Packet> mPackets = new LinkedBlockingQueue<>();
    private volatile Socket mClient;

    PacketServer() throws IOException {
        Thread thread = new Thread(() -> {
            try (Socket client = mServerSocket.accept()) {
                mClient = client;
                PacketFramer framer = new PacketFramer();
                ByteBuffer incoming = ByteBuffer.allocate(2048);
                int count;
                while ((count = client.getInputStream().read(incoming.array())) != -1) {
                    incoming.clear();
                    // read() fills the backing array directly, so the position is set to the byte
                    // count. A 10-byte read leaves position 10.
                    incoming.position(count);
                    framer.readPackets((id, data) -> mPackets.add(new Packet(id, data)), incoming);
                }
            } catch (IOException e) {
                // the client or the test closed the connection
            }
            // CLOSED's id of -1 lets next() see the end instead of timing out.
            mPackets.add(CLOSED);
        });
        thread.setDaemon(true);
        thread.start();
    }

    int port() {
        return mServerSocket.getLocalPort();
    }

    Packet next() throws InterruptedException {
        Packet packet = mPackets.poll(5, TimeUnit.SECONDS);
        assertNotNull("no packet from the client", packet);
        return packet;
    }

    void send(byte[] packet) throws IOException {
        mClient.getOutputStream().write(packet);
    }

    @Override
    public void close() throws IOException {
        mServerSocket.close();
        if (mClient != null) {
            mClient.close();
        }
    }

    // Reads a private field, such as the parts that the GNSSEngine constructor joins
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the owner's own class, not its superclasses.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }
}
