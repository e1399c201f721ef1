/*
 * Loads a contact's events as WDContactEvenement elements. openCursor, called from the base
 * constructor, passes five strings from STRINGS to WDContact.queryData, and createElement turns
 * each row into one element.
 */
package fr.pcsoft.wdjava.framework.contact.data;

import android.database.Cursor;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.contact.WDContact;

public class EventCollection extends ContactDataCollection<WDContactEvenement>
{

	private static final String[] STRINGS = {decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
	decode(toChars(""))};
	
	
	public EventCollection(WDContact _contact)
	{
		super(_contact);
	}

	/**
	 * Décode une chaîne masquée.
	 */
	private static String decode( char[] cs )
	{
		int length = cs.length;
		for (int i = 0; length > i; i++)
		{
			char c = cs[i];
			int key;
			switch (i % 5)
			{
				case 0:
					key = 63;
					break;
				case 1:
					key = 29;
					break;
				case 2:
					key = 46;
					break;
				case 3:
					key = 49;
					break;
				default:
					key = 82;
					break;
			}
			cs[i] = (char)(key ^ c);
		}
		return new String( cs ).intern();
	}

	private static char[] toChars( String s )
	{
		char[] cs = s.toCharArray();
		// A one-character input is XORed once here with 0x52 and again in decode with the
		// position-0 key.
		if (cs.length == 1)
		{
			cs[0] ^= 0x52;
		}
		return cs;
	}

	@Override
	public Class<WDContactEvenement> getElementClass()
	{
		return WDContactEvenement.class;
	}

	@Override
	protected Cursor openCursor( WDContact _contact )
	{
		// Runs before this subclass's constructor body, so it uses only its argument and static
		// strings.
		return WDContact.queryData( _contact, STRINGS[2], STRINGS[4], STRINGS[1], STRINGS[0], STRINGS[3]);
	}

	@Override
	protected WDContactEvenement createElement( Cursor _cursor )
	{
		return new WDContactEvenement( _cursor );
	}

	@Override
	public int getTypeElement()
	{
		return 2019;
	}

	@Override
	public WDObjet creerVariableParcours()
	{
		// Blank element for loop variables.
		return new WDContactEvenement();
	}


}
