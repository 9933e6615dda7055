package com.welvavex.mcs.gnssdirect.enums;

/**
 * Internet Connection Error enum is used when the engine is attempting
 * to connect to a correction server.
 */
public enum InternetConnectionError
{
	/**
	 * 0 (None/No Error) - no error. Normally when receiver connected fine and data is being streamed.
	 */
	NONE(0),

	/**
	 * 1 (Unauthorised) - An unauthorized user attempted a connection; that is, account may not be valid or active or password may be incorrect.
	 */
	NOT_AUTHORISED(1),

	/**
	 * 2 (invalid settings) - Receiver is attempting to reach a mount point that does not exist or the receiver is not currently authorized to reach.
	 */
	INVALID_SETTINGS(2), // Bad or missing port, SNAF, SNAT, mount point, or password.

	/**
	 * 3 (Cannot open connection) - This may be due to a bad or missing IP, SNAF, SNAT, mount point, no hand shake, no certificate, and so on. Receiver is not attempting to reach receiver will try to connect to correct IP using current settings.
	 */
	CANNOT_OPEN_CONNECTION(3),

	/**
	 * 4 (Server not responding) Server is not responding. Receivers will receive this error if the server could not be contacted.
	 */
	SERVER_NOT_RESPONDING(4),

	/**
	 * 5 (No network available) - Can not connect to cell tower or GPRS server. Could be out of coverage range or cellular service is not available.
	 */
	NO_NETWORK_AVAILABLE(5),

	/**
	 * 6 (Connection dropped) - Connection to server has been dropped. Receiver probably still has signal with cell tower, but server was disconnected.
	 */
	CONNECTION_DROPPED(6),

	/**
	 * 7 (Unable to determine position) - If attempting to use the Start In GGA mode, receiver will try to connect every five seconds, with the message that it is waiting for an initial position.
	 */
	WAITING_FOR_POSITION(7),

    /**
     * 8 (Unknown) -  The default reason for failure, however, this is returned from the GNSS Direct Engine.
     */
    UNKNOWN(8);

	private final int mErrorId;

    /**
     * contructor method of the class
     * @param errorId error id
     */
	private InternetConnectionError(int errorId)
	{
		this.mErrorId = errorId;
	}

	/**
	 * This method takes the id from the given instance of the InternetConnectionError
	 * Enumeration and compares it with all possible InternetConnectionError ids and returns 
	 * the correct enum representation of that given enum id.
	 * 
	 * @param value The id to compare against all the ids of the InternetConnectionError enumerations.
	 * @return The InternetConnectionError enumeration that is associated with the matching id.
	 *         Returns null if no match is found.
	 */
	public static InternetConnectionError fromInternetConnectionErrorId(int value)
	{
		for(InternetConnectionError error : values())
		{
			if(error.mErrorId == value)
			{
				return error;
			}
		}

		return null;
	}

	/**
	 * This method returns the InternetConnectionError id value.
	 * 
	 * @return The InternetConnectionError id value. Possible values are 0 (NONE), 1 (NOT_AUTHORISED),
	 *         2 (INVALID_SETTINGS), 3 (CANNOT_OPEN_CONNECTION), 4 (SERVER_NOT_RESPONDING),
	 *         5 (NO_NETWORK_AVAILABLE), 6 (CONNECTION_DROPPED), 7 (WAITING_FOR_POSITION) or 8 (UNKNOWN)
	 */
	public int internetConnectionErrorId()
	{
		return mErrorId;
	}
}
