/*
 * Tests the quantity window reached by searching a fixed product; @Before performs that search, so
 * every test starts on that window with a stock of 2. Buttons are driven by clicks, or by separate
 * touch-down and cancel events for the held-button repeat, and each action is followed by
 * Hote.attendre so handlers and timers run. The last test follows validation back to the main
 * window and reads the SQLite file itself to confirm the stored stock.
 */
package com.fendenex.android_inventaire.wdgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.fendenex.android_inventaire.Hote;

import fr.pcsoft.wdjava.framework.ihm.activite.CurrentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FenQuantiteTest
{
	private GWDFFEN_Quantite quantite;

	/** Ouvre la fenêtre de quantité sur le produit 317121080686 (« Philips LX-7100 SA », stock 2). */
	@Before
	public void ouvrir()
	{
		Hote.demarrer();
		GWDFFEN_Principale principale = GWDPAndroid_Inventaire.ms_Project.mWD_FEN_Principale;
		((EditText) principale.mWD_SAI_CodeBarres.getVueFocus()).setText("317121080686");
		principale.mWD_BTN_Rechercher.getVue().performClick();
		Hote.attendre();
		quantite = GWDPAndroid_Inventaire.ms_Project.mWD_FEN_Quantite;
	}

	private static void toucher(View bouton, int action)
	{
		// Sends a single touch event at (5, 5), inside the button, so a press and its end can be
		// sent apart; ACTION_CANCEL is what ends a hold here.
		bouton.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 5, 5, 0));
		Hote.attendre();
	}

	@Test
	public void laFenetreAfficheLeLibelleEtLeStockDuProduit()
	{
		assertEquals("Philips LX-7100 SA", quantite.mWD_LIB_DesignationArticle.getString());
		assertEquals("2", ((EditText) quantite.mWD_SAI_Quantite.getVueFocus()).getText().toString());
	}

	@Test
	public void plusEtMoinsChangentLaQuantiteDeUnParClicEtMoinsSArreteAZero()
	{
		// From 2: one plus gives 3, two minus give 1, two more minus would give -1 but the value
		// stops at 0.
		quantite.mWD_BTN_Plus.getVue().performClick();
		Hote.attendre();
		assertEquals("3", quantite.mWD_SAI_Quantite.getString());
		quantite.mWD_BTN_Moins.getVue().performClick();
		quantite.mWD_BTN_Moins.getVue().performClick();
		Hote.attendre();
		assertEquals("1", quantite.mWD_SAI_Quantite.getString());
		quantite.mWD_BTN_Moins.getVue().performClick();
		quantite.mWD_BTN_Moins.getVue().performClick();
		Hote.attendre();
		assertEquals("0", quantite.mWD_SAI_Quantite.getString());
	}

	@Test
	public void maintenirMoinsDescendJusquAZeroEtMaintenirPlusMonteJusquAuRelachement()
	{
		// Holding minus for 1.5 s brings the stock of 2 down to 0 and no lower.
		toucher(quantite.mWD_BTN_Moins.getVue(), MotionEvent.ACTION_DOWN);
		Hote.attendre(1500);
		assertEquals("0", quantite.mWD_SAI_Quantite.getString());
		toucher(quantite.mWD_BTN_Moins.getVue(), MotionEvent.ACTION_CANCEL);
		toucher(quantite.mWD_BTN_Plus.getVue(), MotionEvent.ACTION_DOWN);
		// Holding plus for 1 s from 0 must reach at least 3; the exact count depends on the repeat
		// timing, so only a lower bound is checked.
		Hote.attendre(1000);
		toucher(quantite.mWD_BTN_Plus.getVue(), MotionEvent.ACTION_CANCEL);
		int relache = quantite.mWD_SAI_Quantite.getInt();
		assertTrue("quantité " + relache, relache >= 3);
		// Another 0.5 s after the release must leave the value unchanged, proving the repeat
		// stopped with the press.
		Hote.attendre(500);
		assertEquals(relache, quantite.mWD_SAI_Quantite.getInt());
	}

	@Test
	public void validerEnregistreLaQuantiteEtRevientALaFenetrePrincipale()
	{
		// Kept before validating because the current activity becomes the main window afterwards.
		Activity activite = CurrentActivity.get();
		((EditText) quantite.mWD_SAI_Quantite.getVueFocus()).setText("17");
		quantite.mWD_BTN_Valider.getVue().performClick();
		Hote.attendre();
		assertTrue(activite.isFinishing());
		assertTrue(CurrentActivity.get() instanceof GWDFFEN_Principale.WDActiviteFenetre);
		GWDFFEN_Principale principale = GWDPAndroid_Inventaire.ms_Project.mWD_FEN_Principale;
		assertEquals("", principale.mWD_SAI_CodeBarres.getString());
		// Row numbers here count from 1, so row 2 is the second product, 317121080686, whose shown
		// quantity must now be 17.
		assertEquals("17", principale.mWD_ZR_Produits.getValeurAttribut(principale.mWD_ZR_Produits.mWD_ATT_Quantite, 2));
		// Reads the database file straight from the app's files directory, read-only, to check the
		// quantity was written and not only shown.
		File base = new File(activite.getFilesDir(), "AndroidInventaire.db");
		try (SQLiteDatabase bd = SQLiteDatabase.openDatabase(base.getPath(), null, SQLiteDatabase.OPEN_READONLY);
			 Cursor c = bd.rawQuery("SELECT qtestocks FROM produit WHERE codebarre = ?", new String[]{"317121080686"}))
		{
			assertTrue(c.moveToFirst());
			assertEquals(17, c.getInt(0));
		}
	}
}
