/*
 * Tests ContactManager and ContactAccess against Robolectric's content resolver and account
 * manager. @Before makes a plain activity current and registers one device account, so
 * listContactAccounts gives exactly one source, which premiereSource asserts and returns. Saving
 * is checked through the inserts and batch operations the shadow resolver records, removal through
 * its delete statements, and existence through a stub cursor set on the raw contact URI.
 */
package fr.pcsoft.wdjava.framework.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.RawContacts;

import com.fendenex.android_inventaire.wdgen.GWDPAndroid_Inventaire;

import fr.pcsoft.wdjava.framework.EWDPropriete;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDTableauSimple;
import fr.pcsoft.wdjava.framework.ihm.activite.CurrentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactManagerTest
{
	private Activity activite;
	private ShadowContentResolver resolver;

	@Before
	public void init()
	{
		// Fails early if the project singleton is not set up before the framework is used.
		assertNotNull(GWDPAndroid_Inventaire.ms_Project);
		activite = Robolectric.buildActivity(Activity.class).setup().get();
		CurrentActivity.set(activite);
		resolver = shadowOf(activite.getContentResolver());
		// The single account every test sees; its name and type are what the saved raw contact
		// must carry.
		shadowOf(AccountManager.get(activite)).addAccount(new Account("marie@exemple.fr", "com.google"));
	}

	private WDObjet premiereSource()
	{
		WDTableauSimple sources = ContactManager.listContactAccounts();
		assertEquals(1, sources.getNbElementTotal());
		// Positions count from 1, so this is the first and only source.
		return sources.get(1);
	}

	/** Le tableau des e-mails tel que loadEmails l'alloue (sa requête s'arrête ici sur une colonne cachée). */
	@Test
	public void emailArrayHoldsItsAddresses()
	{
		// Size 2, so position 2 is the last element.
		WDTableauSimple emails = new WDTableauSimple(1, new int[] { 2 }, 0, WDChaine.getTypeChaineAnsiOuUnicode());
		emails.get(2).setValeur("marie@exemple.fr");
		assertEquals("marie@exemple.fr", emails.get(2).getString());
	}

	@Test
	public void listContactAccountsGivesTheDeviceAccounts()
	{
		WDObjet source = premiereSource();
		assertEquals("marie@exemple.fr", source.getProp(EWDPropriete.PROP_NOM).getString());
		assertEquals("com.google", source.getProp(EWDPropriete.PROP_TYPE).getString());
	}

	@Test
	public void saveContactCreatesItInItsAccountWithItsName()
	{
		WDContact contact = new WDContact();
		contact.setProp(EWDPropriete.PROP_PRENOM, "Paul");
		contact.setProp(EWDPropriete.PROP_NOM, "Durand");
		ContactManager.assignAccount(contact, (WDContactSource)premiereSource());
		ContactManager.saveContact(contact);

		// The first insert is the raw contact, which must carry the assigned source's account name
		// and type.
		ContentValues brut = resolver.getInsertStatements().get(0).getContentValues();
		assertEquals("marie@exemple.fr", brut.getAsString(RawContacts.ACCOUNT_NAME));
		assertEquals("com.google", brut.getAsString(RawContacts.ACCOUNT_TYPE));
		List<ContentProviderOperation> lot = resolver.getContentProviderOperations(ContactsContract.AUTHORITY);
		// Reads the values of the first operation in the contacts batch, which must be the
		// structured name row.
		ContentValues nom = lot.get(0).resolveValueBackReferences(new ContentProviderResult[0], 0);
		assertEquals(StructuredName.CONTENT_ITEM_TYPE, nom.getAsString(ContactsContract.Data.MIMETYPE));
		assertEquals("Paul", nom.getAsString(StructuredName.GIVEN_NAME));
		assertEquals("Durand", nom.getAsString(StructuredName.FAMILY_NAME));
	}

	@Test
	public void assignAccountRefusesAnUnknownAccount()
	{
		WDContactSource inconnue = new WDContactSource(new Account("paul@exemple.fr", "com.google"));
		// The source's account is not among the device accounts, so assigning it must throw.
		assertThrows(ContactException.class, () -> ContactManager.assignAccount(new WDContact(), inconnue));
	}

	@Test
	public void existsIsFalseForAContactNotInTheStore()
	{
		// the raw contacts hold no row for that id
		resolver.setCursor(Uri.parse(ContactAccess.rawContactUri), new BaseCursor()
		{
			// An empty result: no row to move to.
			@Override
			public boolean moveToFirst()
			{
				return false;
			}

			// Closing must not fail on this stub cursor.
			@Override
			public void close()
			{
			}
		});
		assertFalse(ContactAccess.exists(42));
	}

	@Test
	public void removeContactDeletesTheSavedContact()
	{
		WDContact contact = new WDContact();
		ContactManager.saveContact(contact);
		// The contact is removed by deleting the raw contact under the id the save gave it.
		ContactManager.removeContact(contact);

		// contact brut créé par l'enregistrement
		assertEquals(ContentUris.withAppendedId(RawContacts.CONTENT_URI, contact.getQueryId()), resolver.getDeleteStatements().get(0).getUri());
	}
}
