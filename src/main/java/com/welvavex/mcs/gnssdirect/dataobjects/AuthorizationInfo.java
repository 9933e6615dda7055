package com.welvavex.mcs.gnssdirect.dataobjects;

import android.os.ParcelUuid;

import androidx.annotation.NonNull;

/**
 * Container class for authorization info.
 */
public final class AuthorizationInfo {
    /**
     * App Id
     */
    private final ParcelUuid mAppId;

    /**
     * App Name
     */
    private final String mAppName;

    /**
     * App Authorization key
     */
    private final String mAppKey;

    /**
     * Returns the app Id.
     *
     * @return the app Id
     */
    public ParcelUuid appId() {
        return mAppId;
    }

    /**
     * Returns the app name.
     *
     * @return the app name
     */
    public String appName() {
        return mAppName;
    }

    /**
     * Returns the app authorization key.
     *
     * @return the app auth key
     */
    public String authorizationKey() {
        return mAppKey;
    }

    /**
     * AuthorizationInfo constructor
     *
     * @param appId    Unique identifier of app
     * @param appName  name of app
     * @param appAuthKey  app auth key
     */
    public AuthorizationInfo(@NonNull final ParcelUuid appId, @NonNull final String appName, @NonNull final String appAuthKey) {
        if (appId == null || appId.getUuid() == null || appName == null || appAuthKey == null) {
            throw new IllegalArgumentException("All parameters are required");
        } else {
            mAppId = appId;
            mAppName = appName;
            mAppKey = appAuthKey;
        }
    }
}
