/*
 * Checks how the translator inside a GNSSEngine turns received packets into engine state and
 * listener calls, and how engine requests turn into outgoing packets. Instead of a socket, each
 * test hands payloads straight to the translator's onPacketRead through receive, so it controls
 * the exact bytes. Listeners of several kinds append to one event list, so the order and the count
 * of events are checked together. assertSame ties each event to the object the matching getter
 * returns afterwards. The last test opens the engine's own server connection to a PacketServer to
 * read what goes out.
 */
package com.welvavex.mcs.gnssdirect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.welvavex.mcs.gnssdirect.dataobjects.HardwareStatus;
import com.welvavex.mcs.gnssdirect.dataobjects.PositionSolution;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCSettingsInternet;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusITRFEpoch;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusInternet;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusOmniSTAR;
import com.welvavex.mcs.gnssdirect.dataobjects.RTXSubscription;
import com.welvavex.mcs.gnssdirect.dataobjects.RealtimeSettings;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverConfiguration;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverDetails;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverOperationDenied;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverOperationOccurred;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverOperationOccurring;
import com.welvavex.mcs.gnssdirect.dataobjects.UserPermission;
import com.welvavex.mcs.gnssdirect.dataobjects.WeekTime;
import com.welvavex.mcs.gnssdirect.enums.ConnectFailedReason;
import com.welvavex.mcs.gnssdirect.enums.DisconnectedReason;
import com.welvavex.mcs.gnssdirect.enums.InternetServerType;
import com.welvavex.mcs.gnssdirect.enums.OmniSTARServiceType;
import com.welvavex.mcs.gnssdirect.enums.ReceiverOperationType;
import com.welvavex.mcs.gnssdirect.enums.RTXSubscriptionType;
import com.welvavex.mcs.gnssdirect.enums.ServerErrorType;
import com.welvavex.mcs.gnssdirect.enums.SourceBaseType;
import com.welvavex.mcs.gnssdirect.internal.ConnectRequest;
import com.welvavex.mcs.gnssdirect.internal.FrameAccessor;
import com.welvavex.mcs.gnssdirect.internal.PacketID;
import com.welvavex.mcs.gnssdirect.internal.converters.PacketConverter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

// Behind the authorization gate: packets handed to the translator that the GNSSEngine
// constructor joins to the engine's ReceiverListener.
@RunWith(RobolectricTestRunner.class)
public class GNSSPacketTranslatorTest {

    /**
     * The tick count at the Unix epoch, the moment from which Date counts milliseconds;
     * putSubscription adds 10000 ticks per millisecond to it.
     */
    private static final long TICKS_AT_UNIX_EPOCH = 621355968000000000L;

    private final GNSSEngine mEngine = new GNSSEngine();
    /**
     * Every listener in a test appends here; copy-on-write lets the test read the list while a
     * listener on another thread adds to it.
     */
    private final List<Object> mEvents = new CopyOnWriteArrayList<>();
    private GNSSPacketTranslator mTranslator;

    @Before
    public void join() throws Exception {
        // The engine's private translator, read by reflection, so that packets reach it without
        // any server.
        mTranslator = PacketServer.field(mEngine, "mTranslator");
    }

    @After
    public void close() {
        mEngine.close();
    }

    // Hands the translator a packet whose payload the writer puts
    private void receive(PacketID id, Consumer<ByteBuffer> writer) {
        // 512 bytes holds every payload these tests write. Only the bytes up to the buffer's
        // position are passed on, so the weekTime writer's 2 + 4 + 2 bytes make an 8-byte payload.
        ByteBuffer buffer = ByteBuffer.allocate(512).order(ByteOrder.LITTLE_ENDIAN);
        writer.accept(buffer);
        mTranslator.onPacketRead(id.packetId(), Arrays.copyOf(buffer.array(), buffer.position()));
    }

    // The payload of a framed packet: past the 7 header bytes, before the 2 end bytes
    private static Consumer<ByteBuffer> payloadOf(byte[] packet) {
        // For a 20-byte packet this copies bytes 7 through 17, the 11 payload bytes.
        return buffer -> buffer.put(packet, 7, packet.length - 9);
    }

