/*
 * For each member, sets the copy's Java field of the same name to a clone of the member; null and
 * unallocated members are skipped, so the copy's field keeps its value.
 */
package fr.pcsoft.wdjava.framework.poo;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDVarNonAllouee;
import fr.pcsoft.wdjava.framework.exception.WDException;

/**
 * Donne à la copie une copie de chaque membre alloué.
 */
class MembreCloneAction extends WDClasse.Membre {
	final WDObjet copie;
	MembreCloneAction(WDClasse classe, WDObjet copie) {
		this.copie = copie;
	}
	@Override
	protected void action() {
		if (m_refMembre == null || m_refMembre == WDVarNonAllouee.ref)
			return;
		try {
			WDClassUtils.findField(copie.getClass(), m_strNomMembre).set(copie, m_refMembre.getClone());
		} catch (IllegalAccessException e) {
			throw new WDException(m_strNomMembre, e);
		}
	}
}
