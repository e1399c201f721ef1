package fr.pcsoft.wdjava.framework.poo;

import fr.pcsoft.wdjava.framework.serialisation.XMLSerializer;

import java.io.IOException;

/**
 * Écrit chaque membre comme élément XML de son nom ; garde la première erreur d'écriture.
 */
class MembreSerialiserAction extends WDClasse.Membre {
	final XMLSerializer serialiseur;
	final IOException[] erreur;
	MembreSerialiserAction(WDClasse classe, XMLSerializer serialiseur, IOException[] erreur) {
		this.serialiseur = serialiseur;
		this.erreur = erreur;
	}
	@Override
	protected void action() {
		try {
			serialiseur.ecrireElement(m_strNomMembre, m_refMembre);
		} catch (IOException e) {
			// Later errors are dropped and the remaining members are still written. The caller
			// sees only the first error.
			if (erreur[0] == null)
				erreur[0] = e;
		}
	}
}