    private static void putReceiverDetails(ByteBuffer buffer) {
        // Four strings, then six booleans; the first two strings are read back as deviceID and
        // serialID.
        FrameAccessor.putString(buffer, "5034K12345");
        FrameAccessor.putString(buffer, "R780");
        FrameAccessor.putString(buffer, "6.1");
        FrameAccessor.putString(buffer, "");
        for (int i = 0; i < 6; i++) {
            FrameAccessor.putBoolean(buffer, true);
        }
    }

    private static void putSubscription(ByteBuffer buffer, RTXSubscriptionType type, long endMillis) {
        buffer.put((byte) type.typeId());
        // A zero start, which the engine reports as a null startDate.
        buffer.putLong(0);
        // An end of 1000 ms becomes TICKS_AT_UNIX_EPOCH plus 10,000,000 ticks and comes back as
        // new Date(1000).
        buffer.putLong(TICKS_AT_UNIX_EPOCH + endMillis * 10000L);
    }

    private static ReceiverConfiguration configuration(RTCSettingsInternet internet) {
        // A configuration whose realtime settings carry the given internet settings, which may be
        // null.
        RealtimeSettings realtime = new RealtimeSettings();
        realtime.internetSettings(internet);
        ReceiverConfiguration configuration = new ReceiverConfiguration();
        configuration.realtimeSettings(realtime);
        return configuration;
    }

    @Test
    public void receiverConnectionFailureConnectAndDisconnect() {
        mEngine.addConnectFailedListener(mEvents::add);
        mEngine.addConnectedListener(mEvents::add);
        mEngine.addDisconnectListener(mEvents::add);

        // A ConnectFailed payload of byte 2 is read as FAILED_TO_CONNECT and leaves the engine not
        // connected.
        receive(PacketID.ConnectFailed, buffer -> buffer.put((byte) 2));
        assertEquals(List.of(ConnectFailedReason.FAILED_TO_CONNECT), mEvents);
        assertFalse(mEngine.isConnected());

        // A Connected packet marks the engine connected and hands its listener the
        // ReceiverDetails.
        receive(PacketID.Connected, GNSSPacketTranslatorTest::putReceiverDetails);
        ReceiverDetails details = (ReceiverDetails) mEvents.get(1);
        assertEquals("5034K12345", details.getReceiverInfo().deviceID());
        assertEquals("R780", details.getReceiverInfo().serialID());
        assertTrue(mEngine.isConnected());

        // Byte 1 in a Disconnected payload is read as NORMAL and clears the connected state.
        receive(PacketID.Disconnected, buffer -> buffer.put((byte) 1));
        assertEquals(DisconnectedReason.NORMAL, mEvents.get(2));
        assertFalse(mEngine.isConnected());
    }

    @Test
    public void liveDataReachesListenersAndGetters() {
        mEngine.addWeekTimeListener(mEvents::add);
        mEngine.addPositionSolutionListener(mEvents::add);
        mEngine.addTrackingStateListener(mEvents::add);
        mEngine.addHardwareStatusListener(mEvents::add);
        receive(PacketID.PositionSolutionReceived, buffer -> { });
        assertTrue("a payload that fails to convert is dropped", mEvents.isEmpty());

        // 2 + 4 + 2 bytes: week 2345, time of week 123456000 ms, and a short 18 that no assertion
        // reads.
        Consumer<ByteBuffer> weekTime = buffer -> {
            buffer.putShort((short) 2345);
            buffer.putInt(123456000);
            buffer.putShort((short) 18);
        };
        receive(PacketID.WeekTimeReceived, weekTime);
        // A position solution payload starts with the same week-time bytes. After them come a mode
        // byte, a short, three doubles and a boolean. Mode byte 4 is checked as LAT_LON_ALT, and
        // the second and third doubles come back as longitude and altitude.
        receive(PacketID.PositionSolutionReceived, weekTime.andThen(buffer -> {
            buffer.put((byte) 4);
            buffer.putShort((short) 0x1);
            buffer.putDouble(39.9);
            buffer.putDouble(-105.1);
            buffer.putDouble(1650.5);
            FrameAccessor.putBoolean(buffer, true);
        }));
        // A zero count byte gives a tracking state with count 0.
        receive(PacketID.TrackingStateReceived, buffer -> buffer.put((byte) 0));
        // A boolean, three doubles and two booleans; the first double comes back as powerPercent.
        receive(PacketID.HardwareStatusReceived, buffer -> {
            FrameAccessor.putBoolean(buffer, true);
            buffer.putDouble(87.5);
            buffer.putDouble(20.0);
            buffer.putDouble(5.0);
            FrameAccessor.putBoolean(buffer, true);
            FrameAccessor.putBoolean(buffer, false);
        });

        // One event for each packet that converted, in the order received; the empty position
        // payload added none.
        assertEquals(4, mEvents.size());
        // Each getter returns the same object its listener got, not an equal copy.
        assertSame(mEngine.weekTime(), mEvents.get(0));
        assertEquals(2345, mEngine.weekTime().week());
        assertEquals(123456000L, mEngine.weekTime().timeOfWeekMS());
        assertSame(mEngine.positionSolution(), mEvents.get(1));
        PositionSolution solution = mEngine.positionSolution();
        assertEquals(PositionSolution.ModeType.LAT_LON_ALT, solution.modeType());
        assertEquals(-105.1, solution.position().longitude(), 0);
        assertEquals(1650.5, solution.position().altitude(), 0);
        assertNull(solution.velocity2D());
        assertSame(mEngine.trackingState(), mEvents.get(2));
        assertEquals(0, mEngine.trackingState().count());
        assertSame(mEngine.hardwareStatus(), mEvents.get(3));
        HardwareStatus status = mEngine.hardwareStatus();
        assertEquals(87.5, status.powerPercent(), 0);
        assertTrue(status.antennaConnected());
    }

