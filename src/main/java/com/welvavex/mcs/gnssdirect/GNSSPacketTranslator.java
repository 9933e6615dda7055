/*
 * Turns raw packets from GNSSDirectServerConnection into typed data objects for a Listener, and
 * builds outgoing request packets on the same connection. The constructor registers the translator
 * with the connection. After that, onPacketRead decodes each packet with one shared
 * PacketConverter and calls the matching Listener method. The only state kept between packets is
 * the last confirmed receiver configuration, which is used to build changesets. Outgoing requests
 * go through methods synchronized on this instance, so only one thread at a time builds and sends
 * a packet.
 */
package com.welvavex.mcs.gnssdirect;

import android.os.Handler;
import android.util.Log;

import com.welvavex.mcs.gnssdirect.dataobjects.HardwareStatus;
import com.welvavex.mcs.gnssdirect.dataobjects.PositionSolution;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatus;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusITRFEpoch;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusInternet;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusOmniSTAR;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusSBAS;
import com.welvavex.mcs.gnssdirect.dataobjects.RTXSubscriptionStatus;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverConfiguration;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverDetails;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverOperationDenied;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverOperationOccurred;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverOperationOccurring;
import com.welvavex.mcs.gnssdirect.dataobjects.TrackingState;
import com.welvavex.mcs.gnssdirect.dataobjects.WeekTime;
import com.welvavex.mcs.gnssdirect.enums.ConnectFailedReason;
import com.welvavex.mcs.gnssdirect.enums.DisconnectedReason;
import com.welvavex.mcs.gnssdirect.internal.ConnectRequest;
import com.welvavex.mcs.gnssdirect.internal.InstallOptionRequest;
import com.welvavex.mcs.gnssdirect.internal.PacketID;
import com.welvavex.mcs.gnssdirect.internal.converters.PacketConverter;

import java.nio.ByteBuffer;

/***************************************************************************************
 * Translates the receiver packets of the GNSS Direct protocol into data objects for its
 * Listener, and sends the receiver requests.
 ****************************************************************************************/
class GNSSPacketTranslator implements GNSSDirectServerConnection.Listener
{
    private static final String TAG = "GNSSPACKETTRANSLATOR";

    /***************************************************************************************
     * Receives the events of the connected GNSS receiver.
     ****************************************************************************************/
    interface Listener
    {
        /**
         * Each method is called from onPacketRead for one packet id. None is called when decoding
         * that packet throws.
         */
        void onConnected(ReceiverDetails receiverDetails);

        void onConnectFailed(ConnectFailedReason reason);

        void onDisconnect(DisconnectedReason disconnectedReason);

        void onWeekTimeReceived(WeekTime weekTime);

        void onPositionSolutionReceived(PositionSolution solution);

        void onConfigurationChanging(ReceiverConfigurationChanging configurationChanging);

        void onConfigurationChanged(ReceiverConfigurationChanged configurationChanged);

        void onTrackingStateReceived(TrackingState trackingState);

        void onHardwareStatusReceived(HardwareStatus hardwareStatus);

        void onRTCStatusReceived(RTCStatus rtcStatus);

        void onInternetStatusReceived(RTCStatusInternet rtcStatusInternet);

        void onSBASStatusReceived(RTCStatusSBAS statusSBAS);

        void onITRFEpochStatusReceived(RTCStatusITRFEpoch rtcStatusITRFEpoch);

        void onRTCStatusOmniSTARReceived(RTCStatusOmniSTAR rtcStatusOmniSTAR);

        void onRTXSubscriptionStatusReceived(RTXSubscriptionStatus rtxSubscriptionStatus);

        void onOperationOccurring(ReceiverOperationOccurring operationOccurring);

        void onOperationOccurred(ReceiverOperationOccurred operationOccurred);

        void onOperationDenied(ReceiverOperationDenied operationDenied);
    }

    private final GNSSDirectServerConnection mConnection;
    private final Listener mListener;
    private final PacketConverter mPacketConverter = new PacketConverter();
    /**
     * Configuration from the most recent ConfigurationChanged packet. It is null until the first
     * one arrives, so the first changeset has a null previous side. ConfigurationChanging packets
     * read this field but never replace it.
     */
    private ReceiverConfiguration mLastConfiguration;

    /***************************************************************************************
     * Registers the translator on the connection, its packets handled on the handler's thread
     ****************************************************************************************/
    GNSSPacketTranslator(GNSSDirectServerConnection connection, Handler handler,
            Listener listener)
    {
        mConnection = connection;
        mListener = listener;
        // Registration comes after both fields are assigned, so a callback that arrives at once
        // already sees the connection and the listener.
        mConnection.addConnectionListener(this, handler);
    }

