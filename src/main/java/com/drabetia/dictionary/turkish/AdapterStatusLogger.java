/*
 * Waits for ads initialization to finish, then walks every adapter in the returned status map. For
 * each adapter it formats the class name, description and latency. The mode value passed to the
 * constructor is only stored.
 */
package com.drabetia.dictionary.turkish;

import adsinit.AdapterState;
import adsinit.AdsInitListener;
import adsinit.AdsInitStatus;

import java.util.Map;

/**
 * Ads initialization listener that formats the status of each adapter
 * once initialization completes.
 */
final class AdapterStatusLogger implements AdsInitListener {
	public final int mode;

	public AdapterStatusLogger(int mode) {
		this.mode = mode;
	}

	@Override
	public void onInitializationComplete(AdsInitStatus status) {
		Map<String, AdapterState> statusMap = status.adapterStates();

		statusMap.size();

		// Each key is looked up again in the map to get that adapter's state.
		for (String adapterClass : statusMap.keySet()) {
			AdapterState adapterStatus = statusMap.get(adapterClass);
			String.format(
				"Adapter name: %s, Description: %s, Latency: %d",
				adapterClass, adapterStatus.getDescription(), adapterStatus.latency());
		}
	}
}
