package com.welvavex.mcs.gnssdirect.dataobjects;

import androidx.annotation.NonNull;

/**
 * @summary This class represents the NTRIP settings.
 */
public final class SettingsNTRIP implements Cloneable
{
    /**
     * @summary Constructs a new instance of this class.
     * @param sourceDetails The source details of this.
     * @param username      The username details of this.
     * @param password      The password details of this .
     * @throws IllegalArgumentException <pre>
     *     if <i>sourceDetails</i> is null or empty,
     *     if <i>username</i> is null,
     *     if <i>password</i> is null.
     * </pre>
     */
    public SettingsNTRIP(@NonNull String sourceDetails, @NonNull String username, @NonNull String password)
    {
        if(sourceDetails==null || sourceDetails.isEmpty())
        {
            throw new IllegalArgumentException("SourceDetails cannot be empty or null");
        }

        if(username== null)
        {
            throw new IllegalArgumentException("Username cannot be null");
        }

        if(password==null)
        {
            throw new IllegalArgumentException("Password cannot be null");
        }

        mSourceDetails = sourceDetails;
        mUsername = username;
        mPassword = password;
    }


    /**
     * @summary Getter for the source details
     * @return The source details.
     */
    public String sourceDetails()
    {
        return mSourceDetails;
    }

    /**
     * @summary Getter for the username
     * @return The username.
     */
    public String username()
    {
        return mUsername;
    }

    /**
     * @summary Getter for the password
     * @return The password.
     */
    public String password()
    {
        return mPassword;
    }

    /**
     * @return returns clone object
     * @throws CloneNotSupportedException
     */
    @Override
    protected Object clone() throws CloneNotSupportedException
    {
        return new SettingsNTRIP(mSourceDetails, mUsername, mPassword);
    }


    /**
     * @summary Tests if the given NTRIP settings matches this.
     *
     * @param o The object to test.
     * @return true if the given object is the same as this.
     */
    @Override
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }

        if (getClass() != o.getClass())
        {
            return false;
        }

        if (this == o)
        {
            return true;
        }
        SettingsNTRIP that = (SettingsNTRIP) o;
        return sourceDetails().equals(that.sourceDetails())
                && this.username().equals(that.username()) &&
                this.password().equals(that.password());
    }

    /**
     * @summary Computes the hash code of this.
     * @return The hash code of this.
     */
    @Override
    public int hashCode()
    {
        int result = 17;
        result = 31 * result + sourceDetails().hashCode();
        result = 31 * result + this.username().hashCode();
        result = 31 * result + this.password().hashCode();
        return result;
    }

    @NonNull
    private final String mSourceDetails;
    @NonNull
    private final String mUsername;
    @NonNull
    private final String mPassword;
}
