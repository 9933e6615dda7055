package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.dataobjects.PositionSolution;

public interface PositionSolutionListener {

     /**
      * Notification of the position solution received from the connected GNSS receiver.
      * @param positionSolution The receiver position solution.
      */
     void onPositionSolutionReceived(PositionSolution positionSolution);

}
