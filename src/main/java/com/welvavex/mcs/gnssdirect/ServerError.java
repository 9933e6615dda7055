/*
 * Wraps a ServerErrorType in a final field; type() returns it exactly as given to the constructor,
 * including null.
 */
package com.welvavex.mcs.gnssdirect;

import com.welvavex.mcs.gnssdirect.enums.ServerErrorType;

/***************************************************************************************
 * An error of the GNSS Engine client/server connection.
 ****************************************************************************************/
public final class ServerError
{
    private final ServerErrorType mType;

    public ServerError(ServerErrorType type)
    {
        mType = type;
    }

    public ServerErrorType type()
    {
        return mType;
    }
}