    @Test
    public void correctionStatusesReachListenersAndRtxSubscriptionsMergeByType() {
        mEngine.addRTCStatusListener(mEvents::add);
        mEngine.addRTCStatusInternetListener(mEvents::add);
        mEngine.addRTCStatusSBASListener(mEvents::add);
        mEngine.addRTCStatusOmniSTARListener(mEvents::add);
        mEngine.addRTCStatusITRFEpochListener(mEvents::add);
        mEngine.addRTXSubscriptionStatusListener(mEvents::add);

        // Each of the five status packets fires its own listener once, and the two RTX packets add
        // two more events, seven in all.
        receive(PacketID.RTCStatusReceived, buffer -> buffer.putInt(5));
        receive(PacketID.InternetStatusReceived, buffer -> {
            // The first byte, 2, is read as server type NTRIP, and the first long as bytesReceived
            // 4096.
            buffer.put((byte) 2);
            FrameAccessor.putBoolean(buffer, true);
            buffer.put((byte) 0);
            buffer.putLong(4096);
            buffer.putLong(60);
        });
        receive(PacketID.SBASStatusReceived, buffer -> buffer.put((byte) 0));
        receive(PacketID.OmniSTARStatusReceived, buffer -> {
            // Three bytes, an int frequency of 1545000000 Hz, a short and a double; XP is the
            // service the assertion expects.
            buffer.put((byte) 3);
            buffer.put((byte) 0);
            buffer.put((byte) 7);
            buffer.putInt(1545000000);
            buffer.putShort((short) 1200);
            buffer.putDouble(42.0);
        });
        receive(PacketID.ITRFEpochStatusReceived, buffer -> {
            // Three longs, then three doubles; the second long is read as the epoch and the third
            // double as velocityZ.
            buffer.putLong(1);
            buffer.putLong(2020);
            buffer.putLong(3);
            buffer.putDouble(0.01);
            buffer.putDouble(0.02);
            buffer.putDouble(0.03);
        });
        receive(PacketID.RTXSubscriptionStatusReceived, buffer -> {
            // A count byte, then for each subscription one type byte and two tick longs.
            buffer.put((byte) 2);
            putSubscription(buffer, RTXSubscriptionType.CENTERPOINT, 1000L);
            putSubscription(buffer, RTXSubscriptionType.FIELDPOINT, 2000L);
        });
        receive(PacketID.RTXSubscriptionStatusReceived, buffer -> {
            // The second status lists only CENTERPOINT, now ending at 3000 ms.
            buffer.put((byte) 1);
            putSubscription(buffer, RTXSubscriptionType.CENTERPOINT, 3000L);
        });

        assertEquals(7, mEvents.size());
        assertSame(mEngine.rtcStatus(), mEvents.get(0));
        assertEquals(5, mEngine.rtcStatus().rtcAge());
        RTCStatusInternet internet = mEngine.rtcStatusInternet();
        assertSame(internet, mEvents.get(1));
        assertEquals(InternetServerType.NTRIP, internet.serverType());
        assertEquals(4096, internet.bytesReceived());
        assertSame(mEngine.rtcStatusSBAS(), mEvents.get(2));
        assertTrue(mEngine.rtcStatusSBAS().satellites().isEmpty());
        RTCStatusOmniSTAR omniSTAR = mEngine.rtcStatusOmniSTAR();
        assertSame(omniSTAR, mEvents.get(3));
        assertEquals(OmniSTARServiceType.XP, omniSTAR.service());
        assertEquals(1545000000L, omniSTAR.frequencyHz());
        RTCStatusITRFEpoch epoch = mEngine.rtcStatusITRFEpoch();
        assertSame(epoch, mEvents.get(4));
        assertEquals(2020, epoch.epoch());
        assertEquals(0.03, epoch.velocityZ(), 0);

        // Subscriptions merge by type. CENTERPOINT takes the later end of 3000 ms. FIELDPOINT is
        // missing from the second packet and keeps 2000 ms, so two subscriptions remain.
        List<RTXSubscription> subscriptions = mEngine.rtxSubscriptionStatus().subscriptions();
        assertEquals(2, subscriptions.size());
        for (RTXSubscription subscription : subscriptions) {
            assertNull(subscription.startDate());
            assertEquals(subscription.type() == RTXSubscriptionType.CENTERPOINT
                    ? new Date(3000L) : new Date(2000L), subscription.endDate());
        }
    }

