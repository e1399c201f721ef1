/*
 * Base for one row of the Data table belonging to a contact, holding the row's _ID and a modified
 * flag. Subclasses give the type code through getVersion, which also selects the MIME type, and
 * add their own columns to the builders. At save, getSaveOperation turns the row into an insert,
 * an update or nothing, and getDeleteOperationBuilder targets the same row by _ID.
 */
package fr.pcsoft.wdjava.framework.contact.data;

import android.content.ContentProviderOperation;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.SipAddress;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Data;

import fr.pcsoft.wdjava.framework.EWDPropriete;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.contact.WDContact;

/**
 * Ligne de données d'un contact (table Data) : téléphone, adresse, note...
 */
public abstract class ContactRecord extends WDObjet
{
	protected long rowId = -1;			// _ID de la ligne, -1 tant qu'elle n'est pas en base
	protected boolean modified = false;	// à mettre à jour au prochain enregistrement du contact

	public ContactRecord()
	{
	}

	public ContactRecord( Cursor cursor )
	{
		// A cursor without an _ID column leaves the row counted as unstored.
		rowId = WDContact.getCursorLong(cursor, Data._ID);
	}

	/** Type du langage de l'élément : celui de sa collection. */
	protected abstract int getVersion();

	@Override
	public int getTypeVarExt()
	{
		return getVersion();
	}

	public long getId()
	{
		return rowId;
	}

	/** Propriétés du type (aucune par défaut). */
	public EWDPropriete[] getTabProprieteDINO()
	{
		return new EWDPropriete[0];
	}

	public WDObjet getType()
	{
		return nonApplicable("Type");
	}

	public void setType( int type )
	{
		nonApplicable("Type");
	}

	@Override
	public String getString()
	{
		// A row that returns itself as its value has no string form and raises the language error.
		WDObjet v = getValeur();
		if( v == this )
		{
			nonApplicable("Chaîne");
		}
		return v.getString();
	}

	protected void copyFrom( ContactRecord record )
	{
		// The source record is not read here; only this row's flag changes, set only for a stored
		// row (rowId >= 0).
		modified = rowId >= 0;
	}

	@Override
	public void razVariable()
	{
		// Clearing a stored row must be written back as an update; a new row is simply inserted
		// with its cleared values.
		modified = rowId >= 0;
	}

	/** Opération qui enregistre la ligne : insertion, mise à jour, ou null si elle n'a pas changé. */
	public ContentProviderOperation getSaveOperation( long rawContactId )
	{
		// Example: rowId -1 gives an insert whatever modified says; rowId 12 with modified false
		// gives null, so nothing is sent for that row.
		return rowId < 0 ? newInsertOperation(rawContactId).build() : modified ? newUpdateOperation().build() : null;
	}

	public ContentProviderOperation.Builder newInsertOperation( long rawContactId )
	{
		// Subclasses add their columns to this builder; the MIME type follows getVersion.
		return ContentProviderOperation.newInsert(Data.CONTENT_URI).withValue(Data.RAW_CONTACT_ID, rawContactId).withValue(Data.MIMETYPE, getMimeType());
	}

	public ContentProviderOperation.Builder newUpdateOperation()
	{
		return withRow(ContentProviderOperation.newUpdate(Data.CONTENT_URI));
	}

	public ContentProviderOperation.Builder getDeleteOperationBuilder()
	{
		return withRow(ContentProviderOperation.newDelete(Data.CONTENT_URI));
	}

	private ContentProviderOperation.Builder withRow( ContentProviderOperation.Builder builder )
	{
		// Updates and deletes both select the row by _ID alone.
		return builder.withSelection(Data._ID + "=?", new String[] { String.valueOf(rowId) });
	}

	protected String getMimeType()
	{
		// Any code not listed, including the generic entry's 2020, falls to the note MIME type.
		switch( getVersion() )
		{
		case 2010:
			return StructuredPostal.CONTENT_ITEM_TYPE;
		case 2014:
			return Phone.CONTENT_ITEM_TYPE;
		case 2015:
			return Email.CONTENT_ITEM_TYPE;
		case 2016:
			return SipAddress.CONTENT_ITEM_TYPE;
		case 2017:
			return Website.CONTENT_ITEM_TYPE;
		case 2018:
			return Im.CONTENT_ITEM_TYPE;
		case 2019:
			return Event.CONTENT_ITEM_TYPE;
		default:
			return Note.CONTENT_ITEM_TYPE;
		}
	}
}
