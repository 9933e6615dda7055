package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.dataobjects.HardwareStatus;

public interface HardwareStatusListener {

    /**
     * Receiver hardware status information has been received.
     * @param status The receiver hardware status.
     */
    void onHardwareStatusReceived(HardwareStatus status);

}
