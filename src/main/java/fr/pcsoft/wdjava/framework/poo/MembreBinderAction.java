package fr.pcsoft.wdjava.framework.poo;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.hf.FichierHF;

/**
 * Affecte à chaque membre la rubrique de même nom du fichier ; un membre classe ou structure est lié à son tour
 * si les sous-éléments sont demandés.
 */
class MembreBinderAction extends WDClasse.Membre {
	final FichierHF fichier;
	final boolean avecSousElements;
	MembreBinderAction(WDClasse classe, FichierHF fichier, boolean avecSousElements) {
		this.fichier = fichier;
		this.avecSousElements = avecSousElements;
	}
	@Override
	protected void action() {
		WDObjet valeur = m_refMembre.getValeur();
		// A class or structure member is never overwritten by a column. It is bound in turn only
		// when sub-elements are asked for.
		if (valeur instanceof IClasse) {
			if (avecSousElements)
				((IClasse) valeur).binderFichier(fichier, true);
			return;
		}
		WDObjet rubrique = fichier.getRubrique(m_strNomMembre);
		// A member with no column of the same name keeps its value.
		if (rubrique != null)
			m_refMembre.setValeur(rubrique);
	}
}
