package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.enums.DisconnectedReason;

public interface DisconnectListener {

    /**
     * The {@link com.welvavex.mcs.gnssdirect.GnssDirect} server has disconnected from the
     * receiver.
     * @param reason The reason for the disconnect.
     */
    void onDisconnect(DisconnectedReason reason);

}
