/*
 * Shows on screen what a GNSSEngine reports while it connects to the GNSS Direct server. onCreate
 * builds the engine, registers listeners that each turn one event into a status line, and binds to
 * the service whose package comes from resources. The GNSSDirectServiceConnection passed to
 * bindService then calls GNSSDirectServerUriChanged with the server's URI. That callback
 * initializes the engine with the URI's port and this app's authorization, then connects on a
 * separate thread. showStatus is the only writer of the status view, and onDestroy releases the
 * binding and closes the engine.
 */
package com.ixnoto.geosync_go_plus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.widget.TextView;

import com.welvavex.mcs.gnssdirect.GNSSEngine;
import com.welvavex.mcs.gnssdirect.IGNSSDirectService;
import com.welvavex.mcs.gnssdirect.dataobjects.AuthorizationInfo;
import com.welvavex.mcs.gnssdirect.dataobjects.Position3D;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverInfo;

import java.util.UUID;

/*
 *******************************************************************
 ** Binds to the GNSS Direct Service to learn the server's URI,
 * connects a GNSSEngine to it and shows what the engine reports.
 *******************************************************************
 */
public class MainActivity extends Activity implements GNSSDirectServiceConnection.ConnectionListener {

    private TextView mStatus;
    /**
     * Created in onCreate and used by the URI callback and by onDestroy, so both rely on onCreate
     * having run first.
     */
    private GNSSEngine mEngine;
    private GNSSDirectServiceConnection mServiceConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mStatus = findViewById(R.id.status);

        mEngine = new GNSSEngine();
        // All listeners are added here, before the service is bound, so they are in place before
        // any connect can start.
        mEngine.addServerErrorListener(error -> showStatus("Server error: " + error.type()));
        mEngine.addConnectFailedListener(reason -> showStatus("Connect failed: " + reason));
        mEngine.addConnectedListener(details -> {
            ReceiverInfo info = details.getReceiverInfo();
            showStatus("Connected: " + info.deviceID() + " " + info.serialID());
        });
        mEngine.addPositionSolutionListener(solution -> {
            Position3D position = solution.position();
            // A solution may arrive without a position, and such a solution adds no line.
            if (position != null) {
                showStatus("Position: " + position.latitude() + ", " + position.longitude()
                        + ", " + position.altitude());
            }
        });
        mEngine.addDisconnectListener(reason -> showStatus("Disconnected: " + reason));

        mServiceConnection = new GNSSDirectServiceConnection(this);
        // The action is the service interface's class name, and setPackage makes the intent
        // explicit, as bindService requires for services on current Android.
        Intent intent = new Intent(IGNSSDirectService.class.getName());
        intent.setPackage(getString(R.string.gnss_direct_package));
        bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    // Initializes the engine for the server and connects it on a thread of its own,
    // since connect blocks until the server answers.
    @Override
    public void GNSSDirectServerUriChanged(final Uri serverUri) {
        mEngine.initialize(serverUri.getPort(), new AuthorizationInfo(
                new ParcelUuid(UUID.fromString(getString(R.string.gnss_direct_app_id))),
                getString(R.string.app_name),
                getString(R.string.gnss_direct_app_key)));
        new Thread(() -> {
            try {
                mEngine.connect(serverUri);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the interruption is not lost when the thread
                // ends.
                Thread.currentThread().interrupt();
            }
        }, "GNSSDirect connect").start();
    }

    @Override
    protected void onDestroy() {
        // The binding is released before the engine is closed, so no new URI callback starts a
        // connect on a closed engine.
        unbindService(mServiceConnection);
        mEngine.close();
        super.onDestroy();
    }

    private void showStatus(final String line) {
        // Posted to the UI thread because listeners may run on other threads and the TextView may
        // only be changed there; each line ends with a newline, and the tests' expected text
        // depends on that.
        runOnUiThread(() -> mStatus.append(line + "\n"));
    }
}
