/*
 * Snapshot of an Internet correction link: server type, connected flag, connection error, bytes
 * received and time connected. All five are set once in the constructor and exposed only through
 * getters.
 */
package com.welvavex.mcs.gnssdirect.dataobjects;

import com.welvavex.mcs.gnssdirect.enums.InternetConnectionError;
import com.welvavex.mcs.gnssdirect.enums.InternetServerType;

/**
 * Immutable class describing the status for Internet
 */
public final class RTCStatusInternet {
    /**
     * Initializes a new instance with the specified values.
     */
    public RTCStatusInternet(InternetServerType serverType, boolean isConnected, InternetConnectionError connectionError, long bytesReceived, long timeConnected) {
        // The field initializers run first and are then overwritten here, so passing null leaves
        // the enum field null rather than at its NONE default.
        mServerType = serverType;
        mIsConnected = isConnected;
        mConnectionError = connectionError;
        mBytesReceived = bytesReceived;
        mTimeConnected = timeConnected;
    }

    // Privates
    private InternetServerType mServerType = InternetServerType.NONE;
    private boolean mIsConnected = false;
    private InternetConnectionError mConnectionError = InternetConnectionError.NONE;
    private long mBytesReceived = 0;
    private long mTimeConnected = 0;

    // Properties
    public InternetServerType serverType() { return mServerType; }
    public boolean isConnected() { return mIsConnected; }
    public InternetConnectionError connectionError() { return mConnectionError; }
    public long bytesReceived() { return mBytesReceived; }
    public long timeConnected() { return mTimeConnected; }
}
