package com.welvavex.mcs.gnssdirect;

import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import androidx.annotation.NonNull;

import com.welvavex.mcs.gnssdirect.dataobjects.AuthorizationInfo;
import com.welvavex.mcs.gnssdirect.dataobjects.HardwareStatus;
import com.welvavex.mcs.gnssdirect.dataobjects.PositionSolution;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCSettings;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatus;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusITRFEpoch;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusInternet;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusOmniSTAR;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusSBAS;
import com.welvavex.mcs.gnssdirect.dataobjects.RTXSubscription;
import com.welvavex.mcs.gnssdirect.dataobjects.RTXSubscriptionStatus;
import com.welvavex.mcs.gnssdirect.dataobjects.RealtimeSettings;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverConfiguration;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverDetails;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverOperationDenied;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverOperationOccurred;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverOperationOccurring;
import com.welvavex.mcs.gnssdirect.dataobjects.TrackingState;
import com.welvavex.mcs.gnssdirect.dataobjects.UserPermission;
import com.welvavex.mcs.gnssdirect.dataobjects.WeekTime;
import com.welvavex.mcs.gnssdirect.enums.AuthorizationResponse;
import com.welvavex.mcs.gnssdirect.enums.ConnectFailedReason;
import com.welvavex.mcs.gnssdirect.enums.DisconnectedReason;
import com.welvavex.mcs.gnssdirect.enums.RTCBackupSourceType;
import com.welvavex.mcs.gnssdirect.enums.RTCSourceType;
import com.welvavex.mcs.gnssdirect.enums.RTXSubscriptionType;
import com.welvavex.mcs.gnssdirect.enums.ServerErrorType;
import com.welvavex.mcs.gnssdirect.internal.ConnectRequest;
import com.welvavex.mcs.gnssdirect.listeners.ConnectFailedListener;
import com.welvavex.mcs.gnssdirect.listeners.ConnectedListener;
import com.welvavex.mcs.gnssdirect.listeners.DisconnectListener;
import com.welvavex.mcs.gnssdirect.listeners.HardwareStatusListener;
import com.welvavex.mcs.gnssdirect.listeners.PositionSolutionListener;
import com.welvavex.mcs.gnssdirect.listeners.RTCStatusITRFEpochListener;
import com.welvavex.mcs.gnssdirect.listeners.RTCStatusInternetListener;
import com.welvavex.mcs.gnssdirect.listeners.RTCStatusListener;
import com.welvavex.mcs.gnssdirect.listeners.RTCStatusOmniSTARListener;
import com.welvavex.mcs.gnssdirect.listeners.RTCStatusSBASListener;
import com.welvavex.mcs.gnssdirect.listeners.RTXSubscriptionStatusListener;
import com.welvavex.mcs.gnssdirect.listeners.ReceiverConfigurationChangedListener;
import com.welvavex.mcs.gnssdirect.listeners.ReceiverConfigurationChangingListener;
import com.welvavex.mcs.gnssdirect.listeners.ReceiverConfigurationDeniedListener;
import com.welvavex.mcs.gnssdirect.listeners.ReceiverOperationDeniedListener;
import com.welvavex.mcs.gnssdirect.listeners.ReceiverOperationOccurredListener;
import com.welvavex.mcs.gnssdirect.listeners.ReceiverOperationOccurringListener;
import com.welvavex.mcs.gnssdirect.listeners.ServerErrorListener;
import com.welvavex.mcs.gnssdirect.listeners.TrackingStateListener;
import com.welvavex.mcs.gnssdirect.listeners.UserPermissionRequiredListener;
import com.welvavex.mcs.gnssdirect.listeners.WeekTimeListener;

import java.io.Closeable;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArraySet;

/***************************************************************************************
 * Main Class in the library and takes care of the managing the connection with the GNSS receiver
 ****************************************************************************************/
public final class GNSSEngine implements Closeable
{
    private static final String TAG = "GNSSENGINE";

    private GNSSDirectServerConnection mServerConnection;
    private ConnectionManagement mManagement;
    private GNSSPacketTranslator mTranslator;
    private final Handler mEngineHandler;

    private AuthorizationInfo mPendingAuthInfo;
    private Uri mConnectionDetails;

    /**
     * This lock guards the DISCONNECTED check and the move to CONNECTING, the fields set by
     * initialize, and mReturnFromConnectMethod. It is also the monitor that connect() waits on.
     */
    private final Object mConnectionLock = new Object();
    /**
     * Only a successful authorization or a server error sets this to true; connect() blocks until
     * it is true.
     */
    private boolean mReturnFromConnectMethod;
    private int mServerPort;

    /**
     * These are copy-on-write sets. Dispatch iterates a snapshot, so a listener may add or remove
     * listeners during a callback. Adding the same listener twice registers it only once.
     */
    private final Set<ConnectedListener> mConnectedListeners = new CopyOnWriteArraySet<>();
    private final Set<ConnectFailedListener> mConnectFailedListeners = new CopyOnWriteArraySet<>();
    private final Set<ServerErrorListener> mServerErrorListeners = new CopyOnWriteArraySet<>();
    private final Set<DisconnectListener> mDisconnectListeners = new CopyOnWriteArraySet<>();
    private final Set<WeekTimeListener> mWeekTimeListeners = new CopyOnWriteArraySet<>();
    private final Set<PositionSolutionListener> mPositionSolutionListeners
            = new CopyOnWriteArraySet<>();
    private final Set<ReceiverConfigurationChangingListener> mConfigurationChangingListeners
            = new CopyOnWriteArraySet<>();
    private final Set<ReceiverConfigurationChangedListener> mConfigurationChangedListeners
            = new CopyOnWriteArraySet<>();
    private final Set<ReceiverConfigurationDeniedListener> mConfigurationDeniedListeners
            = new CopyOnWriteArraySet<>();
    private final Set<UserPermissionRequiredListener> mUserPermissionRequiredListeners
            = new CopyOnWriteArraySet<>();
    private final Set<ReceiverOperationOccurringListener> mOperationOccurringListeners
            = new CopyOnWriteArraySet<>();
    private final Set<ReceiverOperationOccurredListener> mOperationOccurredListeners
            = new CopyOnWriteArraySet<>();
    private final Set<ReceiverOperationDeniedListener> mOperationDeniedListeners
            = new CopyOnWriteArraySet<>();
    private final Set<TrackingStateListener> mTrackingStateListeners = new CopyOnWriteArraySet<>();
    private final Set<HardwareStatusListener> mHardwareStatusListeners = new CopyOnWriteArraySet<>();
    private final Set<RTCStatusListener> mRTCStatusListeners = new CopyOnWriteArraySet<>();
    private final Set<RTCStatusInternetListener> mRTCStatusInternetListeners
            = new CopyOnWriteArraySet<>();
    private final Set<RTCStatusSBASListener> mRTCStatusSBASListeners = new CopyOnWriteArraySet<>();
    private final Set<RTCStatusITRFEpochListener> mRTCStatusITRFEpochListeners
            = new CopyOnWriteArraySet<>();
    private final Set<RTCStatusOmniSTARListener> mRTCStatusOmniSTARListeners
            = new CopyOnWriteArraySet<>();
    private final Set<RTXSubscriptionStatusListener> mRTXSubscriptionStatusListeners
            = new CopyOnWriteArraySet<>();

