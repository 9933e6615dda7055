package com.welvavex.mcs.gnssdirect;

import android.os.Handler;
import android.util.Log;

import com.welvavex.mcs.gnssdirect.dataobjects.AuthorizationInfo;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverConfiguration;
import com.welvavex.mcs.gnssdirect.dataobjects.UserPermission;
import com.welvavex.mcs.gnssdirect.enums.AuthorizationResponse;
import com.welvavex.mcs.gnssdirect.internal.PacketID;
import com.welvavex.mcs.gnssdirect.internal.converters.PacketConverter;

import java.io.Closeable;
import java.nio.ByteBuffer;

/**
 * Provides session-level Management for the GNSS Direct protocol. Capable of
 * understanding the state of the protocol and connection and properly
 * responding to server requests and state changes.
 */
class ConnectionManagement implements GNSSDirectServerConnection.Listener, Closeable
{
    /**
     * Defines the state of this protocol
     */
    private static enum ConnectionState
    {
        CLOSED,
        STARTED,
        AWAITING_AUTHORIZATON,
        AUTHORIZED
    }

    public interface Listener
    {
        /**
         * The server sent an unauthorized access response. receiver will not
         * connect.
         */
        void onUnauthorizedAccess();
        
        void onRequestClientClose();

        /**
         * The server sent an authorization response
         * 
         * @param value
         *            the response.
         */
        void onAuthorizationResponse(AuthorizationResponse value);

        /**
         * The server requires the user to grant permission for this receiver to
         * correct with specified configuration. The client responds to this
         * message using {@link ConnectionManagement#configure(ReceiverConfiguration)}.
         * 
         * @param toBeConfigFor
         *            the user permission request.
         */
        void onUserPermissionRequired(UserPermission toBeConfigFor);

        /**
         * Server denied the updated receiver configuration.
         * 
         * @param config
         *            the configuration that was denied.
         */
        void onConfigurationDenied(ReceiverConfiguration config);

        /**
         * Server failed to respond to a ping
         */
        void onPingTimeout();
    }

    private static final String TAG = "CONNECTIONMANAGEMENT";
    private final Handler mLifecycle;
    private AuthorizationInfo mAuthorizationInfo;
    private ReceiverConfiguration mConfiguration;
    private final GNSSDirectServerConnection mConnection;
    private final Object mListenerLock = new Object();
    private Listener mListener;
    private final PacketConverter mPacketConverter;
    private final PingTimeoutRunnable mPingTimeout;
    private final PingRunnable mSendPing;
    private final PingResponseRunnable mSendPingResponse;
    private final SendConfigurationRunnable mSendConfiguration;
    private ConnectionState mState;
    private final Object mConnectionStateLock = new Object();
    private final Object mConfigurationLock = new Object();

    /**
     * Sets the listener for session events.
     * 
     * @param listener
     *            the listener to notify.
     */
    public void setListener(Listener listener)
    {
        synchronized (mListenerLock)
        {
            mListener = listener;
        }
    }

    ConnectionManagement(GNSSDirectServerConnection connection,
            Handler lifecycle)
    {
        this(connection, lifecycle, new PacketConverter());
    }

    ConnectionManagement(GNSSDirectServerConnection connection,
            Handler lifecycle, PacketConverter packetConverter)
    {
        mLifecycle = lifecycle;
        mConnection = connection;
        mPacketConverter = packetConverter;
        mPingTimeout = new PingTimeoutRunnable();
        mSendPing = new PingRunnable();
        mSendPingResponse = new PingResponseRunnable();
        mSendConfiguration = new SendConfigurationRunnable();
        mState = ConnectionState.CLOSED;
    }

    
    /**
     * Adjust conected state based on packet received from server
     * 
     * @param packetId
     *            ID of the packet that we care about.
     * @param packet
     *            byte[] packet
     */
    @Override
    public void onPacketRead(int packetId, byte[] packet)
    {
        //remove any delayed posts waiting to ping server 
        mLifecycle.removeCallbacks(mSendPing);

        PacketID id = PacketID.fromPacketId(packetId);
        ByteBuffer wrapped = null;
        AuthorizationResponse authResponse = null;

        switch (id)
        {
        case Ping:
            mLifecycle.post(mSendPingResponse);
            break;

        case PingResponse:
            mLifecycle.removeCallbacks(mPingTimeout);

            synchronized (mConnectionStateLock)
            {
                if (mState == ConnectionState.STARTED)
                {
                    mConnection.send(mPacketConverter.toPacket(mAuthorizationInfo));
                    mState = ConnectionState.AWAITING_AUTHORIZATON;
                }
            }
            break;

        case RequestAuthorization:
        case AuthorizationResponse:
            wrapped = ByteBuffer.wrap(packet);
            try
            {
                authResponse = mPacketConverter.toAuthorizationResponse(wrapped);
            }
            catch (Exception e)
            {
                Log.e(TAG, e.getMessage(), e);
                return;
            }

            if (authResponse != null && authResponse == AuthorizationResponse.AUTHORIZED)
            {
                synchronized (mConnectionStateLock)
                {
                    mState = ConnectionState.AUTHORIZED;
                }
                mSendConfiguration.run();
            }

            synchronized (mListenerLock)
            {
                if (authResponse != null && mListener != null)
                {
                    mListener.onAuthorizationResponse(authResponse);
                }
            }

            break;
        case UnauthorizedAccessResponse:
            Log.i(TAG, "Received an UnAuthorized Access Response from the server.");

            synchronized (mListenerLock)
            {
                if (mListener != null)
                {
                    mListener.onUnauthorizedAccess();
                }
            }
            break;

        case ConfigurationChangeDenied:
            ReceiverConfiguration config = null;
            synchronized (mConfigurationLock)
            {
                config = mConfiguration;
            }
            
            synchronized(mListenerLock)
            {
                if(mListener != null)
                {
                    mListener.onConfigurationDenied(config);
                }
            }
            break;

        case UserPermissionRequest:
            synchronized (mListenerLock)
            {
                if (mListener != null)
                    mListener.onUserPermissionRequired(mPacketConverter.toUserPermission(ByteBuffer.wrap(packet)));
            }
            break;

        case RequestClientClose:
            Log.i(TAG, "Server has requested we close the connection");
            

            break;

        case None:
            // no-op
            break;

        default:
            if (id.isSystemPacket())
            {
                // no-op
                break;
            }
            
            // ignore unhandled message types. Applications using this class
            // directly will need to handle this
            break;
        }

        // wait and send the next ping message to server
        mLifecycle.postDelayed(mSendPing, 10000L);
    }

