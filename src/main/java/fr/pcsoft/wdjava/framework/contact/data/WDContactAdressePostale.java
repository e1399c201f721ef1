/*
 * Postal address row of a contact whose five string parts live in one array in the order of
 * COLUMNS. Properties 1 to 5 of PostalAddressPropertyMap read or write one part each, and other
 * properties go to the parent. Insert and update builders write all five columns, so an update
 * rewrites every part.
 */
package fr.pcsoft.wdjava.framework.contact.data;

import android.content.ContentProviderOperation;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

import fr.pcsoft.wdjava.framework.EWDPropriete;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.contact.WDContact;

/**
 * Adresse postale d'un contact : rue, ville, code postal, région, pays.
 */
public class WDContactAdressePostale extends LabeledContactValue
{
	// colonnes dans l'ordre de PostalAddressPropertyMap (1 à 5)
	private static final String[] COLUMNS = { StructuredPostal.STREET, StructuredPostal.CITY, StructuredPostal.POSTCODE, StructuredPostal.REGION, StructuredPostal.COUNTRY };

	/**
	 * Every constructor path leaves five strings here; missing cursor columns read as empty.
	 */
	private String[] values = { "", "", "", "", "" };

	public WDContactAdressePostale()
	{
		// type domicile par défaut
		type = StructuredPostal.TYPE_HOME;
	}

	public WDContactAdressePostale( Cursor cursor )
	{
		super(cursor);
		for( int i = 0; i < COLUMNS.length; i++ )
			values[i] = WDContact.getCursorString(cursor, COLUMNS[i]);
	}

	@Override
	protected int getVersion()
	{
		return 2010;
	}

	@Override
	protected int resolveType( int type )
	{
		// types Android inconnus : autre
		return type >= 0 && type <= StructuredPostal.TYPE_OTHER ? type : StructuredPostal.TYPE_OTHER;
	}

	private static int index( EWDPropriete p )
	{
		int n = PostalAddressPropertyMap.propertyIndexes[p.ordinal()];
		// Maps property slots 1 to 5 to indexes 0 to 4, so slot 3 (postcode) gives 2; any other
		// slot gives -1 and is handled by the parent.
		return n >= 1 && n <= 5 ? n - 1 : -1;
	}

	@Override
	public WDObjet getProp( EWDPropriete p )
	{
		int i = index(p);
		return i >= 0 ? new WDChaine(values[i]) : super.getProp(p);
	}

	@Override
	public void setProp( EWDPropriete p, WDObjet v )
	{
		int i = index(p);
		// Only a real change marks a stored row modified, so setting the same text again sends no
		// update.
		if( i < 0 )
			super.setProp(p, v);
		else if( !values[i].equals(v.getString()) )
		{
			values[i] = v.getString();
			modified = rowId >= 0;
		}
	}

	@Override
	public void setValeur( WDObjet v )
	{
		WDContactAdressePostale a = v.checkType(WDContactAdressePostale.class);
		if( a == null )
		{
			super.setValeur(v);
			return;
		}
		copyFrom(a);
		// The array is cloned so that the two variables do not share parts.
		values = a.values.clone();
	}

	@Override
	public WDObjet getClone()
	{
		WDContactAdressePostale a = (WDContactAdressePostale)super.getClone();
		// The clone gets its own copy of the parts, so edits on either one do not reach the other.
		a.values = values.clone();
		return a;
	}

	@Override
	public void razVariable()
	{
		super.razVariable();
		values = new String[] { "", "", "", "", "" };
	}

	@Override
	public ContentProviderOperation.Builder newInsertOperation( long rawContactId )
	{
		return withValues(super.newInsertOperation(rawContactId));
	}

	@Override
	public ContentProviderOperation.Builder newUpdateOperation()
	{
		return withValues(super.newUpdateOperation());
	}

	private ContentProviderOperation.Builder withValues( ContentProviderOperation.Builder builder )
	{
		for( int i = 0; i < COLUMNS.length; i++ )
			builder.withValue(COLUMNS[i], values[i]);
		return builder;
	}
}
