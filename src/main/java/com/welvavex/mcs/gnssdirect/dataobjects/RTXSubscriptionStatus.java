/*
 * Wraps a caller-supplied list of RTX subscriptions; subscriptions() and iterator() both read that
 * same list, so later changes to it show through here.
 */
package com.welvavex.mcs.gnssdirect.dataobjects;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.List;

public final class RTXSubscriptionStatus {
    // Privates
    private List<RTXSubscription> mSubscriptions;
	
	// Properties
	public List<RTXSubscription> subscriptions() { return mSubscriptions; }
	
	public RTXSubscriptionStatus(@NonNull List<RTXSubscription> subscriptions) {
	    // An empty list is accepted; only null is rejected.
	    if (subscriptions == null)
	        throw new IllegalArgumentException();
		
		mSubscriptions = subscriptions;
	}
	
	public Iterator<RTXSubscription> iterator() {
		return mSubscriptions.iterator();
	}
}
