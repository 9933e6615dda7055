package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.dataobjects.UserPermission;

public interface UserPermissionRequiredListener {

    /**
     * Event signaling that a user permission is required.
     * @param permission The permission required.
     */
    void onUserPermissionRequired(UserPermission permission);

}
