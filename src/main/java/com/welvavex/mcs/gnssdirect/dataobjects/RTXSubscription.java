/*
 * One RTX subscription: a type with start and end dates, set once. The getters return the very
 * Date objects passed in, so those dates stay mutable from outside.
 */
package com.welvavex.mcs.gnssdirect.dataobjects;

import com.welvavex.mcs.gnssdirect.enums.RTXSubscriptionType;

import java.util.Date;

public final class RTXSubscription {
    // Privates
    private final RTXSubscriptionType mType;
	private final Date mStartDate;
	private final Date mEndDate;
	
	// Properties
	public RTXSubscriptionType type() { return mType; }
	public Date startDate() { return mStartDate; }
	public Date endDate() { return mEndDate; }
	
	public RTXSubscription(RTXSubscriptionType subscriptionType, Date startDate, Date endDate) {
        mType = subscriptionType;
        mStartDate = startDate;
        mEndDate = endDate;
    }
}
