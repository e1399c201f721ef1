/*
 * Tests GeoHelper's address lookup with Geocoder shadowed by GeocodeurFictif, whose static list
 * answers every query. With one address it is returned directly. With two, findAddress runs on a
 * worker thread and shows a choice dialog on the main looper, which the test polls for, answers,
 * then keeps the looper running until the worker ends. With none, both lookups throw GeoException.
 */
package fr.pcsoft.wdjava.framework.geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;

import fr.pcsoft.wdjava.framework.ihm.activite.CurrentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeoHelperTest.GeocodeurFictif.class)
public class GeoHelperTest
{
	/** The geocoder's answer for every name: Robolectric's own ShadowGeocoder does not reach the synchronous lookup on API 35. */
	@Implements(Geocoder.class)
	public static class GeocodeurFictif
	{
		static final List<Address> adresses = new ArrayList<>();

		@Implementation
		protected List<Address> getFromLocationName(String nom, int max)
		{
			// Returns at most max addresses; the list is static and shared by all tests, so
			// @Before clears it.
			return adresses.subList(0, Math.min(max, adresses.size()));
		}
	}

	@Before
	public void setUp()
	{
		GeocodeurFictif.adresses.clear();
		CurrentActivity.set(Robolectric.buildActivity(Activity.class).setup().get());
	}

	@Test
	public void findAddressGivesTheAddressTheGeocoderHolds()
	{
		Address adresse = new Address(Locale.FRANCE);
		adresse.setLocality("Montpellier");
		GeocodeurFictif.adresses.add(adresse);
		assertSame(adresse, GeoHelper.findAddress("Montpellier"));
		assertSame(adresse, GeoHelper.findAddressList("Montpellier", 5).get(0));
	}

	@Test
	public void severalAddressesAreOfferedWithTheirStreetAndTheChosenOneIsGiven() throws Exception
	{
		for (String rue : new String[] { "Place Auguste Gibert", "Avenue de la Mer" })
		{
			Address adresse = new Address(Locale.FRANCE);
			adresse.setAddressLine(0, rue);
			adresse.setCountryName("France");
			GeocodeurFictif.adresses.add(adresse);
		}
		Address[] choisie = new Address[1];
		// The one-element array lets the lambda hand the result back to the test thread.
		Thread worker = new Thread(() -> choisie[0] = GeoHelper.findAddress("Montpellier"));
		worker.start();
		AlertDialog choix = null;
		// Polls up to 2000 times with 5 ms pauses, running main-looper tasks each time, because
		// the dialog is posted from the worker.
		for (int i = 0; i < 2000 && choix == null; i++)
		{
			shadowOf(Looper.getMainLooper()).idle();
			choix = ShadowAlertDialog.getLatestAlertDialog();
			Thread.sleep(5);
		}
		CharSequence[] titres = shadowOf(choix).getItems();
		assertEquals(2, titres.length);
		// Only the start of each item is checked, so text after the street does not matter.
		assertTrue(titres[0].toString().startsWith("Place Auguste Gibert"));
		assertTrue(titres[1].toString().startsWith("Avenue de la Mer"));
		// Item 1 counts from 0, so the second address must come back.
		shadowOf(choix).clickOnItem(1);
		// The main looper keeps running while waiting, since the worker may still need main-thread
		// work to finish.
		while (worker.isAlive())
		{
			shadowOf(Looper.getMainLooper()).idle();
			worker.join(10);
		}
		assertSame(GeocodeurFictif.adresses.get(1), choisie[0]);
	}

	@Test
	public void noAddressFoundRaisesGeoException()
	{
		try
		{
			GeoHelper.findAddress("nulle part");
			fail();
		}
		catch (GeoException e)
		{
		}
		try
		{
			GeoHelper.findAddressList("nulle part", 5);
			fail();
		}
		catch (GeoException e)
		{
		}
	}
}
