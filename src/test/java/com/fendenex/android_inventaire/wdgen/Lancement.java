package com.fendenex.android_inventaire.wdgen;

import com.fendenex.android_inventaire.Hote;

import android.app.Activity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Démarre l'application sous Robolectric depuis son activité de lancement, écrit l'image de la
 * fenêtre principale dans target/FEN_Principale.png et affiche les lignes de sa liste.
 * (Commande de lancement du README, pas un test : mvn -q test -Dtest=Lancement.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Lancement
{
	/**
	 * This method asserts nothing. It prints the window, its title and its rows.
	 */
	@Test
	public void lancer() throws Exception
	{
		Activity activite = Hote.demarrer();
		GWDFFEN_Principale fenetre = GWDPAndroid_Inventaire.ms_Project.mWD_FEN_Principale;
		// The path is relative to the working directory.
		File image = new File("target/FEN_Principale.png");
		Hote.capturer(activite, image);
		System.out.println("Fenêtre " + fenetre.getNom() + " (" + activite.getTitle() + "), image : " + image.getAbsolutePath());
		int nb = fenetre.mWD_ZR_Produits.getNbLignes();
		// Rows are counted from 1 to nb inclusive.
		for (int i = 1; i <= nb; i++)
			System.out.println(fenetre.mWD_ZR_Produits.getValeurAttribut(fenetre.mWD_ZR_Produits.mWD_ATT_Code, i) + "  |  "
				+ fenetre.mWD_ZR_Produits.getValeurAttribut(fenetre.mWD_ZR_Produits.mWD_ATT_Libelle, i) + "  |  "
				+ fenetre.mWD_ZR_Produits.getValeurAttribut(fenetre.mWD_ZR_Produits.mWD_ATT_Quantite, i));
	}
}
