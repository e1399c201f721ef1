/*
 * Reads, creates, updates, deletes, searches and browses device contacts through the Android
 * ContentResolver, copying values between provider rows and the static fields of WDStructContact.
 * Browsing shares one static people cursor that queryPeople opens, requeries or replaces and that
 * move walks; closeCursor releases it, and a close listener is registered with WDProjet when the
 * class loads. Loading fills WDStructContact from the current row, then runs separate queries for
 * phones, addresses, e-mails and the organization; create and save go the other way, writing the
 * people row first and then the child rows. On Eclair and later SDKs, ids are translated between
 * raw and aggregate forms before the newer contacts URI is used. Every member is static, so all of
 * this state is shared across the process.
 */
package fr.pcsoft.wdjava.framework.contact;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Build;
import android.provider.Contacts;

import fr.pcsoft.wdjava.framework.WDTableauSimple;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.ihm.activite.CurrentActivity;
import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.util.ConversionUtils;
import fr.pcsoft.wdjava.framework.util.DeviceInfo;
import fr.pcsoft.wdjava.framework.util.StringFormatter;

public class ContactAccess extends ContactUriHelper
{
	/**
	 * Position codes for move. PREMIER and DERNIER also make queryPeople refresh or reopen the
	 * shared cursor, while PRECEDENT and SUIVANT step through whatever cursor is already cached.
	 */
	public static final int	CONTACT_PREMIER	= 1;
	public static final int	CONTACT_SUIVANT	= 2;
	public static final int	CONTACT_PRECEDENT	= 3;
	public static final int	CONTACT_DERNIER	= 4;

	/**
	 * Protected, so subclasses see the same decoded values. getContactId and getRawContactId query
	 * rawContactUri, and findContact, select and exists build their URIs on contactsV2Uri.
	 */
	protected static final String	rawIdColumn	= decodeString(encodedToChars(""));
	protected static final String	rawContactUri	= decodeString(encodedToChars(""));
	protected static final String	contactsV2Uri	= decodeString(encodedToChars(""));
	private static final String	sortOrder	= decodeString(encodedToChars(""));

	/**
	 * Entries are decoded once, in declaration order, when the class loads, and methods refer to
	 * them only by index. Reordering entries therefore changes every projection, selection and
	 * message key that uses them.
	 */
	private static final String[] strings = new String[]  {
		decodeString(encodedToChars("")),
		decodeString(encodedToChars("")),
		decodeString(encodedToChars("")),
		decodeString(encodedToChars("")),
		decodeString(encodedToChars("")),
		decodeString(encodedToChars("")),
		decodeString(encodedToChars("")),
		decodeString(encodedToChars("")),
		decodeString(encodedToChars("")),
		decodeString(encodedToChars("")),
		decodeString(encodedToChars("")),
		decodeString(encodedToChars("")),
		decodeString(encodedToChars("")),
		decodeString(encodedToChars("")),
		decodeString(encodedToChars("")),
		decodeString(encodedToChars("")),
		decodeString(encodedToChars("")),
		decodeString(encodedToChars("")),
		decodeString(encodedToChars("")),
		decodeString(encodedToChars("")),
		decodeString(encodedToChars("")),
		decodeString(encodedToChars("")),
		decodeString(encodedToChars("")),
		decodeString(encodedToChars("")),
		decodeString(encodedToChars("")),
		decodeString(encodedToChars("")),
		decodeString(encodedToChars("")),
		decodeString(encodedToChars("")),
		decodeString(encodedToChars("")),
		decodeString(encodedToChars("")),
		decodeString(encodedToChars("")),
		decodeString(encodedToChars("")),
		decodeString(encodedToChars("")),
		decodeString(encodedToChars("")),
		decodeString(encodedToChars("")),
		decodeString(encodedToChars("")),
		decodeString(encodedToChars("")),
		decodeString(encodedToChars("")),
		decodeString(encodedToChars("")),
		decodeString(encodedToChars("")),
		decodeString(encodedToChars("")),
		decodeString(encodedToChars("")),
		decodeString(encodedToChars("")),
		decodeString(encodedToChars(""))
	};

	/**
	 * loadFromCursor reads back exactly these three columns by the same names. A column dropped
	 * here makes it fall back to 0 for the id or "" for the text fields.
	 */
	private static final String[]	peopleProjection	= new String[] {
		strings[1], strings[2], strings[0]	};
	private static final String[]	phoneProjection	= new String[] {
		strings[13], strings[6]	};
	private static final String[]	addressProjection	= new String[] {
		strings[12], strings[6]	};
	private static final String[]	emailProjection	= new String[] {
		strings[12] };
	private static final String[]	organizationProjection	= new String[] {
		strings[7], strings[5]	};
	/**
	 * Chosen once when the class loads: strings[1] on Eclair and later, another decoded name
	 * before that. It is the id column in the selections of delete, select, exists, search and the
	 * filtered people query.
	 */
	private static final String	idColumn	= isNewContactsApi() ? strings[1] : decodeString(encodedToChars(""));

	/**
	 * Browsing cursor shared by move, getCurrentId and queryPeople. It stays null until
	 * queryPeople is first called with reset set, and it is replaced whenever a filter is
	 * involved.
	 */
	private static Cursor	cachedCursor	= null;
	/**
	 * Read only by move, and cleared there in a finally block. When set, the next relative move
	 * requeries the cursor and returns to the same row index.
	 */
	private static boolean	requeryPending	= false;
	/**
	 * Records whether cachedCursor was opened with an id filter. A filtered cursor cannot just be
	 * requeried when an unfiltered list is asked for.
	 */
	private static boolean	cursorFiltered	= false;

