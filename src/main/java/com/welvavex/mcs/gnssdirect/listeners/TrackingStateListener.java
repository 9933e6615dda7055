package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.dataobjects.TrackingState;

public interface TrackingStateListener {

     /**
      * Notification of the TrackingState resulting from the calculation of a recent position solution
      * from the receiver.
      * @param trackingState The tracking state of the receiver.
      */
     void onTrackingStateReceived(TrackingState trackingState);

}
