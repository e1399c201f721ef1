package fr.pcsoft.wdjava.framework.serialisation;

import fr.pcsoft.wdjava.framework.xml.lecture.LecteurXML;

/**
 * Lecture XML en cours (voir {@link ReferenceTable}).
 */
public interface ContexteDeserialisation
{
	/** La valeur de l'élément courant du flux. */
	Object lireObjet(LecteurXML flux);
}
