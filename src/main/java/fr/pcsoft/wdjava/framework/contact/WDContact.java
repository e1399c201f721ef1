/*
 * Represents a phone contact read from and written to Android's contacts provider, either as an
 * aggregated Contacts row or as a RawContacts row, and getQueryId picks the matching identifier
 * for Data queries. Name, first name and favorite flag carry change flags. The data collections
 * (phones, e-mails, addresses...) are created lazily by getProp and cached in membres. save puts
 * pending deletions, creation or name and favorite updates, and every cached collection's row
 * operations into one applyBatch, then clears the caches.
 */
package fr.pcsoft.wdjava.framework.contact;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import fr.pcsoft.wdjava.framework.EWDPropriete;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.contact.data.ContactDataCollection;
import fr.pcsoft.wdjava.framework.contact.data.ContactNoteCollection;
import fr.pcsoft.wdjava.framework.contact.data.ContactPhoneCollection;
import fr.pcsoft.wdjava.framework.contact.data.ContactRecord;
import fr.pcsoft.wdjava.framework.contact.data.EmailAddressCollection;
import fr.pcsoft.wdjava.framework.contact.data.EventCollection;
import fr.pcsoft.wdjava.framework.contact.data.InstantMessagingCollection;
import fr.pcsoft.wdjava.framework.contact.data.PostalAddressCollection;
import fr.pcsoft.wdjava.framework.contact.data.SipAddressCollection;
import fr.pcsoft.wdjava.framework.contact.data.WebAddressCollection;
import fr.pcsoft.wdjava.framework.ihm.activite.CurrentActivity;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Contact du téléphone (type du langage Contact), lu et enregistré par ContactsContract.
 * Un contact lu par sa source est un contact brut (RawContacts).
 */
public class WDContact extends WDObjet
{
	long id = -1;						// identifiant du contact, -1 s'il n'est pas enregistré
	private long rawId = -1;			// identifiant du contact brut, -1 pour un contact agrégé
	String sortKey = "";				// nom affiché, clé de tri
	private String nom = "", prenom = "";
	private boolean favori, nomModifie, favoriModifie;
	private String accountType, accountName;
	/**
	 * Callers fill this through getPendingOperations; save copies it to the head of its batch and
	 * empties it only after applyBatch succeeds, so a failed save keeps the deletions for the next
	 * attempt.
	 */
	private final ArrayList<ContentProviderOperation> pendingOperations = new ArrayList<ContentProviderOperation>();
	// valeurs des propriétés collections, par indice de PropertyOrdinalMap2
	private final WDObjet[] membres = new WDObjet[14];

	/**
	 * Every provider access in this class goes through the current activity's resolver.
	 */
	public static ContentResolver getContentResolver()
	{
		return CurrentActivity.get().getContentResolver();
	}

	/**
	 * A missing column and an SQL NULL both read as an empty string, so callers never get null.
	 */
	public static String getCursorString( Cursor cursor, String column )
	{
		int i = cursor.getColumnIndex(column);
		String s = i >= 0 ? cursor.getString(i) : null;
		return s != null ? s : "";
	}

	/**
	 * A missing column reads as 0.
	 */
	public static int getCursorInt( Cursor cursor, String column )
	{
		int i = cursor.getColumnIndex(column);
		return i >= 0 ? cursor.getInt(i) : 0;
	}

	/**
	 * A missing column reads as -1, the value used throughout for identifiers not yet stored.
	 */
	public static long getCursorLong( Cursor cursor, String column )
	{
		int i = cursor.getColumnIndex(column);
		return i >= 0 ? cursor.getLong(i) : -1;
	}

	/**
	 * Accepts null and already closed cursors, so finally blocks can call it even when a query
	 * returned null.
	 */
	public static void closeCursor( Cursor cursor )
	{
		if( cursor != null && !cursor.isClosed() )
			cursor.close();
	}

	/** Lignes de données du contact d'un type MIME ; null pour un contact pas encore enregistré. */
	public static Cursor queryData( WDContact contact, String mimeType, String... columns )
	{
		// Example: a contact loaded as raw contact 42 filters Data on RAW_CONTACT_ID=42, and an
		// aggregated contact 7 filters on CONTACT_ID=7; a negative id runs no query.
		return contact.getQueryId() < 0 ? null : getContentResolver().query(Data.CONTENT_URI, columns, //
				(contact.isRawContact() ? Data.RAW_CONTACT_ID : Data.CONTACT_ID) + "=? AND " + Data.MIMETYPE + "=?", //
				new String[] { String.valueOf(contact.getQueryId()), mimeType }, null);
	}

	/**
	 * Expects the cursor positioned on a Contacts row; fromRawContactCursor is the RawContacts
	 * counterpart that also keeps the raw id.
	 */
	static WDContact fromContactCursor( Cursor cursor )
	{
		WDContact contact = new WDContact();
		contact.read(cursor, false);
		return contact;
	}

