package com.welvavex.mcs.gnssdirect.enums;

/**
 * Type of Satellite Based Augmentations.
 */
public enum SBASType
{
    INVALID, //Invalid type
    WAAS,    //United States WAAS
    EGNOS,   //European EGNOS
    MSAS,    //Japanese MSAS
    QZSS,    //Japanese QZSS
    GAGAN,   //Indian GAGAN
    SDCM     //Russian SDCM
}
