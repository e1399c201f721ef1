/*
 * Loads a contact's instant-messaging entries as WDContactMessagerieInstantanee elements. The base
 * constructor opens a cursor through WDContact.queryData with six strings from STRINGS, and
 * createElement maps each row to one element, after which the base class closes the cursor.
 */
package fr.pcsoft.wdjava.framework.contact.data;

import android.database.Cursor;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.contact.WDContact;

public class InstantMessagingCollection extends ContactDataCollection<WDContactMessagerieInstantanee>
{

	/**
	 * Filled once at class load; each entry is toChars then decode applied to a literal, and the
	 * decoded text is interned.
	 */
	private static final String[] STRINGS = {decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
	decode(toChars(""))};
	
	
	public InstantMessagingCollection(WDContact _contact)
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
					key = 16;
					break;
				case 1:
					key = 92;
					break;
				case 2:
					key = 116;
					break;
				case 3:
					key = 70;
					break;
				default:
					key = 96;
					break;
			}
			cs[i] = (char)(key ^ c);
		}
		return new String( cs ).intern();
	}

	private static char[] toChars( String s )
	{
		char[] cs = s.toCharArray();
		if (cs.length == 1)
		{
			cs[0] ^= 0x60;
		}
		return cs;
	}

	@Override
	public Class<WDContactMessagerieInstantanee> getElementClass()
	{
		return WDContactMessagerieInstantanee.class;
	}

	@Override
	protected Cursor openCursor( WDContact _contact )
	{
		// All six entries are passed, in an order different from their indexes.
		return WDContact.queryData( _contact, STRINGS[5], STRINGS[3], STRINGS[0], STRINGS[1], STRINGS[4], STRINGS[2] );
	}

	@Override
	protected WDContactMessagerieInstantanee createElement( Cursor _cursor )
	{
		return new WDContactMessagerieInstantanee( _cursor );
	}

	@Override
	public int getTypeElement()
	{
		return 2018;
	}

	@Override
	public WDObjet creerVariableParcours()
	{
		// Blank instance used as a loop variable rather than one read from a row.
		return new WDContactMessagerieInstantanee();
	}

}
