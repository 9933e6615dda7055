package com.welvavex.mcs.gnssdirect.enums;

/** 
 * When an Internet connection has failed, we may update the app with a reason if one is known. This enum lists the 
 * different reasons for failure.
 */
public enum ConnectFailedReason
{
	UNKNOWN(0),               // Failure reason is unknown
	FAILED_TO_OPEN(1),        // AndroidNtripClient failed to open the mountpoint.
	FAILED_TO_CONNECT(2),     // Failed to connect
	TIMEOUT_OCCURRED(3),      // Operation timed out
	BAD_URI(4),               // Invalid mountpoint format
	SERVER_ERROR(5);          // Server error
	
	private final int mFailureId;

	/**
	 * The constructor used by the ConnectFailedReason Enumeration.
	 * 
	 * @param failureId The int id of the instance
	 */
	private ConnectFailedReason(int failureId)
	{

		this.mFailureId  = failureId;
	}

	/**
	 * This method takes the id from the given instance of the ConnectFailedReason
	 * Enumeration and compares it with all possible ConnectFailedReason ids and returns 
	 * the correct enum representation of that given enum id.
	 * 
	 * @param value	The id to compare against all the ids of the ConnectFailedReason enumerations.
	 * @return The ConnectFailedReason enumeration that is associated with the matching id. Returns null if no match is found.
	 */
	public static ConnectFailedReason fromConnectFailedReasonId(int value)
	{
		for(ConnectFailedReason reason : values())
		{
			if(reason.mFailureId == value)
			{
				return reason;
			}
		}

		return null;
	}

	/**
	 * This method returns the ConnectFailedReason id value.
	 * 
	 * @return The ConnectFailedReason id value. Possible values are 0 (UNKNOWN), 1 (FAILED_TO_OPEN), 
	 * 2 (FAILED_TO_CONNECT), or 3 (TIMEOUT_OCCURRED), 4 (BAD_URI) ,and 5 (SERVER_ERROR). 
	 */
	public int reasonId()
	{
		return mFailureId;
	}
}
