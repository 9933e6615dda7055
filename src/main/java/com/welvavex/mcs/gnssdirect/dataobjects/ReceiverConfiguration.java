/*
 * Pairs a ReceiverSettings with a RealtimeSettings, either of which may be left unset. The getters
 * never return null: an unset field is read as a freshly built default instance, and clone, equals
 * and hashCode all go through those getters. So an unset field behaves as a default-valued one in
 * comparison and hashing, and a clone always has both fields set.
 */
package com.welvavex.mcs.gnssdirect.dataobjects;

public final class ReceiverConfiguration implements Cloneable {
    // Privates
    private RealtimeSettings mRealtimeSettings;
    private ReceiverSettings mReceiverSettings;

    // Properties
    public ReceiverSettings receiverSettings() {
        // While unset, each call returns a new default object, so changes made to what it returns
        // are not kept; use the setter to store one.
        return mReceiverSettings == null ? new ReceiverSettings() : mReceiverSettings;
    }
    public void receiverSettings(ReceiverSettings receiverSettings) {
        mReceiverSettings = receiverSettings;
    }

    public RealtimeSettings realtimeSettings() {
        return mRealtimeSettings == null ? new RealtimeSettings() : mRealtimeSettings;
    }
    public void realtimeSettings(RealtimeSettings realtimeSettings) {
        mRealtimeSettings = realtimeSettings;
    }


    /**
     *
     * @return deep clone
     * @throws CloneNotSupportedException
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        ReceiverConfiguration clone = new ReceiverConfiguration();
        // Each part is copied through its own clone(), so how deep the copy goes depends on those
        // classes.
        clone.receiverSettings((ReceiverSettings)receiverSettings().clone());
        clone.realtimeSettings((RealtimeSettings)realtimeSettings().clone());
        return clone;
    }

    @Override
    public boolean equals(Object obj) {
        if( obj == null ) {
            return false;
        }
        if( this == obj ) {
            return true;
        }
        if( getClass().equals(obj.getClass()) == false ) {
            return false;
        }

        ReceiverConfiguration other = (ReceiverConfiguration)obj;

        if ((receiverSettings() == null && other.receiverSettings() != null)
                || (realtimeSettings() == null && other.realtimeSettings() != null))
            return false;

        boolean a = receiverSettings() == null ? other.receiverSettings() == null : this.receiverSettings().equals(other.receiverSettings());
        boolean b = realtimeSettings() == null ? other.realtimeSettings() == null : this.realtimeSettings().equals(other.realtimeSettings());

        return a && b;
    }

    @Override
    public int hashCode() {
        int result = 17;

        if (realtimeSettings() != null)
            result = 31 * result + realtimeSettings().hashCode();

        if (receiverSettings() != null)
            result = 31 * result + receiverSettings().hashCode();

        return result;
    }
}
