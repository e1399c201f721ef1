package fr.pcsoft.wdjava.framework.collection;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.context.IterationContext;

/**
 * Base des collections du langage : éléments numérotés de 1 à n, parcourus par POUR TOUT.
 */
public abstract class WDCollection extends WDObjet implements IterationContext
{
	@Override
	public String getString()
	{
		nonApplicable("Chaîne");
		// Unlike WDTypeComplexe, null is returned if nonApplicable returns.
		return null;
	}
}