	/**
	 * Lookup cache for getDefaultGroupId: -1 means not looked up yet, 0 means the query found no
	 * group, and a positive value is the group id.
	 */
	private static long	defaultGroupId	= -1;

	static
	{
		// Runs once per class load, before any static method can use the cursor.
		WDProjet.getInstance().ajouterEcouteurFermeture(new ProjectCloseListener());
	}

	/**
	 * Besides closing, sets the field to null so that the next queryPeople(true, ...) opens a
	 * fresh cursor instead of requerying a closed one.
	 */
	static void closeCursor()
	{
		if (cachedCursor != null)
		{
			if (!cachedCursor.isClosed())
			{
				cachedCursor.close();
			}
			cachedCursor = null;
		}
	}

	/**
	 * Queries the raw contacts table with selection strings[32] and returns column strings[1] of
	 * the first row. It throws ContactException when no row matches, and returns the input
	 * unchanged if the resolver hands back a null cursor. getRawContactId does the mapping the
	 * other way.
	 */
	private static final long getContactId(long contactStartId) throws ContactException
	{
		long contactid = contactStartId;
		Cursor cursor = CurrentActivity.getActivity().getContentResolver().query(Uri.parse(rawContactUri), new String[]  {
			strings[1]
		}, strings[32], new String[]  {
			String.valueOf(contactStartId)
		}, null);
		if (cursor != null)
		{
			try
			{
				if (cursor.moveToFirst())
					contactid = cursor.getLong(cursor.getColumnIndex(strings[1]));
				else
					throw new ContactException(WDMSG.formatMessage(strings[3], String.valueOf(contactStartId)));
			}
			finally
			{
				cursor.close();
			}
		}
		return contactid;
	}

	/**
	 * ECLAIR is API level 5, the level at which the Contacts API used here is split into raw and
	 * aggregate contacts.
	 */
	private static final boolean isNewContactsApi()
	{
		return DeviceInfo.getSdkVersion() >= Build.VERSION_CODES.ECLAIR;
	}

	// Returns the cached people cursor; when reset is set, it is requeried or reopened with the given filter.
	private static final Cursor queryPeople(boolean reset, String[] filter)
	{
		if (reset)
		{
			// A cheap requery is done only when the cached cursor is unfiltered and no filter is
			// asked for. Every other case closes and reopens. For example, a cached filtered
			// cursor with filter == null is closed, reopened unfiltered, and cursorFiltered
			// becomes false.
			if (cachedCursor != null && !cursorFiltered && filter == null)
			{
				cachedCursor.requery();
			}
			else
			{
				if (cachedCursor != null)
				{
					cachedCursor.close();
				}
				// Set before the query so the flag always describes the cursor stored just below.
				// An empty filter array still counts as filtered.
				cursorFiltered = filter != null;

				if (cursorFiltered)
				{
					// The filter ids are joined into the selection after idColumn and strings[36],
					// so each element must be a plain id string taken from a provider column.
					cachedCursor = CurrentActivity.getActivity().getApplicationContext().getContentResolver().query(Contacts.People.CONTENT_URI, peopleProjection, idColumn + strings[36] + StringFormatter.join(filter, "") + "", null, sortOrder);
				}
				else
				{
					cachedCursor = CurrentActivity.getActivity().getApplicationContext().getContentResolver().query(Contacts.People.CONTENT_URI, peopleProjection, null, null, sortOrder);
				}
			}
		}
		// When reset is false this returns whatever is cached, which may still be null if no reset
		// has happened yet.
		return cachedCursor;
	}

	/**
	 * Deletes the people row of the current contact. Only SQLiteException is wrapped into
	 * ContactException, and the shared browsing cursor is not requeried here.
	 */
	public static final void delete() throws ContactException
	{
		long contactID = getCurrentId();

		try
		{
			CurrentActivity.getActivity().getApplicationContext().getContentResolver().delete(Contacts.People.CONTENT_URI, idColumn + strings[9], new String[]  {
				String.valueOf(contactID)
			});
		}
		catch(SQLiteException e)
		{
			throw (new ContactException(WDMSG.getMessage(strings[10]), e.getMessage()));
		}
	}

	// contentMask: 0 = everything, 1 = name/notes, 2 = phones, 4 = e-mails, 8 = addresses, 16 = organization
	private static final void loadFromCursor(Cursor cursor, int contentMask) throws SQLiteException
	{
		// When the id column is absent, the id becomes 0. The child loaders skip ids of 0 or less,
		// so in that case only the name and notes can be filled. Example: mask 6 loads phones
		// (6&2=2) and e-mails (6&4=4) but not name/notes (6&1=0).
		int colIndex = cursor.getColumnIndex(strings[1]);
		long contactID = (colIndex >= 0) ? cursor.getLong(colIndex) : 0;
		WDStructContact.ID.setValeur(contactID);

		if (contentMask == 0 || (contentMask & 1) == 1)
		{

			colIndex = cursor.getColumnIndex(strings[2]);
			WDStructContact.Nom.setValeur((colIndex >= 0) ? cursor.getString(colIndex) : "");

			colIndex = cursor.getColumnIndex(strings[0]);
			WDStructContact.Notes.setValeur((colIndex >= 0) ? cursor.getString(colIndex) : "");
		}

		if (contentMask == 0 || (contentMask & 2) == 2)
		{
			loadPhones(contactID);
		}

		if (contentMask == 0 || (contentMask & 8) == 8)
		{
			loadAddresses(contactID);
		}

		if (contentMask == 0 || (contentMask & 4) == 4)
		{
			loadEmails(contactID);
		}

		if (contentMask == 0 || (contentMask & 16) == 16)
		{
			loadOrganization(contactID);
		}
	}

