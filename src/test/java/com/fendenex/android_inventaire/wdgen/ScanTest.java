/*
 * Tests the scan button of the main window; @Before prefills the code field with a known product
 * code. One test answers the scanner request with a cancel and checks the error message and that
 * the field keeps its code. The other runs the search button's handler 18 through
 * WDAPIVM.executeTraitement inside a scan-click event and checks the quantity window opens on the
 * prefilled product.
 */
package com.fendenex.android_inventaire.wdgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.fendenex.android_inventaire.Hote;

import fr.pcsoft.wdjava.api.WDVM.WDAPIVM;
import fr.pcsoft.wdjava.framework.ihm.WDEvenement;
import fr.pcsoft.wdjava.framework.ihm.activite.CurrentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScanTest
{
	private GWDFFEN_Principale principale;

	@Before
	public void demarrer()
	{
		ShadowDialog.reset();
		Hote.demarrer();
		principale = GWDPAndroid_Inventaire.ms_Project.mWD_FEN_Principale;
		((EditText) principale.mWD_SAI_CodeBarres.getVueFocus()).setText("3017620422003");
	}

	@Test
	public void unScanAnnuleAfficheLErreurEtLaisseLeChamp()
	{
		principale.mWD_BTN_Scanner.getVue().performClick();
		Hote.attendre();
		// Delivers RESULT_CANCELED with no data as the result of the scan request, the path that
		// must show the error.
		Hote.repondre(Activity.RESULT_CANCELED, null);
		AlertDialog erreur = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Une erreur est survenue pendant le scan du code-barres", shadowOf(erreur).getMessage().toString());
		erreur.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Hote.attendre();
		assertEquals("3017620422003", principale.mWD_SAI_CodeBarres.getString());
		assertTrue(CurrentActivity.get() instanceof GWDFFEN_Principale.WDActiviteFenetre);
	}

	@Test
	public void executeTraitementDixHuitExecuteLeClicDuBouton()
	{
		// The call runs inside an event for BTN_Scanner, as its click code would; the assertions
		// below require handler 18 of BTN_Rechercher to run the search on the prefilled code.
		WDEvenement.executer(principale.mWD_BTN_Scanner, "Clic sur BTN_Scanner",
			() -> WDAPIVM.executeTraitement(principale.mWD_BTN_Rechercher, 18));
		Hote.attendre();
		assertTrue(CurrentActivity.get() instanceof GWDFFEN_Quantite.WDActiviteFenetre);
		assertEquals("Pâte à tartiner 400 g", GWDPAndroid_Inventaire.ms_Project.mWD_FEN_Quantite.mWD_LIB_DesignationArticle.getString());
	}
}
