package com.welvavex.mcs.gnssdirect.enums;

/**
 * RTX subscription types.
 */
public enum RTXSubscriptionType {

   /**
    * 0 - No RTX subscription.
    */
   NONE(0),

   /**
    * 1 – CenterPoint RTX Fast Initialization
    */
   CENTERPOINT_FAST_INIT(1),

   /**
    * 2 – CenterPoint RTX
    */
   CENTERPOINT(2),

   /**
    * 3 – RangePoint RTX
    */
   RANGEPOINT(3),

   /**
    * 4 – FieldPoint RTX
    */
   FIELDPOINT(4),

   /**
    * 5 – ViewPoint RTX
    */
   VIEWPOINT(5);

   private final int mTypeId;

     /**
      * Construcotr method of the enum
      * @param typeId rtx subscription tyoe
      */
   private RTXSubscriptionType(int typeId) {
      this.mTypeId = typeId;
   }

   /**
    * This method will return the RTXSubscriptionType based on the
    * received subscription type id.
    * @param id The ID of the RTXSubscriptionType to be returned. Possible values are
    *    0 (NONE), 1 (CENTERPOINT_FAST_INIT), 2 (CENTERPOINT),
    *    3 (RANGEPOINT), 4 (FIELDPOINT), 5 (VIEWPOINT).
    *    @return The RTXSubscriptionType return. Possible values are NONE,
    *    CENTERPOINT_FAST_INIT, CENTERPOINT, RANGEPOINT, FIELDPOINT and VIEWPOINT.
    *    Returns null if no match is found.
    */
   public static RTXSubscriptionType fromRTXSubscriptionTypeId(int id) {
      for(RTXSubscriptionType type : values()) {
         if(type.mTypeId == id) {
            return type;
         }
      }

      return null;
   }

   /**
    * This method returns the display name of the subscription type.
    * 
    * @return The display name of the subscription type.
    */
   @Override
   public String toString() {
      switch(this) {
      case NONE:
         return "none";
      case CENTERPOINT_FAST_INIT:
         return "CenterPoint Fast Initialization";
      case CENTERPOINT:
         return "CenterPoint";
      case RANGEPOINT:
         return "RangePoint";
      case FIELDPOINT:
         return "FieldPoint";
      case VIEWPOINT:
         return "ViewPoint";
      }

      throw new IllegalArgumentException();
   }

   /**
    * This method will return the subscription type id based on the
    * associated RTXSubscriptionType. 
    * 
    * @return The type id. Possible values are 0 (NONE), 1 (CENTERPOINT_FAST_INIT), 2(CENTERPOINT),
    *    3, (RANGEPOINT), 4 (FIELDPOINT) or 5 (VIEWPOINT).
    */
   public int typeId() {
      return mTypeId;
   }
}
