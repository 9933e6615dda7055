/*
 * Drives a real GNSSEngine over loopback sockets against a PacketServer. Its next() yields each
 * packet the engine sends, and its send() writes bytes back. Together they cover the handshake
 * from the first Ping up to the authorization answer, ping timeouts, argument checks and what
 * close tears down. Listeners added before each test collect server errors and connect failures,
 * and each test asserts on those lists once connect has returned or its thread has ended.
 * connectInBackground is used when the test must answer the engine while connect blocks. Two tests
 * exercise the server connection and the packet framer directly.
 */
package com.welvavex.mcs.gnssdirect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Handler;
import android.os.ParcelUuid;

import com.welvavex.mcs.gnssdirect.dataobjects.AuthorizationInfo;
import com.welvavex.mcs.gnssdirect.enums.ConnectFailedReason;
import com.welvavex.mcs.gnssdirect.enums.ServerErrorType;
import com.welvavex.mcs.gnssdirect.internal.PacketFramer;
import com.welvavex.mcs.gnssdirect.internal.PacketID;
import com.welvavex.mcs.gnssdirect.internal.converters.PacketConverter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

// The connection up to the authorization gate, and the engine's lifecycle
@RunWith(RobolectricTestRunner.class)
public class GNSSEngineTest {

    private final GNSSEngine mEngine = new GNSSEngine();
    /**
     * Copy-on-write lists let the test thread read them while listeners on engine threads add to
     * them.
     */
    private final List<ServerErrorType> mErrors = new CopyOnWriteArrayList<>();
    private final List<ConnectFailedReason> mFailures = new CopyOnWriteArrayList<>();
    private AuthorizationInfo mAuthorization;

    @Before
    public void listen() {
        mAuthorization = new AuthorizationInfo(new ParcelUuid(UUID.randomUUID()), "GeoSync Go Plus", "");
        mEngine.addServerErrorListener(error -> mErrors.add(error.type()));
        mEngine.addConnectFailedListener(mFailures::add);
    }

    @After
    public void close() {
        mEngine.close();
    }

