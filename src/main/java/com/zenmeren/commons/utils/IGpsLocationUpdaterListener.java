/*
 * Callbacks for a location updater: a new fix, no fix found, or the GPS providers turned off.
 */
package com.zenmeren.commons.utils;

import android.location.Location;

/**
 * Receives the events of GpsLocationUpdater.
 */
public interface IGpsLocationUpdaterListener {

	public void onNewLocationObtained(Location location);

	public void onLocationNotFound();

	public void onGpsProvidersDisabled();
}