	static WDContact fromRawContactCursor( Cursor cursor )
	{
		WDContact contact = new WDContact();
		contact.read(cursor, true);
		return contact;
	}

	// Lit la ligne du contact (Contacts) ou du contact brut (RawContacts) puis son nom.
	private void read( Cursor cursor, boolean raw )
	{
		// rawId must be set before the name query below, because queryData chooses its selection
		// column from isRawContact.
		rawId = raw ? getCursorLong(cursor, RawContacts._ID) : -1;
		// For a raw row, the aggregated id comes from its CONTACT_ID column.
		id = getCursorLong(cursor, raw ? RawContacts.CONTACT_ID : Contacts._ID);
		sortKey = getCursorString(cursor, Contacts.DISPLAY_NAME);
		favori = getCursorInt(cursor, Contacts.STARRED) != 0;
		// A new read discards unsaved name and favorite edits and the cached collections, so these
		// are rebuilt from the loaded contact.
		nomModifie = favoriModifie = false;
		Arrays.fill(membres, null);
		// Only the first StructuredName row is read; when there is none, nom and prenom are left
		// as they were.
		Cursor c = queryData(this, StructuredName.CONTENT_ITEM_TYPE, StructuredName.GIVEN_NAME, StructuredName.FAMILY_NAME);
		try
		{
			if( c != null && c.moveToFirst() )
			{
				prenom = getCursorString(c, StructuredName.GIVEN_NAME);
				nom = getCursorString(c, StructuredName.FAMILY_NAME);
			}
		}
		finally
		{
			closeCursor(c);
		}
	}

	/** Charge le contact d'identifiant donné : contact agrégé si bContact, sinon contact brut. */
	public void load( long contactId, boolean bContact ) throws ContactException
	{
		// With bContact true the Contacts table is queried by id, otherwise RawContacts; read then
		// receives !bContact so it uses the matching id columns.
		Cursor c = getContentResolver().query(ContentUris.withAppendedId(bContact ? Contacts.CONTENT_URI : RawContacts.CONTENT_URI, contactId), null, null, null, null);
		try
		{
			// A null cursor and an empty result both mean the id is unknown; the finally block
			// still closes the cursor.
			if( c == null || !c.moveToFirst() )
				throw new ContactException(WDMSG.formatMessage("Le contact %1 n'existe pas.", String.valueOf(contactId)));
			read(c, !bContact);
		}
		finally
		{
			closeCursor(c);
		}
	}

	public long getId()
	{
		return id;
	}

	boolean isRawContact()
	{
		return rawId >= 0;
	}

	/**
	 * A negative result means the contact has never been stored; a non-negative rawId takes
	 * precedence over the aggregated id.
	 */
	long getQueryId()
	{
		return isRawContact() ? rawId : id;
	}

	/** Compte Android où le contact sera créé (null, null : compte du téléphone). */
	void setAccount( String type, String name )
	{
		accountType = type;
		accountName = name;
	}

	/** Opérations en attente du prochain enregistrement (suppressions de données). */
	public ArrayList<ContentProviderOperation> getPendingOperations()
	{
		return pendingOperations;
	}