	/**
	 * Fills one WDStructContact field per phone row, chosen by type. When several rows share a
	 * type, the last one read wins. A missing type column gives -1, which falls to the default
	 * home slot.
	 */
	private static final void loadPhones(long contactID) throws SQLiteException
	{
		if (contactID > 0)
		{
			// Builds the URI as people/<contactID> followed by the sub-path strings[14].
			Uri uri = Uri.withAppendedPath(ContentUris.withAppendedId(Contacts.People.CONTENT_URI, contactID), strings[14]);
			Cursor cursor = CurrentActivity.getActivity().getApplicationContext().getContentResolver().query(uri, phoneProjection, null, null, null);
			if (cursor != null)
			{
				try
				{
					while (cursor.moveToNext())
					{
						int colIndex = cursor.getColumnIndex(strings[13]);
						if (colIndex >= 0)
						{
							String phoneNumber = cursor.getString(colIndex);
							int type = -1;
							colIndex = cursor.getColumnIndex(strings[6]);
							if (colIndex >= 0)
							{
								type = cursor.getInt(colIndex);
							}

							switch(type)
							{
							case Contacts.Phones.TYPE_FAX_HOME:
								WDStructContact.FaxDomicile.setValeur(phoneNumber);
								break;
							case Contacts.Phones.TYPE_FAX_WORK:
								WDStructContact.FaxBureau.setValeur(phoneNumber);
								break;
							case Contacts.Phones.TYPE_MOBILE:
								WDStructContact.TelephoneMobile.setValeur(phoneNumber);
								break;
							case Contacts.Phones.TYPE_WORK:
								WDStructContact.TelephoneBureau.setValeur(phoneNumber);
								break;
							case Contacts.Phones.TYPE_PAGER:
								WDStructContact.TelephonePager.setValeur(phoneNumber);
								break;
							// TYPE_OTHER maps to TelephoneMobileBureau, which mirrors
							// insertPhones, so that field survives a save and reload.
							case Contacts.Phones.TYPE_OTHER:
								WDStructContact.TelephoneMobileBureau.setValeur(phoneNumber);
								break;
							default:
								WDStructContact.TelephoneDomicile.setValeur(phoneNumber);
								break;
							}
						}
					}
				}
				finally
				{
					cursor.close();
					cursor = null;
				}
			}
		}
	}

	/**
	 * Only rows of TYPE_WORK fill Service and Societe, with null text turned into "". Rows of any
	 * other type are read but ignored.
	 */
	private static final void loadOrganization(long contactID) throws SQLiteException
	{
		if (contactID > 0)
		{
			Uri uri = Uri.withAppendedPath(ContentUris.withAppendedId(Contacts.People.CONTENT_URI, contactID), strings[8]);

			Cursor cursor = CurrentActivity.getActivity().getApplicationContext().getContentResolver().query(uri, organizationProjection, null, null, null);
			if (cursor != null)
			{
				try
				{
					int colIndexOrgName = cursor.getColumnIndex(strings[7]);
					int colIndexCompanyName = cursor.getColumnIndex(strings[5]);
					// Skips the row loop entirely when the provider returns neither name column.
					if (colIndexOrgName >= 0 || colIndexCompanyName >= 0)
					{
						while (cursor.moveToNext())
						{
							String orgName;
							String companyName;
							int type = -1;
							int colIndex = cursor.getColumnIndex(strings[6]);
							if (colIndex >= 0)
							{
								type = cursor.getInt(colIndex);
							}

							switch(type)
							{
							case Contacts.Organizations.TYPE_WORK:
								if (colIndexOrgName >= 0)
								{
									orgName = cursor.getString(colIndexOrgName);
									WDStructContact.Service.setValeur((orgName == null ? "" : orgName));
								}
								if (colIndexCompanyName >= 0)
								{
									companyName = cursor.getString(colIndexCompanyName);
									WDStructContact.Societe.setValeur((companyName == null ? "" : companyName));
								}
								break;
							}
						}
					}
				}
				finally
				{
					cursor.close();
					cursor = null;
				}
			}
		}
	}

	/**
	 * Replaces WDStructContact.Email with a new array sized to the row count and sets NbEmail to
	 * the same count. When the address column is missing, the array keeps that size but its
	 * elements are not filled.
	 */
	private static final void loadEmails(long contactID) throws SQLiteException
	{
		if (contactID > 0)
		{
			Cursor cursor = CurrentActivity.getActivity().getApplicationContext().getContentResolver().query(Contacts.ContactMethods.CONTENT_EMAIL_URI, emailProjection, strings[33], new String[] {
				String.valueOf(contactID)
			}, null);
			if (cursor != null)
			{
				try
				{
					int numEmails = cursor.getCount();
					// The old array is released before the field is reassigned, because the
					// reference is overwritten on the next line.
					WDStructContact.Email.release();
					WDStructContact.Email = new WDTableauSimple(1, new int[]  {
						numEmails
					}, 0, WDChaine.getTypeChaineAnsiOuUnicode());

					WDStructContact.NbEmail.setValeur(numEmails);
					int colIndex = cursor.getColumnIndex(strings[12]);
					if (colIndex >= 0)
					{
						int i = 1;
						while (cursor.moveToNext())
						{
							// The array is 1-based, so rows 0..n-1 of the cursor go into elements
							// 1..n.
							WDStructContact.Email.get(i++).setValeur(cursor.getString(colIndex));
						}
					}
				}
				finally
				{
					cursor.close();
				}
			}
		}
	}

