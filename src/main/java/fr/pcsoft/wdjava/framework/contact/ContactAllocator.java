package fr.pcsoft.wdjava.framework.contact;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.allocation.IWDAllocateur;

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
		return 111;
	}

	public boolean isDynamique()
	{
		return false;
	}

}
