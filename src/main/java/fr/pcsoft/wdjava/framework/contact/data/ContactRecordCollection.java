/*
 * Lists a contact's data rows as ContactDataEntry elements. The base constructor calls openCursor,
 * which passes nine strings from STRINGS to WDContact.queryData, and createElement then wraps each
 * cursor row in an element.
 */
package fr.pcsoft.wdjava.framework.contact.data;

import android.database.Cursor;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.contact.WDContact;

public class ContactRecordCollection extends ContactDataCollection<ContactDataEntry>
{
	/**
	 * Built once when the class loads, each literal going through toChars and then decode.
	 */
	private static final String[] STRINGS = {decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
	decode(toChars(""))};
	
	
	public ContactRecordCollection(WDContact _contact)
	{
		// The base constructor calls openCursor and createElement, so they run before any field of
		// this subclass is set.
		super(_contact);
	}

	/**
	 * Décode une chaîne masquée.
	 */
	private static String decode( char[] cs )
	{
		int length = cs.length;
		// Each char is XORed with a key chosen by its position modulo 5, so index 7 uses the key
		// of case 2.
		for (int i = 0; length > i; i++)
		{
			char c = cs[i];
			int key;
			switch (i % 5)
			{
				case 0:
					key = 47;
					break;
				case 1:
					key = 12;
					break;
				case 2:
					key = 8;
					break;
				case 3:
					key = 10;
					break;
				default:
					key = 46;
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
			cs[0] ^= 0x2e;
		}
		return cs;
	}

	@Override
	public Class<ContactDataEntry> getElementClass()
	{
		return ContactDataEntry.class;
	}

	@Override
	protected Cursor openCursor( WDContact _contact )
	{
		// The argument order differs from the index order, so reordering them changes the query.
		return WDContact.queryData( _contact, STRINGS[5], STRINGS[3], STRINGS[8], STRINGS[4], STRINGS[2], STRINGS[1], STRINGS[7], STRINGS[6], STRINGS[0] );
	}

	@Override
	protected ContactDataEntry createElement( Cursor _cursor )
	{
		return new ContactDataEntry( _cursor );
	}

	@Override
	public int getTypeElement()
	{
		return 2020;
	}

	@Override
	public WDObjet creerVariableParcours()
	{
		return new ContactDataEntry();
	}

}
