package fr.pcsoft.wdjava.framework.serialisation;

import fr.pcsoft.wdjava.framework.exception.WDDeserialisationException;
import fr.pcsoft.wdjava.framework.xml.lecture.LecteurXML;

import java.io.IOException;

/**
 * Valeur qui s'écrit et se relit en XML (les tableaux).
 */
public interface IWDSerialisable
{
	/**
	 * The element name to write is contexte.getNomCourant(), set by ecrireElement just before this
	 * call.
	 */
	void serialiser_XML(ContexteSerialisation contexte) throws IOException;

	/**
	 * Reads the value back from the element where the reader stands.
	 */
	void deserialiser_XML(ContexteDeserialisation contexte, LecteurXML flux) throws WDDeserialisationException;
}