    /**
     * The map holds one entry per subscription type. The receiver callbacks write it and
     * rtxSubscriptionStatus() reads it from any thread, hence a concurrent map. It is cleared at
     * every connect().
     */
    private final ConcurrentMap<RTXSubscriptionType, RTXSubscription> mRTXSubscriptions
            = new ConcurrentHashMap<>();

    /**
     * CONNECTING covers both waiting for authorization and, once mConnectionDetails is null,
     * waiting for the receiver to report onConnected.
     */
    private enum ConnectionState
    {
        DISCONNECTED,
        CONNECTING,
        CONNECTED
    }

    /**
     * The field is volatile because isConnected() and the callbacks read it without
     * mConnectionLock. The transitions in initialize, connect and authorization happen under the
     * lock.
     */
    private volatile ConnectionState mReceiverConnectionState;

    private static final RealtimeSettings DEFAULT_REALTIME =
            new RealtimeSettings(
                    new RTCSettings(RTCSourceType.NONE, RTCBackupSourceType.NONE),
                    null, null, null, null
            );

    /**
     * This holds the raw value from the last onConfigurationChanged, whose realtime settings may
     * be null; callers read it through configuration().
     */
    private ReceiverConfiguration mCachedConfiguration;
    /***************************************************************************************
     * The currently configured setup in the connected GNSS hardware.
     ****************************************************************************************/
    public ReceiverConfiguration configuration()
    {
        // This never returns null. Before any configuration change has been seen, or when the
        // cached configuration has no realtime settings, every call returns a new empty
        // ReceiverConfiguration.
        if (mCachedConfiguration == null || mCachedConfiguration.realtimeSettings() == null) {
            return new ReceiverConfiguration();
        }

        return mCachedConfiguration;
    }

    private HardwareStatus mHardwareStatus;
    /***************************************************************************************
     * The status of the currently connected GNSS hardware.
     ****************************************************************************************/
    public HardwareStatus hardwareStatus()
    {
        return mHardwareStatus;
    }

    private WeekTime mWeekTime;
    /***************************************************************************************
     * The GPS Week number and GPS Week Time.
     ****************************************************************************************/
    public WeekTime weekTime()
    {
        return mWeekTime;
    }

    private TrackingState mTrackingState;
    /***************************************************************************************
     * The state of the value set by the GNSS hardware.
     ****************************************************************************************/
    public TrackingState trackingState()
    {
        return mTrackingState;
    }

    private PositionSolution mPositionSolution;
    /***************************************************************************************
     * The current position, velocity, and solution mode.
     ****************************************************************************************/
    public PositionSolution positionSolution()
    {
        return mPositionSolution;
    }

    private RTCStatus mRTCStatus;
    /***************************************************************************************
     * The status of the external correction sources.
     ****************************************************************************************/
    public RTCStatus rtcStatus()
    {
        return mRTCStatus;
    }

    private RTCStatusOmniSTAR mRTCOmniSTARStatus;
    /***************************************************************************************
     * The status of the OmniSTAR signal.
     ****************************************************************************************/
    public RTCStatusOmniSTAR rtcStatusOmniSTAR()
    {
        return mRTCOmniSTARStatus;
    }

    private RTCStatusSBAS mRTCSBASStatus;
    /***************************************************************************************
     * The status of the SBAS signal.
     ****************************************************************************************/
    public RTCStatusSBAS rtcStatusSBAS() { return mRTCSBASStatus; }

    private RTCStatusInternet mRTCStatusInternet;
    /***************************************************************************************
     * The status of the internet correction sources.
     ****************************************************************************************/
    public RTCStatusInternet rtcStatusInternet()
    {
        return mRTCStatusInternet;
    }

    private RTCStatusITRFEpoch mRTCStatusITRFEpoch;
    /***************************************************************************************
     * The status of the ITRF epochs.
     ****************************************************************************************/
    public RTCStatusITRFEpoch rtcStatusITRFEpoch()
    {
        return mRTCStatusITRFEpoch;
    }

    /***************************************************************************************
     * The status of the RTX Subscription service.
     ****************************************************************************************/
    public RTXSubscriptionStatus rtxSubscriptionStatus()
    {
        // The values are copied, so the returned status is a snapshot that later updates to the
        // map do not change.
        List<RTXSubscription> statuses = new ArrayList<>(mRTXSubscriptions.values());

        // The result is null, not an empty status, until at least one subscription has been
        // reported since the last connect().
        return statuses.isEmpty() ? null : new RTXSubscriptionStatus(statuses);
    }

    /***************************************************************************************
     * Registers a ServerErrorListener to receive events when an error occurs with the GNSS
     * Engine client/server connection.
     ****************************************************************************************/
    public void addServerErrorListener(ServerErrorListener listener)
    {
        mServerErrorListeners.add(listener);
    }

    /***************************************************************************************
     * Unregisters a ServerErrorListener from receiving events when an error occurs with
     * the GNSS Engine client/server connection.
     ****************************************************************************************/
    public void removeServerErrorListener(ServerErrorListener listener)
    {
        mServerErrorListeners.remove(listener);
    }

    /***************************************************************************************
     * Registers a ConnectedListener to receive events when the connection to the GNSS receiver
     * succeeds.
     ****************************************************************************************/
    public void addConnectedListener(ConnectedListener listener)
    {
        mConnectedListeners.add(listener);
    }

