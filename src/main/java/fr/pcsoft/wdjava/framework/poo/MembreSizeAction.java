package fr.pcsoft.wdjava.framework.poo;

/**
 * Ajoute la taille de chaque membre au total.
 */
class MembreSizeAction extends WDClasse.Membre {
	final int[] total;
	MembreSizeAction(WDClasse classe, int[] total) {
		this.total = total;
	}
	@Override
	protected void action() {
		// One int total shared by all members: it becomes the sum of their sizes.
		total[0] += m_refMembre.getSizeOf();
	}
}
