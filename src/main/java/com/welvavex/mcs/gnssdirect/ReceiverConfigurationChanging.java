/*
 * Holds, in final fields, the configuration the receiver is moving to and its changeset against
 * the last confirmed configuration. The translator builds one for each ConfigurationChanging
 * packet, before any matching ConfigurationChanged packet updates that confirmed configuration.
 */
package com.welvavex.mcs.gnssdirect;

import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverConfiguration;

/***************************************************************************************
 * The receiver is changing to the attempted configuration.
 ****************************************************************************************/
public final class ReceiverConfigurationChanging
{
    private final ReceiverConfiguration mAttempted;
    /**
     * previous() may be null if no ConfigurationChanged packet has been handled yet.
     */
    private final ReceiverConfigurationChangeset mAttemptedChanges;

    public ReceiverConfigurationChanging(ReceiverConfiguration attempted,
            ReceiverConfigurationChangeset attemptedChanges)
    {
        mAttempted = attempted;
        mAttemptedChanges = attemptedChanges;
    }

    public ReceiverConfiguration attempted()
    {
        return mAttempted;
    }

    public ReceiverConfigurationChangeset attemptedChanges()
    {
        return mAttemptedChanges;
    }
}
