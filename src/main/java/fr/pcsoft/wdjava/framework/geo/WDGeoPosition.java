package fr.pcsoft.wdjava.framework.geo;

import android.location.Location;

import fr.pcsoft.wdjava.framework.WDObjet;

import java.util.Calendar;

/**
 * Le type geoPosition : latitude, longitude et altitude d'un lieu, et la date de la mesure.
 */
public class WDGeoPosition extends WDObjet {
	/**
	 * No provider name. getLocation returns this object itself, so changes made through it show
	 * here.
	 */
	private final Location location = new Location((String) null);

	public Location getLocation() {
		return location;
	}

	public Double getLatitude() {
		return location.getLatitude();
	}

	public Double getLongitude() {
		return location.getLongitude();
	}

	public Double getAltitude() {
		return location.getAltitude();
	}

	public void setLatitude(double pLatitude) {
		location.setLatitude(pLatitude);
	}

	public void setLongitude(double pLongitude) {
		location.setLongitude(pLongitude);
	}

	public void setAltitude(double pAltitude) {
		location.setAltitude(pAltitude);
	}

	/**
	 * A new Calendar each call; an unset time (0) gives the 1970 epoch in the local time zone.
	 */
	public Calendar getDate() {
		Calendar date = Calendar.getInstance();
		date.setTimeInMillis(location.getTime());
		return date;
	}

	/** @param pTimestamp la date de la mesure, en millisecondes depuis le 1/1/1970. */
	public void setTimestamp(String pTimestamp) {
		location.setTime(Long.parseLong(pTimestamp));
	}

	@Override
	public String getString() {
		nonApplicable("getString");
		return null;
	}
}