    /***************************************************************************************
     * Unregisters a ConnectedListener from receiving events when the connection to the
     * GNSS receiver succeeds.
     ****************************************************************************************/
    public void removeConnectedListener(ConnectedListener listener)
    {
        mConnectedListeners.remove(listener);
    }

    /***************************************************************************************
     * Registers a ConnectFailedListener to receive events when the connection to the
     * GNSS receiver fails.
     ****************************************************************************************/
    public void addConnectFailedListener(ConnectFailedListener listener)
    {
        mConnectFailedListeners.add(listener);
    }

    /***************************************************************************************
     * Unregisters a ConnectFailedListener from receiving events when the connection to the
     * GNSS receiver fails.
     ****************************************************************************************/
    public void removeConnectFailedListener(ConnectFailedListener listener)
    {
        mConnectFailedListeners.remove(listener);
    }

    /***************************************************************************************
     * Registers a DisconnectListener to receive events when the connection to the
     * GNSS receiver has been lost, or when disconnect is called successfully.
     ****************************************************************************************/
    public void addDisconnectListener(DisconnectListener listener)
    {
        mDisconnectListeners.add(listener);
    }

    /***************************************************************************************
     * Unregisters a DisconnectListener from receiving events when the connection to the
     * GNSS receiver has been lost, or when disconnect is called successfully.
     ****************************************************************************************/
    public void removeDisconnectListener(DisconnectListener listener)
    {
        mDisconnectListeners.remove(listener);
    }

    /***************************************************************************************
     * Registers a HardwareStatusListener to receive events when the status of the
     * hardware has been successfully read.
     ****************************************************************************************/
    public void addHardwareStatusListener(HardwareStatusListener listener)
    {
        mHardwareStatusListeners.add(listener);
    }

    /***************************************************************************************
     * Unregisters a HardwareStatusListener from receiving events when the status of the
     * hardware has been successfully read.
     ****************************************************************************************/
    public void removeHardwareStatusListener(HardwareStatusListener listener)
    {
        mHardwareStatusListeners.remove(listener);
    }

    /***************************************************************************************
     * Registers a WeekTimeListener to receive events when the GPS Week number and
     * GPS week time has been successfully read.
     ****************************************************************************************/
    public void addWeekTimeListener(WeekTimeListener listener)
    {
        mWeekTimeListeners.add(listener);
    }

    /***************************************************************************************
     * Unregisters a WeekTimeListener from receiving events when the GPS Week number and
     * GPS week time has been successfully read.
     ****************************************************************************************/
    public void removeWeekTimeListener(WeekTimeListener listener)
    {
        mWeekTimeListeners.remove(listener);
    }

    /***************************************************************************************
     * Registers a PositionSolutionListener to receive new positions and velocities
     * as they get computed.
     ****************************************************************************************/
    public void addPositionSolutionListener(PositionSolutionListener listener)
    {
        mPositionSolutionListeners.add(listener);
    }

    /***************************************************************************************
     * Unregisters a PositionSolutionListener from receiving new positions and
     * velocities as they get computed.
     ****************************************************************************************/
    public void removePositionSolutionListener(PositionSolutionListener listener)
    {
        mPositionSolutionListeners.remove(listener);
    }

    /***************************************************************************************
     * Registers a ReceiverConfigurationChangingListener to be informed when
     * the GNSS receiver changes its configuration.
     ****************************************************************************************/
    public void addConfigurationChangingListener(ReceiverConfigurationChangingListener listener)
    {
        mConfigurationChangingListeners.add(listener);
    }

    /***************************************************************************************
     * Unregisters a ReceiverConfigurationChangingListener from being informed when
     * the GNSS receiver changes its configuration.
     ****************************************************************************************/
    public void removeConfigurationChangingListener(ReceiverConfigurationChangingListener listener)
    {
        mConfigurationChangingListeners.remove(listener);
    }

    /***************************************************************************************
     * Registers a ReceiverConfigurationChangedListener to be informed when
     * the GNSS receiver changes its configuration.
     ****************************************************************************************/
    public void addConfigurationChangedListener(ReceiverConfigurationChangedListener listener)
    {
        mConfigurationChangedListeners.add(listener);
    }

    /***************************************************************************************
     * Unregisters a ReceiverConfigurationChangedListener from being informed when
     * the GNSS receiver changes its configuration.
     ****************************************************************************************/
    public void removeConfigurationChangedListener(ReceiverConfigurationChangedListener listener)
    {
        mConfigurationChangedListeners.remove(listener);
    }

    /***************************************************************************************
     * Registers a ReceiverConfigurationDeniedListener to be informed when a
     * configuration change attempt has been denied.
     ****************************************************************************************/
    public void addConfigurationDeniedListener(ReceiverConfigurationDeniedListener listener)
    {
        mConfigurationDeniedListeners.add(listener);
    }

    /***************************************************************************************
     * Unregisters a ReceiverConfigurationDeniedListener from being informed when a
     * configuration change attempt has been denied.
     ****************************************************************************************/
    public void removeConfigurationChangeDeniedListener(
            ReceiverConfigurationDeniedListener listener)
    {
        mConfigurationDeniedListeners.remove(listener);
    }

    /***************************************************************************************
     * Registers a UserPermissionRequiredListener to be informed when
     * Receiver changes require user permission.
     ****************************************************************************************/
    public void addUserPermissionRequiredListener(UserPermissionRequiredListener listener)
    {
        mUserPermissionRequiredListeners.add(listener);
    }

    /***************************************************************************************
     * Unregisters a UserPermissionRequiredListener from being informed when
     * Receiver changes require user permission.
     ****************************************************************************************/
    public void removeUserPermissionRequiredListener(UserPermissionRequiredListener listener)
    {
        mUserPermissionRequiredListeners.remove(listener);
    }

    /***************************************************************************************
     * Adds a ReceiverOperationOccurringListener to listen for when operations are processing
     * within the the receiver.
     ****************************************************************************************/
    public void addOperationOccurringListener(ReceiverOperationOccurringListener listener)
    {
        mOperationOccurringListeners.add(listener);
    }

    /***************************************************************************************
     * Removes a ReceiverOperationOccurringListener so that they are no longer listening for
     * when operations are processing within the the receiver.
     ****************************************************************************************/
    public void removeOperationOccurringListener(ReceiverOperationOccurringListener listener)
    {
        mOperationOccurringListeners.remove(listener);
    }

