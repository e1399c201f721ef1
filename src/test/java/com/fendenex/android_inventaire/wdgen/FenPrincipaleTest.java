/*
 * Drives the main inventory window under Robolectric: each test starts the app through Hote, puts
 * a barcode in the code field, triggers a search by button, by leaving the field or by touching a
 * list row, then checks which window is the current activity and what it shows. The helpers share
 * the principale field set in @Before. Every UI action is followed by Hote.attendre() so the
 * queued event handling has run before anything is asserted. Dialog answers go through repondre,
 * which reads the message before clicking the chosen button.
 */
package com.fendenex.android_inventaire.wdgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fendenex.android_inventaire.Hote;

import fr.pcsoft.wdjava.framework.ihm.activite.CurrentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FenPrincipaleTest
{
	private GWDFFEN_Principale principale;

	@Before
	public void demarrer()
	{
		// Clears the last dialog recorded by an earlier test, so getLatestAlertDialog only sees
		// dialogs from this test and the assertNull checks below can hold.
		ShadowDialog.reset();
		Hote.demarrer();
		principale = GWDPAndroid_Inventaire.ms_Project.mWD_FEN_Principale;
	}

	private EditText champCode()
	{
		// The cast relies on the barcode field's focus view being the EditText the user types
		// into.
		return (EditText) principale.mWD_SAI_CodeBarres.getVueFocus();
	}

	private void rechercher(String code)
	{
		champCode().setText(code);
		principale.mWD_BTN_Rechercher.getVue().performClick();
		// The click only queues the search handling; waiting here lets it run and open any window
		// or dialog before the caller asserts.
		Hote.attendre();
	}

	/** Le message de la dernière fenêtre de dialogue, après un clic sur son bouton. */
	private static String repondre(int bouton)
	{
		AlertDialog dialogue = ShadowAlertDialog.getLatestAlertDialog();
		// The message is read before the click because the test still needs it after the button
		// has acted on the dialog.
		String message = shadowOf(dialogue).getMessage().toString();
		dialogue.getButton(bouton).performClick();
		Hote.attendre();
		return message;
	}

	private static void assertQuantiteOuverteSur(String libelle, String quantite)
	{
		// A found product opens the quantity window as a new activity, so the check goes by the
		// class of the current activity.
		assertTrue(CurrentActivity.get() instanceof GWDFFEN_Quantite.WDActiviteFenetre);
		GWDFFEN_Quantite fenetre = GWDPAndroid_Inventaire.ms_Project.mWD_FEN_Quantite;
		assertEquals(libelle, fenetre.mWD_LIB_DesignationArticle.getString());
		assertEquals(quantite, fenetre.mWD_SAI_Quantite.getString());
	}

	@Test
	public void unCodeConnuOuvreLaFenetreDeQuantiteSurSonProduit()
	{
		// Relies on the starting product data holding this code with that label and a stock of 40.
		rechercher("3760020507350");
		assertQuantiteOuverteSur("Cahier 96 pages A4", "40");
	}

	@Test
	public void unCodeInconnuProposeDAjouterLeProduitQuiSOuvreAvecLeCode()
	{
		rechercher("123456");
		String question = repondre(DialogInterface.BUTTON_POSITIVE);
		// Only the first line of the question is checked, up to its CRLF; the rest of the message
		// may change freely.
		assertTrue(question, question.startsWith("Le code 123456 n'est pas un code produit référencé.\r\n"));
		assertTrue(CurrentActivity.get() instanceof GWDFFEN_CreeFicheProduit.WDActiviteFenetre);
		assertEquals("123456", GWDPAndroid_Inventaire.ms_Project.mWD_FEN_CreeFicheProduit.mWD_SAI_CodeBarres.getString());
	}

	@Test
	public void unProduitAjouteDepuisUnCodeCommencantParZeroEstRetrouveParCeCode()
	{
		// The leading zero is what this test guards: the second search must match the stored code
		// exactly, zero included, to find the new product.
		rechercher("0036000291452");
		repondre(DialogInterface.BUTTON_POSITIVE);
		GWDFFEN_CreeFicheProduit fiche = GWDPAndroid_Inventaire.ms_Project.mWD_FEN_CreeFicheProduit;
		((EditText) fiche.mWD_SAI_Libelle.getVueFocus()).setText("Sucre 1 kg");
		fiche.mWD_BTN_Valider.getVue().performClick();
		Hote.attendre();
		rechercher("0036000291452");
		// A product created this way starts with a stock of 0.
		assertQuantiteOuverteSur("Sucre 1 kg", "0");
	}

	@Test
	public void repondreNonLaisseLaFenetrePrincipale()
	{
		rechercher("123456");
		repondre(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(CurrentActivity.get() instanceof GWDFFEN_Principale.WDActiviteFenetre);
		// Answering no keeps the typed code in the field, so the user can correct it.
		assertEquals("123456", champCode().getText().toString());
	}

	@Test
	public void unChampVideAfficheLErreurEtRendLeFocusAuChamp()
	{
		// Focus is moved to the button first so the final check proves the error gives focus back
		// to the code field.
		principale.mWD_BTN_Rechercher.getVue().requestFocus();
		rechercher("");
		assertEquals("Veuillez saisir un code produit.", repondre(DialogInterface.BUTTON_POSITIVE));
		assertTrue(champCode().isFocused());
		assertTrue(CurrentActivity.get() instanceof GWDFFEN_Principale.WDActiviteFenetre);
	}

	@Test
	public void sortirDuChampAvecUnCodeConnuOuvreLaQuantiteEtSortirVideNeFaitRien()
	{
		// Entering and leaving an empty field must neither change window nor show a dialog.
		champCode().requestFocus();
		champCode().clearFocus();
		Hote.attendre();
		assertTrue(CurrentActivity.get() instanceof GWDFFEN_Principale.WDActiviteFenetre);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		champCode().requestFocus();
		champCode().setText("317121080686");
		champCode().clearFocus();
		Hote.attendre();
		assertQuantiteOuverteSur("Philips LX-7100 SA", "2");
	}

	@Test
	public void toucherLaDeuxiemeLigneOuvreLaQuantiteSurLeDeuxiemeProduit()
	{
		// The list's view is a ScrollView whose single child holds one view per row; view index 1
		// is the second row, and that row's first child shows its code.
		ViewGroup lignes = (ViewGroup) ((ScrollView) principale.mWD_ZR_Produits.getVue()).getChildAt(0);
		assertEquals("317121080686", ((TextView) ((ViewGroup) lignes.getChildAt(1)).getChildAt(0)).getText().toString());
		lignes.getChildAt(1).performClick();
		Hote.attendre();
		assertQuantiteOuverteSur("Philips LX-7100 SA", "2");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