    /**
     * Start the Connection Management layer with
     * 
     * @param authorizationInfo
     *            authorization to be used with the server
     */
    public void start(AuthorizationInfo authorizationInfo)
    {
        synchronized (mConnectionStateLock)
        {
            if (mState != ConnectionState.CLOSED)
                throw new IllegalStateException("Connection Management already started!");
            
            mAuthorizationInfo = authorizationInfo;
            mConnection.addConnectionListener(this, mLifecycle);
            mLifecycle.post(mSendPing);   
            mState = ConnectionState.STARTED;
        }
    }

    /**
     * Configure the connection to correct an unspecified channel
     * 
     * @param config the receiver's configuration
     */
    public void configure(ReceiverConfiguration config)
    {   
        synchronized(mConfigurationLock)
        {
            mConfiguration = config;
        }
                       
        synchronized (mConnectionStateLock)
        {
            if (mState == ConnectionState.AUTHORIZED)
                //if we've become authorized at this point post to lifecycle thread to send config
                mLifecycle.post(mSendConfiguration);
        }
    }

    /**
     * Closes the connection, blocking until complete. Subsequent calls to close
     * that may occur on multiple threads that call close, are ok. Once the call
     * begins multiple calls to close should not effect the call to close.
     */
    @Override
    public void close()
    {
        // runnable that will close the connection with the server. Runnable is
        // posted to the front of the lifecycle thread.
        Runnable toPost = new Runnable()
        {
            @Override
            public void run()
            {
                closeServerSession();
            }
        };

        // if the close is originating from the lifecycle thread, then go ahead
        // and do the work
        if (Thread.currentThread() == mLifecycle.getLooper().getThread())
        {
            toPost.run();
            return;
        }

        synchronized (mConnectionStateLock)
        {
            // if not, post to the lifecycle thread and wait for the connection
            // to close
            mLifecycle.postAtFrontOfQueue(toPost);

            try
            {
                while (mState != ConnectionState.CLOSED)
                    mConnectionStateLock.wait();
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
            }
        }
    }

    /***
     * A runnable the will become posted to the lifecycle thread, handling
     * responses on request
     */
    class PingResponseRunnable implements Runnable
    {
        @Override
        public void run()
        {
            //respond to server ping
            mLifecycle.removeCallbacks(mPingTimeout);
            mConnection.send(mPacketConverter.toPacket(PacketID.PingResponse));
        }
    }

    /***
     * A runnable that will be posted to the lifecycle thread, sending Ping to
     * the Server
     */
    class PingRunnable implements Runnable
    {
        @Override
        public void run()
        {
            //send ping to server
            mConnection.send(mPacketConverter.toPacket(PacketID.Ping));
            //delay for the ping timeout period. If no response this runnable will be executed.
            mLifecycle.postDelayed(mPingTimeout, 10500L);
        }
    }

    /***
     * A runnable that waits an implementation defined period of time for the
     * server to respond to the ping message
     */
    class PingTimeoutRunnable implements Runnable
    {
        @Override
        public void run()
        {
            //Server did not respond. Close the server connection
            closeServerSession();
            //notify listener that a ping response was not received
            synchronized (mListenerLock)
            {
                if (mListener != null)
                {
                    mListener.onPingTimeout();
                }
            }
        }
    }

    /***
     * A runnable that sends the correction's configuration to the server
     */
    class SendConfigurationRunnable implements Runnable
    {
        @Override
        public void run()
        {
            synchronized (mConfigurationLock)
            {
                if (mConfiguration == null) 
                    //set to default configuration
                    mConfiguration = new ReceiverConfiguration();

                mConnection.send(mPacketConverter.toPacket(mConfiguration));
            }
        }
    }

    /**
     * closes the server session
     */
    private void closeServerSession()
    {
        synchronized (mConnectionStateLock)
        {
            // remove outstanding runnables
            mLifecycle.removeCallbacks(mSendPing);
            mLifecycle.removeCallbacks(mSendPingResponse);
            mLifecycle.removeCallbacks(mPingTimeout);
            mLifecycle.removeCallbacks(mSendConfiguration);

            mConnection.removeConnectionListener(this);

            mState = ConnectionState.CLOSED;

            mConnectionStateLock.notify();
        }
    }

    @Override
    public void onClosed(boolean unexpected)
    {
        closeServerSession();
    }
}
