package com.welvavex.mcs.gnssdirect.internal;

public enum PacketID {
    None(0),
    Ping(1),
    PingResponse(2),
    RequestAuthorization(3),
    AuthorizationResponse(4),
    UnauthorizedAccessResponse(5),
    RequestClientClose(6),
    ConnectRequest(1000),
    DisconnectRequest(1001),
    UserPermissionRequest(2001),
    ConfigurationChangeRequest(4004),
    ConfigurationChanging(4005),
    ConfigurationChanged(4006),
    ConfigurationChangeDenied(4007),
    ConfigurationChangingReceivedAck(4008),
    ResetRequest(5000),
    PowerDownRequest(5001),
    InstallOptionRequest(5002),
    Connected(6001),
    Disconnected(6002),
    OperationOccurring(6003),
    OperationOccurred(6004),
    OperationRequestDenied(6005),
    OperationOccurringAck(6006),
    ConnectFailed(6007),
    HardwareStatusReceived(7000),
    WeekTimeReceived(7001),
    TrackingStateReceived(7002),
    PositionSolutionReceived(7003),
    RTCStatusReceived(7004),
    InternetStatusReceived(7005),
    SBASStatusReceived(7006),
    OmniSTARStatusReceived(7007),
    ITRFEpochStatusReceived(7008),
    RTXSubscriptionStatusReceived(7009);

    private final int mPacketId;

    PacketID(int id) {
        mPacketId = id;
    }

    /**
     * Takes in an int for a packet ID and looks up any corresponding PacketID in the enum
     * If none is found, this method will return null
     * @param id the id to test against
     * @return the matching PacketID or null if none was found
     */
    public static PacketID fromPacketId(int id) {
        for ( PacketID packetID : values() ) {
            if ( packetID.mPacketId == id ) {
                return packetID;
            }
        }

        return null;
    }

    public int packetId() {
        return mPacketId;
    }

    public boolean isSystemPacket() {
        return mPacketId < 1000 || this == ConfigurationChangeDenied || this == UserPermissionRequest;
    }
}
