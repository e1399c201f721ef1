/*
 * Tests the product creation form reached from the main window. Before each test the unknown code
 * 4006381333931 is typed, Rechercher is clicked and the alert is confirmed, and the form and its
 * activity are kept. Tests then fill fields and click buttons. They check results in the SQLite
 * file read directly by nbProduits, in the content resolver's recorded statements, or in the main
 * window. Hote.attendre after each click lets the UI thread run the application code before
 * anything is asserted.
 */
package com.fendenex.android_inventaire.wdgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import com.fendenex.android_inventaire.Hote;

import fr.pcsoft.wdjava.api.WDOBJ.WDAPICamera;
import fr.pcsoft.wdjava.api.WDSTD.WDAPIFichier;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.WDChamp;
import fr.pcsoft.wdjava.framework.ihm.WDEvenement;
import fr.pcsoft.wdjava.framework.ihm.activite.CurrentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FenCreeFicheProduitTest
{
	private GWDFFEN_CreeFicheProduit fiche;
	private Activity activite;

	/** Ouvre la fiche depuis la fenêtre principale avec le code inconnu 4006381333931. */
	@Before
	public void ouvrir()
	{
		Hote.demarrer();
		GWDFFEN_Principale principale = GWDPAndroid_Inventaire.ms_Project.mWD_FEN_Principale;
		((EditText) principale.mWD_SAI_CodeBarres.getVueFocus()).setText("4006381333931");
		principale.mWD_BTN_Rechercher.getVue().performClick();
		Hote.attendre();
		// The search raises an alert whose positive button opens the form, so the form's activity
		// is current only after the next wait.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Hote.attendre();
		fiche = GWDPAndroid_Inventaire.ms_Project.mWD_FEN_CreeFicheProduit;
		activite = CurrentActivity.get();
	}

	private static void saisir(WDChamp champ, String texte)
	{
		((EditText) champ.getVueFocus()).setText(texte);
	}

	/**
	 * Counts rows of table produit matching the where clause, with valeurs bound to its ? marks in
	 * order. The database is opened read-only from the activity's files directory and closed with
	 * the cursor. count(*) always yields one row, so column 0 of the first row is the number.
	 */
	private long nbProduits(String where, String... valeurs)
	{
		File base = new File(activite.getFilesDir(), "AndroidInventaire.db");
		try (SQLiteDatabase bd = SQLiteDatabase.openDatabase(base.getPath(), null, SQLiteDatabase.OPEN_READONLY);
			 Cursor c = bd.rawQuery("SELECT count(*) FROM produit WHERE " + where, valeurs))
		{
			c.moveToFirst();
			return c.getLong(0);
		}
	}

	@Test
	public void laFicheAfficheLeCodeGriseEtHorsDeLaTabulation()
	{
		EditText code = (EditText) fiche.mWD_SAI_CodeBarres.getVueFocus();
		assertEquals("4006381333931", code.getText().toString());
		// The code comes from the search and cannot be edited, nor reached by focus.
		assertFalse(code.isEnabled());
		assertFalse(code.isFocusable());
	}

	@Test
	public void validerAjouteLeProduitRafraichitLaListeEtDonneLeFocusAuScanner()
	{
		saisir(fiche.mWD_SAI_Libelle, "Crayon HB");
		saisir(fiche.mWD_SAI_PrixHT, "0.85");
		saisir(fiche.mWD_SAI_TauxTVA, "20");
		saisir(fiche.mWD_SAI_QteStock, "150");
		saisir(fiche.mWD_SAI_QteAlerte, "30");
		saisir(fiche.mWD_SAI_QteReappro, "200");
		fiche.mWD_BTN_Valider.getVue().performClick();
		Hote.attendre();
		// Only the code and label are bound; numbers are compared as SQL literals, so 0.85 must be
		// stored as that real.
		assertEquals(1, nbProduits("codebarre = ? AND libelleproduit = ? AND prixunitaireht = 0.85 AND tauxtva = 20 AND qtestocks = 150"
			+ " AND qtealerte = 30 AND qtereappro = 200", "4006381333931", "Crayon HB"));
		assertTrue(activite.isFinishing());
		GWDFFEN_Principale principale = GWDPAndroid_Inventaire.ms_Project.mWD_FEN_Principale;
		assertTrue(CurrentActivity.get() instanceof GWDFFEN_Principale.WDActiviteFenetre);
		// In code order 4006381333931 falls fourth of the five codes, between 3760020507350 and
		// 5449000000996.
		assertEquals(4, principale.mWD_ZR_Produits.chercher(principale.mWD_ZR_Produits.mWD_ATT_Code, "4006381333931"));
		assertEquals("", principale.mWD_SAI_CodeBarres.getString());
		assertTrue(principale.mWD_BTN_Scanner.getVue().isFocused());
	}

	@Test
	public void laMiniatureDeLaPhotoEstMontreeEtValiderEnregistreSonChemin() throws Exception
	{
		File photo = new File(activite.getFilesDir(), "photo.jpg");
		try (FileOutputStream out = new FileOutputStream(photo))
		{
			Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		String miniature = WDAPIFichier.fExtraitChemin(photo.getPath(), 7).getString() + "_thumb.jpg";
		// Runs the photo step as a click on BTN_Photographier without the camera: the thumbnail is
		// generated from the file written above and shown in IMG_Photo.
		WDEvenement.executer(fiche.mWD_BTN_Photographier, "Clic sur BTN_Photographier", () -> {
			WDAPICamera.videoGenereMiniature(photo.getPath(), miniature);
			fiche.mWD_IMG_Photo.setValeur(new WDChaine(miniature));
		});
		Hote.attendre();
		// The language error flag stays down only if thumbnail generation succeeded.
		assertFalse(WDObjet.ErreurDetectee.getBoolean());
		assertTrue(new File(miniature).exists());
		assertNotNull(((ImageView) fiche.mWD_IMG_Photo.getVue()).getDrawable());
		saisir(fiche.mWD_SAI_Libelle, "Crayon HB");
		fiche.mWD_BTN_Valider.getVue().performClick();
		Hote.attendre();
		// The photo column must hold the thumbnail path, not the original photo.
		assertEquals(1, nbProduits("codebarre = ? AND photo = ?", "4006381333931", miniature));
	}

	@Test
	public void unePhotoAnnuleeRetireLEntreeVidePreparePourElle()
	{
		// The click inserts an empty entry under the external images URI before starting the
		// camera for a result.
		fiche.mWD_BTN_Photographier.getVue().performClick();
		Hote.attendre();
		ShadowContentResolver resolver = shadowOf(activite.getContentResolver());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, resolver.getInsertStatements().get(0).getUri());
		// The camera answers RESULT_CANCELED with no data; the form must then delete exactly one
		// entry under that images URI.
		Hote.repondre(Activity.RESULT_CANCELED, null);
		assertEquals(1, resolver.getDeleteStatements().size());
		assertTrue(resolver.getDeleteStatements().get(0).getUri().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
	}

	@Test
	public void annulerFermeSansRienAjouter()
	{
		saisir(fiche.mWD_SAI_Libelle, "Crayon HB");
		fiche.mWD_BTN_Annuler.getVue().performClick();
		Hote.attendre();
		assertTrue(activite.isFinishing());
		assertEquals(0, nbProduits("codebarre = ?", "4006381333931"));
		// With "1" as the where clause every row counts, so the four starting products remain.
		assertEquals(4, nbProduits("1"));
	}
}