    /***************************************************************************************
     * Adds a ReceiverOperationOccurredListener to listen for when operations within receivers
     * finish occurring.
     ****************************************************************************************/
    public void addOperationOccurredListener(ReceiverOperationOccurredListener listener)
    {
        mOperationOccurredListeners.add(listener);
    }

    /***************************************************************************************
     * Removes a ReceiverOperationOccurredListener so that they are no longer listening for
     * when operations within receivers finish occurring.
     ****************************************************************************************/
    public void removeOperationOccurredListener(ReceiverOperationOccurredListener listener)
    {
        mOperationOccurredListeners.remove(listener);
    }

    /***************************************************************************************
     * Adds a ReceiverOperationDeniedListener to listen for when operations within receivers
     * are denied.
     ****************************************************************************************/
    public void addOperationDeniedListener(ReceiverOperationDeniedListener listener)
    {
        mOperationDeniedListeners.add(listener);
    }

    /***************************************************************************************
     * Removes a ReceiverOperationDeniedListener so that they are no longer listening for
     * operations within receivers being denied.
     ****************************************************************************************/
    public void removeOperationDeniedListener(ReceiverOperationDeniedListener listener)
    {
        mOperationDeniedListeners.remove(listener);
    }

    public void addTrackingStateListener(TrackingStateListener listener)
    {
        mTrackingStateListeners.add(listener);
    }

    public void removeTrackingStateListener(TrackingStateListener listener)
    {
        mTrackingStateListeners.remove(listener);
    }

    /***************************************************************************************
     * Registers a RTCStatusInternetListener to receive events when new internet RTC source
     * status information is received.
     ****************************************************************************************/
    public void addRTCStatusInternetListener(RTCStatusInternetListener listener)
    {
        mRTCStatusInternetListeners.add(listener);
    }

    /***************************************************************************************
     * Unregisters a RTCStatusInternetListener from receiving events when new internet RTC
     * source status information is received.
     ****************************************************************************************/
    public void removeRTCStatusInternetListener(RTCStatusInternetListener listener)
    {
        mRTCStatusInternetListeners.remove(listener);
    }

    /***************************************************************************************
     * Registers a RTCStatusListener to receive events when new RTC source
     * status information is received.
     ****************************************************************************************/
    public void addRTCStatusListener(RTCStatusListener listener)
    {
        mRTCStatusListeners.add(listener);
    }

    /***************************************************************************************
     * Unregisters a RTCStatusListener from receiving events when new RTC source
     * status information is received.
     ****************************************************************************************/
    public void removeRTCStatusListener(RTCStatusListener listener)
    {
        mRTCStatusListeners.remove(listener);
    }

    /***************************************************************************************
     * Registers a RTCStatusSBASListener to receive events when new SBAS RTC status
     * information is received.
     ****************************************************************************************/
    public void addRTCStatusSBASListener(RTCStatusSBASListener listener)
    {
        mRTCStatusSBASListeners.add(listener);
    }

    /***************************************************************************************
     * Unregisters a RTCStatusSBASListener from receiving events when new SBAS RTC source
     * status information is received.
     ****************************************************************************************/
    public void removeRTCStatusSBASListener(RTCStatusSBASListener listener)
    {
        mRTCStatusSBASListeners.remove(listener);
    }

    /***************************************************************************************
     * Registers a RTCStatusITRFEpochListener to receive events when new ITRF epoch
     * information is received.
     ****************************************************************************************/
    public void addRTCStatusITRFEpochListener(RTCStatusITRFEpochListener listener)
    {
        mRTCStatusITRFEpochListeners.add(listener);
    }

    /***************************************************************************************
     * Unregisters a RTCStatusITRFEpochListener from receiving events when new ITRF epoch
     * information is received.
     ****************************************************************************************/
    public void removeRTCStatusITRFEpochListener(RTCStatusITRFEpochListener listener)
    {
        mRTCStatusITRFEpochListeners.remove(listener);
    }

    /***************************************************************************************
     * Registers a RTCStatusOmniSTARListener to receive events when new OmniSTAR RTC status
     * information is received.
     ****************************************************************************************/
    public void addRTCStatusOmniSTARListener(RTCStatusOmniSTARListener listener)
    {
        mRTCStatusOmniSTARListeners.add(listener);
    }

    /***************************************************************************************
     * Unregisters a RTCStatusOmniSTARListener from receiving events when new OmniSTAR RTC
     * source status information is received.
     ****************************************************************************************/
    public void removeRTCStatusOmniSTARListener(RTCStatusOmniSTARListener listener)
    {
        mRTCStatusOmniSTARListeners.remove(listener);
    }

    /***************************************************************************************
     * Registers a RTXSubscriptionStatusListener to receive events when new status on
     * the RTX Subscription service is received.
     ****************************************************************************************/
    public void addRTXSubscriptionStatusListener(RTXSubscriptionStatusListener listener)
    {
        mRTXSubscriptionStatusListeners.add(listener);
    }

    /***************************************************************************************
     * Unregisters a RTXSubscriptionStatusListener from receiving events when new status on
     * the RTX Subscription service is received.
     ****************************************************************************************/
    public void removeRTXSubscriptionStatusListener(RTXSubscriptionStatusListener listener)
    {
        mRTXSubscriptionStatusListeners.remove(listener);
    }

    /***************************************************************************************
     * Indicates whether the service's initialize method has been called.
     ****************************************************************************************/
    public boolean isInitialized()
    {
        // This is true only after initialize() has succeeded. initialize() is the only writer of
        // both fields, and it rejects non-positive ports and null authorization.
        return mServerPort > 0 && mPendingAuthInfo != null;
    }

    /***************************************************************************************
     * Creates a GNSS Engine with its own server connection and handler thread
     ****************************************************************************************/
    public GNSSEngine()
    {
        this(null, null, null, null);
    }

