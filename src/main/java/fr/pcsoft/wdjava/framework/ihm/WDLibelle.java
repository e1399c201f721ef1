package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import fr.pcsoft.wdjava.framework.WDObjet;

/**
 * Libellé : un texte affiché, sa valeur.
 */
public class WDLibelle extends WDChamp
{
	private int cadrageVertical;

	public void setTypeSaisie(int typeSaisie)
	{
		proprietes.put("typeSaisie", typeSaisie);
	}

	public void setMasqueSaisie(WDObjet masque)
	{
		proprietes.put("masqueSaisie", masque.getString());
	}

	public void setCadrageVertical(int cadrage)
	{
		this.cadrageVertical = cadrage;
	}

	/** La valeur d'un libellé est son texte. */
	@Override
	public void terminerInitialisation()
	{
		// Copying the label text into valeur makes it the text the view displays.
		valeur = libelle;
	}

	/** Crée une vue du libellé affichant le texte donné (une par ligne dans une zone répétée). */
	public TextView creerTexte(Context contexte, String texte)
	{
		TextView t = new TextView(contexte);
		t.setText(texte);
		t.setTextColor(couleur(couleurLibelle, Color.WHITE));
		if (policeLibelle != null)
			policeLibelle.appliquer(t);
		// Horizontal alignment: 2 is end, 1 is centre, anything else is start. Vertical alignment:
		// 1 is centre, 2 is bottom, anything else is top.
		t.setGravity((cadrageHorizontal == 2 ? Gravity.END : cadrageHorizontal == 1 ? Gravity.CENTER_HORIZONTAL : Gravity.START)
			| (cadrageVertical == 1 ? Gravity.CENTER_VERTICAL : cadrageVertical == 2 ? Gravity.BOTTOM : Gravity.TOP));
		return t;
	}

	@Override
	protected View creerVueChamp(Context contexte)
	{
		// Built through creerTexte, which the repeated zone also uses for each row.
		return creerTexte(contexte, valeur);
	}

	@Override
	protected void afficherValeur(View v)
	{
		((TextView) v).setText(valeur);
	}
}
