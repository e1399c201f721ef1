/*
 * Lets the framework allocate WDContact: creerInstance returns a new WDContact, reported as
 * TYPE_OBJET with a fixed, non-dynamic class.
 */
package fr.pcsoft.wdjava.framework.contact;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.allocation.IWDAllocateur;
import fr.pcsoft.wdjava.framework.types.TypeUtils;

final class ContactAllocator
		implements IWDAllocateur
{

	ContactAllocator()
	{

	}

	public WDObjet creerInstance()
	{
		return new WDContact();
	}

	public Class getClasseWD()
	{
		return WDContact.class;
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
