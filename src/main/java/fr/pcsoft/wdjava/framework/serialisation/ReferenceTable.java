package fr.pcsoft.wdjava.framework.serialisation;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.xml.lecture.LecteurXML;

import java.util.HashMap;

/**
 * Lecture XML en cours : les objets déjà connus, par identifiant (ceux de {@link XMLSerializer#getIdentifier}).
 */
public class ReferenceTable extends HashMap<String, WDObjet> implements ContexteDeserialisation
{
	/** L'objet de cet identifiant ; null s'il n'est pas connu. */
	public WDObjet getReference(String identifiant)
	{
		// Keys are the strings from getIdentifier, such as "1" or "2", not numbers.
		return get(identifiant);
	}

	@Override
	public Object lireObjet(LecteurXML flux)
	{
		// Gives the current node's text as it is; no object is looked up or rebuilt from it.
		return flux.getTexte();
	}
}
