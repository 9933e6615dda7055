package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverDetails;

public interface ConnectedListener {

    /**
     * The {@link com.welvavex.mcs.gnssdirect.GnssDirect} server is now connected to a receiver.
     * @param receiverDetails The details of the connected receiver.
     */
    void onConnected(ReceiverDetails receiverDetails);

}