	/**
	 * The selection takes two arguments, the contact id and TYPE_WORK. Of the rows returned, only
	 * HOME and WORK types are stored; other types are skipped.
	 */
	private static final void loadAddresses(long contactID) throws SQLiteException
	{
		if (contactID > 0)
		{
			Cursor cursor = CurrentActivity.getActivity().getApplicationContext().getContentResolver().query(Contacts.ContactMethods.CONTENT_URI, addressProjection, strings[11], new String[]  {
				String.valueOf(contactID), String.valueOf(Contacts.ContactMethods.TYPE_WORK)
			}, null);
			if (cursor != null)
			{
				try
				{
					int colIndex = cursor.getColumnIndex(strings[12]);
					if (colIndex >= 0)
					{
						while (cursor.moveToNext())
						{
							String address = cursor.getString(colIndex);
							int type = -1;
							int typeIndex = cursor.getColumnIndex(strings[6]);
							if (typeIndex >= 0)
							{
								type = cursor.getInt(typeIndex);
							}

							switch(type)
							{
							case Contacts.ContactMethods.TYPE_HOME:
								WDStructContact.AdresseDomicile.setValeur(address);
								break;
							case Contacts.ContactMethods.TYPE_WORK:
								WDStructContact.AdresseBureau.setValeur(address);
								break;
							default:
								break;
							}
						}
					}
				}
				finally
				{
					cursor.close();
					cursor = null;
				}
			}
		}
	}

	/**
	 * queryLongForUri comes from ContactUriHelper, and a negative result means no contact was
	 * chosen. On newer SDKs the id it returns is mapped with getContactId before load, which reads
	 * it through the People URI.
	 */
	public static final boolean findContact(boolean bCreation) throws ContactException
	{
		final Uri uri = isNewContactsApi() ? Uri.parse(contactsV2Uri) : Contacts.People.CONTENT_URI;
		long contactId = queryLongForUri(uri, bCreation);
		if (contactId >= 0)
		{
			if (isNewContactsApi())
			{
				contactId = getContactId(contactId);
			}
			load(contactId);
		}
		// The test uses the id as it stands after the mapping. getContactId throws rather than
		// returning a negative value when it finds no row.
		return (contactId >= 0);
	}

	/**
	 * A contactId of 0 or less means the current contact. For example, select(0) with
	 * WDStructContact.ID at 42 opens contact 42. Newer SDKs map the id to its raw form (throwing
	 * if unknown); older ones check that the people row exists. startUriActivity then opens the
	 * contact URI.
	 */
	public static final void select(long contactId) throws ContactException
	{
		long id = contactId > 0L ? contactId : getCurrentId();
		if (isNewContactsApi())
		{
			id = getRawContactId(id);
		}
		else
		{
			Cursor cursor = CurrentActivity.getActivity().getContentResolver().query(Contacts.People.CONTENT_URI, new String[]  {
				strings[1]
			}, idColumn + strings[9], new String[]  {
				String.valueOf(id)
			}, null);
			// A null cursor is not treated as a missing contact, so the activity is still started.
			if (cursor != null)
			{
				try
				{
					if (!cursor.moveToFirst())
					{
						throw new ContactException(WDMSG.formatMessage(strings[3], String.valueOf(id)));
					}
				}
				finally
				{
					cursor.close();
				}
			}
		}

		final Uri uri = isNewContactsApi() ? Uri.parse(contactsV2Uri) : Contacts.People.CONTENT_URI;
		startUriActivity(ContentUris.withAppendedId(uri, id));
	}

	/**
	 * Inserts the people row with the full name and notes, and takes the new id from the last path
	 * segment of the returned URI. It then adds the row to the default group when there is one,
	 * and inserts the child rows. WDStructContact.ID is set last, so a failure partway leaves ID
	 * unchanged even though some rows may already exist.
	 */
	public static final void create() throws ContactException
	{
		ContentValues values = new ContentValues(2);
		values.put(strings[19], buildFullName());
		values.put(strings[0], WDStructContact.Notes.getString());
		long contactId;

		ContentResolver resolver = CurrentActivity.getActivity().getApplicationContext().getContentResolver();

		try
		{
			Uri uri = resolver.insert(Contacts.People.CONTENT_URI, values);
			// A null URI from insert ends the method quietly: nothing more is inserted, no
			// exception is thrown, and ID is unchanged.
			if (uri != null)
			{
				contactId = ConversionUtils.toLong(uri.getLastPathSegment());
				long groupId = getDefaultGroupId();
				if (groupId > 0)
				{
					Contacts.People.addToGroup(resolver, contactId, groupId);
				}
				insertPhones(contactId, resolver);
				insertAddresses(contactId, uri, resolver);
				insertEmails(contactId, uri, resolver);
				insertOrganization(contactId, resolver);
				WDStructContact.ID.setValeur(contactId);
			}
		}
		catch(Exception e)
		{
			throw new ContactException(WDMSG.getMessage(strings[34]), e.getMessage());
		}
	}

	/**
	 * Looked up once and cached. The first column of the first Groups row matching strings[18] is
	 * kept, and an empty result stores 0. A null cursor leaves -1, so the lookup is tried again on
	 * the next call.
	 */
	private static final long getDefaultGroupId()
	{
		if (defaultGroupId < 0)
		{
			Cursor cursor = CurrentActivity.getActivity().getApplicationContext().getContentResolver().query(Contacts.Groups.CONTENT_URI, new String[]  {
				strings[1]
			}, strings[18], null, null);
			if (cursor != null)
			{
				try
				{
					if (cursor.moveToFirst())
					{
						defaultGroupId = cursor.getLong(0);
					}
					else
					{
						defaultGroupId = 0;
					}
				}
				finally
				{
					cursor.close();
					cursor = null;
				}
			}
		}
		return defaultGroupId;
	}

