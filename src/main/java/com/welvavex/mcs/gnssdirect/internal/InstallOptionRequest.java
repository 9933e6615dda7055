/*
 * Wraps one option key as given; null is accepted and returned unchanged.
 */
package com.welvavex.mcs.gnssdirect.internal;

public class InstallOptionRequest {
	private final String mOptionKey;

	public InstallOptionRequest(String optionKey) {
		mOptionKey = optionKey;
	}

	public String optionKey() {
		return mOptionKey;
	}
}
