package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.dataobjects.WeekTime;

public interface WeekTimeListener {

     /**
      * Notification of the WeekTime resulting from the calculation of a recent position solution from
      * the receiver.
      * @param weekTime The GPS week time
      */
     void onWeekTimeReceived(WeekTime weekTime);

}