	/**
	 * Updates the people row of the current contact, then rewrites its child rows by deleting and
	 * reinserting them from WDStructContact. Any exception becomes ContactException, and the
	 * cursor is closed in every case.
	 */
	public static final void save() throws ContactException
	{
		long id = getCurrentId();
		Cursor c = null;
		try
		{
			ContentResolver resolver = CurrentActivity.getActivity().getApplicationContext().getContentResolver();
			String nomComplet = buildFullName();
			Uri peopleUri = ContentUris.withAppendedId(Contacts.People.CONTENT_URI, id);
			c = resolver.query(peopleUri, null, null, null, null);
			if (c.moveToFirst())
			{
				// The full name is written into both strings[19] and strings[2], so both name
				// columns stay in sync after an update.
				ContentValues values = new ContentValues();
				values.put(strings[0], WDStructContact.Notes.getString());
				values.put(strings[19], nomComplet);
				values.put(strings[2], nomComplet);

				// copy back the existing columns that are present on the contact
				int colIndex = c.getColumnIndex(strings[24]);
				if (colIndex >= 0)
				{
					values.put(strings[24], c.getString(colIndex));
				}

				colIndex = c.getColumnIndex(strings[26]);
				if (colIndex >= 0)
				{
					values.put(strings[26], c.getInt(colIndex));
				}

				colIndex = c.getColumnIndex(strings[30]);
				if (colIndex >= 0)
				{
					values.put(strings[30], c.getString(colIndex));
				}

				colIndex = c.getColumnIndex(strings[20]);
				if (colIndex >= 0)
				{
					values.put(strings[20], c.getString(colIndex));
				}

				colIndex = c.getColumnIndex(strings[25]);
				if (colIndex >= 0)
				{
					values.put(strings[25], c.getInt(colIndex));
				}

				colIndex = c.getColumnIndex(strings[28]);
				if (colIndex >= 0)
				{
					values.put(strings[28], c.getInt(colIndex));
				}

				colIndex = c.getColumnIndex(strings[27]);
				if (colIndex >= 0)
				{
					values.put(strings[27], c.getInt(colIndex));
				}

				// Child rows are rewritten only when the update touched a row. Otherwise phones,
				// addresses, e-mails and the organization stay as they were.
				if (resolver.update(peopleUri, values, null, null) > 0)
				{
					// Each delete removes every child row of that kind for this id before the
					// inserts. A field left blank in WDStructContact therefore disappears from the
					// contact.
					resolver.delete(Contacts.Phones.CONTENT_URI, strings[23], new String[]  {
						String.valueOf(id)
					});
					insertPhones(id, resolver);

					resolver.delete(Contacts.ContactMethods.CONTENT_URI, strings[21], new String[]  {
						String.valueOf(id)
					});
					insertAddresses(id, peopleUri, resolver);

					resolver.delete(Contacts.ContactMethods.CONTENT_URI, strings[22], new String[]  {
						String.valueOf(id)
					});

					insertEmails(id, peopleUri, resolver);

					resolver.delete(Contacts.Organizations.CONTENT_URI, strings[31], new String[]  {
						String.valueOf(id)
					});
					insertOrganization(id, resolver);
				}
			}
		}
		catch(Exception e)
		{
			throw new ContactException(WDMSG.getMessage(strings[29]), e.getMessage());
		}
		finally
		{
			if (c != null)
			{
				c.close();
			}
		}
	}

	/**
	 * Clears WDStructContact, positions the shared cursor, sets EnDehors, and loads the row with
	 * contentMask. The filter only applies on PREMIER and DERNIER, because only those reset the
	 * cursor. For example, move(CONTACT_SUIVANT, ids, m) keeps walking the existing cursor.
	 */
	public static final void move(int position, String[] filter, int contentMask) throws ContactException
	{
		boolean force = false;
		// Cleared before any check, so a failed move leaves the structure empty apart from
		// EnDehors.
		WDStructContact.reset();

		force = position == CONTACT_PREMIER || position == CONTACT_DERNIER;

		Cursor cursor = queryPeople(force, filter);
		if (cursor == null)
			throw new ContactException(WDMSG.getMessage(strings[42]));

		boolean bMove = true;

		switch(position)
		{
		case CONTACT_PREMIER:
			bMove = cursor.moveToFirst();
			break;
		case CONTACT_DERNIER:
			bMove = cursor.moveToLast();
			break;
		case CONTACT_PRECEDENT:
			bMove = cursor.moveToPrevious();
			break;
		case CONTACT_SUIVANT:
			bMove = cursor.moveToNext();
			break;
		// Any other position is logged and treated as a failed move, which then throws the
		// empty-message ContactException below.
		default:
			Logger.log(strings[43]);
			bMove = false;
		}

		try
		{
			// Requery moves the cursor away from its row, so the saved index is restored. The move
			// only counts as done if that index still exists.
			if (requeryPending && bMove && position != CONTACT_PREMIER && position != CONTACT_DERNIER)
			{
				int cursorPosition = cursor.getPosition();
				cursor.requery();
				bMove = cursor.moveToPosition(cursorPosition);
			}
		}
		finally
		{
			// Cleared even when the requery throws, so the pending requery is attempted at most
			// once.
			requeryPending = false;
		}

		try
		{
			WDStructContact.EnDehors.setValeur(!bMove);
			if (!bMove)
			{
				// Relative moves that run off either end throw with an empty message. First or
				// last on an empty cursor throws the strings[41] message. EnDehors is true in both
				// cases.
				if (position != CONTACT_PREMIER && position != CONTACT_DERNIER)
					throw new ContactException("");

				throw new ContactException(WDMSG.getMessage(strings[41]));
			}
			loadFromCursor(cursor, contentMask);

		}
		catch(SQLiteException e)
		{
			throw new ContactException(WDMSG.getMessage(strings[4]), e.getMessage());
		}
	}