    /***************************************************************************************
     * Hands each receiver packet, converted, to the Listener
     ****************************************************************************************/
    @Override
    public void onPacketRead(int packetId, byte[] packet)
    {
        // A null lookup result and system packets are dropped here, before any buffer is wrapped.
        PacketID id = PacketID.fromPacketId(packetId);
        if (id == null || id.isSystemPacket()) {
            return;
        }

        // The buffer is backed by the packet array itself and starts at position 0.
        ByteBuffer buffer = ByteBuffer.wrap(packet);
        // The try covers both decoding and the Listener call. A malformed payload or a throwing
        // listener therefore only logs and drops that one packet, and later packets are still
        // handled.
        try {
            switch (id) {
                case Connected:
                    mListener.onConnected(mPacketConverter.toConnected(buffer));
                    break;
                case ConnectFailed:
                    mListener.onConnectFailed(mPacketConverter.toConnectFailed(buffer));
                    break;
                case Disconnected:
                    mListener.onDisconnect(mPacketConverter.toDisconnect(buffer));
                    break;
                case OperationOccurring:
                    // The ack is sent before the payload is decoded, so it goes out even if
                    // decoding then fails.
                    send(PacketID.OperationOccurringAck);
                    mListener.onOperationOccurring(
                            mPacketConverter.toReceiverOperationOccurring(buffer));
                    break;
                case OperationOccurred:
                    mListener.onOperationOccurred(
                            mPacketConverter.toReceiverOperationOccurred(buffer));
                    break;
                case OperationRequestDenied:
                    // The payload of a denial is not read; an empty ReceiverOperationDenied is
                    // passed on.
                    mListener.onOperationDenied(new ReceiverOperationDenied());
                    break;
                case ConfigurationChanging:
                    send(PacketID.ConfigurationChangingReceivedAck);
                    ReceiverConfiguration attempted =
                            mPacketConverter.toReceiverConfiguration(buffer);
                    // Compares against the last confirmed configuration without updating it. For
                    // example, after Changed(A), a Changing(B) yields A to B and leaves
                    // mLastConfiguration at A, so a later Changed(B) also yields A to B.
                    mListener.onConfigurationChanging(new ReceiverConfigurationChanging(attempted,
                            new ReceiverConfigurationChangeset(mLastConfiguration, attempted)));
                    break;
                case ConfigurationChanged:
                    ReceiverConfiguration current = mPacketConverter.toReceiverConfiguration(buffer);
                    // The changeset is built before mLastConfiguration is replaced. Doing it after
                    // would make previous and next the same object. If decoding throws,
                    // mLastConfiguration keeps its old value.
                    ReceiverConfigurationChangeset changes =
                            new ReceiverConfigurationChangeset(mLastConfiguration, current);
                    mLastConfiguration = current;
                    mListener.onConfigurationChanged(
                            new ReceiverConfigurationChanged(current, changes));
                    break;
                case HardwareStatusReceived:
                    mListener.onHardwareStatusReceived(mPacketConverter.toHardwareStatus(buffer));
                    break;
                case WeekTimeReceived:
                    mListener.onWeekTimeReceived(mPacketConverter.toWeekTime(buffer));
                    break;
                case TrackingStateReceived:
                    mListener.onTrackingStateReceived(mPacketConverter.toTrackingState(buffer));
                    break;
                case PositionSolutionReceived:
                    mListener.onPositionSolutionReceived(
                            mPacketConverter.toPositionSolution(buffer));
                    break;
                case RTCStatusReceived:
                    mListener.onRTCStatusReceived(mPacketConverter.toRTCStatus(buffer));
                    break;
                case InternetStatusReceived:
                    mListener.onInternetStatusReceived(mPacketConverter.toInternetStatus(buffer));
                    break;
                case SBASStatusReceived:
                    mListener.onSBASStatusReceived(mPacketConverter.toSBASStatus(buffer));
                    break;
                case OmniSTARStatusReceived:
                    mListener.onRTCStatusOmniSTARReceived(
                            mPacketConverter.toOmniSTARStatus(buffer));
                    break;
                case ITRFEpochStatusReceived:
                    mListener.onITRFEpochStatusReceived(
                            mPacketConverter.toITRFEpochStatus(buffer));
                    break;
                case RTXSubscriptionStatusReceived:
                    mListener.onRTXSubscriptionStatusReceived(
                            mPacketConverter.toRTXSubscriptionStatus(buffer));
                    break;
                // Any other id that passed the filter above is ignored without logging.
                default:
                    break;
            }
        } catch (Exception e) {
            // The Listener is not told that a packet was lost; only the log records it.
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /***************************************************************************************
     * GNSSEngine's ConnectionListener reports a close
     ****************************************************************************************/
    @Override
    public void onClosed(boolean unexpected)
    {
    }

    /***************************************************************************************
     * Asks the server to connect the receiver of the request's URI
     ****************************************************************************************/
    synchronized void connect(ConnectRequest connectRequest)
    {
        // Builds the packet from a payload object rather than a bare id, but holds the same
        // instance lock as send.
        mConnection.send(mPacketConverter.toPacket(connectRequest));
    }

    /**
     * disconnect, resetReceiver and powerDownReceiver are not synchronized themselves; the lock is
     * taken inside send.
     */
    void disconnect()
    {
        send(PacketID.DisconnectRequest);
    }

    void resetReceiver()
    {
        send(PacketID.ResetRequest);
    }

    void powerDownReceiver()
    {
        send(PacketID.PowerDownRequest);
    }

    synchronized void installOptionKey(String optionKey)
    {
        mConnection.send(mPacketConverter.toPacket(new InstallOptionRequest(optionKey)));
    }

    /***************************************************************************************
     * Sends a packet without payload; the converter's framer is shared by all requests
     ****************************************************************************************/
    private synchronized void send(PacketID packetId)
    {
        // Acks sent from onPacketRead also pass through here, so they are serialized with the
        // requests made by callers.
        mConnection.send(mPacketConverter.toPacket(packetId));
    }
}
