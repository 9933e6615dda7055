package com.welvavex.mcs.gnssdirect.internal.converters;

import android.net.Uri;

import com.welvavex.mcs.gnssdirect.dataobjects.Augmentation;
import com.welvavex.mcs.gnssdirect.dataobjects.AuthorizationInfo;
import com.welvavex.mcs.gnssdirect.dataobjects.Axis2D;
import com.welvavex.mcs.gnssdirect.dataobjects.Axis3D;
import com.welvavex.mcs.gnssdirect.dataobjects.DOPInfo;
import com.welvavex.mcs.gnssdirect.dataobjects.HardwareStatus;
import com.welvavex.mcs.gnssdirect.dataobjects.Heading;
import com.welvavex.mcs.gnssdirect.dataobjects.Position3D;
import com.welvavex.mcs.gnssdirect.dataobjects.PositionSolution;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatus;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusITRFEpoch;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusInternet;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusOmniSTAR;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusSBAS;
import com.welvavex.mcs.gnssdirect.dataobjects.RTXSubscription;
import com.welvavex.mcs.gnssdirect.dataobjects.RTXSubscriptionStatus;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverCapabilities;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverConfiguration;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverDetails;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverInfo;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverOperationOccurred;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverOperationOccurring;
import com.welvavex.mcs.gnssdirect.dataobjects.SVID;
import com.welvavex.mcs.gnssdirect.dataobjects.TrackingState;
import com.welvavex.mcs.gnssdirect.dataobjects.UserPermission;
import com.welvavex.mcs.gnssdirect.dataobjects.VersionInfo;
import com.welvavex.mcs.gnssdirect.dataobjects.WeekTime;
import com.welvavex.mcs.gnssdirect.enums.AuthorizationResponse;
import com.welvavex.mcs.gnssdirect.enums.ConnectFailedReason;
import com.welvavex.mcs.gnssdirect.enums.DisconnectedReason;
import com.welvavex.mcs.gnssdirect.enums.RTXSubscriptionType;
import com.welvavex.mcs.gnssdirect.internal.ConnectRequest;
import com.welvavex.mcs.gnssdirect.internal.FrameAccessor;
import com.welvavex.mcs.gnssdirect.internal.FramingException;
import com.welvavex.mcs.gnssdirect.internal.InstallOptionRequest;
import com.welvavex.mcs.gnssdirect.internal.PacketFramer;
import com.welvavex.mcs.gnssdirect.internal.PacketID;
import com.welvavex.mcs.gnssdirect.internal.UnknownContentException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;

/**
 * PacketConverter - used by GNSSDirect client library to convert between packets and data
 * structures.
 */
public class PacketConverter {
    private final String TAG = "GNSSDIRECT";

    private final AuthorizationInfoConverter mAuthorizationInfoConverter;
    private final SVIDConverter mSVIDConverter;
    private final ReceiverConfigurationConverter mReceiverConfigurationConverter;
    private final HardwareStatusConverter mHardwareStatusConverter;
    private final OperationOccurringConverter mReceiverOperationOccurringConverter;
    private final OperationOccurredConverter mReceiverOperationOccurredConverter;
    private final UserPermissionConverter mUserPermissionConverter;
    private final RTCStatusConverter mRTCStatusConverter;
    private final RTCStatusInternetConverter mInternetStatusConverter;
    private final RTCStatusSBASConverter mSBASStatusConverter;
    private final RTCStatusITRFEpochConverter mITRFEpochStatusConverter;
    private final RTCStatusOmniSTARConverter mOmniSTARStatusConverter;
    private PacketFramer mFramer;

    /**
     * Every sub-converter is created once here and reused for all packets converted by this
     * instance.
     */
    public PacketConverter() {
        mFramer = new PacketFramer();
        mAuthorizationInfoConverter = new AuthorizationInfoConverter();
        mSVIDConverter = new SVIDConverter();
        mReceiverConfigurationConverter = new ReceiverConfigurationConverter();
        mHardwareStatusConverter = new HardwareStatusConverter();
        mRTCStatusConverter = new RTCStatusConverter();
        mInternetStatusConverter = new RTCStatusInternetConverter();
        mSBASStatusConverter = new RTCStatusSBASConverter();
        mITRFEpochStatusConverter = new RTCStatusITRFEpochConverter();
        mOmniSTARStatusConverter = new RTCStatusOmniSTARConverter();
        mReceiverOperationOccurringConverter = new OperationOccurringConverter();
        mReceiverOperationOccurredConverter = new OperationOccurredConverter();
        mUserPermissionConverter = new UserPermissionConverter();
    }

