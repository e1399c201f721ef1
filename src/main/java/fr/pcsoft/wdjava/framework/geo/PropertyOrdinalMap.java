/*
 * Maps the ordinal of each listed EWDPropriete constant to a case number from 1 to 8, so that code
 * can switch on address properties such as street, city or country; the table is filled once, when
 * the class loads.
 */
package fr.pcsoft.wdjava.framework.geo;

import fr.pcsoft.wdjava.framework.EWDPropriete;

class PropertyOrdinalMap {
	// Associe l'ordinal de chaque propriété à un numéro de cas de switch
	static final int[] propertyOrdinals = new int[EWDPropriete.values().length];
	static {
		// Each entry has its own try, so a constant missing at run time throws NoSuchFieldError
		// for that entry alone, and the other entries are still filled.
		try {
			propertyOrdinals[EWDPropriete.PROP_RUE.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			propertyOrdinals[EWDPropriete.PROP_VILLE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			propertyOrdinals[EWDPropriete.PROP_CODEPOSTAL.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			propertyOrdinals[EWDPropriete.PROP_REGION.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			propertyOrdinals[EWDPropriete.PROP_PAYS.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}
		try {
			propertyOrdinals[EWDPropriete.PROP_POSITION.ordinal()] = 6;
		} catch (NoSuchFieldError e) {
		}
		try {
			propertyOrdinals[EWDPropriete.PROP_ETIQUETTE.ordinal()] = 7;
		} catch (NoSuchFieldError e) {
		}
		try {
			// Properties not listed here keep the default value 0, which differs from every
			// assigned case number.
			propertyOrdinals[EWDPropriete.PROP_TYPE.ordinal()] = 8;
		} catch (NoSuchFieldError e) {
		}
	}
}
