package fr.pcsoft.wdjava.framework.pourtout.collection;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.portee.Portee;
import fr.pcsoft.wdjava.framework.pourtout.parcours.Parcours;

/**
 * Parcours POUR TOUT d'une collection ; variableParcours est la variable de parcours, connue après initParcours().
 */
public class ParcoursCollection extends Parcours
{
	protected WDObjet variableParcours;

	public ParcoursCollection(Portee collection, WDObjet variable, WDObjet compteur, WDObjet cle, boolean inverse, boolean incrementation)
	{
		super(collection, variable, compteur, cle, inverse, incrementation);
	}

	@Override
	protected void initParcours()
	{
		super.initParcours();
		// Read after super.initParcours, which creates the variable when none was given.
		variableParcours = variable;
	}
}
