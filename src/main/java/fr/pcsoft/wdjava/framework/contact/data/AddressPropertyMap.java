/*
 * Lookup table that turns an EWDPropriete ordinal into a switch index: the address property maps
 * to 1 and all other ordinals stay 0.
 */
package fr.pcsoft.wdjava.framework.contact.data;

import fr.pcsoft.wdjava.framework.EWDPropriete;

class AddressPropertyMap {

	// Maps property ordinals to switch indexes
	static final int[] propertyIndexes = new int[EWDPropriete.values().length];

	static {
		try {
			propertyIndexes[EWDPropriete.PROP_ADRESSE.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
		}
	}
}
