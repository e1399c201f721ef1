/*
 * Language error of geographic functions; a non-empty info is appended to the message on a new
 * line.
 */
package fr.pcsoft.wdjava.framework.geo;

import fr.pcsoft.wdjava.framework.exception.WDException;

/**
 * Erreur des fonctions géographiques.
 */
public class GeoException extends WDException {
	public GeoException(String pMessage) {
		super(pMessage);
	}

	public GeoException(String pMessage, String pInfo) {
		super(pMessage, pInfo);
	}
}
