/*
 * Shows the image named by the field's valeur, looked up first as a project image resource and
 * then as a file on disk.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

/**
 * Champ image : sa valeur est le chemin de l'image affichée, un fichier ou une image associée
 * du projet.
 */
public class WDImage extends WDChamp
{
	public void setTransparence(int transparence)
	{
		proprietes.put("transparence", transparence);
	}

	public void setParamImage(int mode, int position, boolean haute, int zoom)
	{
		proprietes.put("paramImage", new int[]{mode, position, zoom});
	}

	public void setZoneClicage(boolean clicage)
	{
		proprietes.put("zoneClicage", clicage);
	}

	public void setPCodeMultitouch(boolean multitouch)
	{
		proprietes.put("multitouch", multitouch);
	}

	public void setSymetrie(int symetrie)
	{
		proprietes.put("symetrie", symetrie);
	}

	@Override
	protected View creerVueChamp(Context contexte)
	{
		ImageView image = new ImageView(contexte);
		// FIT_CENTER scales the whole image into the view and keeps its proportions.
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		return image;
	}

	@Override
	protected void afficherValeur(View v)
	{
		ImageView image = (ImageView) v;
		// When getIdImage returns 0, valeur is decoded as a file path; an empty valeur clears the
		// image without any decoding.
		int id = getIdImage(valeur);
		if (id != 0)
			image.setImageResource(id);
		else
			image.setImageBitmap(valeur.isEmpty() ? null : BitmapFactory.decodeFile(valeur));
	}
}
