/*
 * Describes an internet correction source: a server type, a source base type, an optional URI and
 * optional NTRIP settings. The three constructors decide which fields may be absent. The NTRIP
 * constructor sets the server type to NTRIP and requires all its other values. The second leaves
 * the NTRIP settings null and accepts a null URI, and the server-type-only constructor leaves both
 * null with base type AUTO. As a result, NTRIP settings are only ever present together with server
 * type NTRIP and a non-null URI, which clone relies on.
 */
package com.welvavex.mcs.gnssdirect.dataobjects;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.welvavex.mcs.gnssdirect.enums.InternetServerType;
import com.welvavex.mcs.gnssdirect.enums.SourceBaseType;

import java.util.Locale;

/**
 * Settings class representing various internet sources.
 */
public final class RTCSettingsInternet implements Cloneable {
    /**
     * Server Type
     */
    @NonNull
    private final InternetServerType mServerType;

    /**
     * Uri for connection type.
     */
    private final Uri mUri;

    /**
     * NTRIP Specific details.
     */
    private final SettingsNTRIP mNTRIPSettings;

    /**
     * Source base type.
     */
    @NonNull
    private final SourceBaseType mSourceBaseType;

    /**
     * Returns the selected server type.
     *
     * @return the selected server type
     */
    public InternetServerType serverType() {
        return mServerType;
    }

    /**
     * Returns the source base type.
     *
     * @return the source base type
     */
    public final SourceBaseType sourceBaseType() {
        return mSourceBaseType;
    }

    /**
     * Returns the URI.
     *
     * @return the URI
     */
    public final Uri uri() {
        return mUri;
    }

    /**
     * Returns the NTRIP settings.
     *
     * @return the NTRIP settings
     */
    public final SettingsNTRIP ntripSettings() {
        return mNTRIPSettings;
    }


    /**
     * RTCSettingsInternet constructor.
     *
     * @param baseType     Base type
     * @param uri          The URI
     * @param ntripSettings  NTRIP settings
     */
    public RTCSettingsInternet(final SourceBaseType baseType,
                               final Uri uri,
                               final SettingsNTRIP ntripSettings) {
        if (baseType == null) {
            throw new IllegalArgumentException("SourceBaseType cannot be null");
        } else if (uri == null) {
            throw new IllegalArgumentException("SourceUri cannot be null");
        } else if (ntripSettings == null) {
            throw new IllegalArgumentException("NTRIP Settings object cannot be null");
        }

        // The server type is not a parameter here, so any object built with NTRIP settings reports
        // NTRIP.
        mServerType = InternetServerType.NTRIP;

        mSourceBaseType = baseType;
        mUri = uri;
        mNTRIPSettings = ntripSettings;
    }

    /**
     * RTCSettingsInternet constructor.
     *
     * @param serverType     Server type
     * @param baseType     Base type
     * @param uri          The URI
     */
    public RTCSettingsInternet(@NonNull final InternetServerType serverType,
                               @NonNull final SourceBaseType baseType,
                               final Uri uri) {
        if (serverType == null) {
            throw new IllegalArgumentException("ServerType cannot be null");
        } else if (baseType == null) {
            throw new IllegalArgumentException("SourceBaseType cannot be null");
        }

        mServerType = serverType;
        mSourceBaseType = baseType;
        // A null URI is accepted on this path, so uri() can return null, and equals, hashCode and
        // toString all handle that case.
        mUri = uri;
        mNTRIPSettings = null;
    }

    /**
     * RTCSettingsInternet constructor.
     *
     * @param serverType     Server type
     */
    public RTCSettingsInternet(final InternetServerType serverType) {
        if (serverType == null) {
            throw new IllegalArgumentException("ServerType cannot be null");
        }

        mServerType = serverType;
        mUri = null;
        mNTRIPSettings = null;
        // AUTO is the base type used when the caller supplies none.
        mSourceBaseType = SourceBaseType.AUTO;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Picks the constructor that matches the stored fields. Without NTRIP settings, the
        // three-argument constructor keeps the server type and a possibly null URI. With them, the
        // NTRIP constructor restores server type NTRIP and takes SettingsNTRIP's own clone instead
        // of sharing the original.
        if (mNTRIPSettings == null) {
            return new RTCSettingsInternet(mServerType, mSourceBaseType, mUri);
        } else {
            return new RTCSettingsInternet(mSourceBaseType, mUri, (SettingsNTRIP)mNTRIPSettings.clone());
        }
    }

    @Override
    public boolean equals(final Object object) {
        if (object == null) { return false; }

        if (this == object) {
            return true;
        }

        if (!this.getClass().equals(object.getClass())) {
            return false;
        }

        final RTCSettingsInternet objectToCompare = (RTCSettingsInternet)object;
        // Compares the optional fields in a null-safe way: two null URIs or two null NTRIP
        // settings count as equal, and a null on only one side counts as unequal.
        boolean uriEqual = (this.uri() == null ? objectToCompare.uri() == null : this.uri().equals(objectToCompare.uri()));
        boolean ntripSettingsEqual = (this.ntripSettings() == null ? objectToCompare.ntripSettings() == null : this.ntripSettings().equals(objectToCompare.ntripSettings()));

        return (this.serverType().equals(objectToCompare.serverType())
                && this.sourceBaseType().equals(objectToCompare.sourceBaseType())
                && uriEqual
                && ntripSettingsEqual);
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Uses ordinals, so the hash is the same from one run to the next. An absent URI or absent
        // NTRIP settings add nothing: with server and base ordinals of 0 and both optional fields
        // null, the result is 31 * (31 * 17 + 0) + 0 = 16337.
        result = 31 * result + mServerType.ordinal();

        if (mSourceBaseType != null) {
            result = 31 * result + mSourceBaseType.ordinal();
        }

        if (mNTRIPSettings != null) {
            result = 31 * result + mNTRIPSettings.hashCode();
        }

        if (mUri != null) {
            result = 31 * result + mUri.hashCode();
        }

        return result;
    }

    @Override
    public String toString() {
        // Formats with Locale.US; a null URI or null NTRIP settings print as the word null.
        return String.format(Locale.US, "serverType: %s, baseType: %s, uri: %s, ntrip: %s",
            mServerType, mSourceBaseType, mUri, mNTRIPSettings);
    }
}
