/*
 * Holds the Uri for a connection, fixed at construction; null is rejected there, so
 * getConnectionUri never returns null.
 */
package com.welvavex.mcs.gnssdirect.internal;

import android.net.Uri;

public class ConnectRequest {
	private final Uri mConnectionUri;

	public ConnectRequest(Uri connectionUri) {
		if ( connectionUri == null ) {
			throw new IllegalArgumentException("Connection Details cannot be null");
		}
		mConnectionUri = connectionUri;
	}

	public final Uri getConnectionUri() {
		return mConnectionUri;
	}
}