	/**
	 * Returns false when the raw-id lookup fails or, on older SDKs, when no people row matches.
	 * Otherwise the answer comes from queryBooleanForUri on the contact URI. On older SDKs a null
	 * cursor skips the existence check.
	 */
	public static final boolean exists(long contactId) throws ContactException
	{
		long id = contactId > 0L ? contactId : getCurrentId();
		if (isNewContactsApi())
		{
			try
			{
				id = getRawContactId(id);
			}
			catch (ContactException e)
			{
				return false;
			}
		}
		else
		{
			Cursor cursor = CurrentActivity.getActivity().getContentResolver().query(Contacts.People.CONTENT_URI, new String[]  {
				strings[1]
			}, idColumn + strings[9], new String[]  {
				String.valueOf(id)
			}, null);
			if (cursor != null)
			{
				try
				{
					if (!cursor.moveToFirst())
					{
						return false;
					}
				}
				finally
				{
					cursor.close();
				}
			}
		}

		final Uri uri = isNewContactsApi() ? Uri.parse(contactsV2Uri) : Contacts.People.CONTENT_URI;
		return queryBooleanForUri(ContentUris.withAppendedId(uri, id));
	}

	/**
	 * A single ContentValues is reused: the contact id stays while each insert overwrites the
	 * number and type. The order is home, work, mobile, other, fax home, fax work, pager, and
	 * blank fields are skipped.
	 */
	private static final void insertPhones(long contactId, ContentResolver resolver)
	{
		ContentValues values = new ContentValues(3);
		values.put(strings[15], contactId);
		String value = WDStructContact.TelephoneDomicile.getString();
		if (!value.equals(""))
		{
			values.put(strings[13], value);
			values.put(strings[6], Contacts.Phones.TYPE_HOME);
			resolver.insert(Contacts.Phones.CONTENT_URI, values);
		}
		value = WDStructContact.TelephoneBureau.getString();
		if (!value.equals(""))
		{
			values.put(strings[13], value);
			values.put(strings[6], Contacts.Phones.TYPE_WORK);
			resolver.insert(Contacts.Phones.CONTENT_URI, values);
		}
		value = WDStructContact.TelephoneMobile.getString();
		if (!value.equals(""))
		{
			values.put(strings[13], value);
			values.put(strings[6], Contacts.Phones.TYPE_MOBILE);
			resolver.insert(Contacts.Phones.CONTENT_URI, values);
		}

		value = WDStructContact.TelephoneMobileBureau.getString();
		if (!value.equals(""))
		{
			values.put(strings[13], value);
			values.put(strings[6], Contacts.Phones.TYPE_OTHER);
			resolver.insert(Contacts.Phones.CONTENT_URI, values);
		}

		value = WDStructContact.FaxDomicile.getString();
		if (!value.equals(""))
		{
			values.put(strings[13], value);
			values.put(strings[6], Contacts.Phones.TYPE_FAX_HOME);
			resolver.insert(Contacts.Phones.CONTENT_URI, values);
		}

		value = WDStructContact.FaxBureau.getString();
		if (!value.equals(""))
		{
			values.put(strings[13], value);
			values.put(strings[6], Contacts.Phones.TYPE_FAX_WORK);
			resolver.insert(Contacts.Phones.CONTENT_URI, values);
		}

		value = WDStructContact.TelephonePager.getString();
		if (!value.equals(""))
		{
			values.put(strings[13], value);
			values.put(strings[6], Contacts.Phones.TYPE_PAGER);
			resolver.insert(Contacts.Phones.CONTENT_URI, values);
		}

	}

	/**
	 * Nothing is inserted when both Societe and Service are blank. The row is typed TYPE_WORK, the
	 * only type loadOrganization reads back.
	 */
	private static final void insertOrganization(long contactId, ContentResolver resolver)
	{
		ContentValues values = new ContentValues(4);
		values.put(strings[15], contactId);

		if (WDStructContact.Societe.getString().equals("") && WDStructContact.Service.getString().equals("")) // pas d'organisation
		{
			return;
		}

		values.put(strings[5], WDStructContact.Societe.getString());
		values.put(strings[7], WDStructContact.Service.getString());
		values.put(strings[6], Contacts.Organizations.TYPE_WORK);

		resolver.insert(Contacts.Organizations.CONTENT_URI, values);
	}

	/**
	 * Each non-blank address is inserted as a postal contact method under the people URI with the
	 * ContactMethods path appended. Home is typed TYPE_HOME and office TYPE_WORK, matching what
	 * loadAddresses maps back.
	 */
	private static final void insertAddresses(long contactId, Uri peopleUri, ContentResolver resolver)
	{
		ContentValues values = new ContentValues(4);

		String homeaddress = buildHomeAddress();
		if (!homeaddress.equals(""))
		{
			values.put(strings[15], contactId);
			values.put(strings[16], Contacts.KIND_POSTAL);
			values.put(strings[6], Contacts.ContactMethods.TYPE_HOME);
			values.put(strings[12], homeaddress);

			resolver.insert(Uri.withAppendedPath(peopleUri, Contacts.ContactMethods.CONTENT_URI.getPath()), values);
		}

		String officeaddress = buildOfficeAddress();
		if (!officeaddress.equals(""))
		{
			values.put(strings[15], contactId);
			values.put(strings[16], Contacts.KIND_POSTAL);
			values.put(strings[6], Contacts.ContactMethods.TYPE_WORK);
			values.put(strings[12], officeaddress);

			resolver.insert(Uri.withAppendedPath(peopleUri, Contacts.ContactMethods.CONTENT_URI.getPath()), values);
		}

	}

