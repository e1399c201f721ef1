/*
 * Resets one member of a class instance by calling razVariable on its variable.
 */
package fr.pcsoft.wdjava.framework.poo;

class MembreRazAction extends WDClasse.Membre {
	final WDClasse owner;
	MembreRazAction(WDClasse classe) {
		owner = classe;
	}
	@Override
	protected void action() {
        m_refMembre.razVariable();
	}

}
