package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.ServerError;

public interface ServerErrorListener {
    /**
     * The {@link com.welvavex.mcs.gnssdirect.GnssDirect} server has encountered an error.
     * @param error The {@link ServerError} containing the error details
     */
    void onServerError(ServerError error);
}