	/**
	 * Every non-null, non-blank element of the 1-based Email array becomes its own row. All rows
	 * share the email kind and TYPE_OTHER, and only the address value changes between inserts.
	 */
	private static final void insertEmails(long contactId, Uri peopleUri, ContentResolver resolver)
	{
		ContentValues values = new ContentValues(4);

		values.put(strings[15], contactId);
		values.put(strings[16], Contacts.KIND_EMAIL);
		values.put(strings[6], Contacts.ContactMethods.TYPE_OTHER);

		for(int i = 1; i <= WDStructContact.Email.getNbElement(); i++)
		{
			WDObjet email = WDStructContact.Email.get(i);
			if (email != null && !email.getString().equals(""))
			{
				values.put(strings[12], email.getString());
				resolver.insert(Uri.withAppendedPath(peopleUri, Contacts.ContactMethods.CONTENT_URI.getPath()), values);
			}
		}
	}

	/**
	 * Joins the non-blank home parts in the order address, state, city, country, separated by
	 * single spaces. For example, parts "A", "", "C", "D" give "A C D", and all blank gives "".
	 * With four fields at most, nb never exceeds the array size.
	 */
	private static final String buildHomeAddress()
	{
		String[] tab = new String[4];
		int nb = 0;

		if (!WDStructContact.AdresseDomicile.getString().equals(""))
		{
			tab[nb++] = WDStructContact.AdresseDomicile.getString();
		}
		if (!WDStructContact.EtatDomicile.getString().equals(""))
		{
			tab[nb++] = WDStructContact.EtatDomicile.getString();
		}
		if (!WDStructContact.VilleDomicile.getString().equals(""))
		{
			tab[nb++] = WDStructContact.VilleDomicile.getString();
		}
		if (!WDStructContact.PaysDomicile.getString().equals(""))
		{
			tab[nb++] = WDStructContact.PaysDomicile.getString();
		}
		StringBuffer recap = new StringBuffer();
		for(int i = 0; i < nb; i++)
		{
			String part = tab[i];
			if (part != null)
			{
				if (i > 0)
				{
					recap.append(" ");
				}
				recap.append(part);
			}
		}
		return recap.toString();
	}

	/**
	 * Same joining rule as buildHomeAddress, applied to the office fields.
	 */
	private static final String buildOfficeAddress()
	{
		String[] tab = new String[4];

		int nb = 0;

		if (!WDStructContact.AdresseBureau.getString().equals(""))
		{
			tab[nb++] = WDStructContact.AdresseBureau.getString();
		}
		if (!WDStructContact.EtatBureau.getString().equals(""))
		{
			tab[nb++] = WDStructContact.EtatBureau.getString();
		}
		if (!WDStructContact.VilleBureau.getString().equals(""))
		{
			tab[nb++] = WDStructContact.VilleBureau.getString();
		}
		if (!WDStructContact.PaysBureau.getString().equals(""))
		{
			tab[nb++] = WDStructContact.PaysBureau.getString();
		}
		StringBuffer recap = new StringBuffer();
		for(int i = 0; i < nb; i++)
		{
			String part = tab[i];
			if (part != null)
			{
				if (i > 0)
				{
					recap.append(" ");
				}
				recap.append(part);
			}
		}
		return recap.toString();
	}

	// args holds (value, search type) pairs; each pair narrows the ids found by the previous ones
	public static final void search(WDObjet[] args, boolean partialSearch) throws ContactException
	{
		// A trailing odd argument is ignored; for example, 5 arguments give 2 pairs.
		int nbCouplesArgs = args.length / 2;

		// Null means no narrowing yet. After each recognised pair it holds the ids that query
		// returned, which is an empty array when nothing matched.
		String[] foundIds = null;
		String key = "";
		int type = 0;
		String where = null;
		String column = null;
		for(int i = 0; i < nbCouplesArgs; i++)
		{

			key = args[i * 2].getString();

			if (partialSearch)
			{
				key += "";
			}

			type = args[i * 2 + 1].getInt();

			ContentResolver resolver = CurrentActivity.getActivity().getContentResolver();
			Cursor c = null;
			try
			{
				// Types 1 and 4 search the people table, type 2 e-mail contact methods, and type 3
				// organizations. Any other type leaves c null, so foundIds keeps the result of the
				// previous pair.
				switch(type)
				{
				case 1:
				case 4:
					column = idColumn;
					if (foundIds != null)
					{
						where = strings[38] + column + strings[36] + StringFormatter.join(foundIds, "") + "";
					}
					c = resolver.query(Contacts.People.CONTENT_URI, new String[]  {
						strings[1]
					}, strings[40] + (where == null ? "" : where), new String[]  {
						key
					}, null);
					break;
				case 2:
					column = strings[15];
					if (foundIds != null)
					{
						where = strings[38] + column + strings[36] + StringFormatter.join(foundIds, "") + "";
					}
					c = resolver.query(Contacts.ContactMethods.CONTENT_EMAIL_URI, new String[]  {
						column
					}, strings[39] + (where == null ? "" : where), new String[]  {
						key
					}, null);
					break;
				case 3:
					column = strings[15];
					if (foundIds != null)
					{
						where = strings[38] + column + strings[36] + StringFormatter.join(foundIds, "") + "";
					}
					c = resolver.query(Contacts.Organizations.CONTENT_URI, new String[]  {
						column
					}, strings[37] + (where == null ? "" : where), new String[]  {
						key
					}, null);
					break;
				default:
					column = "";
				}
				if (c != null)
				{
					int count = c.getCount();
					// Sized from getCount so every row of the query has a slot. The selected
					// column is the same one passed in the projection.
					foundIds = new String[count];

					int colIndex = c.getColumnIndex(column);
					int j = 0;
					while (c.moveToNext())
					{
						foundIds[j++] = c.getString(colIndex);
					}
				}
			}
			finally
			{
				if (c != null)
				{
					c.close();
					c = null;
				}
			}
		}

		// With foundIds null (no pairs, or only unknown types) this opens the unfiltered list at
		// its first contact. Mask 0 loads every part of the contact.
		move(CONTACT_PREMIER, foundIds, 0);
	}