	/** Enregistre le contact : création, nom, favori et données modifiées, en un seul lot. */
	public void save() throws ContactException
	{
		ContentResolver resolver = getContentResolver();
		try
		{
			// Pending deletions go first in the batch.
			ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>(pendingOperations);
			long raw = rawId;
			ContentProviderOperation.Builder name = null;
			// An unstored contact gets its raw contact inserted at once, outside the batch, so the
			// new id can go into the name and data rows; for example, an insert returning
			// .../raw_contacts/55 gives 55.
			if( getQueryId() < 0 )
			{
				ContentValues values = new ContentValues();
				values.put(RawContacts.ACCOUNT_TYPE, accountType);
				values.put(RawContacts.ACCOUNT_NAME, accountName);
				values.put(RawContacts.STARRED, favori ? 1 : 0);
				raw = ContentUris.parseId(resolver.insert(RawContacts.CONTENT_URI, values));
				// A new contact always gets a StructuredName insert, even with empty names.
				name = ContentProviderOperation.newInsert(Data.CONTENT_URI).withValue(Data.RAW_CONTACT_ID, raw).withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
			}
			else
			{
				// An aggregated contact has no raw id, so every write uses the first raw contact
				// whose CONTACT_ID matches.
				if( raw < 0 )
					raw = queryLong(RawContacts.CONTENT_URI, RawContacts._ID, RawContacts.CONTACT_ID + "=?", id);
				// Updates only existing StructuredName rows of that raw contact, and is added only
				// if nom or prenom changed.
				if( nomModifie )
					name = ContentProviderOperation.newUpdate(Data.CONTENT_URI).withSelection(Data.RAW_CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?",
							new String[] { String.valueOf(raw), StructuredName.CONTENT_ITEM_TYPE });
				if( favoriModifie )
					ops.add(ContentProviderOperation.newUpdate(ContentUris.withAppendedId(RawContacts.CONTENT_URI, raw)).withValue(RawContacts.STARRED, favori ? 1 : 0).build());
			}
			if( name != null )
				ops.add(name.withValue(StructuredName.GIVEN_NAME, prenom).withValue(StructuredName.FAMILY_NAME, nom).build());
			// Only collections already created through getProp can hold changes; null slots are
			// skipped. Each record yields an insert, an update, or null when unchanged.
			for( WDObjet membre : membres )
			{
				if( membre instanceof ContactDataCollection )
				{
					Iterator<? extends ContactRecord> it = ((ContactDataCollection<?>)membre).elementIterator();
					while( it != null && it.hasNext() )
					{
						ContentProviderOperation op = it.next().getSaveOperation(raw);
						if( op != null )
							ops.add(op);
					}
				}
			}
			// Any exception from here or earlier is rethrown as ContactException with its message,
			// and the flags and caches are left as they were.
			resolver.applyBatch(ContactsContract.AUTHORITY, ops);
			pendingOperations.clear();
			// A contact still unstored here was created by this call: keep its raw id and look up
			// the aggregated id the provider gave it.
			if( getQueryId() < 0 )
			{
				rawId = raw;
				id = queryLong(RawContacts.CONTENT_URI, RawContacts.CONTACT_ID, RawContacts._ID + "=?", raw);
			}
			// Flags are reset only once the batch has succeeded.
			nomModifie = favoriModifie = false;
			// les données seront relues avec leurs identifiants
			Arrays.fill(membres, null);
		}
		catch( Exception e )
		{
			throw new ContactException(e.getMessage());
		}
	}

	// Première valeur d'une colonne pour une sélection sur un identifiant, -1 si aucune ligne.
	private static long queryLong( android.net.Uri uri, String column, String selection, long arg )
	{
		Cursor c = getContentResolver().query(uri, new String[] { column }, selection, new String[] { String.valueOf(arg) }, null);
		try
		{
			return c != null && c.moveToFirst() ? c.getLong(0) : -1;
		}
		finally
		{
			closeCursor(c);
		}
	}

	/** Supprime le contact du téléphone. */
	public void delete()
	{
		// Deletes by raw id when loaded as a raw contact, otherwise the whole aggregated contact;
		// the call does nothing for an unstored contact, and the local fields stay unchanged.
		if( getQueryId() >= 0 )
			getContentResolver().delete(ContentUris.withAppendedId(isRawContact() ? RawContacts.CONTENT_URI : Contacts.CONTENT_URI, getQueryId()), null, null);
	}

	@Override
	public String getString()
	{
		nonApplicable("Chaîne");
		return null;
	}

	@Override
	public WDObjet getProp( EWDPropriete p )
	{
		// Slot 0 falls back to the base class and slots 1 to 4 build a fresh value on each call.
		// Higher slots are collections cached in membres: slot 5, for example, creates a
		// ContactPhoneCollection on first access and returns that same instance afterwards, so
		// edits on it last until save.
		int n = PropertyOrdinalMap2.ordinals[p.ordinal()];
		switch( n )
		{
		case 0:
			return super.getProp(p);
		case 1:
			return new WDBooleen(favori);
		case 2:
			return new WDChaine(nom);
		case 3:
			return new WDChaine(prenom);
		case 4:
			return new WDChaine(sortKey);
		}
		if( membres[n] == null )
			membres[n] = createMember(n);
		return membres[n];
	}

	/**
	 * Any slot outside 5 to 12 yields a postal address collection.
	 */
	private WDObjet createMember( int n )
	{
		switch( n )
		{
		case 5:
			return new ContactPhoneCollection(this);
		case 6:
			return new EmailAddressCollection(this);
		case 7:
			return new SipAddressCollection(this);
		case 8:
			return new WebAddressCollection(this);
		case 9:
			return new InstantMessagingCollection(this);
		case 10:
			return new EventCollection(this);
		case 11:
			return new ContactNoteCollection(this);
		case 12:
			return new ContactAccountList(this);
		default:
			return new PostalAddressCollection(this);
		}
	}

	@Override
	public void setProp( EWDPropriete p, WDObjet v )
	{
		// Change flags accumulate with |=, so setting a value back to its original keeps the flag;
		// sortKey (slot 4) and the collections go to the base class.
		switch( PropertyOrdinalMap2.ordinals[p.ordinal()] )
		{
		case 1:
			favoriModifie |= favori != v.getBoolean();
			favori = v.getBoolean();
			break;
		case 2:
			nomModifie |= !nom.equals(v.getString());
			nom = v.getString();
			break;
		case 3:
			nomModifie |= !prenom.equals(v.getString());
			prenom = v.getString();
			break;
		default:
			super.setProp(p, v);
		}
	}
}
