/*
 * Generic contact data row that keeps only its DATA1 value as a string; its code 2020 maps to the
 * note MIME type in ContactRecord.
 */
package fr.pcsoft.wdjava.framework.contact.data;

import android.database.Cursor;
import android.provider.ContactsContract.Data;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.contact.WDContact;

/**
 * Ligne de données quelconque d'un contact : sa valeur principale.
 */
public class ContactDataEntry extends ContactRecord
{
	private String value = "";

	public ContactDataEntry()
	{
	}

	public ContactDataEntry( Cursor cursor )
	{
		super(cursor);
		value = WDContact.getCursorString(cursor, Data.DATA1);
	}

	@Override
	protected int getVersion()
	{
		return 2020;
	}

	@Override
	public WDObjet getValeur()
	{
		return new WDChaine(value);
	}

	@Override
	public void setValeur( WDObjet v )
	{
		// Copying from another entry goes through copyFrom, which flags a stored row modified;
		// other values are left to the base class.
		ContactDataEntry e = v.checkType(ContactDataEntry.class);
		if( e == null )
		{
			super.setValeur(v);
			return;
		}
		copyFrom(e);
		value = e.value;
	}
}
