/*
 * A contact event whose value is its start date: read from a cursor's START_DATE column and added
 * to the insert and update operations the parent builds.
 */
package fr.pcsoft.wdjava.framework.contact.data;

import android.content.ContentProviderOperation;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Event;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.contact.WDContact;

/**
 * Evénement d'un contact (anniversaire...) : sa date est sa valeur.
 */
public class WDContactEvenement extends LabeledContactValue
{
	private String date = "";

	public WDContactEvenement()
	{
	}

	public WDContactEvenement( Cursor cursor )
	{
		super(cursor);
		date = WDContact.getCursorString(cursor, Event.START_DATE);
	}

	@Override
	protected int getVersion()
	{
		return 2019;
	}

	/**
	 * Codes from 0 to TYPE_BIRTHDAY are kept; a negative or larger code becomes TYPE_OTHER.
	 */
	@Override
	protected int resolveType( int type )
	{
		// types Android inconnus : autre
		return type >= 0 && type <= Event.TYPE_BIRTHDAY ? type : Event.TYPE_OTHER;
	}

	@Override
	public WDObjet getValeur()
	{
		return new WDChaine(date);
	}

	@Override
	public void setValeur( WDObjet v )
	{
		// Another event is copied whole, date included; any other value is read as a date string,
		// and only a changed date sets modified, which is true only when the record has a row
		// (rowId >= 0).
		WDContactEvenement e = v.checkType(WDContactEvenement.class);
		if( e != null )
		{
			copyFrom(e);
			date = e.date;
		}
		else if( !date.equals(v.getString()) )
		{
			date = v.getString();
			modified = rowId >= 0;
		}
	}

	@Override
	public void razVariable()
	{
		super.razVariable();
		date = "";
	}

	@Override
	public ContentProviderOperation.Builder newInsertOperation( long rawContactId )
	{
		return super.newInsertOperation(rawContactId).withValue(Event.START_DATE, date);
	}

	@Override
	public ContentProviderOperation.Builder newUpdateOperation()
	{
		return super.newUpdateOperation().withValue(Event.START_DATE, date);
	}
}