    /**
     * Generates a packet for the given packet ID.
     *
     * @param packetId the client PacketID.
     * @return a packet as a byte array.
     */
    public byte[] toPacket(PacketID packetId) {
        // The builder writes nothing and the payload is null, so this call adds no payload bytes
        // after the packet ID.
        return mFramer.buildPacket(packetId.packetId(), new PacketFramer.PayloadBuilder<Object>() {
            @Override
            public void build(ByteBuffer byteBuffer, Object payload) {
            }
        }, null);
    }

    /**
     * Generates a packet of type RequestAuthorization (with the authorization info
     * included in the payload).
     *
     * @param authInfo AuthorizationInfo for the request.
     * @return a packet as a byte array.
     */
    public byte[] toPacket(AuthorizationInfo authInfo) {
        return mFramer.buildPacket(PacketID.RequestAuthorization.ordinal(),
                mAuthorizationInfoConverter,
                authInfo);
    }

    /**
     * Creates an AuthorizationResponse from the ByteBuffer.
     *
     * @param byteBuffer ByteBuffer representing an AuthorizationResponse retrieved
     *                   from an AuthorizationPacket.
     * @return AuthorizationResponse represented by the input ByteBuffer.
     */
    public AuthorizationResponse toAuthorizationResponse(ByteBuffer byteBuffer) {
        // Reads one byte and advances the buffer. Any code other than 1 or 2, including unknown
        // ones, maps to NOT_AUTHORIZED, so an unrecognised response never counts as authorized.
        switch (byteBuffer.get()) {
            case 0:
                return AuthorizationResponse.NOT_AUTHORIZED;
            case 1:
                return AuthorizationResponse.AUTHORIZED;
            case 2:
                return AuthorizationResponse.CLIENT_TOO_OLD;
            default:
                return AuthorizationResponse.NOT_AUTHORIZED;
        }
    }

    /**
     * Generates a packet of type ConnectRequest (with the connection uri
     * included in the payload).
     *
     * @param connectRequest ConnectRequest containing the connection uri info for the request.
     * @return a packet as a byte array.
     */
    public byte[] toPacket(ConnectRequest connectRequest) {
        // Fails fast on a null request. The connection URI is then written in its string form.
        if (connectRequest == null) {
            throw new IllegalArgumentException("Connection Request is null");
        }
        return mFramer.buildPacket(PacketID.ConnectRequest.packetId(), new PacketFramer.PayloadBuilder<Uri>() {
            @Override
            public void build(ByteBuffer byteBuffer, Uri uri) {
                FrameAccessor.putString(byteBuffer, uri.toString());
            }
        }, connectRequest.getConnectionUri());
    }

