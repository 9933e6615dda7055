package com.welvavex.mcs.gnssdirect.dataobjects;

import android.os.ParcelUuid;

public final class UserPermission
{
    /**
     * @summary Creates a new instance of this class
     *
     * @param identifier The identifier of the user that owns the permission.
     */
    public UserPermission(ParcelUuid identifier)
    {
        mIdentifier = identifier;
    }

    /**
     * @summary Getter for the identifier of the user to which the permissions belong.
     * @return The identifier of the user to which the permissions belong.
     */
    public ParcelUuid identifier()
    {
        return mIdentifier;
    }

    private final ParcelUuid mIdentifier;
}
