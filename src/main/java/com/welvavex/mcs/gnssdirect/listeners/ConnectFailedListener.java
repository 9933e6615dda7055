package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.enums.ConnectFailedReason;

public interface ConnectFailedListener {

    /**
     * The {@link com.welvavex.mcs.gnssdirect.GnssDirect} server failed to connect to the receiver.
     * @param reason The reason for the failure.
     */
    void onConnectFailed(ConnectFailedReason reason);

}
