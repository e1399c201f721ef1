package fr.pcsoft.wdjava.framework.contact.data;

import android.database.Cursor;

/**
 * Adresse e-mail d'un contact.
 */
public class WDContactAdresseEmail extends AddressContactValue
{
	public WDContactAdresseEmail()
	{
	}

	public WDContactAdresseEmail( Cursor cursor )
	{
		super(cursor);
	}

	@Override
	protected int getVersion()
	{
		return 2015;
	}

	@Override
	protected int resolveType( int type )
	{
		// types Android inconnus : autre
		return type >= 0 && type <= 4 ? type : 3;
	}
}