	/**
	 * A non-zero WDStructContact.ID wins. Otherwise the id comes from the current row of the
	 * cached cursor, read without resetting it.
	 */
	private static final long getCurrentId()
	{
		long contactID = WDStructContact.ID.getLong();
		if (contactID == 0)
		{
			Cursor cursor = queryPeople(false, null);
			if (cursor == null || cursor.isBeforeFirst() || cursor.isAfterLast())
			{
				WDErreurManager.signalError(WDMSG.getMessage(strings[35]));
			}
			int colIndex = cursor.getColumnIndex(strings[1]);
			contactID = cursor.getLong(colIndex);

		}
		return contactID;
	}

	/**
	 * Inverse of getContactId: it selects with strings[17] and returns rawIdColumn of the first
	 * row. It throws when no row matches and returns the input when the cursor is null.
	 */
	private static final long getRawContactId(long contactStartId) throws ContactException
	{
		long contactid = contactStartId;
		Cursor cursor = CurrentActivity.getActivity().getContentResolver().query(Uri.parse(rawContactUri), new String[]  {
			rawIdColumn
		}, strings[17], new String[]  {
			String.valueOf(contactStartId)
		}, null);
		if (cursor != null)
		{
			try
			{
				if (cursor.moveToFirst())
				{
					contactid = cursor.getLong(cursor.getColumnIndex(rawIdColumn));
				}
				else
				{
					throw new ContactException(WDMSG.formatMessage(strings[3], String.valueOf(contactStartId)));
				}

			}
			finally
			{
				cursor.close();
			}
		}
		return contactid;
	}

	/**
	 * Reads one contact by id through the People URI with all columns, sets EnDehors from whether
	 * a row exists, and loads every part with mask 0. A missing row throws the strings[3] message.
	 */
	public static final void load(long contactID) throws ContactException
	{
		final Uri uri = ContentUris.withAppendedId(Contacts.People.CONTENT_URI, contactID);
		Cursor cursor = CurrentActivity.getActivity().getContentResolver().query(uri, null, null, null, null);
		try
		{
			boolean bMove = cursor.moveToFirst();
			WDStructContact.EnDehors.setValeur(!bMove);
			if (bMove)
			{
				try
				{
					loadFromCursor(cursor, 0);
				}
				catch(SQLiteException e)
				{
					throw new ContactException(WDMSG.getMessage(strings[4]), e.getMessage());
				}
			}
			else
			{
				throw new ContactException(WDMSG.formatMessage(strings[3], String.valueOf(contactID)));
			}
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
				cursor = null;
			}
		}
	}

	// XOR decoding of the obfuscated string table
	private static String decodeString(char[] tabChrEn)
	{
		for(int i = 0, taille = tabChrEn.length; taille > i; i++)
		{
			switch(i % 5)
			{
			case 0:
				tabChrEn[i] ^= (char) 117;
				break;
			case 1:
				tabChrEn[i] ^= (char) 74;
				break;
			case 2:
				tabChrEn[i] ^= (char) 46;
				break;
			case 3:
				tabChrEn[i] ^= (char) 73;
				break;
			case 4:
				tabChrEn[i] ^= (char) 51;
				break;
			}
		}
		return new String(tabChrEn).intern();
	}

	/**
	 * Returns the characters of x. A one-character input additionally gets the same key that
	 * decodeString applies at index 4.
	 */
	private static char[] encodedToChars(String x)
	{
		final char[] tChars = (char[]) x.toCharArray();
		final int taille = tChars.length;
		if (taille == 1)
			tChars[0] ^= (char) 51;

		return tChars;
	}

	/**
	 * Builds "Prenom Nom" when both are set, otherwise whichever one is non-blank, otherwise "".
	 * For example, Prenom "Ana" and Nom "Lee" give "Ana Lee", and Nom alone gives "Lee".
	 */
	private static final String buildFullName()
	{
		String name = "";

		if (!WDStructContact.Nom.getString().equals("") && !WDStructContact.Prenom.getString().equals(""))
		{
			name = WDStructContact.Prenom.getString() + " " + WDStructContact.Nom.getString();
		}
		else if (!WDStructContact.Prenom.getString().equals(""))
		{
			name = WDStructContact.Prenom.getString();
		}
		else if (!WDStructContact.Nom.getString().equals(""))
		{
			name = WDStructContact.Nom.getString();
		}

		return name;
	}

}