    /***************************************************************************************
     * Internal constructor used for creating an GNSSEngine with injected instances
     ****************************************************************************************/
    GNSSEngine(
            ConnectionManagement managementService,
            GNSSDirectServerConnection serverConnection,
            GNSSPacketTranslator packetTranslator,
            Handler handler)
    {
        // Defaults are built only when all four arguments are null. If any argument is given, all
        // four are used exactly as passed.
        if (managementService == null && serverConnection == null && packetTranslator == null
                && handler == null) {
            serverConnection = new GNSSDirectServerConnection();
            // The thread must be started before getLooper(), which returns null for a thread that
            // has not started.
            HandlerThread thread = new HandlerThread("GNSSDirect GNSSEngine");
            thread.start();
            handler = new Handler(thread.getLooper());

            // This listener is wired up only when the engine builds its own translator. An
            // injected translator keeps whatever listener it was created with.
            ReceiverListener receiverListener = new ReceiverListener();

            managementService = new ConnectionManagement(serverConnection, handler);

            packetTranslator =
                    new GNSSPacketTranslator(serverConnection, handler, receiverListener);
        }

        // The engine starts DISCONNECTED, so initialize() and connect() are allowed right after
        // construction.
        mReceiverConnectionState = ConnectionState.DISCONNECTED;
        mServerConnection = serverConnection;
        mManagement = managementService;
        mTranslator = packetTranslator;

        // The listener is registered with the engine handler. Unexpected socket closes reach
        // onServerError through ConnectionListener.
        mServerConnection.addConnectionListener(new ConnectionListener(), handler);
        mManagement.setListener(new ManagementListener());

        mEngineHandler = handler;
    }

    class ReceiverListener implements GNSSPacketTranslator.Listener
    {
        /***********************************************************************************
         * Handle the receiver connection success, publishing the connected event
         ***********************************************************************************/
        @Override
        public void onConnected(ReceiverDetails receiverDetails)
        {
            // The state is set before listeners run, so isConnected() is already true inside
            // onConnected.
            mReceiverConnectionState = ConnectionState.CONNECTED;
            for (ConnectedListener listener : mConnectedListeners) {
                listener.onConnected(receiverDetails);
            }
        }

        /***********************************************************************************
         * Receiver connection failed.
         ***********************************************************************************/
        @Override
        public void onConnectFailed(ConnectFailedReason reason)
        {
            // The socket is closed and the state reset before publishing, so
            // ConnectFailedListeners already see the engine as disconnected.
            mServerConnection.close();
            mReceiverConnectionState = ConnectionState.DISCONNECTED;
            publishConnectFailed(reason);
        }

        /***********************************************************************************
         * Disconnect from the Receiver
         ***********************************************************************************/
        @Override
        public void onDisconnect(DisconnectedReason disconnectedReason)
        {
            // As with a failed connect, listeners see the DISCONNECTED state and a closed socket
            // by the time they are called.
            mReceiverConnectionState = ConnectionState.DISCONNECTED;
            mServerConnection.close();
            publishDisconnect(disconnectedReason);
        }

        /***********************************************************************************
         * Pass up new week time information
         ***********************************************************************************/
        @Override
        public void onWeekTimeReceived(WeekTime weekTime)
        {
            // Each cached value is assigned before dispatch, here and in the handlers below, so
            // the getters return the new value inside the callbacks.
            mWeekTime = weekTime;

            for (WeekTimeListener listener : mWeekTimeListeners) {
                listener.onWeekTimeReceived(weekTime);
            }
        }

        /***********************************************************************************
         * A new position solution has been received
         ***********************************************************************************/
        @Override
        public void onPositionSolutionReceived(PositionSolution solution)
        {
            mPositionSolution = solution;

            for (PositionSolutionListener listener : mPositionSolutionListeners) {
                listener.onPositionSolutionReceived(solution);
            }
        }

        /***********************************************************************************
         * A configuration change has been attempted, and the configuration is in the process
         * of changing.
         ***********************************************************************************/
        @Override
        public void onConfigurationChanging(ReceiverConfigurationChanging configurationChanging)
        {
            RealtimeSettings realtime = configurationChanging.attempted().realtimeSettings();
            // Listeners never receive a configuration with null realtime settings. An empty
            // ReceiverConfiguration is passed in its place, and the attempted changes are kept.
            if (realtime == null) {
                configurationChanging = new ReceiverConfigurationChanging(
                        new ReceiverConfiguration(), configurationChanging.attemptedChanges());
            }
            for (ReceiverConfigurationChangingListener listener : mConfigurationChangingListeners) {
                listener.onConfigurationChanging(configurationChanging);
            }
        }

        /***********************************************************************************
         * A configuration change has completed.
         ***********************************************************************************/
        @Override
        public void onConfigurationChanged(
                ReceiverConfigurationChanged configurationChanged)
        {
            // The raw configuration is cached before the null-realtime substitution below.
            // configuration() repeats the same substitution on read.
            mCachedConfiguration = configurationChanged.current();
            RealtimeSettings realtime = configurationChanged.current().realtimeSettings();
            // The same substitution applies to the completed change; the current changes are kept
            // as received.
            if (realtime == null) {
                configurationChanged = new ReceiverConfigurationChanged(
                        new ReceiverConfiguration(), configurationChanged.currentChanges());
            }
            for (ReceiverConfigurationChangedListener listener : mConfigurationChangedListeners) {
                listener.onConfigurationChanged(configurationChanged);
            }
        }

        @Override
        public void onTrackingStateReceived(TrackingState trackingState)
        {
            mTrackingState = trackingState;
            for (TrackingStateListener listener : mTrackingStateListeners) {
                listener.onTrackingStateReceived(trackingState);
            }
        }

        /***********************************************************************************
         * Pass up the information when the hardware status is known to have changed
         ***********************************************************************************/
        @Override
        public void onHardwareStatusReceived(HardwareStatus hardwareStatus)
        {
            mHardwareStatus = hardwareStatus;

            for (HardwareStatusListener listener : mHardwareStatusListeners) {
                listener.onHardwareStatusReceived(hardwareStatus);
            }
        }

        /***********************************************************************************
         * Pass up new status information from an external RTC Source
         ***********************************************************************************/
        @Override
        public void onRTCStatusReceived(RTCStatus rtcStatus)
        {
            mRTCStatus = rtcStatus;

            for (RTCStatusListener listener : mRTCStatusListeners) {
                listener.onRTCStatusReceived(rtcStatus);
            }
        }

        /***********************************************************************************
         * Pass up new status information from an Internet RTC Source
         ***********************************************************************************/
        @Override
        public void onInternetStatusReceived(RTCStatusInternet rtcStatusInternet)
        {
            mRTCStatusInternet = rtcStatusInternet;

            for (RTCStatusInternetListener listener : mRTCStatusInternetListeners) {
                listener.onInternetStatusReceived(rtcStatusInternet);
            }
        }

        /***********************************************************************************
         * Pass up new status information from an SBAS RTC Source
         ***********************************************************************************/
        @Override
        public void onSBASStatusReceived(RTCStatusSBAS statusSBAS)
        {
            mRTCSBASStatus = statusSBAS;

            for(RTCStatusSBASListener listener : mRTCStatusSBASListeners) {
                listener.onSBASStatusReceived(statusSBAS);
            }
        }

