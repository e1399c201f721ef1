package fr.pcsoft.wdjava.framework.ihm;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Police d'un champ : nom, taille (négative : en points) et style (1 gras, 2 italique).
 */
public class WDPolice
{
	private final String nom;
	private final double taille;
	private final int style;

	public WDPolice(String nom, double taille, int style)
	{
		this.nom = nom;
		this.taille = taille;
		this.style = style;
	}

	/** Applique la police au texte de la vue ; une taille en points vaut 4/3 de pixel indépendant. */
	public void appliquer(TextView vue)
	{
		// Masking with BOLD_ITALIC (3) keeps only the bold and italic bits, so a style of 7 gives
		// 3.
		vue.setTypeface(Typeface.create(nom, style & Typeface.BOLD_ITALIC));
		// A negative size is in points and is scaled by 4/3: a size of -12 gives 16 sp.
		vue.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (taille < 0 ? -taille * 4 / 3 : taille));
	}
}