    @Test
    public void configurationChangesThenADenialReachTheirListeners() throws Exception {
        mEngine.addConfigurationChangingListener(mEvents::add);
        mEngine.addConfigurationChangedListener(mEvents::add);
        mEngine.addConfigurationDeniedListener(mEvents::add);
        mEngine.addUserPermissionRequiredListener(mEvents::add);
        RTCSettingsInternet caster = new RTCSettingsInternet(InternetServerType.DIRECT,
                SourceBaseType.AUTO, Uri.parse("tcp://caster.example:2101"));
        ReceiverConfiguration withInternet = configuration(caster);
        ReceiverConfiguration withoutInternet = configuration(null);
        PacketConverter converter = new PacketConverter();
        // Requesting first gives the engine an attempted configuration, which the denial event
        // reports later.
        mEngine.requestConfiguration(withoutInternet);

        // The payloads come from framing real configurations and stripping the frame, so the
        // translator reads the same layout the converter writes.
        receive(PacketID.ConfigurationChanging, payloadOf(converter.toPacket(withInternet)));
        receive(PacketID.ConfigurationChanged, payloadOf(converter.toPacket(withInternet)));
        receive(PacketID.ConfigurationChanged, payloadOf(converter.toPacket(withoutInternet)));
        // Denials and permission requests are read by the engine's ConnectionManagement rather
        // than the translator, so they go to its onPacketRead.
        ConnectionManagement management = PacketServer.field(mEngine, "mManagement");
        management.onPacketRead(PacketID.ConfigurationChangeDenied.packetId(), new byte[0]);
        UUID user = UUID.randomUUID();
        // A UUID fills 16 bytes, the whole payload here.
        ByteBuffer permission = ByteBuffer.allocate(16);
        FrameAccessor.putUuid(permission, user);
        management.onPacketRead(PacketID.UserPermissionRequest.packetId(), permission.array());

        ReceiverConfigurationChanging changing = (ReceiverConfigurationChanging) mEvents.get(0);
        assertEquals(caster, changing.attempted().realtimeSettings().internetSettings());
        // No configuration had been received yet, so the attempted change has no previous
        // configuration.
        assertNull(changing.attemptedChanges().previous());
        ReceiverConfigurationChanged first = (ReceiverConfigurationChanged) mEvents.get(1);
        assertEquals(caster, first.current().realtimeSettings().internetSettings());
        ReceiverConfigurationChanged second = (ReceiverConfigurationChanged) mEvents.get(2);
        assertNull(second.current().realtimeSettings().internetSettings());
        // The second change's previous configuration is the first change's current object itself.
        assertSame(first.current(), second.currentChanges().previous());
        assertSame(second.current(), second.currentChanges().next());
        assertSame(second.current(), mEngine.configuration());

        ReceiverConfigurationDenied denied = (ReceiverConfigurationDenied) mEvents.get(3);
        // The denial reports the requested configuration itself, with a changeset from the current
        // configuration to it.
        assertSame(withoutInternet, denied.attempted());
        assertSame(mEngine.configuration(), denied.changeset().previous());
        assertSame(withoutInternet, denied.changeset().next());
        assertEquals(user, ((UserPermission) mEvents.get(4)).identifier().getUuid());
    }