        /***********************************************************************************
         * Pass up new ITRF epoch information
         ***********************************************************************************/
        @Override
        public void onITRFEpochStatusReceived(RTCStatusITRFEpoch rtcStatusITRFEpoch)
        {
            mRTCStatusITRFEpoch = rtcStatusITRFEpoch;

            for (RTCStatusITRFEpochListener listener : mRTCStatusITRFEpochListeners) {
                listener.onITRFEpochStatusReceived(rtcStatusITRFEpoch);
            }
        }

        /**************************************************************************************
         * Pass up new OmniSTAR RTC status information
         *************************************************************************************/
        @Override
        public void onRTCStatusOmniSTARReceived(RTCStatusOmniSTAR rtcStatusOmniSTAR)
        {
            mRTCOmniSTARStatus = rtcStatusOmniSTAR;

            for (RTCStatusOmniSTARListener listener : mRTCStatusOmniSTARListeners) {
                listener.onRTCStatusOmniSTARReceived(rtcStatusOmniSTAR);
            }
        }

        /***********************************************************************************
         * Pass up new RTX Subscription status info
         ***********************************************************************************/
        @Override
        public void onRTXSubscriptionStatusReceived(RTXSubscriptionStatus rtxSubscriptionStatus)
        {
            // Subscriptions are merged by type: a later report replaces the entry of the same type
            // and leaves other types in place. Listeners get only the status just received, while
            // rtxSubscriptionStatus() returns the merged set.
            for (RTXSubscription rtxSubscription : rtxSubscriptionStatus.subscriptions()) {
                mRTXSubscriptions.put(rtxSubscription.type(), rtxSubscription);
            }

            for (RTXSubscriptionStatusListener listener : mRTXSubscriptionStatusListeners) {
                listener.onRTXSubscriptionStatusReceived(rtxSubscriptionStatus);
            }
        }

        @Override
        public void onOperationOccurring(ReceiverOperationOccurring operationOccurring)
        {
            for (ReceiverOperationOccurringListener listener : mOperationOccurringListeners) {
                listener.onOperationOccurring(operationOccurring);
            }
        }

        @Override
        public void onOperationOccurred(ReceiverOperationOccurred operationOccurred)
        {
            for (ReceiverOperationOccurredListener listener : mOperationOccurredListeners) {
                listener.onOperationOccurred(operationOccurred);
            }
        }

        @Override
        public void onOperationDenied(ReceiverOperationDenied operationDenied)
        {
            for (ReceiverOperationDeniedListener listener : mOperationDeniedListeners) {
                listener.onOperationDenied(operationDenied);
            }
        }
    }

    /**********************************************************************************
     * Stores the local server port and the authorization used by connect().
     * Can only be called while disconnected.
     *********************************************************************************/
    public void initialize(int serverPort, @NonNull AuthorizationInfo authorizationInfo)
    {
        // Arguments are checked before the lock is taken, so invalid input is rejected even while
        // connected.
        if (authorizationInfo == null) {
            throw new IllegalArgumentException("authorizationInfo must not be null");
        }
        if (serverPort <= 0) {
            throw new IllegalArgumentException("port must be positive");
        }

        synchronized (mConnectionLock) {
            // Port and authorization can change only while DISCONNECTED. A connection attempt in
            // progress keeps the values it started with.
            if (mReceiverConnectionState != ConnectionState.DISCONNECTED) {
                throw new IllegalStateException("Can't call initialize as already connected");
            }

            mServerPort = serverPort;
            mPendingAuthInfo = authorizationInfo;

            // The authorization info itself is not written to the log.
            Log.d(TAG, "Received initialize information with port: " + mServerPort
                    + " and authorizationInfo");
        }
    }

    /***************************************************************************************
     * Attempts to connect to the GNSS Hardware.  Will call the ConnectedListener's
     * onConnected method if successful, or, will call the ConnectFailedListener's
     * onConnectFailed method if the connection fails.  This method is a blocking call
     * that will block until the authorization with the server has been answered.
     *
     * Data received after connecting is delivered to listeners such as:
     * - PositionSolutionListener
     * - WeekTimeListener
     * - RTCStatusInternetListener
     * - RTCStatusListener
     * - HardwareStatusListener
     *
     * Usage Examples:
     *
     * GNSSEngine engine = new GNSSEngine();
     * engine.addConnectedListener(new ConnectedListener()
     * {
     *     @Override
     *     public void onConnected(ReceiverDetails receiverDetails)
     *     {
     *         // Connection was successful
     *     }
     * });
     *
     * engine.addWeekTimeListener(new WeekTimeListener()
     * {
     *     @Override
     *     public void onWeekTimeReceived(WeekTime weekTime)
     *     {
     *          // Do something with the new week time
     *     }
     * });
     *
     * engine.addConnectFailedListener(new ConnectFailedListener()
     * {
     *     @Override
     *     public void onConnectFailed(ConnectFailedReason reason)
     *     {
     *           // Connection Failed
     *     }
     * });
     *
     * engine.addRTXSubscriptionStatusListener(new RTXSubscriptionStatusListener()
     * {
     *     @Override
     *     public void onRTXSubscriptionStatusReceived(RTXSubscriptionStatus rtxSubscriptionStatus)
     *     {
     *         // View Subscriptions
     *         for (RTXSubscription subscription : rtxSubscriptionStatus.subscriptions())
     *         {
     *              // Do something with the subscription
     *              RTXSubscriptionType type = subscription.type();
     *         }
     *     }
     * });
     *
     * try
     * {
     *     engine.connect(connectionDetails);
     * }
     * catch (Exception ex)
     * {
     *   // Error Handling
     * }
     ************************************************************************************/
    public void connect(@NonNull Uri connectionDetails)
            throws IllegalStateException, IllegalArgumentException, InterruptedException
    {
        if (connectionDetails == null) {
            throw new IllegalArgumentException("connectionDetails must not be null");
        }

        synchronized (mConnectionLock) {
            if (mReceiverConnectionState != ConnectionState.DISCONNECTED) {
                throw new IllegalStateException("Can't call connect() as gnss engine is already " +
                        "connected to a receiver");
            }
            // initialize() stores only positive ports, so 0 means it has never been called.
            if (mServerPort == 0) {
                throw new IllegalStateException("initialize() must be called before connect()");
            }

            // The socket always goes to the local server on the loopback address. The receiver
            // itself is identified later by the Uri carried in the ConnectRequest.
            InetSocketAddress address = new InetSocketAddress("127.0.0.1", mServerPort);
            // The flag is cleared before the server is opened, so a release left over from an
            // earlier attempt cannot make this call return before its own authorization answer.
            mReturnFromConnectMethod = false;
            // The state moves to CONNECTING before anything can call back. An error during open or
            // authorization therefore goes through onServerError as a failed connect and releases
            // the waiting caller; it is not reported as a disconnect.
            mReceiverConnectionState = ConnectionState.CONNECTING;

            mServerConnection.open(address);

            // The details are held only until authorization succeeds; onAuthorizationResponse then
            // hands them to the translator and sets the field back to null. While the field is
            // null and the state is CONNECTING, validateConnectionState treats the engine as
            // mid-connect and throws.
            mConnectionDetails = connectionDetails;

            // This clears the previous session's cached status before authorization starts, so
            // getters return null rather than old values until the new receiver reports.
            // mCachedConfiguration is not cleared and keeps the last configuration seen.
            resetDataForConnection();

            // Authorization starts only after the fields above are set, because its answer reads
            // mConnectionDetails and the state under the same lock.
            mManagement.start(mPendingAuthInfo);

            // Wait until the authorization response or a server error releases the caller
            while (!mReturnFromConnectMethod) {
                // The wait releases mConnectionLock, which lets onAuthorizationResponse and
                // onServerError take the lock, set mReturnFromConnectMethod and notify. The loop
                // re-checks the flag, so a spurious wakeup cannot return early. Only one caller
                // can be parked here: a second connect() gets the lock during the wait, sees
                // CONNECTING and throws, so a single notify() is enough. If the wait is
                // interrupted, InterruptedException leaves the method with the state still
                // CONNECTING.
                mConnectionLock.wait();
            }
        }
    }

