/*
 * Holds, in final fields, a configuration the receiver denied and the changeset that describes it.
 * Both are returned exactly as passed to the constructor, with no checks for null.
 */
package com.welvavex.mcs.gnssdirect;

import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverConfiguration;

/***************************************************************************************
 * The receiver denied the attempted configuration.
 ****************************************************************************************/
public final class ReceiverConfigurationDenied
{
    private final ReceiverConfiguration mAttempted;
    /**
     * The constructor does not require the changeset's next side to match mAttempted.
     */
    private final ReceiverConfigurationChangeset mChangeset;

    public ReceiverConfigurationDenied(ReceiverConfiguration attempted,
            ReceiverConfigurationChangeset changeset)
    {
        mAttempted = attempted;
        mChangeset = changeset;
    }

    public ReceiverConfiguration attempted()
    {
        return mAttempted;
    }

    public ReceiverConfigurationChangeset changeset()
    {
        return mChangeset;
    }
}
