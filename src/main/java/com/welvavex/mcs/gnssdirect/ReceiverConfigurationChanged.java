/*
 * Holds, in final fields, the configuration the receiver now has and the changeset from the
 * configuration confirmed before it. The translator builds one for each ConfigurationChanged
 * packet. On the first such packet the changeset's previous side is null.
 */
package com.welvavex.mcs.gnssdirect;

import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverConfiguration;

/***************************************************************************************
 * The receiver has changed to its current configuration.
 ****************************************************************************************/
public final class ReceiverConfigurationChanged
{
    private final ReceiverConfiguration mCurrent;
    /**
     * next() of this changeset is the same object as mCurrent when built by the translator.
     */
    private final ReceiverConfigurationChangeset mCurrentChanges;

    public ReceiverConfigurationChanged(ReceiverConfiguration current,
            ReceiverConfigurationChangeset currentChanges)
    {
        mCurrent = current;
        mCurrentChanges = currentChanges;
    }

    public ReceiverConfiguration current()
    {
        return mCurrent;
    }

    public ReceiverConfigurationChangeset currentChanges()
    {
        return mCurrentChanges;
    }
}
