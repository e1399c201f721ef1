/*
 * Background task typed to turn strings into a GeoPoint array; its doInBackground returns null for
 * any input.
 */
package fr.pcsoft.wdjava.framework.geo;

import android.os.AsyncTask;

import com.google.android.maps.GeoPoint;

class GeoPointTask extends AsyncTask<String, Void, GeoPoint[]>{

	@Override
	protected GeoPoint[] doInBackground(String... params) {
		return null;
	}

}
