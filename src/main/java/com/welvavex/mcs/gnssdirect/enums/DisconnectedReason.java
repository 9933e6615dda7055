package com.welvavex.mcs.gnssdirect.enums;

/**
 * When an Internet connection has disconnected, we may update the app with a reason if one is known. This enum lists the different reasons for disconnect.
 */
public enum DisconnectedReason
{
	UNKNOWN(0),              // Disconnect reason is unknown
	NORMAL(1),               // Regular disconnection
	TIMEOUT_OCCURRED(2),     // Operation timed out
	RECEIVER_RESET(3),       // Receiver was reset abnormally, typically due to a bad login.
	RECEIVER_POWER_DOWN(4),  // Receiver was powered down abnormally.
	SERVER_ERROR(5);         // Server error.
	
	private final int mDisconnectId;

    /**
     * contructor method of the class
     * @param disconnectId disconnected reason id
     */
	private DisconnectedReason(int disconnectId)
	{
		this.mDisconnectId = disconnectId;
	}

	/**
	 * This method returns the disconnected enum value based on the
	 * specified id.
	 * @param value disconnected reason id which can be 0, 1, 2, 3, 4, 5
	 * @return DisconnectedReason with the specified id
	 */
	public static DisconnectedReason fromDisconnectReasonId(int value)
	{
		for(DisconnectedReason reason : values())
		{
			if(reason.mDisconnectId == value)
			{
				return reason;
			}
		}

        //return null by default
		return null;
	}

	/**
	 * This method return undlying int value of the DisconnectedReason instance
	 * @return int value of the DisconnectedReason instance
	 */
	public int reasonId()
	{
		return mDisconnectId;
	}
}
