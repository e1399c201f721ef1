/*
 * Lookup table that turns an EWDPropriete ordinal into a switch index for postal address fields:
 * street 1, city 2, postal code 3, region 4, country 5 and position 6, while every other ordinal
 * stays 0.
 */
package fr.pcsoft.wdjava.framework.contact.data;

import fr.pcsoft.wdjava.framework.EWDPropriete;

class PostalAddressPropertyMap {

	// Maps property ordinals to switch indexes
	static final int[] propertyIndexes = new int[EWDPropriete.values().length];

	static {
		// Each constant is looked up in its own try block, so a NoSuchFieldError on one field
		// leaves only that slot at 0 and the rest are still filled.
		try {
			propertyIndexes[EWDPropriete.PROP_RUE.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
		}
		try {
			propertyIndexes[EWDPropriete.PROP_VILLE.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
		}
		try {
			propertyIndexes[EWDPropriete.PROP_CODEPOSTAL.ordinal()] = 3;
		} catch (NoSuchFieldError ex) {
		}
		try {
			propertyIndexes[EWDPropriete.PROP_REGION.ordinal()] = 4;
		} catch (NoSuchFieldError ex) {
		}
		try {
			propertyIndexes[EWDPropriete.PROP_PAYS.ordinal()] = 5;
		} catch (NoSuchFieldError ex) {
		}
		try {
			propertyIndexes[EWDPropriete.PROP_POSITION.ordinal()] = 6;
		} catch (NoSuchFieldError ex) {
		}
	}
}
