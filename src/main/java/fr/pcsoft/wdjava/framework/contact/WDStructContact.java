/*
 * Keeps the current contact's fields as shared static variables, so the whole process holds only
 * one contact's values at a time. reset clears every field listed in RUBRIQUES and empties the
 * e-mail array before another contact is read into them.
 */
package fr.pcsoft.wdjava.framework.contact;

import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDTableauSimple;

/**
 * Variable Contact de l'ancienne API : les rubriques du contact courant, lues et écrites par ContactAccess.
 */
final class WDStructContact
{
	static final WDEntier ID = new WDEntier(), NbEmail = new WDEntier();
	static final WDBooleen EnDehors = new WDBooleen();
	static final WDChaine Nom = new WDChaine(), Prenom = new WDChaine(), Notes = new WDChaine(), Societe = new WDChaine(), Service = new WDChaine(),
		TelephoneDomicile = new WDChaine(), TelephoneBureau = new WDChaine(), TelephoneMobile = new WDChaine(), TelephoneMobileBureau = new WDChaine(),
		TelephonePager = new WDChaine(), FaxDomicile = new WDChaine(), FaxBureau = new WDChaine(),
		AdresseDomicile = new WDChaine(), EtatDomicile = new WDChaine(), VilleDomicile = new WDChaine(), PaysDomicile = new WDChaine(),
		AdresseBureau = new WDChaine(), EtatBureau = new WDChaine(), VilleBureau = new WDChaine(), PaysBureau = new WDChaine();
	/**
	 * Not listed in RUBRIQUES; reset empties it with supprimerTout rather than razVariable.
	 */
	static WDTableauSimple Email = new WDTableauSimple(1, new int[] { 0 }, 0, WDChaine.getTypeChaineAnsiOuUnicode());

	/**
	 * reset clears only what is listed here, so a field added above but left out would keep the
	 * previous contact's value.
	 */
	private static final WDObjet[] RUBRIQUES = { ID, NbEmail, EnDehors, Nom, Prenom, Notes, Societe, Service, TelephoneDomicile, TelephoneBureau,
		TelephoneMobile, TelephoneMobileBureau, TelephonePager, FaxDomicile, FaxBureau, AdresseDomicile, EtatDomicile, VilleDomicile, PaysDomicile,
		AdresseBureau, EtatBureau, VilleBureau, PaysBureau };

	/** Vide toutes les rubriques avant la lecture d'un autre contact. */
	static void reset()
	{
		for( WDObjet rubrique : RUBRIQUES )
			rubrique.razVariable();
		Email.supprimerTout();
	}
}