    /**
     * Generates a packet of type ConfigurationChangeRequest (with the given receiver
     * configuration included in the payload).
     *
     * @param configuration ReceiverConfiguration to update the receiver with.
     * @return a packet as a byte array.
     */
    public byte[] toPacket(final ReceiverConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException(
                    "configuration cannot be null when trying to send a configuration to the server");
        }
        return mFramer.buildPacket(PacketID.ConfigurationChangeRequest.packetId(), mReceiverConfigurationConverter, configuration);
    }

    /**
     * Generates a packet of the type InstallOptionRequest (with the details of the
     * Option being installed).
     *
     * @param installOptionPacket InstallOptionRequest containing the details
     *                            of the option being installed.
     * @return a packet as a byte array.
     */
    public byte[] toPacket(final InstallOptionRequest installOptionPacket) {
        return mFramer.buildPacket(PacketID.InstallOptionRequest.packetId(), new PacketFramer.PayloadBuilder<InstallOptionRequest>() {
            @Override
            public void build(ByteBuffer byteBuffer, InstallOptionRequest installPacket) {
                FrameAccessor.putString(byteBuffer, installPacket.optionKey());
            }
        }, installOptionPacket);
    }

    /**
     * Creates a ConnectFailedReason from the ByteBuffer.
     *
     * @param byteBuffer ByteBuffer representing a ConnectFailedReason retrieved
     *                   from a ConnectFailedPacket.
     * @return ConnectFailedReason represented by the input ByteBuffer.
     */
    public ConnectFailedReason toConnectFailed(ByteBuffer byteBuffer) {
        // Code 0 and any unlisted code both map to UNKNOWN rather than throwing.
        switch (byteBuffer.get()) {
            case 1:
                return ConnectFailedReason.FAILED_TO_OPEN;
            case 2:
                return ConnectFailedReason.FAILED_TO_CONNECT;
            case 3:
                return ConnectFailedReason.TIMEOUT_OCCURRED;
            case 4:
                return ConnectFailedReason.BAD_URI;
            case 5:
                return ConnectFailedReason.SERVER_ERROR;
            default:
                return ConnectFailedReason.UNKNOWN;
        }
    }

    /**
     * Creates a ReceiverDetails.
     *
     * @param packetByteBuffer ByteBuffer representing a ReceiverDetails object retrieved from
     *                         a packet.
     * @return ReceiverDetails represented by the input ByteBuffer.
     */
    public ReceiverDetails toConnected(ByteBuffer packetByteBuffer)
            throws FramingException, ParseException {
        // Wire layout is four strings (serial, model, firmware, embedded firmware) followed by six
        // capability flags. Every field is always consumed, in this order.
        String serialNumber = FrameAccessor.getString(packetByteBuffer);
        String modelName = FrameAccessor.getString(packetByteBuffer);
        VersionInfo firmwareVersion =
                new VersionInfo(FrameAccessor.getString(packetByteBuffer));
        String embeddedFirmwareVersionAsString = FrameAccessor.getString(packetByteBuffer);

        // An empty embedded-firmware string means there is no embedded firmware. The flag is false
        // and the version is null, so no VersionInfo is parsed from an empty string.
        boolean isEmbeddedVersionAvailable = (!embeddedFirmwareVersionAsString.isEmpty());

        VersionInfo embeddedFirmwareVersion =
                (isEmbeddedVersionAvailable) ? new VersionInfo(embeddedFirmwareVersionAsString) : null;
        // These six flags are read in wire order. Below, supportsAPOFChange is passed before
        // supportsPositionRateChange, the reverse of the read order. Check any change against both
        // the wire layout and the constructor's parameter order.
        boolean supportsPositionStream = FrameAccessor.getBoolean(packetByteBuffer);
        boolean supportsSVInfo = FrameAccessor.getBoolean(packetByteBuffer);
        boolean supportsPositionRateChange = FrameAccessor.getBoolean(packetByteBuffer);
        boolean supportsAPOFChange = FrameAccessor.getBoolean(packetByteBuffer);
        boolean supportsElevationMaskChange = FrameAccessor.getBoolean(packetByteBuffer);
        boolean supportsHighPerformanceMode = FrameAccessor.getBoolean(packetByteBuffer);

        ReceiverInfo info =
                new ReceiverInfo(serialNumber, modelName,
                        firmwareVersion,
                        isEmbeddedVersionAvailable,
                        embeddedFirmwareVersion
                );
        ReceiverCapabilities capabilities =
                new ReceiverCapabilities(supportsPositionStream,
                        supportsSVInfo,
                        supportsAPOFChange,
                        supportsPositionRateChange,
                        supportsElevationMaskChange,
                        supportsHighPerformanceMode);
        return new ReceiverDetails(info, capabilities);
    }

    /**
     * Creates a DisconnectedReason from the ByteBuffer.
     *
     * @param byteBuffer ByteBuffer representing a DisconnectedReason retrieved from a
     *                   ByteBufferedPacketFromServer.
     * @return DisconnectedReason represented by the input ByteBuffer.
     */
    public DisconnectedReason toDisconnect(ByteBuffer byteBuffer) {
        // Code 0 and any unlisted code both map to UNKNOWN rather than throwing.
        switch (byteBuffer.get()) {
            case 1:
                return DisconnectedReason.NORMAL;
            case 2:
                return DisconnectedReason.TIMEOUT_OCCURRED;
            case 3:
                return DisconnectedReason.RECEIVER_RESET;
            case 4:
                return DisconnectedReason.RECEIVER_POWER_DOWN;
            case 5:
                return DisconnectedReason.SERVER_ERROR;
            default:
                return DisconnectedReason.UNKNOWN;
        }
    }

    /**
     * Creates a WeekTime from the input ByteBuffer.
     *
     * @param packetByteBuffer ByteBuffer representing a WeekTime retrieved from serialized byte data.
     * @return WeekTime represented by the input ByteBuffer.
     */
    public WeekTime toWeekTime(ByteBuffer packetByteBuffer) {
        // Reads 8 bytes: a 2-byte week, a 4-byte time of week and a 2-byte partial time, all
        // unsigned little-endian. Time of week is held in a long, so values up to 4294967295 stay
        // positive. The caller's order is restored, so nested callers such as toPositionSolution
        // keep the order they set.
        ByteOrder originalOrder = packetByteBuffer.order();
        try {
            packetByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            int week = FrameAccessor.getUnsignedShort(packetByteBuffer);
            long timeOfWeek = FrameAccessor.getUnsignedInt(packetByteBuffer);
            int partialTimeOfWeek = FrameAccessor.getUnsignedShort(packetByteBuffer);
            return new WeekTime(week, timeOfWeek, partialTimeOfWeek);
        } finally {
            packetByteBuffer.order(originalOrder);
        }
    }

    /**
     * Creates a RTXSubscriptionType from the input ByteBuffer.
     *
     * @param packetByteBuffer ByteBuffer representing a RTXSubscriptionType retrieved from serialized byte data.
     * @return RTXSubscriptionType represented by the input ByteBuffer.
     */
    public RTXSubscriptionType toRTXSubscriptionType(ByteBuffer packetByteBuffer) {
        // A single ID byte, so byte order cannot change the value. It is set and restored only to
        // match the other readers.
        ByteOrder originalOrder = packetByteBuffer.order();
        try {
            packetByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            return RTXSubscriptionType.fromRTXSubscriptionTypeId(FrameAccessor.getByte(packetByteBuffer));
        } finally {
            packetByteBuffer.order(originalOrder);
        }
    }

    /**
     * Creates an Axis2D from the input ByteBuffer.
     *
     * @param packetByteBuffer ByteBuffer representing a Axis2D retrieved from
     *                         serialized packet data.
     * @return Axis2D represented by the input ByteBuffer.
     */
    public Axis2D toAxis2D(ByteBuffer packetByteBuffer) {
        ByteOrder originalOrder = packetByteBuffer.order();
        try {
            // Reads 16 bytes: two little-endian doubles, i then j.
            packetByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            double i = FrameAccessor.getDouble(packetByteBuffer);
            double j = FrameAccessor.getDouble(packetByteBuffer);
            return new Axis2D(i, j);
        } finally {
            packetByteBuffer.order(originalOrder);
        }
    }

    /**
     * Creates an Axis3D from the input ByteBuffer.
     *
     * @param packetByteBuffer ByteBuffer representing a Axis3D retrieved from
     *                         serialized packet data.
     * @return Axis3D represented by the input ByteBuffer.
     */
    public Axis3D toAxis3D(ByteBuffer packetByteBuffer) {
        ByteOrder originalOrder = packetByteBuffer.order();
        try {
            // Reads 24 bytes: three little-endian doubles, i, j, k.
            packetByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            double i = FrameAccessor.getDouble(packetByteBuffer);
            double j = FrameAccessor.getDouble(packetByteBuffer);
            double k = FrameAccessor.getDouble(packetByteBuffer);
            return new Axis3D(i, j, k);
        } finally {
            packetByteBuffer.order(originalOrder);
        }
    }

    /**
     * Creates an Augmentation from the input ByteBuffer.
     *
     * @param packetByteBuffer ByteBuffer representing an Augmentation retrieved
     *                         from serialized packet data.
     * @return Augmentation represented by the input ByteBuffer.
     */
    public Augmentation toAugmentation(ByteBuffer packetByteBuffer) {
        ByteOrder originalOrder = packetByteBuffer.order();
        try {
            // All six ID bytes are read before any mapping runs, so the buffer always advances
            // exactly six bytes whatever the mappings return.
            packetByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            byte solutionTypeId = FrameAccessor.getByte(packetByteBuffer);
            byte engineTypeId = FrameAccessor.getByte(packetByteBuffer);
            byte sourceTypeId = FrameAccessor.getByte(packetByteBuffer);
            byte occupationTypeId = FrameAccessor.getByte(packetByteBuffer);
            byte frequencyTypeId = FrameAccessor.getByte(packetByteBuffer);
            byte rtxTypeId = FrameAccessor.getByte(packetByteBuffer);

            Augmentation.SolutionType solution =
                    Augmentation.SolutionType.fromSolutionTypeId(solutionTypeId);
            Augmentation.EngineType engine = Augmentation.EngineType.fromEngineTypeId(engineTypeId);
            Augmentation.SourceType source =
                    Augmentation.SourceType.fromSourceTypeId(sourceTypeId);
            Augmentation.OccupationType occupation =
                    Augmentation.OccupationType.fromOccupationTypeId(occupationTypeId);
            // The frequency byte maps to a set, so a single byte can name several frequency types
            // at once.
            EnumSet<Augmentation.FrequencyType> frequency =
                    Augmentation.FrequencyType.fromFrequencyTypeId(frequencyTypeId);
            Augmentation.RTXType rtx = Augmentation.RTXType.fromRTXTypeId(rtxTypeId);
            return new Augmentation(solution, engine, source, occupation, frequency, rtx);
        } finally {
            packetByteBuffer.order(originalOrder);
        }
    }

    /**
     * Creates an DOPInfo from the input ByteBuffer.
     *
     * @param packetByteBuffer ByteBuffer representing a DOPInfo retrieved from
     *                         serialized packet data.
     * @return DOPInfo represented by the input ByteBuffer.
     */
    public DOPInfo toDOPInfo(ByteBuffer packetByteBuffer) {
        ByteOrder originalOrder = packetByteBuffer.order();
        try {
            // Reads 32 bytes: four little-endian doubles in the order G, P, H, V.
            packetByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            double gDop = FrameAccessor.getDouble(packetByteBuffer);
            double pDop = FrameAccessor.getDouble(packetByteBuffer);
            double hDop = FrameAccessor.getDouble(packetByteBuffer);
            double vDop = FrameAccessor.getDouble(packetByteBuffer);
            return new DOPInfo(gDop, pDop, hDop, vDop);
        } finally {
            packetByteBuffer.order(originalOrder);
        }
    }

    /**
     * Creates an Heading from the input ByteBuffer.
     *
     * @param packetByteBuffer ByteBuffer representing a Heading retrieved from
     *                         serialized packet data.
     * @return Heading represented by the input ByteBuffer.
     */
    public Heading toHeading(ByteBuffer packetByteBuffer) {
        ByteOrder originalOrder = packetByteBuffer.order();
        try {
            // Reads 16 bytes: degrees, then quality.
            packetByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            double degrees = FrameAccessor.getDouble(packetByteBuffer);
            double quality = FrameAccessor.getDouble(packetByteBuffer);
            return new Heading(degrees, quality);
        } finally {
            packetByteBuffer.order(originalOrder);
        }
    }

    /**
     * Creates an Position3D from the input ByteBuffer.
     *
     * @param packetByteBuffer ByteBuffer representing a Position3D retrieved from
     *                         serialized packet data.
     * @return Position3D represented by the input ByteBuffer.
     */
    public Position3D toPosition3D(ByteBuffer packetByteBuffer)
            throws FramingException {
        ByteOrder originalOrder = packetByteBuffer.order();
        try {
            // Reads 25 bytes: latitude, longitude and height as doubles, then a one-byte units
            // flag.
            packetByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            double lat = FrameAccessor.getDouble(packetByteBuffer);
            double lon = FrameAccessor.getDouble(packetByteBuffer);
            double height = FrameAccessor.getDouble(packetByteBuffer);
            boolean metersUnits = FrameAccessor.getBoolean(packetByteBuffer);
            return new Position3D(lat, lon, height, metersUnits);
        } finally {
            packetByteBuffer.order(originalOrder);
        }
    }

    /**
     * Creates a PositionSolution from the input ByteBuffer.
     *
     * @param packetByteBuffer ByteBuffer representing a Position Solution Packet
     *                         retrieved from a ByteBufferedPacketFromServer.
     * @return PositionSolution represented by the PositionSolutionPacket.
     */
    public PositionSolution toPositionSolution(ByteBuffer packetByteBuffer)
            throws FramingException {
        // Layout is week time (8 bytes), a mode byte and a 2-byte flag word. After those, each
        // optional block is present only when its flag bit is set. Absent blocks take no bytes and
        // come back as null.
        ByteOrder originalOrder = packetByteBuffer.order();
        try {
            packetByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            WeekTime weekTime = toWeekTime(packetByteBuffer);

            byte modeTypeByte = FrameAccessor.getByte(packetByteBuffer);
            PositionSolution.ModeType modeType =
                    PositionSolution.ModeType.fromModeTypeId(modeTypeByte);

            // Worked example: flags 0x0021 set POSITIONVALID (0x1) and DOPINFOVALID (0x20). So a
            // 25-byte position and a 32-byte DOP block follow, and every other optional field is
            // null. Bits above 0x80 match no flag and are ignored.
            int rawPositionSolutionFlags = FrameAccessor.getUnsignedShort(packetByteBuffer);
            EnumSet<PositionSolutionFlags> positionSolutionFlags =
                    PositionSolutionFlags.fromPositionSolutionFlagsId(rawPositionSolutionFlags);

            // The blocks must be read in this sequence, because each one starts where the previous
            // present block ended. Skipping or reordering a read misaligns every later block.
            Position3D position3D = null;
            if (positionSolutionFlags.contains(PositionSolutionFlags.POSITIONVALID)) {
                position3D = toPosition3D(packetByteBuffer);
            }

            Axis2D velocity2D = null;
            if (positionSolutionFlags.contains(PositionSolutionFlags.VELOCITY2DVALID)) {
                velocity2D = toAxis2D(packetByteBuffer);
            }

            Axis3D velocity3D = null;
            if (positionSolutionFlags.contains(PositionSolutionFlags.VELOCITY3DVALID)) {
                velocity3D = toAxis3D(packetByteBuffer);
            }

            Heading heading = null;
            if (positionSolutionFlags.contains(PositionSolutionFlags.HEADINGVALID)) {
                heading = toHeading(packetByteBuffer);
            }

            // On the wire, DOP comes before CEA even though CEA has the lower bit (0x10 against
            // 0x20). Reads follow wire order, not bit order.
            DOPInfo dopInfo = null;
            if (positionSolutionFlags.contains(PositionSolutionFlags.DOPINFOVALID)) {
                dopInfo = toDOPInfo(packetByteBuffer);
            }

            // CEA values use the same two-double Axis2D layout as 2D velocity.
            Axis2D ceaValues = null;
            if (positionSolutionFlags.contains(PositionSolutionFlags.CEAVALID)) {
                ceaValues = toAxis2D(packetByteBuffer);
            }

            Augmentation augmentation = null;
            if (positionSolutionFlags.contains(PositionSolutionFlags.AUGMENTATIONVALID)) {
                augmentation = toAugmentation(packetByteBuffer);
            }

            List<SVID> satellites = null;
            if (positionSolutionFlags.contains(PositionSolutionFlags.SATELLITESVALID)) {
                satellites = mSVIDConverter.convertList(packetByteBuffer);
            }

            // ceaValues is passed ahead of dopInfo here, the reverse of the read order above.
            return new PositionSolution(weekTime, modeType, position3D,
                    velocity2D, velocity3D, heading, ceaValues, dopInfo, augmentation,
                    satellites);
        } finally {
            packetByteBuffer.order(originalOrder);
        }
    }

    /**
     * Creates an HardwareStatus from the input ByteBuffer.
     *
     * @param packetByteBuffer ByteBuffer representing Hardware Status Packet
     *                         retrieved from a ByteBufferedPacketFromServer.
     * @return HardwareStatus represented by the HardwareStatusPacket.
     */
    public HardwareStatus toHardwareStatus(ByteBuffer packetByteBuffer)
            throws FramingException {
        // The converter sets and restores byte order itself.
        return mHardwareStatusConverter.convert(packetByteBuffer);
    }

    /**
     * Creates an ReceiverOperationOccurring from the input ByteBuffer.
     *
     * @param packetByteBuffer ByteBuffer representing a ReceiverOperationOccurring retrieved from a
     *                         ByteBufferedPacketFromServer.
     * @return ReceiverOperationOccurring represented by the input ByteBuffer.
     */
    public ReceiverOperationOccurring toReceiverOperationOccurring(ByteBuffer packetByteBuffer)
            throws FramingException {
        return mReceiverOperationOccurringConverter.convert(packetByteBuffer);
    }

    /**
     * Creates an ReceiverOperationOccurred from the input ByteBuffer.
     *
     * @param packetByteBuffer ByteBuffer representing ReceiverOperationOccuredPacket retrieved from a
     *                         ByteBufferedPacketFromServer.
     * @return ReceiverOperationOccurred represented by the input ByteBuffer.
     */
    public ReceiverOperationOccurred toReceiverOperationOccurred(ByteBuffer packetByteBuffer)
            throws FramingException {
        return mReceiverOperationOccurredConverter.convert(packetByteBuffer);
    }


    public UserPermission toUserPermission(ByteBuffer packetByteBuffer) {
        return mUserPermissionConverter.convert(packetByteBuffer);
    }

    /**
     * Creates an TrackingState from the input ByteBuffer.
     *
     * @param packetByteBuffer ByteBuffer representing a TrackingState retrieved from serialized byte data.
     * @return TrackingState represented by the input ByteBuffer.
     */
    public TrackingState toTrackingState(ByteBuffer packetByteBuffer)
            throws FramingException {
        ByteOrder originalOrder = packetByteBuffer.order();
        try {
            packetByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            // A new SatelliteDetailsConverter is created for each call instead of being held as a
            // field.
            SatelliteDetailsConverter converter = new SatelliteDetailsConverter();
            TrackingState state = new TrackingState();
            // The entry count is a single signed byte, so this loop reads at most 127 entries.
            byte length = FrameAccessor.getByte(packetByteBuffer);
            for (byte i = 0; i < length; i++) {
                state.setDetails(converter.convert(packetByteBuffer));
            }
            return state;
        } finally {
            packetByteBuffer.order(originalOrder);
        }
    }

    /**
     * Creates an ReceiverConfiguration from the input ByteBuffer.
     *
     * @param packetByteBuffer ByteBuffer representing a ReceiverConfiguration retrieved from serialized byte data.
     * @return ReceiverConfiguration represented by the input ByteBuffer.
     */
    public ReceiverConfiguration toReceiverConfiguration(ByteBuffer packetByteBuffer)
            throws FramingException, UnknownContentException, CloneNotSupportedException {
        ReceiverConfiguration configuration = null;
        if (mReceiverConfigurationConverter != null) {
            configuration = mReceiverConfigurationConverter.convert(
                    packetByteBuffer);
        }
        return configuration;
    }

    /**
     * Creates an RTCStatus from the input ByteBuffer.
     *
     * @param packetByteBuffer ByteBuffer representing an RTCStatus retrieved from serialized byte data.
     * @return RTCStatus represented by the input ByteBuffer.
     */
    public RTCStatus toRTCStatus(ByteBuffer packetByteBuffer)
            throws FramingException, UnknownContentException {
        RTCStatus rtcStatus = null;
        if (mRTCStatusConverter != null) {
            rtcStatus = mRTCStatusConverter.convert(packetByteBuffer);
        }
        return rtcStatus;
    }

    /**
     * Creates an RTCStatusInternet from the input ByteBuffer.
     *
     * @param packetByteBuffer ByteBuffer representing an RTCStatusInternet retrieved from serialized byte data.
     * @return RTCStatusInternet represented by the input ByteBuffer.
     */
    public RTCStatusInternet toInternetStatus(ByteBuffer packetByteBuffer)
            throws FramingException, UnknownContentException {
        RTCStatusInternet rtcStatusInternet = null;
        if (mInternetStatusConverter != null) {
            rtcStatusInternet = mInternetStatusConverter.convert(packetByteBuffer);
        }
        return rtcStatusInternet;
    }

    /**
     * Creates an RTCStatusSBAS from the input ByteBuffer.
     *
     * @param packetByteBuffer ByteBuffer representing an RTCStatusSBAS retrieved from serialized byte data.
     * @return RTCStatusSBAS represented by the input ByteBuffer.
     */
    public RTCStatusSBAS toSBASStatus(ByteBuffer packetByteBuffer)
            throws FramingException, UnknownContentException {
        RTCStatusSBAS rtcStatusSBAS = null;
        if (mSBASStatusConverter != null) {
            rtcStatusSBAS = mSBASStatusConverter.convert(packetByteBuffer);
        }
        return rtcStatusSBAS;
    }

    /**
     * Creates an RTCStatusITRFEpoch from the input ByteBuffer.
     *
     * @param packetByteBuffer ByteBuffer representing an RTCStatusITRFEpoch retrieved from serialized byte data.
     * @return RTCStatusITRFEpoch represented by the input ByteBuffer.
     */
    public RTCStatusITRFEpoch toITRFEpochStatus(ByteBuffer packetByteBuffer)
            throws FramingException, UnknownContentException {
        RTCStatusITRFEpoch rtcStatusITRFEpoch = null;
        if (mITRFEpochStatusConverter != null) {
            rtcStatusITRFEpoch = mITRFEpochStatusConverter.convert(packetByteBuffer);
        }
        return rtcStatusITRFEpoch;
    }

    /**
     * Creates an RTCStatusOmniSTAR from the input ByteBuffer.
     *
     * @param packetByteBuffer ByteBuffer representing an RTCStatusOmniSTAR retrieved from serialized byte data.
     * @return RTCStatusOmniSTAR represented by the input ByteBuffer.
     */
    public RTCStatusOmniSTAR toOmniSTARStatus(ByteBuffer packetByteBuffer)
            throws FramingException, UnknownContentException {
        RTCStatusOmniSTAR rtcStatusOmniSTAR = null;
        if (mOmniSTARStatusConverter != null) {
            rtcStatusOmniSTAR = mOmniSTARStatusConverter.convert(packetByteBuffer);
        }
        return rtcStatusOmniSTAR;
    }

    /**
     * Creates a RTXSubscription from the input ByteBuffer.
     *
     * @param packetByteBuffer ByteBuffer representing a RTXSubscription retrieved from serialized byte data.
     * @return RTXSubscription represented by the input ByteBuffer.
     */
    public RTXSubscription toRTXSubscription(ByteBuffer packetByteBuffer) {
        // Reads 17 bytes: one type byte, then two 8-byte tick values. Each helper sets and
        // restores little-endian itself, so this method does not.
        RTXSubscriptionType rtxSubscriptionType =
                toRTXSubscriptionType(packetByteBuffer);
        Date startDate = toDate(packetByteBuffer);
        Date endDate = toDate(packetByteBuffer);
        return new RTXSubscription(rtxSubscriptionType, startDate, endDate);
    }

    /**
     * Creates a Date from the input ByteBuffer.
     *
     * @param packetByteBuffer ByteBuffer representing a Date retrieved from serialized byte data.
     * @return Date represented by the input ByteBuffer.
     */
    public Date toDate(ByteBuffer packetByteBuffer) {
        ByteOrder originalOrder = packetByteBuffer.order();
        try {
            packetByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            long ticks = FrameAccessor.getLong(packetByteBuffer);
            // Zero ticks stands for no date and yields null, so a subscription's start or end date
            // may be null.
            if (ticks == 0) {
                return null;
            }
            // ticks are 100 ns units since 0001-01-01; shift to the Unix epoch and convert to ms
            long dateTicksDiff = (ticks - 621355968000000000L) / 10000L;
            return new Date(dateTicksDiff);
        } finally {
            packetByteBuffer.order(originalOrder);
        }
    }

    /**
     * Creates a RTXSubscriptionStatus from the input ByteBuffer.
     *
     * @param packetByteBuffer ByteBuffer representing a RTXSubscriptionStatus retrieved from
     *                         serialized byte data.
     * @return RTXSubscriptionStatus represented by the input ByteBuffer.
     */
    public RTXSubscriptionStatus toRTXSubscriptionStatus(ByteBuffer packetByteBuffer) {
        ByteOrder originalOrder = packetByteBuffer.order();
        try {
            packetByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            // The subscription count is a single signed byte, so this loop reads at most 127
            // subscriptions.
            byte length = FrameAccessor.getByte(packetByteBuffer);
            List<RTXSubscription> subscriptions = new ArrayList<>(length);
            for (byte i = 0; i < length; i++) {
                RTXSubscription subscription = toRTXSubscription(packetByteBuffer);
                subscriptions.add(subscription);
            }
            return new RTXSubscriptionStatus(subscriptions);
        } finally {
            packetByteBuffer.order(originalOrder);
        }
    }

    /**
     * PositionSolutionFlags - Specifies if a certain optional datum of a PositionSolutionPacket
     * is valid or not, represented as a bitmask.
     */
    private enum PositionSolutionFlags {
        NONE(0x0),
        POSITIONVALID(0x1),
        VELOCITY2DVALID(0x2),
        VELOCITY3DVALID(0x4),
        HEADINGVALID(0x8),
        CEAVALID(0x10),
        DOPINFOVALID(0x20),
        AUGMENTATIONVALID(0x40),
        SATELLITESVALID(0x80);

        private final int mTypeId;

        /**
         * PositionSolutionFlags(int) - constructor of PositionSolutionFlags
         *
         * @param typeId the integer representing this type of PositionSolutionFlags
         */
        PositionSolutionFlags(int typeId) {
            this.mTypeId = typeId;
        }

        /**
         * fromPositionSolutionFlagsId(int) - Returns the EnumSet of PositionSolutionFlags
         * represented by the integer flags byte that came in the Packet.
         *
         * @param typeId the unsigned short representing a bitmasked set of PositionSolutionFlags
         */
        public static EnumSet<PositionSolutionFlags> fromPositionSolutionFlagsId(int typeId) {
            // Each set bit adds its constant. NONE is never added, because anything ANDed with 0
            // is 0, so a zero word yields an empty set. Example: 0x0081 gives {POSITIONVALID,
            // SATELLITESVALID}.
            EnumSet<PositionSolutionFlags> returnVal =
                    EnumSet.noneOf(PositionSolutionFlags.class);
            for (PositionSolutionFlags type : PositionSolutionFlags.values()) {
                if ((type.typeId() & typeId) > 0) {
                    returnVal.add(type);
                }
            }
            return returnVal;
        }

        /**
         * typeId() - Returns the integer representing this type of PositionSolutionFlags.
         *
         * @return - the integer representing this type of PositionSolutionFlags.
         */
        public int typeId() {
            return this.mTypeId;
        }
    }
}
