/*
 * Builds a table once at class load that maps each EWDPropriete constant's ordinal to a small case
 * number from 1 to 13. A lookup of ordinals[p.ordinal()] then yields a fixed number for a switch,
 * whatever order the enum declares its constants in. Properties that are not listed keep 0, the
 * default value of a new int array.
 */
package fr.pcsoft.wdjava.framework.contact;

import fr.pcsoft.wdjava.framework.EWDPropriete;

/* Correspondance entre les ordinaux de EWDPropriete et les cas de switch
 */
class PropertyOrdinalMap2
{
	/**
	 * Sized to the enum's constant count when the class loads, so every ordinal is a valid index.
	 */
	static final int[] ordinals = new int[EWDPropriete.values().length];

	static
	{
		// Each assignment has its own try, so a NoSuchFieldError for a constant missing at run
		// time leaves only that entry at 0 and the later mappings are still filled.
		try
		{
			PropertyOrdinalMap2.ordinals[EWDPropriete.PROP_FAVORI
					.ordinal()] = 1;
		} catch (NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			PropertyOrdinalMap2.ordinals[EWDPropriete.PROP_NOM
					.ordinal()] = 2;
		} catch (NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			PropertyOrdinalMap2.ordinals[EWDPropriete.PROP_PRENOM
					.ordinal()] = 3;
		} catch (NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			PropertyOrdinalMap2.ordinals[EWDPropriete.PROP_NOMAFFICHE
					.ordinal()] = 4;
		} catch (NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			PropertyOrdinalMap2.ordinals[EWDPropriete.PROP_TELEPHONE
					.ordinal()] = 5;
		} catch (NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			PropertyOrdinalMap2.ordinals[EWDPropriete.PROP_EMAIL
					.ordinal()] = 6;
		} catch (NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			PropertyOrdinalMap2.ordinals[EWDPropriete.PROP_SIP
					.ordinal()] = 7;
		} catch (NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			PropertyOrdinalMap2.ordinals[EWDPropriete.PROP_SITEWEB
					.ordinal()] = 8;
		} catch (NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			PropertyOrdinalMap2.ordinals[EWDPropriete.PROP_MESSAGERIEINSTANTANEE
					.ordinal()] = 9;
		} catch (NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			PropertyOrdinalMap2.ordinals[EWDPropriete.PROP_EVENEMENT
					.ordinal()] = 10;
		} catch (NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			// For example, PROP_NOTE's ordinal, whatever its position in the enum, maps to case
			// 11.
			PropertyOrdinalMap2.ordinals[EWDPropriete.PROP_NOTE
					.ordinal()] = 11;
		} catch (NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			PropertyOrdinalMap2.ordinals[EWDPropriete.PROP_SOURCE
					.ordinal()] = 12;
		} catch (NoSuchFieldError noSuchFieldError)
		{
		}
		try
		{
			// Last mapping: a new property needs its own try block and the next free number, 14,
			// so it does not collide with an existing case.
			PropertyOrdinalMap2.ordinals[EWDPropriete.PROP_ADRESSE
					.ordinal()] = 13;
		} catch (NoSuchFieldError noSuchFieldError)
		{
		}
	}
}
