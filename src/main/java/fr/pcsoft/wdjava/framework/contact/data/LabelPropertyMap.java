/*
 * Lookup table that turns an EWDPropriete ordinal into a switch index: the label property maps to
 * 1, the type property to 2, and every other ordinal stays 0, which makes the switches fall to
 * their default branch.
 */
package fr.pcsoft.wdjava.framework.contact.data;

import fr.pcsoft.wdjava.framework.EWDPropriete;

class LabelPropertyMap {

	// Maps property ordinals to switch indexes
	static final int[] propertyIndexes = new int[EWDPropriete.values().length];

	static {
		try {
			propertyIndexes[EWDPropriete.PROP_ETIQUETTE.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
		}
		try {
			propertyIndexes[EWDPropriete.PROP_TYPE.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
		}
	}
}
