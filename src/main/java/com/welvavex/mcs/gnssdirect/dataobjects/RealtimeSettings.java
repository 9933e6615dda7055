package com.welvavex.mcs.gnssdirect.dataobjects;

import androidx.annotation.NonNull;

/**
 * Groups the correction-service settings; only rtcSettings is required, and the other four may be
 * null to mean "not configured".
 */
public final class RealtimeSettings implements Cloneable
{
    /**
     * Initialize a new instance with the specified values.
     *
     * @param rtcSettings       Must NOT be null
     * @param internetSettings  Can be null
     * @param omniSTARSettings  Can be null
     * @param sbasSettings      Can be null
     * @param itrfEpochSettings Can be null
     * @throws IllegalArgumentException Thrown if rtcSettings is null
     */
    public RealtimeSettings(@NonNull RTCSettings rtcSettings,
                            RTCSettingsInternet internetSettings,
                            RTCSettingsOmniSTAR omniSTARSettings,
                            RTCSettingsSBAS sbasSettings,
                            RTCSettingsITRFEpoch itrfEpochSettings)
    {
        // The @NonNull annotation is not enforced at runtime, so this check is what rejects null.
        if (rtcSettings == null)
            throw new IllegalArgumentException("rtcSettings must not be null");

        mRTCSettings = rtcSettings;
        mInternetSettings = internetSettings;
        mOmniSTARSettings = omniSTARSettings;
        mSBASSettings = sbasSettings;
        mITRFEpochSettings = itrfEpochSettings;
    }

    public RealtimeSettings()
    {
        // Starts with default RTC settings and no service-specific settings.
        this(new RTCSettings(), null, null, null, null);
    }

    private RTCSettingsInternet mInternetSettings = null;
    private RTCSettingsOmniSTAR mOmniSTARSettings = null;
    private RTCSettingsSBAS mSBASSettings = null;
    private RTCSettingsITRFEpoch mITRFEpochSettings = null; 

    @NonNull
    private final RTCSettings mRTCSettings;

    /**
     * Settings for the Real Time Corrections service currently in use
     * @return RTCSettings
     */
    public RTCSettings rtcSettings() { return mRTCSettings; }

    /**
     * Internet settings used for Internet real time corrections
     * @return RTCSettingsInternet
     */
    public RTCSettingsInternet internetSettings() { return mInternetSettings; }
    /**
     * Setters store the given reference as is; passing null clears that service's settings.
     */
    public void internetSettings(RTCSettingsInternet settings) { mInternetSettings = settings; }

    /**
     * OmniSTAR settings used for OmniSTAR real time corrections
     * @return RTCSettingsOmniSTAR
     */
    public RTCSettingsOmniSTAR omniSTARSettings() { return mOmniSTARSettings; }
    public void omniSTARSettings(RTCSettingsOmniSTAR settings) { mOmniSTARSettings = settings; }

    /**
     * SBAS settings used for SBAS real time corrections
     * @return RTCSettingsSBAS
     */
    public RTCSettingsSBAS sbasSettings() { return mSBASSettings; }
    public void sbasSettings(RTCSettingsSBAS settings) { mSBASSettings = settings; }

    /**
     * ITRF Epoch settings
     */
    public RTCSettingsITRFEpoch itrfEpochSettings() { return mITRFEpochSettings; }
    public void itrfEpochSettings(RTCSettingsITRFEpoch settings) { mITRFEpochSettings = settings; }

    /**
     * Returns a copy of the instance
     *
     * @return deep clone
     * @throws CloneNotSupportedException
     */
    @Override
    protected Object clone() throws CloneNotSupportedException
    {
        // Builds the copy through the constructor rather than super.clone(), so the final
        // mRTCSettings can hold its own copy. Each field's clone must return its own type, or the
        // cast throws ClassCastException.
        RTCSettings rtcSettings = null;
        if (mRTCSettings != null)
            rtcSettings = (RTCSettings) mRTCSettings.clone();

        RTCSettingsInternet internetSettings = null;
        if (mInternetSettings != null)
            internetSettings = (RTCSettingsInternet) mInternetSettings.clone();
        
        RTCSettingsOmniSTAR omniStarSettings = null;
        if (mOmniSTARSettings != null)
            omniStarSettings = (RTCSettingsOmniSTAR) mOmniSTARSettings.clone();

        RTCSettingsSBAS sbasSettings = null;
        if (mSBASSettings != null)
            sbasSettings = (RTCSettingsSBAS) mSBASSettings.clone();
        
        RTCSettingsITRFEpoch itrfEpochSettings = null;
        if (mITRFEpochSettings != null)
            itrfEpochSettings = (RTCSettingsITRFEpoch) mITRFEpochSettings.clone();

        return new RealtimeSettings(rtcSettings, internetSettings, omniStarSettings, sbasSettings, itrfEpochSettings);
    }

    @Override
    public int hashCode()
    {
        // A null optional setting adds nothing to the hash. This stays consistent with equals,
        // where two nulls compare equal.
        int result = 17;

        result = 31 * result + rtcSettings().hashCode();

        if (internetSettings() != null) result = 31 * result + internetSettings().hashCode();
        if (omniSTARSettings() != null) result = 31 * result + omniSTARSettings().hashCode();
        if (sbasSettings() != null) result = 31 * result + sbasSettings().hashCode();
        if (itrfEpochSettings() != null) result = 31 * result + itrfEpochSettings().hashCode();

        return result;
    }

    /**
     * Compare for equality
     *
     * @param other Object to compare with this instance
     * @return  True if objects are equal, otherwise false
     */
    @Override
    public boolean equals(Object other)
    {
        if (other == null) return false;

        if (other == this) return true;

        // Requires an exact class match, so an object of any other class is never equal.
        if (getClass().equals(other.getClass()) == false) return false;

        RealtimeSettings that = (RealtimeSettings) other;

        // An optional setting matches when both sides are null, or when equals holds on the
        // non-null pair.
        boolean internetEqual = internetSettings() == null ? that.internetSettings() == null : this.internetSettings().equals(that.internetSettings());
        boolean omniSTAREqual = omniSTARSettings() == null ? that.omniSTARSettings() == null : this.omniSTARSettings().equals(that.omniSTARSettings());
        boolean sbasEqual = sbasSettings() == null ? that.sbasSettings() == null : this.sbasSettings().equals(that.sbasSettings());
        boolean itrfEpochEqual = itrfEpochSettings() == null ? that.itrfEpochSettings() == null : this.itrfEpochSettings().equals(that.itrfEpochSettings());

        return
            this.rtcSettings().equals(that.rtcSettings()) &&
            internetEqual &&
            omniSTAREqual &&
            sbasEqual &&
            itrfEpochEqual;
    }
}
