/*
 * Maps EWDPropriete ordinals to case numbers: PROP_TYPE to 1, PROP_NOM to 2, all others 0.
 * Catching NoSuchFieldError lets the class still load when a constant is absent at run time.
 */
package fr.pcsoft.wdjava.framework.contact;

import fr.pcsoft.wdjava.framework.EWDPropriete;

class PropertyOrdinalMap
{
	static final int[]	ordinalMap;
	static
	{
		ordinalMap = new int[EWDPropriete.values().length];
		try
		{
			ordinalMap[EWDPropriete.PROP_TYPE.ordinal()] = 1;
		}
		catch( java.lang.NoSuchFieldError ex )
		{
			;
		}
		try
		{
			ordinalMap[EWDPropriete.PROP_NOM.ordinal()] = 2;
		}
		catch( java.lang.NoSuchFieldError ex )
		{
			;
		}
	}
}
