package fr.pcsoft.wdjava.framework.poo;

/**
 * Ajoute la valeur de chaque membre à la chaîne, précédée du séparateur sauf pour le premier.
 */
class MembreChaineAction extends WDClasse.Membre {
	final int[] indice;
	final StringBuffer chaine;
	final String separateur;
	MembreChaineAction(WDClasse classe, int[] indice, StringBuffer chaine, String separateur) {
		this.indice = indice;
		this.chaine = chaine;
		this.separateur = separateur;
	}
	@Override
	protected void action() {
		// indice is one counter shared by all members. The post-increment puts the separator
		// before every member but the first, e.g. "a;b;c".
		if (indice[0]++ > 0)
			chaine.append(separateur);
		chaine.append(m_refMembre.getString());
	}
}