    @Test
    public void operationsReachTheirListenersAndRequestsNeedAConnectedReceiver() {
        mEngine.addServerErrorListener(error -> mEvents.add(error.type()));
        // With no receiver connected, each request is refused with a NOT_AUTHORIZED server error
        // rather than an exception.
        mEngine.reset();
        mEngine.powerDown();
        mEngine.installOption("OPTION-KEY");
        assertEquals(List.of(ServerErrorType.NOT_AUTHORIZED, ServerErrorType.NOT_AUTHORIZED,
                ServerErrorType.NOT_AUTHORIZED), mEvents);
        mEvents.clear();

        mEngine.addOperationOccurringListener(mEvents::add);
        mEngine.addOperationOccurredListener(mEvents::add);
        mEngine.addOperationDeniedListener(mEvents::add);
        // In this two-byte payload the first byte, 2, is read as RESET. In the next packet, 3 is
        // read as POWER_DOWN and the second byte, 0, as not the originator.
        receive(PacketID.OperationOccurring, buffer -> buffer.put(new byte[] {2, 1}));
        receive(PacketID.OperationOccurred, buffer -> buffer.put(new byte[] {3, 0}));
        // Even an empty denial payload raises a ReceiverOperationDenied event.
        receive(PacketID.OperationRequestDenied, buffer -> { });

        ReceiverOperationOccurring occurring = (ReceiverOperationOccurring) mEvents.get(0);
        assertEquals(ReceiverOperationType.RESET, occurring.operation().type());
        ReceiverOperationOccurred occurred = (ReceiverOperationOccurred) mEvents.get(1);
        assertEquals(ReceiverOperationType.POWER_DOWN, occurred.operation().type());
        assertFalse(occurred.isOriginator());
        assertTrue(mEvents.get(2) instanceof ReceiverOperationDenied);
        assertEquals(3, mEvents.size());
    }

    @Test
    public void requestsAndAcknowledgementsGoOutAsFramedPackets() throws Exception {
        try (PacketServer server = new PacketServer()) {
            // The engine's own connection is opened to the PacketServer, so outgoing packets can
            // be read there.
            GNSSDirectServerConnection connection = PacketServer.field(mEngine, "mServerConnection");
            connection.open(new InetSocketAddress(InetAddress.getLoopbackAddress(), server.port()));
            // A connected receiver is needed before reset, powerDown and installOption send their
            // requests.
            receive(PacketID.Connected, GNSSPacketTranslatorTest::putReceiverDetails);

            mTranslator.connect(new ConnectRequest(Uri.parse("bluetooth://00:11:22:33:44:55")));
            mEngine.reset();
            mEngine.powerDown();
            mEngine.installOption("OPTION-KEY");
            // The received ConfigurationChanging and OperationOccurring packets are each answered
            // with an acknowledgement.
            receive(PacketID.ConfigurationChanging,
                    payloadOf(new PacketConverter().toPacket(new ReceiverConfiguration())));
            receive(PacketID.OperationOccurring, buffer -> buffer.put(new byte[] {1, 1}));
            mEngine.disconnect();

            // Packets arrive in the order of the calls and acknowledgements above, ending with the
            // DisconnectRequest from disconnect.
            PacketServer.Packet connect = server.next();
            assertEquals(PacketID.ConnectRequest.packetId(), connect.id());
            // The connect request's payload starts with the receiver URI as a string.
            assertEquals("bluetooth://00:11:22:33:44:55",
                    FrameAccessor.getString(ByteBuffer.wrap(connect.data())));
            assertEquals(PacketID.ResetRequest.packetId(), server.next().id());
            assertEquals(PacketID.PowerDownRequest.packetId(), server.next().id());
            PacketServer.Packet install = server.next();
            assertEquals(PacketID.InstallOptionRequest.packetId(), install.id());
            assertEquals("OPTION-KEY", FrameAccessor.getString(ByteBuffer.wrap(install.data())));
            assertEquals(PacketID.ConfigurationChangingReceivedAck.packetId(), server.next().id());
            assertEquals(PacketID.OperationOccurringAck.packetId(), server.next().id());
            assertEquals(PacketID.DisconnectRequest.packetId(), server.next().id());
        }
    }
}
