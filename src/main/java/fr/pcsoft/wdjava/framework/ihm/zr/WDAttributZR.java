package fr.pcsoft.wdjava.framework.ihm.zr;

import android.content.Context;
import android.view.View;

import fr.pcsoft.wdjava.framework.EWDPropriete;
import fr.pcsoft.wdjava.framework.ihm.WDChamp;

/**
 * Attribut d'une zone répétée : la valeur d'une rubrique, ligne par ligne, affichée dans la
 * propriété d'un champ de la ligne.
 */
public class WDAttributZR extends WDChamp
{
	/**
	 * The repeated zone this attribute belongs to; set by setZone.
	 */
	private WDChamp zone;
	private WDChamp champAssocie;
	/**
	 * Defaults to the value property. setProprieteAssocie chooses which property of the associated
	 * field gets the item of each row.
	 */
	private EWDPropriete proprieteAssociee = EWDPropriete.PROP_VALEUR;

	/** La zone répétée de l'attribut. */
	public WDChamp getZone()
	{
		return zone;
	}

	public void setZone(WDChamp zone)
	{
		this.zone = zone;
	}

	public void setChampAssocie(WDChamp champ)
	{
		this.champAssocie = champ;
	}

	public WDChamp getChampAssocie()
	{
		return champAssocie;
	}

	public void setProprieteAssocie(EWDPropriete propriete)
	{
		this.proprieteAssociee = propriete;
	}

	/** Un attribut n'a pas de vue : il donne sa valeur au champ associé de chaque ligne. */
	@Override
	protected View creerVueChamp(Context contexte)
	{
		return null;
	}
}
