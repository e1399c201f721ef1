package fr.pcsoft.wdjava.framework.geo;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;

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
