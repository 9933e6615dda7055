/*
 * Identifies a receiver by device ID, serial ID and product version, plus whether it runs
 * alpha/beta firmware and that firmware's version. All values are set once by the constructor and
 * exposed only through getters.
 */
package com.welvavex.mcs.gnssdirect.dataobjects;

public final class ReceiverInfo {
    // Privates
    private String mDeviceID;
    private String mSerialID;
    private VersionInfo mProductVersion;
    private boolean mIsAlphaBetaFirmware;
    private VersionInfo mAlphaBetaVersion;


    // Properties
    public String deviceID() { return mDeviceID; }
    public String serialID() { return mSerialID; }
    public VersionInfo productVersion() { return mProductVersion; }
    public boolean isAlphaBetaFirmware() { return mIsAlphaBetaFirmware; }
    public VersionInfo alphaBetaVersion() { return mAlphaBetaVersion; }


    public ReceiverInfo(String deviceID, String serialID, VersionInfo productVersion, boolean isAlphaBetaFirmware, VersionInfo alphaBetaVersion)
    {
        mDeviceID = deviceID;
        mSerialID = serialID;
        mProductVersion = productVersion;
        mIsAlphaBetaFirmware = isAlphaBetaFirmware;
        mAlphaBetaVersion = alphaBetaVersion;
    }
}