    /**
     * Initializes first, because connect before initialize throws IllegalStateException. The
     * daemon flag keeps a connect that never returns from holding the JVM open.
     */
    private Thread connectInBackground(int port) {
        mEngine.initialize(port, mAuthorization);
        Thread thread = new Thread(() -> {
            try {
                mEngine.connect(Uri.parse("tcp://localhost:" + port));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    @Test
    public void connectToTheStandInServerIsRefusedAndReturns() throws Exception {
        Uri uri = Uri.parse(new GNSSDirectServiceStandIn().getServerUri());
        mEngine.initialize(uri.getPort(), mAuthorization);

        // Runs on the test thread and returns once the server refuses authorization, with exactly
        // one error and one failure reported.
        mEngine.connect(uri);

        assertEquals(List.of(ServerErrorType.NOT_AUTHORIZED), mErrors);
        assertEquals(List.of(ConnectFailedReason.SERVER_ERROR), mFailures);
        assertFalse(mEngine.isConnected());
    }

    @Test
    public void aClientTooOldIsReportedAsNotSupported() throws Exception {
        try (PacketServer server = new PacketServer()) {
            Thread connect = connectInBackground(server.port());
            // The handshake order is Ping, then RequestAuthorization once the PingResponse has
            // arrived; each server.next() waits for the engine's next packet.
            assertEquals(PacketID.Ping.packetId(), server.next().id());
            server.send(new PacketConverter().toPacket(PacketID.PingResponse));
            assertEquals(PacketID.RequestAuthorization.packetId(), server.next().id());
            // An AuthorizationResponse whose one payload byte is 2 is read as
            // CLIENT_NOT_SUPPORTED, as the assertions below check; buildPacket hands that byte to
            // ByteBuffer::put as its argument.
            server.send(new PacketFramer().buildPacket(PacketID.AuthorizationResponse.packetId(),
                    ByteBuffer::put, (byte) 2));

            // Allows up to five seconds for connect to finish after the refusal.
            connect.join(5000);
            assertFalse(connect.isAlive());
            assertEquals(List.of(ServerErrorType.CLIENT_NOT_SUPPORTED), mErrors);
            assertEquals(List.of(ConnectFailedReason.SERVER_ERROR), mFailures);
        }
    }

    @Test
    public void connectWhereNoServerListensReportsTimeout() throws Exception {
        int port;
        // Port 0 lets the system pick a free port. Closing the socket before connecting leaves
        // nothing listening there, and the engine reports that as TIMEOUT.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        mEngine.initialize(port, mAuthorization);

        mEngine.connect(Uri.parse("tcp://localhost:" + port));

        assertEquals(List.of(ServerErrorType.TIMEOUT), mErrors);
        assertEquals(List.of(ConnectFailedReason.SERVER_ERROR), mFailures);
    }

    @Test
    public void initializeAndConnectCheckTheirArguments() {
        Uri uri = Uri.parse("tcp://localhost:4000");
        // Both invalid initialize calls throw and leave the engine uninitialized, so the connect
        // after them still fails with IllegalStateException.
        assertThrows(IllegalArgumentException.class, () -> mEngine.initialize(4000, null));
        assertThrows(IllegalArgumentException.class, () -> mEngine.initialize(0, mAuthorization));
        assertThrows(IllegalStateException.class, () -> mEngine.connect(uri));
        assertFalse(mEngine.isInitialized());

        mEngine.initialize(4000, mAuthorization);

        assertTrue(mEngine.isInitialized());
        assertThrows(IllegalArgumentException.class, () -> mEngine.connect(null));
    }

    @Test
    public void serverPingsAreAnsweredAndAnUnansweredPingTimesOut() throws Exception {
        try (PacketServer server = new PacketServer()) {
            Thread connect = connectInBackground(server.port());
            assertEquals(PacketID.Ping.packetId(), server.next().id());
            // A Ping from the server is answered with a PingResponse before anything else is sent.
            server.send(new PacketConverter().toPacket(PacketID.Ping));
            assertEquals(PacketID.PingResponse.packetId(), server.next().id());

            // Advancing the shadow clock by 10 s makes the engine send its next Ping, which the
            // server leaves unanswered.
            ShadowSystemClock.advanceBy(Duration.ofMillis(10000));
            assertEquals(PacketID.Ping.packetId(), server.next().id());
            // the ping's timeout is posted right after the ping is sent: advance until it runs
            for (int i = 0; i < 50 && connect.isAlive(); i++) {
                // Each step moves the clock 10.5 s and waits 100 ms of real time, so the loop
                // gives up after 50 steps, about 5 s.
                ShadowSystemClock.advanceBy(Duration.ofMillis(10500));
                connect.join(100);
            }
            assertFalse(connect.isAlive());
            assertEquals(List.of(ServerErrorType.TIMEOUT), mErrors);
            assertEquals(List.of(ConnectFailedReason.SERVER_ERROR), mFailures);
        }
    }

    @Test
    public void closeClosesTheSocketAndEndsTheHandlerThread() throws Exception {
        try (PacketServer server = new PacketServer()) {
            connectInBackground(server.port());
            assertEquals(PacketID.Ping.packetId(), server.next().id());
            // Reads the engine's private handler through the reflection helper to reach the thread
            // its looper runs on.
            Handler handler = PacketServer.field(mEngine, "mEngineHandler");
            Thread handlerThread = handler.getLooper().getThread();

            mEngine.close();

            // CLOSED is what next() returns once the engine's socket has been closed.
            assertSame(PacketServer.CLOSED, server.next());
            handlerThread.join(5000);
            assertFalse(handlerThread.isAlive());
        }
    }

    @Test
    public void aPacketTooLargeForOneWriteIsSentWhole() throws Exception {
        // Each packet carries 60000 zero bytes, so the 200 joined packets make one send of over 12
        // million bytes, which must arrive as 200 whole packets.
        byte[] packet = new PacketFramer().buildPacket(PacketID.Ping.packetId(),
                (buffer, arg) -> buffer.put(new byte[60000]), null);
        ByteArrayOutputStream packets = new ByteArrayOutputStream();
        for (int i = 0; i < 200; i++) {
            packets.write(packet);
        }
        GNSSDirectServerConnection connection = new GNSSDirectServerConnection();
        try (PacketServer server = new PacketServer()) {
            connection.open(new InetSocketAddress(InetAddress.getLoopbackAddress(), server.port()));
            connection.send(packets.toByteArray());
            for (int i = 0; i < 200; i++) {
                assertEquals(60000, server.next().data().length);
            }
        } finally {
            connection.close();
        }
    }

    @Test
    public void aPartlyReadPacketSurvivesBuildingAnother() {
        byte[] ping = new PacketConverter().toPacket(PacketID.Ping);
        PacketFramer framer = new PacketFramer();
        List<Integer> read = new ArrayList<>();
        // Only the first 6 bytes of a Ping arrive, so no packet is complete and nothing is read
        // yet.
        framer.readPackets((id, data) -> read.add(id), ByteBuffer.allocate(6).put(ping, 0, 6));
        // Building a packet on the same framer between the two reads must not disturb the bytes
        // already read.
        framer.buildPacket(PacketID.PingResponse.packetId(), (buffer, arg) -> { }, null);
        framer.readPackets((id, data) -> read.add(id),
                ByteBuffer.allocate(ping.length - 6).put(ping, 6, ping.length - 6));
        assertEquals(List.of(PacketID.Ping.packetId()), read);
    }
}
