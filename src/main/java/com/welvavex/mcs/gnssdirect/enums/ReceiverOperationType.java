package com.welvavex.mcs.gnssdirect.enums;

/**
 * Defines the operation type for the receiver.
 */
public enum ReceiverOperationType
{
    /**
     * No Option/Default value
     */
    NONE,

    /**
     * Install Option
     */
    INSTALL_OPTION,

    /**
     * Receiver Reset
     */
    RESET,

    /**
     * Power down receiver
     */
    POWER_DOWN;

    /**
     * Use this method to parse a packet code into an Enum.
     * @param data The code to parse.
     * @return The parsed code.  Returns null if the packet code sent is invalid.
     */
    public static ReceiverOperationType fromPacketCode(byte data)
    {
        switch (data)
        {
        case 0x00:
            return NONE;
        case 0x01:
            return INSTALL_OPTION;
        case 0x02:
            return RESET;
        case 0x03:
            return POWER_DOWN;
        default:
            return null;
        }
    }
}
