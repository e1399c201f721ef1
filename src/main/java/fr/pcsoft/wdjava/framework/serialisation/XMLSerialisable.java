package fr.pcsoft.wdjava.framework.serialisation;

import fr.pcsoft.wdjava.framework.xml.reader.XMLReader;

import java.io.IOException;

/**
 * Objet qui s'écrit et se relit en XML (les classes et structures).
 */
public interface XMLSerialisable
{
	/**
	 * Writes the object under serialiseur.getNomCourant(), which ecrireElement sets just before
	 * the call.
	 */
	void serialiser_XML(XMLSerializer serialiseur) throws IOException;

	/** Relit l'objet depuis l'élément courant du lecteur. */
	void deserialiser_XML(ReferenceTable references, XMLReader lecteur);
}
