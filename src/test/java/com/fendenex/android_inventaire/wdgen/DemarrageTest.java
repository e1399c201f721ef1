/*
 * Starts the application through Hote and checks its first window: the activity class, the title
 * and the product list. The list view is a ScrollView whose child holds one row per product. The
 * first TextView of each row gives the shown code; these must equal the four expected codes in
 * this order, and row 2 must carry the given label and quantity.
 */
package com.fendenex.android_inventaire.wdgen;

import com.fendenex.android_inventaire.Hote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DemarrageTest
{
	@Test
	public void leLanceurOuvreLaFenetrePrincipaleSurLesProduitsDeLaBaseDansLOrdreDesCodes()
	{
		Activity activite = Hote.demarrer();
		assertTrue(activite instanceof GWDFFEN_Principale.WDActiviteFenetre);
		assertEquals("Android Inventaire", activite.getTitle().toString());
		GWDFFEN_Principale.GWDZR_Produits liste = GWDPAndroid_Inventaire.ms_Project.mWD_FEN_Principale.mWD_ZR_Produits;
		ViewGroup lignes = (ViewGroup) ((ScrollView) liste.getVue()).getChildAt(0);
		// Codes compare as strings: "317121080686" follows "3017620422003" because '1' beats '0'
		// at the second character.
		String[] codes = {"3017620422003", "317121080686", "3760020507350", "5449000000996"};
		String[] affiches = new String[lignes.getChildCount()];
		for (int i = 0; i < affiches.length; i++)
			affiches[i] = ((TextView) ((ViewGroup) lignes.getChildAt(i)).getChildAt(0)).getText().toString();
		assertArrayEquals(codes, affiches);
		assertEquals("Philips LX-7100 SA", liste.getValeurAttribut(liste.mWD_ATT_Libelle, 2));
		assertEquals("2", liste.getValeurAttribut(liste.mWD_ATT_Quantite, 2));
	}
}
