/*
 * A contact's note text: read from a cursor's Note.NOTE column, returned as a string, and added to
 * the insert and update operations the parent builds.
 */
package fr.pcsoft.wdjava.framework.contact.data;

import android.content.ContentProviderOperation;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Note;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.contact.WDContact;

/**
 * Note d'un contact.
 */
public class WDContactNote extends ContactRecord
{
	private String note = "";

	public WDContactNote()
	{
	}

	public WDContactNote( Cursor cursor )
	{
		super(cursor);
		note = WDContact.getCursorString(cursor, Note.NOTE);
	}

	@Override
	protected int getVersion()
	{
		return 2021;
	}

	@Override
	public WDObjet getValeur()
	{
		return new WDChaine(note);
	}

	@Override
	public void setValeur( WDObjet v )
	{
		WDContactNote n = v.checkType(WDContactNote.class);
		// Another note gives its text and any other value gives its string; the note changes only
		// if the text differs, and modified is then true only when the record has a row (rowId >=
		// 0).
		String s = n != null ? n.note : v.getString();
		if( !note.equals(s) )
		{
			note = s;
			modified = rowId >= 0;
		}
	}

	@Override
	public void razVariable()
	{
		super.razVariable();
		note = "";
	}

	@Override
	public ContentProviderOperation.Builder newInsertOperation( long rawContactId )
	{
		return super.newInsertOperation(rawContactId).withValue(Note.NOTE, note);
	}

	@Override
	public ContentProviderOperation.Builder newUpdateOperation()
	{
		return super.newUpdateOperation().withValue(Note.NOTE, note);
	}
}