    /**********************************************************************************
     * Powers down the currently connected GNSS Receiver.
     *********************************************************************************/
    public void powerDown()
    {
        // The command is sent only when connected; validateConnectionState decides what happens
        // otherwise.
        if (validateConnectionState()) {
            mTranslator.powerDownReceiver();
        }
    }

    /**********************************************************************************
     * Softly resets the GNSS Receiver.
     *********************************************************************************/
    public void reset()
    {
        if (validateConnectionState()) {
            mTranslator.resetReceiver();
        }
    }

    /**********************************************************************************
     * Install the key provided as an optional software feature
     *********************************************************************************/
    public void installOption(String optionKey)
    {
        if (validateConnectionState()) {
            // The key is passed on as given; no format or null check is made here.
            mTranslator.installOptionKey(optionKey);
        }
    }

    /**********************************************************************************
     * Validates the connection state is connected
     *********************************************************************************/
    private boolean validateConnectionState()
    {
        boolean notConnected;
        synchronized (mConnectionLock) {
            // This throws only in the window after authorization succeeded and before the receiver
            // connected. In any other state except CONNECTED, the problem is reported to
            // ServerErrorListeners as NOT_AUTHORIZED and the method returns false, so powerDown,
            // reset and installOption skip the command.
            if (mReceiverConnectionState == ConnectionState.CONNECTING
                    && mConnectionDetails == null) {
                throw new IllegalStateException("Not connected to a receiver");
            }
            notConnected = mReceiverConnectionState != ConnectionState.CONNECTED;
        }

        // The error is published after the lock is released, so listener code never runs while
        // mConnectionLock is held.
        if (notConnected) {
            publishServerError(new ServerError(ServerErrorType.NOT_AUTHORIZED));
        }

        return !notConnected;
    }

    /**********************************************************************************
     * Indicates whether the underlying Welvavex GNSS Direct service has indicated that
     * it is connected to a receiver.
     *
     * @return true if connected to a receiver; otherwise false
     *********************************************************************************/
    public boolean isConnected()
    {
        return mReceiverConnectionState == ConnectionState.CONNECTED;
    }

    /**********************************************************************************
     * Disconnect from the GNSS Receiver
     *
     * Use isConnected to verify the connection has closed
     *********************************************************************************/
    public void disconnect()
    {
        // There is no state check here. The state changes to DISCONNECTED only when the receiver
        // reports onDisconnect, so isConnected() can remain true for a while after this returns.
        mTranslator.disconnect();
    }

    /**********************************************************************************
     * Requests the Receiver to apply the provided Configuration.
     *
     * A denied request is reported to the ReceiverConfigurationDeniedListeners.
     *********************************************************************************/
    public void requestConfiguration(ReceiverConfiguration receiverConfiguration)
    {
        // This is not guarded by the connection state. The outcome arrives through the changing,
        // changed or denied configuration listeners.
        mManagement.configure(receiverConfiguration);
    }

