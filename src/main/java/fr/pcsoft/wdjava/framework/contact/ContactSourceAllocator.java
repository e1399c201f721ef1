/*
 * Lets the framework allocate WDContactSource: creerInstance returns a new WDContactSource,
 * reported as TYPE_OBJET with a fixed, non-dynamic class.
 */
package fr.pcsoft.wdjava.framework.contact;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.allocation.IWDAllocateur;
import fr.pcsoft.wdjava.framework.types.TypeUtils;

final class ContactSourceAllocator
		implements IWDAllocateur
{

	ContactSourceAllocator()
	{

	}

	public WDObjet creerInstance()
	{
		return new WDContactSource();
	}

	public Class getClasseWD()
	{
		return WDContactSource.class;
	}

	public int getTypeWL()
	{
		return TypeUtils.TYPE_OBJET;
	}

	public boolean isDynamique()
	{
		return false;
	}

}
