package fr.pcsoft.wdjava.framework.geo;

import fr.pcsoft.wdjava.framework.EWDPropriete;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;

/**
 * Le type adresse : rue, ville, code postal, région, pays, position, libellé et type d'une adresse postale.
 */
public class GeoAddress extends WDObjet {
	// Valeurs des propriétés, au rang que leur donne PropertyOrdinalMap
	private final WDObjet[] tValeurs = {null, new WDChaine(), new WDChaine(), new WDChaine(), new WDChaine(),
		new WDChaine(), new WDGeoPosition(), new WDChaine(), new WDEntier()};

	@Override
	public WDObjet getProp(EWDPropriete pPropriete) {
		// Rank 0 means the property is not an address field and goes to WDObjet; slot 0 of
		// tValeurs, which is null, is therefore never read.
		int nRang = PropertyOrdinalMap.propertyOrdinals[pPropriete.ordinal()];
		return nRang > 0 ? tValeurs[nRang] : super.getProp(pPropriete);
	}

	@Override
	public void setProp(EWDPropriete pPropriete, WDObjet pValeur) {
		int nRang = PropertyOrdinalMap.propertyOrdinals[pPropriete.ordinal()];
		if (nRang > 0) {
			// Assigns into the held value, so each field keeps its own type.
			tValeurs[nRang].setValeur(pValeur);
		} else {
			super.setProp(pPropriete, pValeur);
		}
	}

	@Override
	public String getString() {
		nonApplicable("getString");
		return null;
	}
}
