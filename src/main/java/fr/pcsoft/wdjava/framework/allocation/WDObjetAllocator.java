package fr.pcsoft.wdjava.framework.allocation;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDChaineU;
import fr.pcsoft.wdjava.framework.WDDuree;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.types.TypeUtils;

/**
 * Crée une variable d'un type du langage.
 */
public final class WDObjetAllocator
{
	private WDObjetAllocator()
	{
	}

	/**
	 * @param type le type du langage (TypeUtils.TYPE_*).
	 * @param allocateur crée la variable quand il est donné (classes, structures, objets).
	 */
	public static WDObjet creerObjet(int type, IWDAllocateur allocateur)
	{
		// When an allocator is given, it always wins and the type argument is ignored.
		if (allocateur != null)
			return allocateur.creerInstance();
		switch (type)
		{
			case TypeUtils.TYPE_ENTIER:
				return new WDEntier();
			case TypeUtils.TYPE_CHAINE:
				return new WDChaine();
			case TypeUtils.TYPE_CHAINE_UNICODE:
				return new WDChaineU();
			case TypeUtils.TYPE_DUREE:
				return new WDDuree();
		}
		// Every type not listed above raises the language error; null is returned only if
		// declencherErreur returns.
		WDErreurManager.declencherErreur("Type " + TypeUtils.getNomType(type) + " non géré");
		return null;
	}

	public static WDObjet allouer(int type, IWDAllocateur allocateur)
	{
		// Same result as creerObjet, under another name.
		return creerObjet(type, allocateur);
	}
}
