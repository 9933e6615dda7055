package com.welvavex.mcs.gnssdirect.enums;

/**
 * Types of Internet servers, including Direct, NTRIP, and RTX.
 */
public enum InternetServerType
{
	NONE(0),     //No Correction Server selected
	DIRECT(1),   //Direct Connection
	NTRIP(2),    //NTRIP client Correction Server
	RTX(3),      //RTX Correction Server
	;

	private final int mTypeId;

    /**
     * contructor method of the enum
     * @param typeId internet server type id to be set
     */
	private InternetServerType(int typeId)
	{
		this.mTypeId = typeId;
	}

	/**
	 * This method will return the InternetServerType based on the
	 * provided server type id.
	 * 
	 * @param id The ID of the InternetServerType to be returned. Possible values are
	 *        0 (NONE), 1 (DIRECT), 2 (NTRIP), 3 (RTX).
	 *        @return The found InternetServerType, or null if no match is found.
	 */
	public static InternetServerType fromInternetServerTypeId(int id)
	{
		for(InternetServerType type : values())
		{
			if(type.mTypeId == id)
			{
				return type;
			}
		}


		return null;
	}

	/**
	 * This method will return the Internet Server Type id based on the
	 * associated InternetServerType. 
	 * 
	 * @return The internet server id. Possible values are NONE - 0,
	 *         DIRECT - 1, NTRIP - 2 and RTX - 3
	 *         
	 */
	public int internetServerTypeId()
	{
		return mTypeId;
	}
}