    /**********************************************************************************
     * Closes the local Server connection's socket and the engine's HandlerThread
     *********************************************************************************/
    @Override
    public void close()
    {
        // The handler is never recreated, so anything posted to it after its looper quits is not
        // run.
        mServerConnection.close();

        // quitSafely(), available from API 18, still runs messages that are already due and drops
        // only later ones. quit() on older versions discards everything pending, including queued
        // callbacks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Log.d(TAG, "Using quitSafely as SDK Version >= 18 (JellyBean MR2)");
            mEngineHandler.getLooper().quitSafely();
        } else {
            Log.d(TAG, "Using quit as SDK Version < 18 (JellyBean MR2)");
            mEngineHandler.getLooper().quit();
        }
    }

    /**********************************************************************************
     * Event Receivers from the Connection Manager
     *********************************************************************************/
    class ManagementListener implements ConnectionManagement.Listener
    {
        /******************************************************************************
         * No requests or responses have been read within the given timeout.
         *****************************************************************************/
        @Override
        public void onPingTimeout()
        {
            // A missed ping is handled like any other server error. The connection is closed and
            // reported as a disconnect or as a failed connect, depending on whether it had reached
            // CONNECTED.
            onServerError(ServerErrorType.TIMEOUT);
        }

        /******************************************************************************
         * Invoked when a response from the authorization request has returned from the
         * server.
         *
         * This is an internal callback and is not designed to be called elsewhere.
         *
         * @param authorizationResponse indicates whether authorization has succeeded or failed
         *                              and why.
         *****************************************************************************/
        @Override
        public void onAuthorizationResponse(AuthorizationResponse authorizationResponse)
        {
            Log.i(TAG, String.format("Received authorization response: %s",
                    authorizationResponse.name()));

            switch (authorizationResponse) {
                case AUTHORIZED:
                    synchronized (mConnectionLock) {
                        // This acts only while the state is still CONNECTING. If a server error
                        // has already moved the state to DISCONNECTED, a late AUTHORIZED is
                        // ignored, and onServerError has already released the caller.
                        if (mReceiverConnectionState == ConnectionState.CONNECTING) {
                            ConnectRequest connectRequest = new ConnectRequest(mConnectionDetails);

                            mTranslator.connect(connectRequest);

                            // Setting the details to null marks the phase after authorization and
                            // before the receiver reports onConnected; validateConnectionState
                            // throws during this phase. connect() returns at this point, before
                            // the receiver is connected. Success or failure arrives later through
                            // ConnectedListener or ConnectFailedListener.
                            mConnectionDetails = null;
                            mReturnFromConnectMethod = true;
                            mConnectionLock.notify();
                        }
                    }
                    break;
                case NOT_AUTHORIZED:
                    // NOT_AUTHORIZED and CLIENT_TOO_OLD both go through onServerError. It
                    // publishes the error, publishes a connect failure and releases the blocked
                    // connect() caller.
                    onServerError(ServerErrorType.NOT_AUTHORIZED);
                    break;
                case CLIENT_TOO_OLD:
                    // The published error type differs from the response name: CLIENT_TOO_OLD is
                    // reported as ServerErrorType.CLIENT_NOT_SUPPORTED.
                    onServerError(ServerErrorType.CLIENT_NOT_SUPPORTED);
                    break;
                default:
            }
        }

        /******************************************************************************
         * Invoked when an unauthorized access occurs.
         *
         * This is an internal callback and is not designed to be called elsewhere.
         *****************************************************************************/
        @Override
        public void onUnauthorizedAccess()
        {
            // This also tears down an established session, which is then reported to
            // DisconnectListeners with SERVER_ERROR.
            onServerError(ServerErrorType.NOT_AUTHORIZED);
        }

        /******************************************************************************
         * Publish that configuration has been denied.
         *****************************************************************************/
        @Override
        public void onConfigurationDenied(ReceiverConfiguration attempted)
        {
            for (ReceiverConfigurationDeniedListener listener : mConfigurationDeniedListeners) {
                // mCachedConfiguration stays null until the first onConfigurationChanged, so a
                // denial before that builds its changeset against null. A new
                // ReceiverConfigurationDenied is built for each listener.
                listener.onReceiverConfigurationDenied(new ReceiverConfigurationDenied(attempted,
                                new ReceiverConfigurationChangeset(mCachedConfiguration,
                                        attempted)
                        )
                );
            }
        }

        @Override
        public void onUserPermissionRequired(UserPermission userPermission)
        {
            for (UserPermissionRequiredListener listener : mUserPermissionRequiredListeners) {
                listener.onUserPermissionRequired(userPermission);
            }
        }

        /******************************************************************************
         * Nothing is done when the server requests the client to close.
         *****************************************************************************/
        @Override
        public void onRequestClientClose()
        {

        }
    }

    private class ConnectionListener implements GNSSDirectServerConnection.Listener
    {
        /*********************************************************************************
         * The socket was closed; an unexpected close is reported as a server timeout.
         ********************************************************************************/
        @Override
        public void onClosed(boolean unexpectedClose)
        {
            // A close that this code requested is ignored. Only an unexpected close tears the
            // connection down, and it is reported as TIMEOUT.
            if (!unexpectedClose) {
                return;
            }
            onServerError(ServerErrorType.TIMEOUT);
        }

        /*********************************************************************************
         * Not used, raw data packet handling
         ********************************************************************************/
        @Override
        public void onPacketRead(int packetLength, byte[] packet)
        {
        }
    }

    /**
     * connect() calls this while holding mConnectionLock. It clears every per-session cache except
     * the configuration.
     */
    private void resetDataForConnection()
    {
        mRTCStatus = null;
        mRTCOmniSTARStatus = null;
        mRTCSBASStatus = null;
        mRTCStatusInternet = null;
        mRTCStatusITRFEpoch = null;
        mHardwareStatus = null;
        mWeekTime = null;
        mTrackingState = null;
        mPositionSolution = null;

        mRTXSubscriptions.clear();
    }

    /**
     * Listeners are called on the thread that raised the error.
     */
    private void publishServerError(ServerError error)
    {
        for (ServerErrorListener listener : mServerErrorListeners) {
            listener.onServerError(error);
        }
    }

    private void publishConnectFailed(ConnectFailedReason reason)
    {
        for (ConnectFailedListener listener : mConnectFailedListeners) {
            listener.onConnectFailed(reason);
        }
    }

    private void publishDisconnect(DisconnectedReason disconnectedReason)
    {
        for (DisconnectListener listener : mDisconnectListeners) {
            listener.onDisconnect(disconnectedReason);
        }
    }

    /**
     * All server-side failures end here: ping timeout, unexpected socket close, refused or
     * unsupported authorization and unauthorized access. The error is always published first. Then
     * the state is forced to DISCONNECTED and the socket is closed.
     */
    private void onServerError(ServerErrorType errorType)
    {
        publishServerError(new ServerError(errorType));

        // The state is read before it is overwritten, so the branch below can tell a lost session
        // from a failed attempt.
        ConnectionState previousState = mReceiverConnectionState;
        mReceiverConnectionState = ConnectionState.DISCONNECTED;

        mServerConnection.close();

        // A session is reported as a disconnect only if it had reached CONNECTED. From CONNECTING
        // or DISCONNECTED the failure is reported as a failed connect, so a failure before
        // onConnected never reaches DisconnectListeners.
        if (previousState == ConnectionState.CONNECTED) {
            publishDisconnect(DisconnectedReason.SERVER_ERROR);
        } else {
            publishConnectFailed(ConnectFailedReason.SERVER_ERROR);

            // This release unblocks connect() when authorization is refused or the server fails.
            // Without it the caller would wait forever. It also runs when no caller is waiting,
            // which only leaves the flag set until the next connect() clears it.
            synchronized (mConnectionLock) {
                mReturnFromConnectMethod = true;
                mConnectionLock.notify();
            }
        }
    }
}
