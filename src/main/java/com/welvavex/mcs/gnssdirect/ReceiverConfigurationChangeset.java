package com.welvavex.mcs.gnssdirect;

import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverConfiguration;

/***************************************************************************************
 * A change of the receiver configuration: the configuration before the change and the one
 * it changes to.
 ****************************************************************************************/
public final class ReceiverConfigurationChangeset
{
    private final ReceiverConfiguration mPrevious;
    private final ReceiverConfiguration mNext;

    public ReceiverConfigurationChangeset(ReceiverConfiguration previous,
            ReceiverConfiguration next)
    {
        mPrevious = previous;
        mNext = next;
    }

    public ReceiverConfiguration previous()
    {
        return mPrevious;
    }

    public ReceiverConfiguration next()
    {
        return mNext;
    }
}
