package com.ixnoto.geosync_go_plus;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;

import com.welvavex.mcs.gnssdirect.IGNSSDirectService;

/*
 *******************************************************************
 ** Service connection to the GNSS Direct Server. The GNSS Direct
 * Service exposes a binding to an AIDL interface. The AIDL interface
 * has a single method to retrieve the URI to the GNSS Direct Server.
 *******************************************************************
 */
public class GNSSDirectServiceConnection implements ServiceConnection {

    private final ConnectionListener mServerConnectionListener;

    private IGNSSDirectService mService;
    /**
     * Null until the first successful connection. A disconnect does not clear it, so it keeps the
     * last URI received.
     */
    public Uri getServerUri() {
        return mServerUri;
    }

    private void setServerUri(Uri serverUri) {
        mServerUri = serverUri;
    }

    private Uri mServerUri;


    // Constructor assigns the object that implements the Listener
    // interface
    public GNSSDirectServiceConnection(ConnectionListener listener)
    {
        mServerConnectionListener = listener;
    }


    // When the service connection is established. Get the
    // Interface to the AIDL connection and use this to get
    // the Server URI.
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // getServerUri below is a remote call. If it throws RemoteException, the stored URI and
        // the listener are left unchanged.
        mService = IGNSSDirectService.Stub.asInterface(service);
        try {
            Uri serverUri = Uri.parse(mService.getServerUri());
            // Stored before publishing, so a listener that calls getServerUri() from the callback
            // sees the new value.
            setServerUri(serverUri);
            publishServerUri(serverUri);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // Send the Server Uri to the Listener
    public void publishServerUri(Uri serverUri) {
        mServerConnectionListener.GNSSDirectServerUriChanged(serverUri);
    }

    // Unset the AIDL interface.
    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only the binder interface is dropped. mServerUri still holds the last URI.
        mService = null;
    }

    /***************************************************************
     * Interface to be implemented by an object that wants to
     * receive the Server URI.
     ****************************************************************
     */
    public interface ConnectionListener {
        public abstract void GNSSDirectServerUriChanged(Uri serverUri);
    }
}
