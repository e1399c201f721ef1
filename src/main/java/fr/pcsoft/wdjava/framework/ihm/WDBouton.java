/*
 * Builds the Android Button of a generated button field. The generated code calls the setters
 * first. creerVueChamp later reads only the label, the rest colour and font, the horizontal
 * alignment, the image and the background image. The other settings are only stored in the
 * inherited proprietes map.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

/**
 * Bouton : son libellé, son image et son image de fond (fichiers associés du projet).
 */
public class WDBouton extends WDChamp
{
	private String image;
	private int positionImage;
	private String imageFond;
	private int couleurRepos = -1;
	private WDPolice policeRepos;
	private int libelleHAlign;

	/** Image du bouton et sa position par rapport au libellé (1 à gauche, 2 au-dessus). */
	public void setImage(String image, int modeAffichage, int position)
	{
		this.image = image;
		this.positionImage = position;
	}

	/**
	 * Only the image path is kept; the states, mode and offsets are ignored.
	 */
	public void setImageFond(String image, int nbEtats, int mode, int x, int y)
	{
		this.imageFond = image;
	}

	public void setImageEtat(int nbEtats)
	{
		proprietes.put("imageEtat", nbEtats);
	}

	public void setImageFondEtat(int nbEtats)
	{
		proprietes.put("imageFondEtat", nbEtats);
	}

	public void setImageFond9Images(int[] modes, int gauche, int droite, int haut, int bas)
	{
		proprietes.put("imageFond9Images", modes);
	}

	public void setTypeBouton(int type)
	{
		proprietes.put("typeBouton", type);
	}

	public void setTypeActionPredefinie(int action)
	{
		proprietes.put("actionPredefinie", action);
	}

	public void setBoutonOnOff(boolean onOff)
	{
		proprietes.put("boutonOnOff", onOff);
	}

	public void setLibelleVAlign(int alignement)
	{
		proprietes.put("libelleVAlign", alignement);
	}

	public void setLibelleHAlign(int alignement)
	{
		this.libelleHAlign = alignement;
	}

	public void setStyleLibelleRepos(int couleur, WDPolice police)
	{
		couleurRepos = couleur;
		policeRepos = police;
	}

	/**
	 * Only the colour is recorded; the font is ignored, as in setStyleLibelleEnfonce.
	 */
	public void setStyleLibelleSurvol(int couleur, WDPolice police)
	{
		proprietes.put("couleurLibelleSurvol", couleur);
	}

	public void setStyleLibelleEnfonce(int couleur, WDPolice police)
	{
		proprietes.put("couleurLibelleEnfonce", couleur);
	}

	public void setStyleCadreRepos(int type, int couleurFond, int couleurBord, int epaisseur, int rayonX, int rayonY)
	{
		proprietes.put("cadreRepos", new int[]{type, couleurFond, couleurBord, epaisseur, rayonX, rayonY});
	}

	public void setStyleCadreSurvol(int type, int couleurFond, int couleurBord, int epaisseur, int rayonX, int rayonY)
	{
		proprietes.put("cadreSurvol", new int[]{type, couleurFond, couleurBord, epaisseur, rayonX, rayonY});
	}

	public void setStyleCadreEnfonce(int type, int couleurFond, int couleurBord, int epaisseur, int rayonX, int rayonY)
	{
		proprietes.put("cadreEnfonce", new int[]{type, couleurFond, couleurBord, epaisseur, rayonX, rayonY});
	}

	@Override
	protected View creerVueChamp(Context contexte)
	{
		Button b = new Button(contexte);
		// Keeps the label's case as written instead of the all-caps button style.
		b.setAllCaps(false);
		b.setText(presenceLibelle ? libelle : "");
		// A negative couleurRepos gives black; otherwise the 0xBBGGRR value is converted, so for
		// example 0x0000FF gives red.
		b.setTextColor(couleur(couleurRepos, Color.BLACK));
		if (policeRepos != null)
			policeRepos.appliquer(b);
		// Alignment 1 puts the label at the start and any other value centres it; the label is
		// always centred vertically.
		b.setGravity(Gravity.CENTER_VERTICAL | (libelleHAlign == 1 ? Gravity.START : Gravity.CENTER_HORIZONTAL));
		// getIdImage returns 0 for a null or empty path, so the button keeps its default
		// background.
		int fond = getIdImage(imageFond);
		if (fond != 0)
			b.setBackgroundResource(fond);
		int idImage = getIdImage(image);
		if (idImage != 0)
		{
			// Position 2 puts the image above the label; any other value, 1 included, puts it on
			// the left.
			if (positionImage == 2)
				b.setCompoundDrawablesWithIntrinsicBounds(0, idImage, 0, 0);
			else
				b.setCompoundDrawablesWithIntrinsicBounds(idImage, 0, 0, 0);
		}
		return b;
	}
}
